// Stand-in for the Bluetrum DeviceManager SDK (not served): sets the EQ: mode and gains (command 0x20).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class EqRequest extends Request {
    public static final byte COMMAND = (byte) 0x20;

    private final byte eqMode;
    private final byte[] gains;

    public EqRequest(byte eqMode, byte[] gains) {
        super(COMMAND);
        this.eqMode = eqMode;
        this.gains = gains == null ? new byte[0] : gains.clone();
    }

    public byte getEqMode() { return eqMode; }

    public byte[] getGains() { return gains.clone(); }

    @Override
    public byte[] getPayload() {
        byte[] out = new byte[gains.length + 1];
        out[0] = eqMode;
        System.arraycopy(gains, 0, out, 1, gains.length);
        return out;
    }
}
