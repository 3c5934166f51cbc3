// Stand-in for the JieLi OTA SDK (not served): the OTA engine. The app subclass supplies the link
// (connected device, sending data); startOTA streams the configured firmware file to the device
// in MTU-sized blocks and reports progress computed from the bytes the link accepted.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public abstract class BluetoothOTAManager {
    public static final int ERR_FILE = 0x4001;
    public static final int ERR_NOT_CONNECTED = 0x4002;
    public static final int ERR_SEND = 0x4003;
    public static final int ERR_BUSY = 0x4004;
    /** connection status: 0 disconnected, 1 connected (same values as the RCSP controller). */
    public static final int CONNECTION_DISCONNECT = 0;
    public static final int CONNECTION_OK = 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
    private volatile boolean running;
    private volatile boolean cancelled;
    private volatile boolean linkLost;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public Context getContext() { return context; }

    public void configure(BluetoothOTAConfigure configure) {
        if (configure != null) this.configure = configure;
    }

    public BluetoothOTAConfigure getBluetoothOption() { return configure; }

    public boolean isOTA() { return running; }

    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        if (status == CONNECTION_DISCONNECT && running) linkLost = true;
    }

    /**
     * Device replies are ignored in this stub, unlike the JieLi OTA SDK, which parses the data the
     * device sends back to drive the upgrade.
     */
    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && mtu > 3) configure.setMtu(mtu - 3);
    }

    public void startOTA(IUpgradeCallback callback) {
        if (callback == null) return;
        if (running) {
            error(callback, ERR_BUSY, "OTA already running");
            return;
        }
        String path = configure.getFirmwareFilePath();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            error(callback, ERR_FILE, "firmware file missing: " + path);
            return;
        }
        BluetoothDevice device = getConnectedDevice();
        if (device == null) {
            error(callback, ERR_NOT_CONNECTED, "no device connected");
            return;
        }
        running = true;
        cancelled = false;
        linkLost = false;
        new Thread(() -> transfer(device, file, callback), "JL-OTA").start();
    }

    private void transfer(BluetoothDevice device, File file, IUpgradeCallback callback) {
        mainHandler.post(callback::onStartOTA);
        long total = file.length();
        long sent = 0;
        int block = Math.max(20, configure.getMtu());
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[block];
            int read;
            while ((read = in.read(buffer)) > 0) {
                if (cancelled) {
                    running = false;
                    mainHandler.post(callback::onCancelOTA);
                    return;
                }
                if (linkLost || !sendDataToDevice(device, Arrays.copyOf(buffer, read))) {
                    running = false;
                    error(callback, linkLost ? ERR_NOT_CONNECTED : ERR_SEND, "device stopped taking data at " + sent + "/" + total);
                    return;
                }
                sent += read;
                int percent = (int) (sent * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final float p = percent;
                    mainHandler.post(() -> callback.onProgress(0, p));
                }
            }
        } catch (IOException e) {
            running = false;
            error(callback, ERR_FILE, "cannot read firmware: " + e.getMessage());
            return;
        }
        running = false;
        mainHandler.post(callback::onStopOTA);
    }

    public void cancelOTA() {
        if (running) cancelled = true;
    }

    public void release() {
        cancelOTA();
    }

    private void error(IUpgradeCallback callback, int subCode, String message) {
        final BaseError err = new BaseError(1, subCode, message);
        mainHandler.post(() -> callback.onError(err));
    }
}
