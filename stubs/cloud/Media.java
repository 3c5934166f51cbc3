// Stand-in for the product's cloud services: media the stand-in answers with, computed from the
// request: a solid PNG whose colour follows a prompt or name, a 16 kHz 16-bit mono tone whose length
// follows a text, firmware bytes that follow the file name, and a description of recorded audio.
package cloud;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    static final int RATE = 16000;

    private Media() {
    }

    private static final String[][] COLOURS = {
            {"red", "ff3030"}, {"红", "ff3030"}, {"rot", "ff3030"}, {"rouge", "ff3030"}, {"rojo", "ff3030"},
            {"green", "30c040"}, {"绿", "30c040"}, {"grün", "30c040"}, {"vert", "30c040"}, {"verde", "30c040"},
            {"blue", "3050ff"}, {"蓝", "3050ff"}, {"blau", "3050ff"}, {"bleu", "3050ff"}, {"azul", "3050ff"},
            {"yellow", "ffe030"}, {"黄", "ffe030"}, {"orange", "ff9020"}, {"橙", "ff9020"},
            {"purple", "9040e0"}, {"紫", "9040e0"}, {"pink", "ff80c0"}, {"粉", "ff80c0"},
            {"black", "101010"}, {"黑", "101010"}, {"white", "f8f8f8"}, {"白", "f8f8f8"},
            {"gray", "808080"}, {"grey", "808080"}, {"灰", "808080"}, {"brown", "8b5a2b"}, {"棕", "8b5a2b"},
            {"sky", "87ceeb"}, {"天空", "87ceeb"}, {"sea", "1e90ff"}, {"海", "1e90ff"}, {"grass", "7cfc00"}, {"草", "7cfc00"},
    };

    /** RGB of the first colour word in text, else one derived from the text's hash. */
    static int colourOf(String text) {
        String t = text == null ? "" : text.toLowerCase(Locale.ROOT);
        int best = -1, at = Integer.MAX_VALUE;
        for (int i = 0; i < COLOURS.length; i++) {
            int k = t.indexOf(COLOURS[i][0]);
            if (k >= 0 && k < at) {
                at = k;
                best = i;
            }
        }
        if (best >= 0) return Integer.parseInt(COLOURS[best][1], 16);
        int h = t.hashCode();
        return ((h >>> 16) & 0xff) << 16 | ((h >>> 8) & 0xff) << 8 | (h & 0xff);
    }

    /** A w x h PNG filled with colourOf(text). */
    static byte[] png(String text, int w, int h) {
        int rgb = colourOf(text);
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] len = new byte[4];
        putInt(len, 0, body.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    /**
     * PCM (16 kHz, 16-bit little endian, mono) of a tone: 90 ms per character at speed 50 (faster
     * speed, shorter tone), pitch 0..100 maps to 200..600 Hz, volume 0..100 to the amplitude.
     * Each character gets its own short note so the sound follows the text.
     */
    static byte[] tone(String text, int speed, int pitch, int volume) {
        String t = text == null ? "" : text;
        int chars = Math.max(1, t.codePointCount(0, t.length()));
        double perChar = 0.09 * 50.0 / Math.max(10, Math.min(100, speed <= 0 ? 50 : speed));
        int samples = (int) (RATE * Math.max(0.2, chars * perChar));
        int perNote = Math.max(1, samples / chars);
        double base = 200 + 4.0 * Math.max(0, Math.min(100, pitch < 0 ? 50 : pitch));
        double amp = 32767 * 0.6 * Math.max(0, Math.min(100, volume < 0 ? 50 : volume)) / 100.0;
        byte[] pcm = new byte[samples * 2];
        int[] cps = t.isEmpty() ? new int[]{' '} : t.codePoints().toArray();
        for (int i = 0; i < samples; i++) {
            int note = Math.min(cps.length - 1, i / perNote);
            double f = base * (1 + (cps[note] % 12) / 24.0);
            int inNote = i % perNote;
            double env = Math.min(1.0, Math.min(inNote, perNote - inNote) / 160.0);
            int v = (int) (amp * env * Math.sin(2 * Math.PI * f * i / RATE));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    /** Firmware image: a header naming the file, then bytes from a generator seeded by the name. */
    static byte[] firmware(String name, int size) {
        byte[] out = new byte[Math.max(64, size)];
        byte[] head = ("ACEFAST-FW " + name + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, out, 0, Math.min(head.length, out.length));
        long x = name.hashCode() * 0x9E3779B97F4A7C15L + 1;
        for (int i = head.length; i < out.length; i++) {
            x ^= x << 13;
            x ^= x >>> 7;
            x ^= x << 17;
            out[i] = (byte) x;
        }
        return out;
    }

    /** Level of 16-bit little-endian PCM as RMS (0..32767). */
    static double rms(byte[] pcm) {
        if (pcm == null || pcm.length < 2) return 0;
        double sum = 0;
        int n = pcm.length / 2;
        for (int i = 0; i < n; i++) {
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / n);
    }
}
