/*
 * Declares how devices of this brand are recognised and wrapped. It tests names and scan results,
 * converts scan results or system Bluetooth devices into MyBluetoothDevice, and reports
 * connection. It also classifies GATT characteristics as notify or write channels.
 */
package com.dalravik.houshuxia.acefastOld.interf;

import com.polidea.rxandroidble2.scan.ScanResult;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

public interface AcefastDeviceNameInterface {

    boolean isAcefastName(String bleName);

    boolean isAcefastScanResult(ScanResult result);

    boolean isAcefastScanResult(ScanResult result, int type);

    MyBluetoothDevice toAcefastDevice(ScanResult scanResult);

    MyBluetoothDevice toAcefastDevice(BluetoothDevice bluetoothDevice);

    void acefastConnected(MyBluetoothDevice myBluetoothDevice);

    /**
     * Both UUID checks take the device type, so notify and write characteristics can differ by
     * model.
     */
    boolean isAcefastNotifyUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic gattCharacteristic);

    boolean isAcefastWriteUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic gattCharacteristic);
}
