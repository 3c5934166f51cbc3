/*
 * Keeps the current and the most recent Bluetooth device by listening for ACL connect and
 * disconnect broadcasts once init has registered a receiver. The receiver writes both device
 * fields and the getters read them from any thread, so they are volatile. Nothing is tracked
 * before init succeeds, and both getters return null until a connect broadcast arrives.
 */
package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalravik.houshuxia.data.DeviceInfo;

import app.util.Logger;

/**
 * Set up by FeatureAi.init: follows Bluetooth ACL connect/disconnect broadcasts so the AI screens
 * can show which headset is connected (settings device dialog, image understanding).
 */
public class ModuleInitializer {
    private static final String TAG = "ModuleInitializer";
    private static final ModuleInitializer INSTANCE = new ModuleInitializer();

    /**
     * Application context, so the long-lived receiver holds on to no screen; also used for the
     * permission check when a device name is read.
     */
    private Context context;
    private volatile DeviceInfo connectedDevice;
    private volatile DeviceInfo lastDevice;
    /**
     * Guarded by init's lock; stops a second registration of the same receiver.
     */
    private boolean registered;

    public static ModuleInitializer getInstance() {
        return INSTANCE;
    }

    private ModuleInitializer() {
    }

    private final BroadcastReceiver aclReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) return;
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                DeviceInfo info = toDeviceInfo(device);
                connectedDevice = info;
                lastDevice = info;
                Logger.d(TAG, "connected " + device.getAddress());
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                DeviceInfo current = connectedDevice;
                // Only a disconnect of the device currently held clears it: with A connected and
                // then B, a later disconnect of A leaves B as connected. lastDevice is never
                // cleared.
                if (current != null && device.getAddress().equals(current.getMac())) {
                    connectedDevice = null;
                }
                Logger.d(TAG, "disconnected " + device.getAddress());
            }
        }
    };

    public synchronized void init(Context context) {
        // A null context or a repeat call does nothing, so the receiver is registered at most
        // once.
        if (context == null || registered) return;
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        this.context.registerReceiver(aclReceiver, filter);
        registered = true;
    }

    @SuppressLint("MissingPermission")
    private DeviceInfo toDeviceInfo(BluetoothDevice device) {
        DeviceInfo info = new DeviceInfo();
        info.setMac(device.getAddress());
        String name = "";
        // From Android 12 (S) on, reading the name needs BLUETOOTH_CONNECT. Without it, or when
        // getName returns null, the name is an empty string while the MAC is still set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (context != null
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            name = device.getName();
        }
        info.setDeviceName(name == null ? "" : name);
        return info;
    }

    /** The headset connected now, or null. */
    public DeviceInfo getConnectedDevice() {
        return connectedDevice;
    }

    /** The connected headset, else the last one seen since start, or null. */
    public DeviceInfo getDeviceInfo() {
        DeviceInfo info = connectedDevice;
        return info != null ? info : lastDevice;
    }
}
