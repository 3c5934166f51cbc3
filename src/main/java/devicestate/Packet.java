/*
 * Splits a raw reply frame into fields, keeping bytes 0, 2 and 5 and treating everything after
 * byte 5 as payload.
 */
package devicestate;

import app.util.HexUtils;

public class Packet {
    public byte group;
    public int payloadLength;
    public byte opcode;
    public byte flag;
    public byte[] payload;

    /**
     * Null or frames shorter than six bytes leave every field at its default, so payload stays
     * null. The length is taken from the frame size, not a header byte: an 8-byte frame gives
     * payloadLength 2, holding bytes 6 and 7.
     */
    public Packet(byte[] data) {
        if (data != null && data.length >= 6) {
            this.group = data[0];
            this.opcode = data[2];
            this.flag = data[5];
            int length = data.length - 6;
            this.payloadLength = length;
            if (length > 0) {
                this.payload = HexUtils.slice(data, 6, length);
            } else {
                this.payload = new byte[0];
            }
        }
    }

    public byte getOpcode() {
        return opcode;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte getFlag() {
        return flag;
    }

    /** Byte 5 of a reply to a set command: 0 means the device applied it. */
    public byte getResult() {
        return flag;
    }
}
