// Stand-in for the Bluetrum DeviceManager SDK (not served): base of a device the app drives (the app's ConnectedDevice implements the link).
package com.bluetrum.devicemanager.models;

import android.bluetooth.BluetoothDevice;

public abstract class ABDevice {
    public interface ConnectionStateCallback {
        void onConnected(ABDevice device);

        void onDisconnected();

        void onReceiveAuthResult(ABDevice device, boolean passed);
    }

    public interface DataDelegate {
        void onWriteData(byte[] data);

        void onReceiveData(byte[] data);
    }

    protected DeviceBeacon deviceBeacon;

    public ABDevice(DeviceBeacon deviceBeacon) {
        this.deviceBeacon = deviceBeacon;
    }

    public abstract BluetoothDevice getDevice();

    public abstract BluetoothDevice getBleDevice();

    public abstract String getAddress();

    public abstract String getBleAddress();

    public abstract String getName();

    public abstract String getBleName();

    public int getProductId() {
        return deviceBeacon == null ? 0 : deviceBeacon.getProductId();
    }

    public abstract boolean matches(BluetoothDevice device);

    public abstract void connect();

    public abstract void createBond();

    public abstract void release();

    public abstract boolean send(byte[] data);

    public abstract void sendRequestData(byte[] data);

    public abstract void startAuth();

    public void updateDeviceStatus(DeviceBeacon deviceBeacon) {
        this.deviceBeacon = deviceBeacon;
    }

    public abstract void setConnectionStateCallback(ConnectionStateCallback callback);

    public abstract void setDataDelegate(DataDelegate dataDelegate);
}
