/*
 * Callback that receives the device when a connection attempt fails.
 */
package com.dalravik.houshuxia.acefastOld.interf;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

public interface ConnectFailCallback {
    void onConnectFail(MyBluetoothDevice myBluetoothDevice);
}
