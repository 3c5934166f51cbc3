// Stand-in for the JieLi RCSP Bluetooth SDK (not served): per-device status, read from the controller's simulated pair.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import java.util.HashSet;
import java.util.Set;

public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();
    private final Set<String> cleared = new HashSet<>();

    public static DeviceStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized TargetInfoResponse getDeviceInfo(BluetoothDevice device) {
        if (device == null) return null;
        // A cleared status stays forgotten only until the device is connected again.
        if (cleared.contains(device.getAddress()) && !RCSPController.getInstance().isDeviceConnected(device)) return null;
        cleared.remove(device.getAddress());
        return RCSPController.getInstance().getDeviceInfo(device);
    }

    /** Forgets the cached status until the device connects again. */
    public synchronized void removeDeviceStatus(BluetoothDevice device) {
        if (device != null && !RCSPController.getInstance().isDeviceConnected(device)) cleared.add(device.getAddress());
        else if (device != null) cleared.remove(device.getAddress());
    }
}
