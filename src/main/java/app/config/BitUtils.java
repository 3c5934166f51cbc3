/*
 * Tests whether one bit of a long is set; positions outside 0 to 63 count as unset.
 */
package app.config;

public abstract class BitUtils {
    public static boolean isBitSet(long value, int zeroBasedBitPos) {
        if (zeroBasedBitPos >= 0 && zeroBasedBitPos <= 63) {
            return (value & 1L << zeroBasedBitPos) != 0L;
        } else {
            return false;
        }
    }
}
