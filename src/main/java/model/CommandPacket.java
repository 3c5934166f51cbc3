package model;

import java.util.Arrays;

/**
 * One command or reply exchanged with a connected device over SPP/RCSP: the command code and its
 * payload bytes.
 */
public class CommandPacket {
    public int command;
    public byte[] payload;

    public CommandPacket(int command, byte[] payload) {
        this.command = command;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "CommandPacket{command=" + command + ", payload=" + Arrays.toString(payload) + '}';
    }
}
