package app.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

/**
 * Classic Bluetooth look-ups by MAC address. Without an adapter, or without the Bluetooth
 * permission, the look-ups answer null / false / empty.
 */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isEnabled() {
        BluetoothAdapter a = adapter();
        try {
            return a != null && a.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Whether mac is a valid "00:11:22:AA:BB:CC" address (upper-case hex). */
    public static boolean isValidMac(String mac) {
        return mac != null && BluetoothAdapter.checkBluetoothAddress(mac);
    }

    public static boolean isValidAddress(String mac) {
        return isValidMac(mac);
    }

    public static boolean isValid(String mac) {
        return isValidMac(mac);
    }

    /** The device for a valid address, or null. */
    public static BluetoothDevice getRemoteDevice(String mac) {
        BluetoothAdapter a = adapter();
        if (a == null || !isValidMac(mac)) return null;
        return a.getRemoteDevice(mac);
    }

    public static BluetoothDevice getBluetoothDevice(String mac) {
        return getRemoteDevice(mac);
    }

    public static BluetoothDevice getDevice(String mac) {
        return getRemoteDevice(mac);
    }

    public static BluetoothDevice getDeviceByAddress(String mac) {
        return getRemoteDevice(mac);
    }

    public static Set<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter a = adapter();
        try {
            Set<BluetoothDevice> set = a == null ? null : a.getBondedDevices();
            return set == null ? Collections.<BluetoothDevice>emptySet() : set;
        } catch (SecurityException e) {
            return Collections.emptySet();
        }
    }

    /** Whether the device with this address has a live ACL connection to the phone. */
    public static boolean isConnected(String mac) {
        BluetoothDevice device = getRemoteDevice(mac);
        if (device == null) return false;
        try {
            Method m = BluetoothDevice.class.getMethod("isConnected");
            Object r = m.invoke(device);
            return r instanceof Boolean && (Boolean) r;
        } catch (Exception e) {
            return false;
        }
    }

    /** The device's name as the system knows it; empty when unknown. */
    public static String getDeviceName(String mac) {
        BluetoothDevice device = getRemoteDevice(mac);
        if (device == null) return "";
        try {
            String name = device.getName();
            return name == null ? "" : name;
        } catch (SecurityException e) {
            return "";
        }
    }
}
