// Stand-in for the product's cloud services: media the stand-in answers with, computed from the
// request: firmware bytes that follow the file name (images, tones, levels and translations are
// SparkChainSim's, shared by all stand-ins).
package cloud;

import java.nio.charset.StandardCharsets;

final class Media {
    static final int RATE = 16000;

    private Media() {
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
}
