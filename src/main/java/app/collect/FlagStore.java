/*
 * Stores per-type on/off flags in a static map guarded by flagLock; isEnabled returns the stored
 * value and treats a type with no entry, null included, as enabled.
 */
package app.collect;

import java.util.HashMap;
import java.util.Map;

public abstract class FlagStore {
    public static Map flags;
    public static Object flagLock;

    static {
        FlagStore.flags = new HashMap();
        FlagStore.flagLock = new Object();
    }

    public static boolean isEnabled(String type) {
        synchronized(FlagStore.flagLock) {
            boolean enabled;
            if(FlagStore.flags.containsKey(type)) {
                enabled = ((Boolean) FlagStore.flags.get(type)).booleanValue();
            }
            else {
                enabled = true;
            }

            return enabled;
        }
    }
}
