/*
 * Builds two-byte game mode frames under lead byte 10: 255 queries, 1 or 0 sets.
 */
package devicestate;

public abstract class GameModeCommands {
    public static byte[] queryGameMode() {
        return new byte[]{10, (byte) 255};
    }

    public static byte[] setGameMode(boolean state) {
        return new byte[]{10, (byte) (state ? 1 : 0)};
    }
}
