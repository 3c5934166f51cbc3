// Stand-in for the iFlytek SparkChain SDK (native, cloud-backed, not served): the shared "cloud" of the
// stand-ins. Every answer is computed from the request: recognised words from the audio's energy,
// translations tagged with the target language, speech as a tone whose length follows the text, chat
// answers and images built from the prompt. Callbacks run on one background thread, as the SDK's do.
package com.iflytek.sparkchain.core;

import com.sparkchain.audio.AudioEncoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class SparkChainSim {
    private SparkChainSim() {}

    private static final ScheduledExecutorService EXEC = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sparkchain-sim");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicLong SID = new AtomicLong(1);

    public static void run(Runnable r) {
        EXEC.execute(r);
    }

    public static void later(Runnable r, long delayMs) {
        EXEC.schedule(r, delayMs, TimeUnit.MILLISECONDS);
    }

    public static String newSid(String prefix) {
        return prefix + String.format("%08x", SID.getAndIncrement());
    }

    // ---------------------------------------------------------------- speech recognition

    private static final String[] WORDS_ZH = {"你好", "今天", "天气", "我们", "会议", "开始", "谢谢", "请", "明天", "时间", "问题", "工作"};
    private static final String[] WORDS_EN = {"hello", "today", "weather", "we", "meeting", "start", "thanks", "please", "tomorrow", "time", "question", "work"};

    static boolean isChinese(String lang) {
        if (lang == null) return true;
        String l = lang.toLowerCase();
        return l.isEmpty() || l.startsWith("zh") || l.startsWith("cn") || l.contains("_cn") || l.equals("mandarin") || l.startsWith("mul");
    }

    /**
     * Turns a 16 kHz 16-bit mono stream into words: every 300 ms whose RMS level is above the
     * noise floor becomes one word, picked by that level; silence yields nothing.
     */
    public static final class Recogniser {
        private static final int WORD_BYTES = 16000 * 2 * 3 / 10;
        private static final double NOISE_FLOOR = 300;
        private final boolean chinese;
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private final StringBuilder text = new StringBuilder();
        private long totalBytes;
        private int words;
        private int voicedWindows;
        private double peak;

        public Recogniser(String lang) {
            this.chinese = isChinese(lang);
        }

        /** Feeds audio (raw PCM or stand-in encoder frames); returns the words it completed. */
        public synchronized String feed(byte[] audio) {
            if (audio == null || audio.length == 0) return "";
            byte[] pcm = AudioEncoder.decode(audio);
            totalBytes += pcm.length;
            pending.write(pcm, 0, pcm.length);
            StringBuilder out = new StringBuilder();
            byte[] all = pending.toByteArray();
            int pos = 0;
            while (all.length - pos >= WORD_BYTES) {
                double rms = rms(all, pos, WORD_BYTES);
                peak = Math.max(peak, rms);
                if (rms > NOISE_FLOOR) {
                    voicedWindows++;
                    String[] vocab = chinese ? WORDS_ZH : WORDS_EN;
                    String w = vocab[(int) ((rms / 97) + words) % vocab.length];
                    if (!chinese && (text.length() > 0 || out.length() > 0)) out.append(' ');
                    out.append(w);
                    words++;
                }
                pos += WORD_BYTES;
            }
            pending.reset();
            pending.write(all, pos, all.length - pos);
            text.append(out);
            return out.toString();
        }

        public synchronized String text() { return text.toString(); }

        /** The text closed as a sentence (a full stop added when there is any text). */
        public synchronized String sentence() {
            if (text.length() == 0) return "";
            return text + (chinese ? "。" : ".");
        }

        public synchronized long durationMs() { return totalBytes * 1000L / (16000 * 2); }

        public synchronized boolean hasSpeech() { return voicedWindows > 0; }

        public synchronized double level() { return peak; }

        public synchronized void reset() {
            text.setLength(0);
        }
    }

    public static double rms(byte[] pcm, int off, int len) {
        long sum = 0;
        int n = 0;
        for (int i = off; i + 1 < off + len && i + 1 < pcm.length; i += 2) {
            short s = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sum += (long) s * s;
            n++;
        }
        return n == 0 ? 0 : Math.sqrt(sum / (double) n);
    }

    /** Volume 0..30 of a PCM chunk, as SparkChain's record-volume callback reports it. */
    public static int volume(byte[] audio) {
        byte[] pcm = AudioEncoder.decode(audio);
        double r = rms(pcm, 0, pcm == null ? 0 : pcm.length);
        return (int) Math.min(30, r / 1000);
    }

    // ---------------------------------------------------------------- translation / chat

    /** The stand-in translation: the source text tagged with the target language. */
    public static String translate(String text, String from, String to) {
        if (text == null || text.isEmpty()) return "";
        return "[" + (to == null ? "" : to) + "] " + text;
    }

    /** A chat answer built from the prompt and the number of earlier turns kept in memory. */
    public static String answer(String prompt, int turn, String domain) {
        String p = prompt == null ? "" : prompt.trim();
        int chars = p.codePointCount(0, p.length());
        boolean zh = p.codePoints().anyMatch(c -> c >= 0x4E00 && c <= 0x9FFF);
        if (zh) {
            return "关于「" + p + "」：这是第 " + turn + " 轮对话，问题共 " + chars + " 个字。";
        }
        return "About \"" + p + "\": this is turn " + turn + " of the conversation; your message has " + chars + " characters.";
    }

    public static int tokens(String s) {
        return s == null ? 0 : Math.max(1, s.length() / 2);
    }

    // ---------------------------------------------------------------- speech synthesis

    /** 16-bit mono PCM: one 90 ms tone per character, its pitch taken from the character code. */
    public static byte[] tone(String text, int sampleRate, int speed) {
        if (text == null) text = "";
        int rate = sampleRate <= 0 ? 16000 : sampleRate;
        double speedFactor = 1.0 + (Math.max(0, Math.min(100, speed)) - 50) / 100.0;
        int perChar = (int) (rate * 0.09 / speedFactor);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean pause = Character.isWhitespace(c) || ",.!?;:，。！？；：".indexOf(c) >= 0;
            double f = 220 + (c % 24) * 20;
            for (int k = 0; k < perChar; k++) {
                short v = pause ? 0 : (short) (Math.sin(2 * Math.PI * f * k / rate) * 6000);
                out.write(v & 0xFF);
                out.write((v >> 8) & 0xFF);
            }
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- image generation

    /** A PNG whose colour bands are taken from the prompt's characters. */
    public static byte[] png(String prompt, int width, int height) {
        int w = Math.max(1, Math.min(width, 512)), h = Math.max(1, Math.min(height, 512));
        String p = prompt == null || prompt.isEmpty() ? " " : prompt;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                int c = p.charAt((y * p.length()) / h);
                int r = (c * 37) & 0xFF, g = (c * 73) & 0xFF, b = (c * 151) & 0xFF;
                for (int x = 0; x < w; x++) {
                    raw.write((r + x / 4) & 0xFF);
                    raw.write(g);
                    raw.write((b + y / 4) & 0xFF);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(w);
            ih.writeInt(h);
            ih.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
