/*
 * Wraps one MediaPlayer at a time for audio playback and turns its callbacks into PlayerListener
 * events. setDataSource replaces any earlier player and prepares asynchronously. A start called
 * before preparation only records the request, and the prepared callback replays it. While
 * playing, a self-rescheduling task on the main-thread handler reports progress; pause, stop,
 * completion, errors and release all cancel it. The prepared flag gates every query, so duration
 * and position read as 0 until preparation finishes.
 */
package app.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * MediaPlayer for one audio file with a listener for its states and a progress tick (percent of
 * the duration, 0..100) every 500 ms while playing. Listener calls run on the main thread.
 */
public class MediaPlayerWrapper {

    private static final String TAG = "MediaPlayerWrapper";
    private static final long PROGRESS_INTERVAL_MS = 500;

    public interface PlayerListener {
        void onPrepared();

        void onStart();

        void onPause();

        void onStop();

        void onCompletion();

        void onSeekComplete();

        void onProgress(int progress);

        void onError(int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlayerListener listener;
    private boolean prepared;
    private boolean startWhenPrepared;

    /**
     * Reports position as a percent, e.g. 50000 ms of 200000 ms gives 25, and reposts itself only
     * while still playing, so the chain ends on its own once playback stops.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                long duration = getDuration2();
                int percent = duration > 0 ? (int) (getCurrentPosition2() * 100 / duration) : 0;
                if (listener != null) listener.onProgress(percent);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Loads path and prepares it in the background; onPrepared follows. */
    public void setDataSource(String path) {
        // Releasing first drops the old player, its pending progress ticks and any queued start,
        // so callbacks from the earlier file cannot reach the listener.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
            // A start requested while preparing is carried out here.
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onProgress(100);
                listener.onCompletion();
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) listener.onSeekComplete();
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            Logger.e(TAG, "error " + what + "/" + extra);
            handler.removeCallbacks(progressTask);
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Logger.e(TAG, "setDataSource " + path + " " + e);
            // Synchronous failures are reported through the same onError path, with
            // MEDIA_ERROR_UNKNOWN and extra 0.
            if (listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (player == null) return;
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        if (!player.isPlaying()) player.start();
        if (listener != null) listener.onStart();
        // Removing before posting keeps a single progress chain when start is called repeatedly.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        startWhenPrepared = false;
        if (player == null || !prepared || !player.isPlaying()) return;
        player.pause();
        handler.removeCallbacks(progressTask);
        if (listener != null) listener.onPause();
    }

    public void stop() {
        startWhenPrepared = false;
        handler.removeCallbacks(progressTask);
        if (player == null || !prepared) return;
        try {
            if (player.isPlaying()) player.pause();
            // Stop pauses and rewinds to 0 instead of calling MediaPlayer.stop, so the player
            // stays prepared and a later start plays from the beginning without preparing again.
            player.seekTo(0);
        } catch (IllegalStateException e) {
            Logger.e(TAG, "stop " + e);
        }
        if (listener != null) listener.onStop();
    }

    public void seekTo(int ms) {
        if (player == null || !prepared) return;
        player.seekTo(Math.max(0, ms));
    }

    /** Seeks to percent (0..100) of the duration. */
    public void seekToPercent(int percent) {
        long duration = getDuration2();
        if (duration <= 0) return;
        int p = Math.max(0, Math.min(100, percent));
        // Multiplying in long avoids int overflow on long files; e.g. a 200000 ms duration at 150
        // percent clamps to 100 and seeks to 200000.
        seekTo((int) (duration * p / 100));
    }

    public boolean isPlaying2() {
        return player != null && prepared && player.isPlaying();
    }

    public long getDuration2() {
        return player != null && prepared ? player.getDuration() : 0L;
    }

    public long getCurrentPosition2() {
        return player != null && prepared ? player.getCurrentPosition() : 0L;
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
