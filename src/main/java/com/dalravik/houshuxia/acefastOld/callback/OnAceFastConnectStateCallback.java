package com.dalravik.houshuxia.acefastOld.callback;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

/**
 * 连接状态回调
 */
public interface OnAceFastConnectStateCallback {

    /**
     * 连接成功回调
     * @param device
     */
    void onConnectSuccess(MyBluetoothDevice device);

    /**
     * 取消连接回调
     * @param device
     */
    void onDisConnect(MyBluetoothDevice device);

}
