// Stand-in for the JieLi RCSP Bluetooth SDK (not served): one noise-control mode (0 off, 1 noise cancelling, 2 transparency).
package com.jieli.bluetooth.bean.base;

public class VoiceMode {
    public static final int VOICE_MODE_CLOSE = 0;
    public static final int VOICE_MODE_DENOISE = 1;
    public static final int VOICE_MODE_TRANSPARENT = 2;

    private int mode;
    private int leftCurVal;
    private int rightCurVal;
    private int leftMax = 16384;
    private int rightMax = 16384;

    public VoiceMode() {
    }

    public VoiceMode(int mode) {
        this.mode = mode;
    }

    public int getMode() { return mode; }

    public VoiceMode setMode(int mode) { this.mode = mode; return this; }

    public int getLeftCurVal() { return leftCurVal; }

    public VoiceMode setLeftCurVal(int v) { leftCurVal = v; return this; }

    public int getRightCurVal() { return rightCurVal; }

    public VoiceMode setRightCurVal(int v) { rightCurVal = v; return this; }

    public int getLeftMax() { return leftMax; }

    public int getRightMax() { return rightMax; }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoiceMode && ((VoiceMode) o).mode == mode;
    }

    @Override
    public int hashCode() {
        return mode;
    }

    @Override
    public String toString() {
        return "VoiceMode{mode=" + mode + ", leftCurVal=" + leftCurVal + ", rightCurVal=" + rightCurVal + "}";
    }
}
