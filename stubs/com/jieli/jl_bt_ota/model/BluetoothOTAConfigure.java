// Stand-in for the JieLi OTA SDK (not served): options of an OTA run (link priority, MTU, reconnect, firmware file).
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    public static final int PREFER_BLE = 0;
    public static final int PREFER_SPP = 1;

    private int priority = PREFER_BLE;
    private boolean useReconnect;
    private boolean useAuthDevice;
    private boolean needChangeMtu;
    private int mtu = 20;
    private String firmwareFilePath;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    public int getPriority() { return priority; }

    public BluetoothOTAConfigure setPriority(int priority) { this.priority = priority; return this; }

    public boolean isUseReconnect() { return useReconnect; }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) { this.useReconnect = useReconnect; return this; }

    public boolean isUseAuthDevice() { return useAuthDevice; }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) { this.useAuthDevice = useAuthDevice; return this; }

    public boolean isNeedChangeMtu() { return needChangeMtu; }

    public BluetoothOTAConfigure setNeedChangeMtu(boolean needChangeMtu) { this.needChangeMtu = needChangeMtu; return this; }

    public int getMtu() { return mtu; }

    public BluetoothOTAConfigure setMtu(int mtu) { this.mtu = mtu; return this; }

    public String getFirmwareFilePath() { return firmwareFilePath; }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) { this.firmwareFilePath = firmwareFilePath; return this; }
}
