/*
 * Holds process-wide static state for collected data: a cache of CollectEntry objects keyed by
 * table name, four named column lists, and two lists of listeners that receive JSONObject data.
 * The cache and the two listener lists each have their own lock object. addListener registers
 * listeners, and dispatch calls them in registration order; dispatchPending walks the separate
 * pending list in the same way.
 */
package app.collect;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class Collector {
    public static Object listenerLock;
    public static ArrayList listeners;
    public static Object pendingLock;
    public static ArrayList pending;
    public static Object cacheLock;
    public static Map cache;
    /**
     * Starts with the four table names as keys, each mapped to an empty list; the keys match the
     * names from getColumnNames.
     */
    public static Map columns;

    static {
        Collector.listenerLock = new Object();
        Collector.pendingLock = new Object();
        Collector.listeners = new ArrayList();
        Collector.pending = new ArrayList();
        Collector.cacheLock = new Object();
        Collector.cache = new HashMap();
        Map columnMap = new HashMap();
        Collector.columns = columnMap;
        columnMap.put("col_apl", new ArrayList());
        Collector.columns.put("col_lbs", new ArrayList());
        Collector.columns.put("col_wifi", new ArrayList());
        Collector.columns.put("col_bs", new ArrayList());
    }

    /**
     * Returns the cached entry for a table without removing it; an empty or null name, or a table
     * with no entry, gives null.
     */
    public static CollectEntry flush(String table) {
        if(TextUtils.isEmpty(table)) {
            return null;
        }

        synchronized(Collector.cacheLock) {
            if(!Collector.cache.containsKey(table)) {
                return null;
            }

            return (CollectEntry) Collector.cache.get(table);
        }
    }

    public static String[] getColumnNames() {
        String[] names = new String[4];
        names[0] = "col_apl";
        names[1] = "col_lbs";
        names[2] = "col_wifi";
        names[3] = "col_bs";

        return names;
    }

    /**
     * Returns the list held in the map itself, or null for an unknown table name.
     */
    public static ArrayList getColumnList(String table) {
        return !Collector.columns.containsKey(table) ? null : (ArrayList) Collector.columns.get(table);
    }

    /**
     * Reports whether the cache holds any entry; it does not look at the pending listener list.
     */
    public static boolean hasPending() {
        synchronized(Collector.cacheLock) {
            return Collector.cache.size() > 0;
        }
    }

    public static void init(Context ctx) {
        com.umeng.ccg.d_2.b().e(ctx);
    }

    public static void dispatchPending(JSONObject data) {
        synchronized(Collector.pendingLock) {
            int size = Collector.pending.size();
            int index = 0;
            if(size <= 0) {
                return;
            }

            // Each pending listener receives the data once, in the order they were queued.
            while(index < size) {
                ((Listener) Collector.pending.get(index)).onData(data);
                ++index;
            }
        }
    }

    public static void dispatch(JSONObject data) {
        synchronized(Collector.listenerLock) {
            // The count is read once before the loop, and the lock is reentrant, so a listener
            // added from inside onData on the same thread is not called until the next dispatch.
            int count = Collector.listeners.size();
            int index = 0;
            if(count <= 0) {
                return;
            }

            while(index < count) {
                ((Listener) Collector.listeners.get(index)).onData(data);
                ++index;
            }
        }
    }

    public static void addListener(Listener listener) {
        if(listener != null) {
            synchronized(Collector.listenerLock) {
                Collector.listeners.add(listener);
            }
        }
    }
}
