// Stand-in for the Bluetrum DeviceManager SDK (not served): sends requests to the device and routes its answers; here the device is ONE simulated
// earphone pair kept in this object (see DefaultDeviceCommManager), answering on the main looper.
package com.bluetrum.devicemanager;

import android.os.Handler;
import android.os.Looper;

import com.bluetrum.devicemanager.cmd.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class DeviceCommManager {
    public interface RequestCallback {
        void onComplete(Request request, Object result);

        void onTimeout(Request request);
    }

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Byte, Class<?>> responseHandlers = new HashMap<>();
    private final Map<Byte, List<Consumer<Map<Integer, Integer>>>> infoCallbacks = new HashMap<>();
    private final Map<Byte, List<Consumer<Map<Integer, Integer>>>> notifyCallbacks = new HashMap<>();

    public void sendRequest(Request request) {
        sendRequest(request, null);
    }

    public void sendRequest(final Request request, final RequestCallback callback) {
        if (request == null) return;
        handler.postDelayed(() -> {
            Object result = handleRequest(request);
            if (callback == null) return;
            if (result == null) callback.onTimeout(request);
            else callback.onComplete(request, result);
        }, 30);
    }

    /** Runs the request on the device; the result (non-null) completes it, null times it out. */
    protected abstract Object handleRequest(Request request);

    public synchronized void registerResponseCallable(byte command, Class<?> payloadHandler) {
        responseHandlers.put(command, payloadHandler);
    }

    public synchronized void registerDeviceInfoCallback(byte infoType, Class<?> payloadHandler, Consumer<Map<Integer, Integer>> callback) {
        List<Consumer<Map<Integer, Integer>>> l = infoCallbacks.get(infoType);
        if (l == null) infoCallbacks.put(infoType, l = new ArrayList<>());
        if (!l.contains(callback)) l.add(callback);
    }

    public synchronized void registerNotificationCallback(byte infoType, Class<?> payloadHandler, Consumer<Map<Integer, Integer>> callback) {
        List<Consumer<Map<Integer, Integer>>> l = notifyCallbacks.get(infoType);
        if (l == null) notifyCallbacks.put(infoType, l = new ArrayList<>());
        if (!l.contains(callback)) l.add(callback);
    }

    protected void dispatchDeviceInfo(byte infoType, Map<Integer, Integer> values) {
        List<Consumer<Map<Integer, Integer>>> l;
        synchronized (this) {
            l = infoCallbacks.get(infoType) == null ? null : new ArrayList<>(infoCallbacks.get(infoType));
        }
        if (l != null) for (Consumer<Map<Integer, Integer>> c : l) c.accept(values);
    }

    protected void dispatchNotification(byte infoType, Map<Integer, Integer> values) {
        List<Consumer<Map<Integer, Integer>>> l;
        synchronized (this) {
            l = notifyCallbacks.get(infoType) == null ? null : new ArrayList<>(notifyCallbacks.get(infoType));
        }
        if (l != null) for (Consumer<Map<Integer, Integer>> c : l) c.accept(values);
    }
}
