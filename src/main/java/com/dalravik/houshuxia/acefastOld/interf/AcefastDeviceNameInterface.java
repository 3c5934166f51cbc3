package com.dalravik.houshuxia.acefastOld.interf;

import ah.e_2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

/**
 * Matches scan results and names to supported devices, and checks characteristics per device type.
 */
public interface AcefastDeviceNameInterface {

    boolean isAcefastName(String bleName);

    boolean isAcefastScanResult(e_2 result);

    boolean isAcefastScanResult(e_2 result, int type);

    MyBluetoothDevice toAcefastDevice(e_2 scanResult);

    MyBluetoothDevice toAcefastDevice(BluetoothDevice bluetoothDevice);

    void acefastConnected(MyBluetoothDevice myBluetoothDevice);

    boolean isAcefastNotifyUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic gattCharacteristic);

    boolean isAcefastWriteUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic gattCharacteristic);
}
