// Stand-in for the Bluetrum DeviceManager SDK (not served): the EQ as the device holds it.
package com.bluetrum.devicemanager.models;

import java.util.Arrays;

public class RemoteEqSetting {
    private final byte mode;
    private final byte[] gains;

    public RemoteEqSetting(byte mode, byte[] gains) {
        this.mode = mode;
        this.gains = gains == null ? new byte[0] : gains.clone();
    }

    public byte getMode() { return mode; }

    public byte[] getGains() { return gains.clone(); }

    @Override
    public String toString() {
        return "RemoteEqSetting{mode=" + mode + ", gains=" + Arrays.toString(gains) + "}";
    }
}
