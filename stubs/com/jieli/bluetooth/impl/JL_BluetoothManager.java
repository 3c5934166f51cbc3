// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the Bluetooth manager behind the controller.
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JL_BluetoothManager implements IBluetoothOperation {
    private final RCSPController controller;
    private final List<OnRcspCallback> rcspCallbacks = new CopyOnWriteArrayList<>();
    private final List<OnRcspEventListener> eventListeners = new CopyOnWriteArrayList<>();

    public JL_BluetoothManager(RCSPController controller) {
        this.controller = controller;
    }

    public IBluetoothOperation getBluetoothOperation() {
        return this;
    }

    /** Raw data to the device (OTA blocks); the simulated pair takes it while connected. */
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        // In this stub no bytes are sent: the result only says whether data is non-null and the
        // device is the connected one, while the SDK writes the data to the device over Bluetooth.
        return data != null && controller.isDeviceConnected(device);
    }

    /** The RCSP operation handle (the controller itself). */
    public RCSPController getRcspOp() {
        return controller;
    }

    public void disconnect(BluetoothDevice device) {
        controller.disconnectDevice(device);
    }

    public boolean isMatchDevice(String address1, String address2) {
        return address1 != null && address1.equalsIgnoreCase(address2);
    }

    public void registerOnRcspCallback(OnRcspCallback callback) {
        if (callback != null && !rcspCallbacks.contains(callback)) rcspCallbacks.add(callback);
    }

    public void unregisterOnRcspCallback(OnRcspCallback callback) {
        rcspCallbacks.remove(callback);
    }

    public void registerOnRcspEventListener(OnRcspEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) eventListeners.add(listener);
    }

    public void unregisterOnRcspEventListener(OnRcspEventListener listener) {
        eventListeners.remove(listener);
    }

    public void dispatchConnectState(BluetoothDevice device, int state) {
        for (OnRcspCallback cb : rcspCallbacks) cb.onConnectStateChange(device, state);
    }

    public void dispatchRcspInit(BluetoothDevice device, int code) {
        for (OnRcspCallback cb : rcspCallbacks) cb.onRcspInit(device, code);
        dispatchStorage(device, new DevStorageInfo(com.jieli.bluetooth.impl.rcsp.file.FileOpImpl.storages(true)));
    }

    public void dispatchSwitch(BluetoothDevice device) {
        for (OnRcspCallback cb : rcspCallbacks) cb.onSwitchConnectedDevice(device);
    }

    public void dispatchStorage(BluetoothDevice device, DevStorageInfo info) {
        for (OnRcspEventListener l : eventListeners) l.onDevStorageInfoChange(device, info);
    }
}
