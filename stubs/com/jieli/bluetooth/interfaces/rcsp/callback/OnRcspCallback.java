// Stand-in for the JieLi RCSP Bluetooth SDK (not served): RCSP link state (onRcspInit: 0 = success).
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

public interface OnRcspCallback {
    void onRcspInit(BluetoothDevice device, int isInitSuccess);

    void onConnectStateChange(BluetoothDevice device, int state);

    void onSwitchConnectedDevice(BluetoothDevice device);
}
