/*
 * Loads feature flags from a versioned config string into the shared FlagCache and gates lookups
 * on that load. Both initialize methods parse the string and fall back to a built-in default when
 * it is unusable. They then pass each comma-separated item, with the keys of the matching flag
 * group, to a DefaultConfigConsumer. isEnabled returns false until one of them has run. initialize
 * reads the string from PrefStore and keeps existing flags, while initializeWithDefaults takes it
 * as an argument and clears the cache first.
 */
package app.config;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

import storage.PrefStore;

public class RemoteConfig {
    public static boolean initialized = false;
    public static Object lock = new Object();
    public static FlagCache flagCache = FlagCache.getInstance();

    public RemoteConfig() {
    }

    /**
     * Splits at "@" into a version and a payload; e.g. "5@a,b" gives (5, "a,b"). Null, fewer than
     * two characters, no "@", or a non-numeric version such as "x@y" give (-1, null). Text after a
     * second "@" is dropped.
     */
    public static Pair<Long, String> parseVersionedValue(String value) {
        Pair<Long, String> ret = new Pair<>(-1L, null);
        if (value != null && value.length() >= 2) {
            String[] parts = value.split("@");
            if (parts.length < 2) {
                return ret;
            } else {
                try {
                    Long version = Long.parseLong(parts[0]);
                    String strFlags = parts[1];
                    ret = new Pair<>(version, strFlags);
                } catch (Throwable em) {
                    return ret;
                }
                return ret;
            }
        } else {
            return ret;
        }
    }

    public static RemoteConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holding this lock while reading means a lookup waits for an initialization in progress
     * instead of seeing a half-applied one.
     */
    public static boolean isEnabled(String key) {
        synchronized (lock) {
            if (!initialized) {
                return false;
            } else {
                return flagCache.getFlag(key);
            }
        }
    }

    public static boolean isInitialized() {
        synchronized (lock) {
            return initialized;
        }
    }

    public void initialize(Context context) {
        String strCfg = "1001@3749699455,2130669566,262139,1983";
        String[] arr = new String[]{KeyRules.FirstFlagGroup.class.getName(), KeyRules.SecondFlagGroup.class.getName(), KeyRules.ThirdFlagGroup.class.getName(), KeyRules.FourthFlagGroup.class.getName()};
        String storedCfg = PrefStore.getString(context, "cfgfd", "1001@3749699455,2130669566,262139,1983");
        synchronized (lock) {
            Pair<Long, String> vv = parseVersionedValue(storedCfg);
            // The stored value replaces the default only when its version is above 1000 and its
            // payload is non-empty.
            if (vv.first > 1000L && vv.second != null && vv.second.length() > 0) {
                strCfg = vv.second;
            }

            String[] items = strCfg.split(",");
            if (items.length > 0) {
                ArrayList<ConfigConsumer> consumers = new ArrayList<>();
                ConfigConsumer c = new DefaultConfigConsumer();

                // Item i goes to flag group i. Items beyond the four groups are ignored, and
                // groups without an item keep their current flags.
                for (int i = 0; i < items.length && i < arr.length; ++i) {
                    consumers.add(c);
                    consumers.get(i).apply(items[i], flagCache, KeyRules.keysFor(arr[i]));
                }
            }

            initialized = true;
        }
    }

    public void initializeWithDefaults(Context context, String defaultConfig) {
        String strCfg = "1001@3749699455,2130669566,262139,1983";
        String[] arr = new String[]{KeyRules.FirstFlagGroup.class.getName(), KeyRules.SecondFlagGroup.class.getName(), KeyRules.ThirdFlagGroup.class.getName(), KeyRules.FourthFlagGroup.class.getName()};
        synchronized (lock) {
            // Clearing first means valid keys of groups without an item read as true afterwards.
            flagCache.clear();
            if (defaultConfig != null) {
                Pair<Long, String> vv = parseVersionedValue(defaultConfig);
                if (vv.first > 1000L && vv.second != null && vv.second.length() > 0) {
                    strCfg = vv.second;
                }
            }

            String[] items = strCfg.split(",");
            if (items.length > 0) {
                ArrayList<ConfigConsumer> consumers = new ArrayList<>();
                ConfigConsumer c = new DefaultConfigConsumer();

                for (int i = 0; i < items.length && i < arr.length; ++i) {
                    consumers.add(c);
                    consumers.get(i).apply(items[i], flagCache, KeyRules.keysFor(arr[i]));
                }
            }

            initialized = true;
        }
    }

    public abstract static class InstanceHolder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();

        public static RemoteConfig getInstance() {
            return INSTANCE;
        }
    }
}
