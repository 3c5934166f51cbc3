// Stand-in for the Bluetrum DeviceManager SDK (not served): a one-byte setting request (command 0x23).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class FindDeviceRequest extends Request {
    public static final byte COMMAND = (byte) 0x23;

    private final byte action;

    public FindDeviceRequest(byte action) {
        super(COMMAND);
        this.action = action;
    }

    public byte getAction() {
        return action;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{action};
    }
}
