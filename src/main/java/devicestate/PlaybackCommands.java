/*
 * Builds the fixed two-byte playback query frame, 5 then 1.
 */
package devicestate;

public abstract class PlaybackCommands {
    public static byte[] queryPlayback() {
        return new byte[]{5, 1};
    }
}
