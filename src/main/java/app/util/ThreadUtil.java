/*
 * Holds one handler on the main looper and one on a dedicated background HandlerThread, both
 * created with the lazily built singleton. It exposes post, delayed-post and cancel calls on them.
 * Work given to the background handler runs serially on that single thread, in posting order.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Posts work to the main thread or to one shared background thread.
 */
public final class ThreadUtil {

    private static volatile ThreadUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler backgroundHandler;

    private ThreadUtil() {
        HandlerThread thread = new HandlerThread("ThreadUtil-bg");
        thread.start();
        // getLooper returns null for a thread that has not been started, so start must come first.
        backgroundHandler = new Handler(thread.getLooper());
    }

    public static ThreadUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadUtil.class) {
                if (instance == null) instance = new ThreadUtil();
            }
        }
        return instance;
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    public void postToMain(Runnable r) {
        // Unlike postMain, this runs r synchronously when called on the main thread, so it
        // finishes before postToMain returns.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    public void postMain(Runnable r) {
        mainHandler.post(r);
    }

    public void postMainDelayed(Runnable r, long delayMs) {
        mainHandler.postDelayed(r, delayMs);
    }

    public void postDelayed(Runnable r, long delayMs) {
        // Posts to the main thread, not the background one.
        mainHandler.postDelayed(r, delayMs);
    }

    public void removeMainCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public void postBackgroundDelayed(Runnable r, long delayMs) {
        backgroundHandler.postDelayed(r, delayMs);
    }

    public void removeBackgroundCallbacks(Runnable r) {
        backgroundHandler.removeCallbacks(r);
    }
}
