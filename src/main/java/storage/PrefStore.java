/*
 * Reads and writes single strings in a private preferences file opened through the application
 * context, so any Context works. A null context or key is tolerated: reads return the default and
 * writes are dropped.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of the remote config (SharedPreferences file "remote_config").
 */
public final class PrefStore {
    public static final String FILE_NAME = "remote_config";

    private PrefStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        // apply writes to disk asynchronously, but a read made right afterwards already sees the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
