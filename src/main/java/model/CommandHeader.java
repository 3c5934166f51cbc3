package model;

/**
 * Header of a frame of the BLE headset protocol: byte 0 group, byte 2 opcode, byte 5 flag; the
 * payload follows from byte 6 (the same layout devicestate.Packet reads).
 */
public class CommandHeader {
    public byte group;
    public byte opcode;
    public byte flag;
    public int payloadLength;

    public CommandHeader(byte group, byte opcode, byte flag, int payloadLength) {
        this.group = group;
        this.opcode = opcode;
        this.flag = flag;
        this.payloadLength = payloadLength;
    }

    /** Reads the header of a whole frame; frames shorter than 6 bytes give an empty header. */
    public static CommandHeader parse(byte[] frame) {
        if (frame == null || frame.length < 6) {
            return new CommandHeader((byte) 0, (byte) 0, (byte) 0, 0);
        }
        return new CommandHeader(frame[0], frame[2], frame[5], frame.length - 6);
    }

    public byte getGroup() {
        return group;
    }

    public byte getOpcode() {
        return opcode;
    }

    public byte getFlag() {
        return flag;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    @Override
    public String toString() {
        return "CommandHeader{group=" + group + ", opcode=" + opcode + ", flag=" + flag
                + ", payloadLength=" + payloadLength + '}';
    }
}
