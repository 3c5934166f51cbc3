// Stand-in for the Bluetrum DeviceManager SDK (not served): a one-byte setting request (command 0x24).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class AutoShutdownRequest extends Request {
    public static final byte COMMAND = (byte) 0x24;

    private final byte setting;

    public AutoShutdownRequest(byte setting) {
        super(COMMAND);
        this.setting = setting;
    }

    public byte getSetting() {
        return setting;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{setting};
    }
}
