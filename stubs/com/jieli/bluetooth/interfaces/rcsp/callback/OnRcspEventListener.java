// Stand-in for the JieLi RCSP Bluetooth SDK (not served): device status events.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.status.DevStorageInfo;

public interface OnRcspEventListener {
    void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info);
}
