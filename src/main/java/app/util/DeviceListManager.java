package app.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import permission.PermissionChecker;

/**
 * Whether the phone's Bluetooth devices can be listed now: Bluetooth is on and, from Android 12,
 * the BLUETOOTH_CONNECT permission is granted.
 */
public final class DeviceListManager {

    private DeviceListManager() {
    }

    public static boolean isReady(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return false;
        if (Build.VERSION.SDK_INT >= 31
                && !PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")) {
            return false;
        }
        try {
            return adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
