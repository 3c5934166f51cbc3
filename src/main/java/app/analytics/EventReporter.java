package app.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import app.util.Logger;

/**
 * Custom analytics events of the AI module (event id plus attributes). Events are written to
 * the module log; they are counted only once the analytics SDK has been initialised.
 */
public final class EventReporter {

    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(Context context, String eventId, Map<String, Object> attributes) {
        if (eventId == null || eventId.isEmpty()) return;
        if (!UMConfigure.isInit()) {
            Logger.d(TAG, "analytics not initialised, event dropped: " + eventId);
            return;
        }
        Logger.i(TAG, "event " + eventId + " " + attributes);
    }
}
