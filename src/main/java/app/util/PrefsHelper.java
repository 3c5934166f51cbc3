/*
 * Wraps one SharedPreferences file behind a process-wide singleton, with typed get and put calls
 * plus remove and contains. init binds the file by name on the application context; until then,
 * the first access lazily opens the default file through AppContext. Every accessor goes through
 * prefs(). When no context is available, reads return the caller's default, writes and removes do
 * nothing, and contains reports false.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences store of the AI module. {@link #init} is called from FeatureAi.init with the
 * file name; before that the store falls back to "shared_preferences_ai" on the app context.
 */
public final class PrefsHelper {
    private static final String DEFAULT_NAME = "shared_preferences_ai";
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final PrefsHelper INSTANCE = new PrefsHelper();
    private SharedPreferences prefs;

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any store opened earlier, including the default fallback, so values written before
     * init stay in the file that was open then. A null context leaves the current store untouched.
     */
    public synchronized void init(Context context, String name) {
        if (context == null) return;
        prefs = context.getApplicationContext()
                .getSharedPreferences(name == null ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized with init so the field is read and set under one lock. It stays null, and is
     * retried on the next call, while AppContext has no context.
     */
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            Context context = AppContext.getAppContext();
            if (context != null) {
                prefs = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    public String getString(String key, String def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getString(key, def);
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        if (p != null) p.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getLong(key, def);
    }

    public void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        SharedPreferences p = prefs();
        return p != null && p.contains(key);
    }
}
