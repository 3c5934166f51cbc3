package dialog;

/**
 * Playback state holder of the call-translation summary screen. The screen keeps one instance
 * for its lifetime; the player itself is driven by the screen's view model.
 */
public class PlaybackHelper {

    public PlaybackHelper() {
    }
}
