package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main looper, shared through Companion.getInstance(); post runs the task on the
 * main thread.
 */
public final class MainHandler extends Handler {

    public static final Companion Companion = new Companion();

    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static final class Companion {
        private Companion() {
        }

        public MainHandler getInstance() {
            if (instance == null) {
                synchronized (MainHandler.class) {
                    if (instance == null) {
                        instance = new MainHandler();
                    }
                }
            }
            return instance;
        }
    }
}
