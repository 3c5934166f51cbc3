package core;

import com.dalravik.houshuxia.data.DeviceInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bluetooth.DeviceManager;

/**
 * Device list of the AI home screen: the devices the app knows (saved by the device layer in
 * app.bluetooth.DeviceManager) and the connection state of the current one. Screens register a
 * DeviceListListener while they are alive; refresh() reports the current state again.
 */
public class DeviceListManager {

    /**
     * Overriding methods call super first; the base versions do nothing.
     */
    public abstract static class DeviceListListener {
        public void onConnectionChanged(boolean isConnected) {
        }

        public void onDeviceUpdated(DeviceInfo device) {
        }
    }

    private static final DeviceListManager INSTANCE = new DeviceListManager();

    private final Map<DeviceListListener, DeviceManager.DeviceManagerListener> bridges = new ConcurrentHashMap<>();

    public static DeviceListManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(DeviceListListener listener) {
        if (listener == null || bridges.containsKey(listener)) return;
        DeviceManager.DeviceManagerListener bridge = new DeviceManager.DeviceManagerListener() {
            @Override
            public void onConnectionStatus(DeviceInfo info, int status) {
                // status 2 = connected, 0 = disconnected
                listener.onConnectionChanged(status == 2);
                listener.onDeviceUpdated(info);
            }

            @Override
            public void onDeviceList(List<DeviceInfo> list) {
                listener.onDeviceUpdated(getCurrentDevice());
            }
        };
        bridges.put(listener, bridge);
        DeviceManager.getInstance().addListener(bridge);
    }

    public void unregisterListener(DeviceListListener listener) {
        if (listener == null) return;
        DeviceManager.DeviceManagerListener bridge = bridges.remove(listener);
        if (bridge != null) DeviceManager.getInstance().removeListener(bridge);
    }

    /** Tells every registered listener the current device and whether it is connected. */
    public void refresh() {
        DeviceManager manager = DeviceManager.getInstance();
        boolean connected = manager.isConnected();
        DeviceInfo current = manager.getCurrentDevice();
        for (DeviceListListener listener : bridges.keySet()) {
            listener.onConnectionChanged(connected);
            listener.onDeviceUpdated(current);
        }
    }

    public void addDevice(DeviceInfo device) {
        DeviceManager.getInstance().addDevice(device);
    }

    public List<DeviceInfo> getDeviceList() {
        return DeviceManager.getInstance().getDeviceList();
    }

    public DeviceInfo getCurrentDevice() {
        return DeviceManager.getInstance().getCurrentDevice();
    }
}
