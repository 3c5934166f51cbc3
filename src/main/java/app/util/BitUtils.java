package app.util;

/**
 * Bit flags.
 */
public final class BitUtils {

    private BitUtils() {
    }

    /** Whether every bit of flag is set in value (flag 1 = bit 0, 2 = bit 1 ...). */
    public static boolean hasBit(int value, int flag) {
        return (value & flag) == flag;
    }
}
