/*
 * Builds frames that begin with the same two-byte prefix, followed by an opcode byte and, for most
 * methods, one argument byte; queryDeviceInfo carries only the three header bytes.
 */
package devicestate;

public abstract class SystemCommands {
    public static byte[] queryDevice() {
        return new byte[]{(byte) -1, (byte) -10, (byte) -13, 1};
    }

    public static byte[] queryDeviceInfo() {
        return new byte[]{(byte) -1, (byte) -10, (byte) -16};
    }

    public static byte[] queryCapability() {
        return new byte[]{(byte) -1, (byte) -10, (byte) -11, 1};
    }

    public static byte[] setPowerMode(SleepMode mode) {
        return new byte[]{(byte) -1, (byte) -10, (byte) -12, (byte) mode.getValue()};
    }

    /**
     * Only the low 8 bits of timeout are sent, so 300 goes out as 44.
     */
    public static byte[] setTimeout(int timeout) {
        return new byte[]{(byte) -1, (byte) -10, (byte) -15, (byte) timeout};
    }

    /**
     * The flag is inverted: enabling sends 0 and disabling sends 1.
     */
    public static byte[] setAutoOff(boolean enable) {
        return new byte[]{(byte) -1, (byte) -10, (byte) -7, (byte) (!enable ? 1 : 0)};
    }
}
