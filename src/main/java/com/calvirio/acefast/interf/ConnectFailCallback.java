/*
 * Callback that receives the device whose connection attempt failed.
 */
package com.calvirio.acefast.interf;

import com.calvirio.acefast.bean.MyBluetoothDevice;

public interface ConnectFailCallback {
    void onConnectFail(MyBluetoothDevice device);
}
