/*
 * Broadcasts a data-change event from one shared instance to every registered
 * OnAceFastDataCallback. A set keeps each listener at most once, and register and unregister
 * ignore null. notifyDataChanged walks a copy of the set, so a callback may register or unregister
 * listeners while the event is being delivered without breaking the loop.
 */
package com.dalravik.houshuxia.acefastOld.callback;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import java.util.HashSet;
import java.util.Iterator;

public class AceFastDataNotifyHelper {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static AceFastDataNotifyHelper helper = new AceFastDataNotifyHelper();
    private HashSet<OnAceFastDataCallback> onAceFastDataCallbackHashSet = new HashSet<>();

    private AceFastDataNotifyHelper() {
    }

    public static AceFastDataNotifyHelper getInstance() {
        return helper;
    }

    public void notifyDataChanged(AceFastDataType type, MyBluetoothDevice device) {
        if (onAceFastDataCallbackHashSet != null && onAceFastDataCallbackHashSet.size() > 0) {
            // The copy keeps a removal made inside onGetAceFastDataInfo from throwing
            // ConcurrentModificationException.
            Iterator<OnAceFastDataCallback> callbackList = new HashSet<>(onAceFastDataCallbackHashSet).iterator();
            while (callbackList.hasNext()) {
                OnAceFastDataCallback callback = callbackList.next();
                callback.onGetAceFastDataInfo(type, device);
            }
        }
    }

    public void registerOnAceFastDataCallback(OnAceFastDataCallback onAceFastDataCallback) {
        if (onAceFastDataCallback != null && onAceFastDataCallbackHashSet != null && !onAceFastDataCallbackHashSet.contains(onAceFastDataCallback)) {
            onAceFastDataCallbackHashSet.add(onAceFastDataCallback);
        }
    }

    public void unRegisterOnAceFastDataCallback(OnAceFastDataCallback onAceFastDataCallback) {
        if (onAceFastDataCallback != null && onAceFastDataCallbackHashSet != null && onAceFastDataCallbackHashSet.contains(onAceFastDataCallback)) {
            onAceFastDataCallbackHashSet.remove(onAceFastDataCallback);
        }
    }
}
