// Stand-in for the Bluetrum DeviceManager SDK (not served): factory reset (command 0x28).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class FactoryResetRequest extends Request {
    public static final byte COMMAND = (byte) 0x28;

    public FactoryResetRequest() {
        super(COMMAND);
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }
}
