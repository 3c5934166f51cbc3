package app.core;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import app.util.PrefsHelper;

/**
 * Tracks how much of each metered AI feature is used: durations (start/stop pairs) and amounts
 * (characters, tokens). Feature codes: 1 free talk, 2 voice translation, 3 conversation
 * translation, 4 simultaneous interpretation, 5 text translation (characters), 6 LLM tokens,
 * 10 AI chat call. Totals are kept in the module's preferences ("usage_total_&lt;code&gt;").
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    private final Map<Integer, Long> startTimes = new HashMap<>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    private EventTracker() {
    }

    /** Drops sessions left open by a previous run. */
    public synchronized void init() {
        startTimes.clear();
    }

    public synchronized void startEvent(int code) {
        startTimes.put(code, System.currentTimeMillis());
    }

    /** Ends a duration session; a stop without start is ignored. */
    public synchronized void endEvent(int code) {
        Long start = startTimes.remove(code);
        if (start == null) return;
        add(code, System.currentTimeMillis() - start);
    }

    public void release(int code) { endEvent(code); }
    public void trackStart(int code) { startEvent(code); }
    public void trackStop(int code) { endEvent(code); }
    public void startTracking(int code) { startEvent(code); }
    public void stopTracking(int code) { endEvent(code); }
    public void reportStart(int code) { startEvent(code); }
    public void reportStop(int code) { endEvent(code); }

    /** Adds an amount (e.g. characters translated). */
    public void trackLength(int code, long amount) { add(code, amount); }

    /** Adds an amount (e.g. LLM tokens). */
    public void track(int code, long amount) { add(code, amount); }

    public long getTotal(int code) {
        return PrefsHelper.getInstance().getLong("usage_total_" + code, 0L);
    }

    private synchronized void add(int code, long amount) {
        if (amount <= 0) return;
        long total = getTotal(code) + amount;
        PrefsHelper.getInstance().putLong("usage_total_" + code, total);
        Logger.d(TAG, "usage " + code + " +" + amount + " total " + total);
    }
}
