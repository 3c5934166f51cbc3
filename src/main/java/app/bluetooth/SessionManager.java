package app.bluetooth;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

/**
 * The device session shared by the device screens: work that keeps running on a headset beyond
 * one request (a ringing earbud, a running transfer ...) registers how to end it here, and stop()
 * ends all of it at once, e.g. when the find screen is left. Stop actions run once and are then
 * forgotten.
 */
public class SessionManager {
    private static final String TAG = "SessionManager";

    private static final class InstanceHolder {
        static final SessionManager INSTANCE = new SessionManager();
    }

    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final List<Runnable> stopActions = new ArrayList<>();

    private SessionManager() {
    }

    /** Registers how to end one running piece of the session. */
    public synchronized void register(Runnable stopAction) {
        if (stopAction != null && !stopActions.contains(stopAction)) {
            stopActions.add(stopAction);
        }
    }

    public synchronized void unregister(Runnable stopAction) {
        stopActions.remove(stopAction);
    }

    public synchronized boolean isActive() {
        return !stopActions.isEmpty();
    }

    /** Ends everything registered; a failing action does not keep the others from running. */
    public void stop() {
        List<Runnable> actions;
        synchronized (this) {
            actions = new ArrayList<>(stopActions);
            stopActions.clear();
        }
        for (Runnable action : actions) {
            try {
                action.run();
            } catch (RuntimeException e) {
                Logger.e(TAG, "stop action failed: " + e);
            }
        }
    }
}
