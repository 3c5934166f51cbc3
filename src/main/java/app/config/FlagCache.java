/*
 * Keeps boolean flags in one static map guarded by one static lock, so every instance and the
 * static getFlag share the same data. Keys that fail KeyRules.isValidKey are never stored and
 * always read as false.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public class FlagCache {
    public static Map<String, Boolean> flags = new HashMap<>();
    public static Object lock = new Object();

    public FlagCache() {
    }

    public static FlagCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public void clear() {
        synchronized (lock) {
            flags.clear();
        }
    }

    public static boolean getFlag(String key) {
        if (!KeyRules.isValidKey(key)) {
            return false;
        } else {
            synchronized (lock) {
                // A valid key with no stored value reads as true.
                return !flags.containsKey(key) ? true : flags.get(key);
            }
        }
    }

    public void putFlag(String key, Boolean value) {
        if (KeyRules.isValidKey(key)) {
            synchronized (lock) {
                if (flags != null) {
                    flags.put(key, value);
                }

            }
        }
    }

    /**
     * The single instance is created when getInstance first loads this holder class.
     */
    public abstract static class InstanceHolder {
        public static final FlagCache INSTANCE = new FlagCache();

        public static FlagCache getInstance() {
            return INSTANCE;
        }
    }
}
