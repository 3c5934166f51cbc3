/*
 * Listener that AceFastDataNotifyHelper calls with the changed data category and device.
 */
package com.dalravik.houshuxia.acefastOld.callback;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

public interface OnAceFastDataCallback {
    void onGetAceFastDataInfo(AceFastDataType type, MyBluetoothDevice device);
}
