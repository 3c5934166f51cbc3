// Stand-in for the Bluetrum DeviceManager SDK (not served): an advertising beacon (raw bytes; byte 1..2 = product id, little-endian, when present).
package com.bluetrum.devicemanager.models;

public class DeviceBeacon {
    protected final byte[] data;

    public DeviceBeacon(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    public byte[] getData() { return data.clone(); }

    public int getProductId() {
        return data.length >= 3 ? (data[1] & 0xFF) | ((data[2] & 0xFF) << 8) : 0;
    }
}
