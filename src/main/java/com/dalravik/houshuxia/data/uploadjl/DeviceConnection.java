package com.dalravik.houshuxia.data.uploadjl;

import android.bluetooth.BluetoothDevice;

/**
 * Two connections are equal when they hold equal devices. State is ignored, so a
 * set keeps one entry per device whatever its state.
 */
public final class DeviceConnection {
    private final BluetoothDevice device;
    private final int state;

    public DeviceConnection(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    public boolean equals(Object obj) {
        Class<?> cls = null;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            cls = obj.getClass();
        }
        if (DeviceConnection.class != cls) {
            return false;
        }
        if (java.util.Objects.equals(this.device, ((DeviceConnection) obj).device)) {
            return true;
        }
        return false;
    }

    public BluetoothDevice getDevice() {
        BluetoothDevice device2 = this.device;
        return device2;
    }

    public int getState() {
        int i = this.state;
        return i;
    }

    public int hashCode() {
        return this.device.hashCode();
    }
}
