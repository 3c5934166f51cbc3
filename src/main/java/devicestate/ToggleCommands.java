/*
 * Builds two-byte toggle frames under lead byte 9: 255 queries, 1 or 0 sets.
 */
package devicestate;

public abstract class ToggleCommands {
    public static byte[] queryToggle() {
        return new byte[]{9, (byte) 255};
    }

    public static byte[] setToggle(boolean state) {
        return new byte[]{9, (byte) (state ? 1 : 0)};
    }
}
