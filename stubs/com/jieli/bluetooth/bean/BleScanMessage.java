// Stand-in for the JieLi RCSP Bluetooth SDK (not served): what a scanned device advertises.
package com.jieli.bluetooth.bean;

public class BleScanMessage {
    private final String edrAddr;
    private final int deviceType;
    private final int rssi;

    public BleScanMessage(String edrAddr, int deviceType, int rssi) {
        this.edrAddr = edrAddr;
        this.deviceType = deviceType;
        this.rssi = rssi;
    }

    public String getEdrAddr() { return edrAddr; }

    public int getDeviceType() { return deviceType; }

    public int getRssi() { return rssi; }

    @Override
    public String toString() {
        return "BleScanMessage{edrAddr=" + edrAddr + ", deviceType=" + deviceType + ", rssi=" + rssi + "}";
    }
}
