/*
 * Wraps one SharedPreferences file, FILE_NAME in private mode, behind a process-wide singleton
 * with typed get and put pairs. Each accessor goes through prefs(), which opens the store on first
 * use by calling init with the context from app.util.AppContext. A later init call replaces the
 * store. When no store can be opened, reads return the caller's default and writes, including
 * remove, are silently dropped. Writes use apply, so the in-memory values change at once and the
 * file is written asynchronously.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The host's SharedPreferences store (agreement flag, login token and user, white-noise state,
 * device history). {@link #init} is called from App through Session; before that the store uses
 * the application context kept by AppContext.
 */
public final class PreferenceUtils {

    public static final String FILE_NAME = "houshuxia_prefs";
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();
    /**
     * Null until init gets a context; read and written only under the instance lock shared by init
     * and prefs().
     */
    private SharedPreferences prefs;

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context == null) return;
        // Uses the application context so the long-lived singleton holds no activity, and falls
        // back to context itself when that returns null. A null context returns early, so any
        // earlier store stays in place.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private synchronized SharedPreferences prefs() {
        // Holding the same lock as init means two first callers open the store only once. If
        // AppContext has no context yet, this stays null and the next call tries again.
        if (prefs == null) init(app.util.AppContext.getAppContext());
        return prefs;
    }

    public String getString(String key, String def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getString(key, def);
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putBoolean(key, value).apply();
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

    public void remove(String key) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().remove(key).apply();
    }
}
