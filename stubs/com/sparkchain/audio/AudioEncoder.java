// Stand-in for SparkChain's native audio encoder (Speex/Opus, not served): a simple 4:1 codec the
// SparkChain stand-ins decode again. Frame = 'S', codec ordinal, then 8-bit samples at half rate.
package com.sparkchain.audio;

public class AudioEncoder {
    public static final byte MAGIC = 'S';

    private final String codec;
    private final int sampleRate;
    private final int quality;
    private boolean released;

    /** codec: the app's codec enum (e.g. SPEEX_WB, OPUS_WB); only its name is used. */
    public AudioEncoder(Enum<?> codec, int sampleRate, int quality) {
        this.codec = codec == null ? "RAW_PCM" : codec.name();
        this.sampleRate = sampleRate;
        this.quality = quality;
    }

    public String getCodec() { return codec; }

    public int getSampleRate() { return sampleRate; }

    /** Encodes 16-bit little-endian mono PCM; isLast only marks the end of the stream. */
    public byte[] encode(byte[] pcm, boolean isLast) {
        if (released || pcm == null) return new byte[0];
        int samples = pcm.length / 2;
        byte[] out = new byte[2 + (samples + 1) / 2];
        out[0] = MAGIC;
        out[1] = (byte) (codec.hashCode() & 0x7F);
        for (int i = 0, o = 2; i < samples; i += 2, o++) {
            short s = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            out[o] = (byte) (s >> 8);
        }
        return out;
    }

    public void release() {
        released = true;
    }

    /** Decodes a frame made by {@link #encode} back to 16-bit PCM (used by the SDK stand-ins). */
    public static byte[] decode(byte[] frame) {
        if (frame == null || frame.length < 2 || frame[0] != MAGIC) return frame;
        int n = frame.length - 2;
        byte[] pcm = new byte[n * 4];
        for (int i = 0; i < n; i++) {
            short s = (short) (frame[i + 2] << 8);
            for (int k = 0; k < 2; k++) {
                pcm[4 * i + 2 * k] = (byte) s;
                pcm[4 * i + 2 * k + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }
}
