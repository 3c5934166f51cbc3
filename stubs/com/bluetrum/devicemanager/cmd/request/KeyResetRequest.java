// Stand-in for the Bluetrum DeviceManager SDK (not served): resets the key map to defaults (command 0x27).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class KeyResetRequest extends Request {
    public static final byte COMMAND = (byte) 0x27;

    public KeyResetRequest() {
        super(COMMAND);
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }
}
