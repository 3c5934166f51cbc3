// Stand-in for the Bluetrum DeviceManager SDK (not served): maps a touch action to a key function (command 0x25).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class KeyRequest extends Request {
    public static final byte COMMAND = (byte) 0x25;

    private final byte keyType;
    private final byte keyFunction;

    public KeyRequest(byte keyType, byte keyFunction) {
        super(COMMAND);
        this.keyType = keyType;
        this.keyFunction = keyFunction;
    }

    public byte getKeyType() { return keyType; }

    public byte getKeyFunction() { return keyFunction; }

    @Override
    public byte[] getPayload() {
        return new byte[]{keyType, keyFunction};
    }
}
