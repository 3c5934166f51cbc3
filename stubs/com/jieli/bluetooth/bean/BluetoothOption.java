// Stand-in for the JieLi RCSP Bluetooth SDK (not served): connection options.
package com.jieli.bluetooth.bean;

public class BluetoothOption {
    private int priority;
    private boolean reconnect;
    private boolean useDeviceAuth = true;

    public static BluetoothOption createDefaultOption() {
        return new BluetoothOption();
    }

    public int getPriority() { return priority; }

    public BluetoothOption setPriority(int priority) { this.priority = priority; return this; }

    public boolean isReconnect() { return reconnect; }

    public BluetoothOption setReconnect(boolean reconnect) { this.reconnect = reconnect; return this; }

    public boolean isUseDeviceAuth() { return useDeviceAuth; }

    public BluetoothOption setUseDeviceAuth(boolean useDeviceAuth) { this.useDeviceAuth = useDeviceAuth; return this; }
}
