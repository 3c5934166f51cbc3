// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the history of connected device addresses.
package com.jieli.bluetooth.tool;

import java.util.LinkedHashSet;
import java.util.Set;

public class DeviceAddrManager {
    private static final DeviceAddrManager INSTANCE = new DeviceAddrManager();
    private final Set<String> history = new LinkedHashSet<>();

    public static DeviceAddrManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveHistoryBluetoothDevice(String address) {
        if (address != null) history.add(address.toUpperCase());
    }

    public synchronized boolean removeHistoryBluetoothDevice(String address) {
        return address != null && history.remove(address.toUpperCase());
    }

    public synchronized boolean isHistoryBluetoothDevice(String address) {
        return address != null && history.contains(address.toUpperCase());
    }
}
