// Stand-in for the JieLi RCSP Bluetooth SDK (not served): Bluetooth helpers.
package com.jieli.bluetooth.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public final class BluetoothUtil {
    private BluetoothUtil() {}

    public static boolean deviceEquals(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress() != null && a.getAddress().equalsIgnoreCase(b.getAddress());
    }

    public static String printBtDeviceInfo(Context context, BluetoothDevice device) {
        if (device == null) return "null";
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        return "name : " + name + ", address : " + device.getAddress();
    }

    public static String printConnectionState(int state) {
        switch (state) {
            case 0: return "CONNECTION_DISCONNECT";
            case 1: return "CONNECTION_OK";
            case 2: return "CONNECTION_FAILED";
            case 3: return "CONNECTION_CONNECTING";
            default: return "UNKNOWN(" + state + ")";
        }
    }
}
