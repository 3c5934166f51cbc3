package audio;

/**
 * 音频编码解码器
 */
public enum AudioCodec {
    RAW_PCM(0),    // 原始 PCM 数据
    OPUS_NB(1),    // OPUS 窄带
    OPUS_WB(2),    // OPUS 宽带
    SPEEX_NB(3),   // Speex 窄带
    SPEEX_WB(4);   // Speex 宽带

    /**
     * The numeric code is set explicitly, so reordering the constants does not change it.
     */
    public final int value;
    AudioCodec(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns a new array on each call, in ascending value order 0 to 4.
     */
    public static AudioCodec[] allCodecs() {
        return new AudioCodec[]{
                AudioCodec.RAW_PCM,
                AudioCodec.OPUS_NB,
                AudioCodec.OPUS_WB,
                AudioCodec.SPEEX_NB,
                AudioCodec.SPEEX_WB
        };
    }



}
