// Stand-in for the Bluetrum DeviceManager SDK (not served): a one-byte setting request (command 0x21).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class AncModeRequest extends Request {
    public static final byte COMMAND = (byte) 0x21;

    private final byte ancMode;

    public AncModeRequest(byte ancMode) {
        super(COMMAND);
        this.ancMode = ancMode;
    }

    public byte getAncMode() {
        return ancMode;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{ancMode};
    }
}
