package app.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalravik.houshuxia.data.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import permission.PermissionChecker;

/**
 * The phone's paired Bluetooth devices as the AI home screen shows them. refresh() reloads the
 * paired devices with their connection state; the current device is the one the user picked
 * (kept in the module preferences) or else the first connected one. Listeners hear about the
 * connection state and the current device on the main thread.
 */
public final class DeviceListManager {

    private static final String TAG = "DeviceListManager";
    private static final String KEY_SELECTED_MAC = "device_list_selected_mac";
    private static final DeviceListManager INSTANCE = new DeviceListManager();

    /** Receives changes; override what is needed. */
    public abstract static class DeviceListListener {
        public void onConnectionChanged(boolean isConnected) {
        }

        public void onDeviceUpdated(DeviceInfo device) {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DeviceListListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DeviceInfo> devices = new ArrayList<>();
    private DeviceInfo currentDevice;

    private DeviceListManager() {
    }

    public static DeviceListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the paired devices can be listed now: Bluetooth is on and, from Android 12, the
     * BLUETOOTH_CONNECT permission is granted.
     */
    public static boolean isReady(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")) {
            return false;
        }
        try {
            return adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void registerListener(DeviceListListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(DeviceListListener listener) {
        listeners.remove(listener);
    }

    /** Reloads the paired devices and their connection state, then notifies the listeners. */
    public void refresh() {
        List<DeviceInfo> fresh = new ArrayList<>();
        for (BluetoothDevice device : BluetoothUtils.getBondedDevices()) {
            String mac = device.getAddress();
            DeviceInfo info = new DeviceInfo();
            info.setMac(mac);
            info.setDeviceName(BluetoothUtils.getDeviceName(mac));
            info.setConnected(BluetoothUtils.isConnected(mac));
            fresh.add(info);
        }
        synchronized (this) {
            devices.clear();
            devices.addAll(fresh);
            currentDevice = pickCurrent();
        }
        notifyListeners();
    }

    /** Adds or replaces (by MAC) a device and makes it the current one. */
    public void addDevice(DeviceInfo device) {
        if (device == null || StringUtils.isNullOrEmpty(device.getMac())) return;
        synchronized (this) {
            for (int i = 0; i < devices.size(); i++) {
                if (device.getMac().equalsIgnoreCase(devices.get(i).getMac())) {
                    devices.remove(i);
                    break;
                }
            }
            devices.add(0, device);
            currentDevice = device;
        }
        PrefsHelper.getInstance().putString(KEY_SELECTED_MAC, device.getMac());
        notifyListeners();
    }

    public synchronized List<DeviceInfo> getDeviceList() {
        return new ArrayList<>(devices);
    }

    public synchronized DeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    public synchronized boolean isConnected() {
        return currentDevice != null && currentDevice.isConnected();
    }

    private DeviceInfo pickCurrent() {
        String selected = PrefsHelper.getInstance().getString(KEY_SELECTED_MAC, "");
        DeviceInfo firstConnected = null;
        for (DeviceInfo d : devices) {
            if (!StringUtils.isNullOrEmpty(selected) && selected.equalsIgnoreCase(d.getMac())) return d;
            if (firstConnected == null && d.isConnected()) firstConnected = d;
        }
        return firstConnected;
    }

    private void notifyListeners() {
        final DeviceInfo current;
        final boolean connected;
        synchronized (this) {
            current = currentDevice;
            connected = current != null && current.isConnected();
        }
        Logger.d(TAG, "current " + (current == null ? "none" : current.getMac()) + " connected " + connected);
        mainHandler.post(() -> {
            for (DeviceListListener l : listeners) {
                l.onConnectionChanged(connected);
                l.onDeviceUpdated(current);
            }
        });
    }
}
