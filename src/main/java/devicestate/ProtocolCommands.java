/*
 * Builds frames that share the same two-byte prefix, then an opcode and a 1. Byte 4 equals the
 * number of bytes after it: 0 for queries, 1 for most setters and 2 for setPair.
 */
package devicestate;

public abstract class ProtocolCommands {
    /**
     * Produces exactly the same five bytes as queryAncMode.
     */
    public static byte[] queryBattery() {
        return new byte[]{(byte) -120, (byte) -120, 4, 1, 0};
    }

    /** Opcode 4: the device answers with its noise (ANC) mode, opcode 4 too. */
    public static byte[] queryAncMode() {
        return new byte[]{(byte) -120, (byte) -120, 4, 1, 0};
    }

    public static byte[] queryVersion() {
        return new byte[]{(byte) -120, (byte) -120, 1, 1, 0};
    }

    public static byte[] queryStatus() {
        return new byte[]{(byte) -120, (byte) -120, 2, 1, 0};
    }

    public static byte[] queryMode() {
        return new byte[]{(byte) -120, (byte) -120, 5, 1, 0};
    }

    public static byte[] queryEqualizer() {
        return new byte[]{(byte) -120, (byte) -120, 21, 1, 0};
    }

    public static byte[] queryLock() {
        return new byte[]{(byte) -120, (byte) -120, 18, 1, 0};
    }

    /**
     * Writes the mode's code as the last byte, e.g. PASS gives 2.
     */
    public static byte[] setNoiseMode(NoiseMode mode) {
        return new byte[]{(byte) -120, (byte) -120, 7, 1, 1, (byte) mode.getValue()};
    }

    /**
     * The volume byte is copied as given, after a count byte of 1.
     */
    public static byte[] setVolume(byte volume) {
        return new byte[]{(byte) -120, (byte) -120, 10, 1, 1, volume};
    }

    public static byte[] setLevel(byte level) {
        return new byte[]{(byte) -120, (byte) -120, 6, 1, 1, level};
    }

    /**
     * Writes a and then b, in that order, after the count byte of 2.
     */
    public static byte[] setPair(byte a, byte b) {
        return new byte[]{(byte) -120, (byte) -120, 8, 1, 2, a, b};
    }

    public static byte[] setSpatial(byte value) {
        return new byte[]{(byte) -120, (byte) -120, 23, 1, 1, value};
    }
}
