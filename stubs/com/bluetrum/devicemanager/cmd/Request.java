// Stand-in for the Bluetrum DeviceManager SDK (not served): a request: command byte and payload.
package com.bluetrum.devicemanager.cmd;

import java.util.Arrays;

public abstract class Request {
    private final byte command;

    protected Request(byte command) {
        this.command = command;
    }

    public byte getCommand() {
        return command;
    }

    public abstract byte[] getPayload();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{command=" + (command & 0xFF) + ", payload=" + Arrays.toString(getPayload()) + "}";
    }
}
