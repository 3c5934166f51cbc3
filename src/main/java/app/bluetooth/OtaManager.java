/*
 * Adapts the OTA engine's transport hooks to the shared RCSP controller. Connect, disconnect and
 * send calls are forwarded to the controller, and the controller's connection and data events are
 * fed back into the engine through one callback. That callback stays registered from construction
 * until release().
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;

/**
 * JieLi OTA over the RCSP link: the OTA engine sends the firmware through the device the RCSP
 * controller is using, and learns about connection changes and device data from it. Set the
 * downloaded file with setFirmwarePath, then startOTA.
 */
public class OtaManager extends BluetoothOTAManager {
    /**
     * Process-wide controller; this manager does not own the link and only borrows the device it
     * is using.
     */
    private final RCSPController rcspController = RCSPController.getInstance();

    /**
     * Relays RCSP connection changes and incoming device data to the engine's own handlers.
     */
    private final BTRcspEventCallback eventCallback = new BTRcspEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            onBtDeviceConnection(device, status);
        }

        @Override
        public void onDeviceData(BluetoothDevice device, byte[] data) {
            onReceiveDeviceData(device, data);
        }
    };

    public OtaManager(Context context) {
        super(context);
        // Reconnect, device authentication and MTU change are switched off and BLE is preferred;
        // the configuration is applied before any device is reported below.
        BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault()
                .setPriority(BluetoothOTAConfigure.PREFER_BLE)
                .setUseReconnect(false)
                .setUseAuthDevice(false)
                .setNeedChangeMtu(false);
        configure(configure);
        rcspController.addBTRcspEventCallback(eventCallback);
        // A device the controller is already using is reported to the engine at once with
        // CONNECTION_OK; null means nothing is connected yet.
        BluetoothDevice device = getConnectedDevice();
        if (device != null) {
            onBtDeviceConnection(device, RCSPController.CONNECTION_OK);
        }
    }

    public void setFirmwarePath(String path) {
        getBluetoothOption().setFirmwareFilePath(path);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return rcspController.getUsingDevice();
    }

    /**
     * Always null: data goes through the RCSP controller, not through a GATT held here.
     */
    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return null;
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        rcspController.connectDevice(device);
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        rcspController.disconnectDevice(device);
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return rcspController.getBluetoothManager().sendDataToDevice(device, data);
    }

    @Override
    public void release() {
        super.release();
        // The engine is released first, then the callback is removed, so later RCSP events no
        // longer reach this manager.
        rcspController.removeBTRcspEventCallback(eventCallback);
    }
}
