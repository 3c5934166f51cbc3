// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the equalizer state of the device (preset mode, one gain byte per band, band frequencies).
package com.jieli.bluetooth.bean.device.eq;

import java.util.Arrays;

public class EqInfo {
    private int mode;
    private byte[] value;
    private int[] freqs;
    private boolean dynamic;

    public EqInfo() {
        this(0, new byte[0], new int[0]);
    }

    public EqInfo(int mode, byte[] value) {
        this(mode, value, new int[0]);
    }

    public EqInfo(int mode, byte[] value, int[] freqs) {
        this.mode = mode;
        this.value = value == null ? new byte[0] : value;
        this.freqs = freqs == null ? new int[0] : freqs;
    }

    public int getMode() { return mode; }

    public EqInfo setMode(int mode) { this.mode = mode; return this; }

    /** Band gains in dB, one signed byte per band. */
    public byte[] getValue() { return value; }

    public EqInfo setValue(byte[] value) { this.value = value == null ? new byte[0] : value; return this; }

    public int[] getFreqs() { return freqs; }

    public EqInfo setFreqs(int[] freqs) { this.freqs = freqs == null ? new int[0] : freqs; return this; }

    public boolean isDynamic() { return dynamic; }

    public EqInfo setDynamic(boolean dynamic) { this.dynamic = dynamic; return this; }

    public EqInfo copy() {
        return new EqInfo(mode, value.clone(), freqs.clone()).setDynamic(dynamic);
    }

    @Override
    public String toString() {
        return "EqInfo{mode=" + mode + ", value=" + Arrays.toString(value) + ", freqs="
                + Arrays.toString(freqs) + ", dynamic=" + dynamic + '}';
    }
}
