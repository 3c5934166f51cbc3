package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pay orders waiting for their result, one per screen tag. A payment result (the WeChat
 * Pay errCode: 0 paid, -1 failed, -2 cancelled) goes to every waiting order, which is then
 * forgotten.
 */
public class OrderTracker {

    public interface OrderListener {
        void onPayResult(int errCode);
    }

    private static final OrderTracker INSTANCE = new OrderTracker();

    private final Map<String, OrderListener> orders = new ConcurrentHashMap<>();

    public static OrderTracker getInstance() {
        return INSTANCE;
    }

    /** A newer order of the same screen replaces the older one. */
    public void track(String tag, OrderListener listener) {
        if (tag == null || listener == null) return;
        orders.put(tag, listener);
    }

    public void onPayResult(int errCode) {
        for (Map.Entry<String, OrderListener> e : orders.entrySet()) {
            orders.remove(e.getKey());
            e.getValue().onPayResult(errCode);
        }
    }
}
