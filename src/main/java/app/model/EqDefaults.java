package app.model;

/**
 * The ten EQ bands (Hz) shared by the custom curve and the presets, and the flat default gains.
 */
public class EqDefaults {
    public static final int[] freqs = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    public static final int[] bands = freqs;
    public static final int[] bandFrequencies = freqs;
    public static final float[] gains = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final float[] defaultGains = gains;
}
