/*
 * Accepts a click only when the interval has passed since the last accepted one, then calls
 * onDebouncedClick. Each listener instance keeps its own timing.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

/** Click listener that ignores clicks arriving within the interval after the last accepted one. */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DEFAULT_INTERVAL_MS = 500L;
    private final long intervalMs;
    private long lastClickTime;

    public DebouncedClickListener() {
        this(DEFAULT_INTERVAL_MS);
    }

    public DebouncedClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is not affected by wall-clock changes. lastClickTime starts at 0, so the
        // first click passes once the device has been up longer than the interval.
        long now = SystemClock.elapsedRealtime();
        // With 500 ms, clicks at 1000 and 1300 ms: the second is dropped and does not restart the
        // window.
        if (now - lastClickTime < intervalMs) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick();
    }

    public abstract void onDebouncedClick();
}
