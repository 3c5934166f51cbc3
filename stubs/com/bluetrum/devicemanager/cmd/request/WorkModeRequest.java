// Stand-in for the Bluetrum DeviceManager SDK (not served): a one-byte setting request (command 0x22).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class WorkModeRequest extends Request {
    public static final byte COMMAND = (byte) 0x22;

    private final byte workMode;

    public WorkModeRequest(byte workMode) {
        super(COMMAND);
        this.workMode = workMode;
    }

    public byte getWorkMode() {
        return workMode;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{workMode};
    }
}
