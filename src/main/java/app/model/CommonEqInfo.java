/*
 * Plain holder that EqModelImpl fills from a device EQ report and passes to its listener; the
 * fields stay 0 or null until set.
 */
package app.model;

import java.util.Arrays;

/**
 * EQ state reported by a device: preset mode, the preset itself, band frequencies and gains.
 */
public class CommonEqInfo {
    private int mode;
    private EqListener preset;
    private int[] freqs;
    private float[] gains;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public EqListener getPreset() {
        return preset;
    }

    public void setPreset(EqListener preset) {
        this.preset = preset;
    }

    public int[] getFreqs() {
        return freqs;
    }

    /**
     * Arrays are stored and returned by reference, not copied, so changes made by the caller show
     * through this object.
     */
    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public float[] getGains() {
        return gains;
    }

    public void setGains(float[] gains) {
        this.gains = gains;
    }

    @Override
    public String toString() {
        return "CommonEqInfo{mode=" + mode + ", preset=" + preset + ", freqs=" + Arrays.toString(freqs)
                + ", gains=" + Arrays.toString(gains) + '}';
    }
}
