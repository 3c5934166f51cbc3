// Stand-in for the Bluetrum DeviceManager SDK (not served): a one-byte setting request (command 0x26).
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

public class TouchSoundRequest extends Request {
    public static final byte COMMAND = (byte) 0x26;

    private final byte touchSound;

    public TouchSoundRequest(byte touchSound) {
        super(COMMAND);
        this.touchSound = touchSound;
    }

    public byte getTouchSound() {
        return touchSound;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{touchSound};
    }
}
