// Stand-in for Tencent MMKV (served only with JNI): a key-value store backed by SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** A store is both the reader and its own editor, as in MMKV; every put is written at once. */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context appContext;
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // stores opened on an earlier context are dropped, so every store reads this context's files
        synchronized (MMKV.class) { instances.clear(); }
        // The directory is only computed and returned; values live in SharedPreferences files
        // named by the store id, not under this directory as in MMKV.
        rootDir = appContext.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(id);
        if (kv == null) {
            kv = new MMKV(appContext.getSharedPreferences(id, Context.MODE_PRIVATE));
            instances.put(id, kv);
        }
        return kv;
    }

    // --- MMKV style accessors ---
    public boolean encode(String key, String value) { prefs.edit().putString(key, value).commit(); return true; }
    /**
     * Each encode returns true even when the commit fails, whereas MMKV reports whether the write
     * succeeded.
     */
    public boolean encode(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); return true; }
    public boolean encode(String key, int value) { prefs.edit().putInt(key, value).commit(); return true; }
    public boolean encode(String key, long value) { prefs.edit().putLong(key, value).commit(); return true; }
    public boolean encode(String key, float value) { prefs.edit().putFloat(key, value).commit(); return true; }
    public String decodeString(String key, String def) { return prefs.getString(key, def); }
    public String decodeString(String key) { return prefs.getString(key, null); }
    public boolean decodeBool(String key, boolean def) { return prefs.getBoolean(key, def); }
    public int decodeInt(String key, int def) { return prefs.getInt(key, def); }
    public long decodeLong(String key, long def) { return prefs.getLong(key, def); }
    public float decodeFloat(String key, float def) { return prefs.getFloat(key, def); }
    public boolean containsKey(String key) { return prefs.contains(key); }
    public void removeValueForKey(String key) { prefs.edit().remove(key).commit(); }
    public String[] allKeys() { return prefs.getAll().keySet().toArray(new String[0]); }
    public void clearAll() { prefs.edit().clear().commit(); }

    // --- SharedPreferences ---
    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return prefs.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return this; }
    /**
     * Listeners are passed on to the backing SharedPreferences, unlike MMKV, which throws
     * UnsupportedOperationException on listener registration.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }

    // --- Editor: MMKV writes immediately, commit/apply are no-ops that report success ---
    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
