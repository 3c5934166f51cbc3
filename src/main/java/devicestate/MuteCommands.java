/*
 * Builds two-byte mute frames under lead byte 7: 255 queries, 1 or 0 sets.
 */
package devicestate;

public abstract class MuteCommands {
    public static byte[] queryMute() {
        return new byte[]{7, (byte) 255};
    }

    public static byte[] setMute(boolean state) {
        return new byte[]{7, (byte) (state ? 1 : 0)};
    }
}
