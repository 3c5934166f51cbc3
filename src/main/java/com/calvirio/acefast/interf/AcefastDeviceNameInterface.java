/*
 * Declares the contract for recognising devices by name, scan result or GATT characteristic, and
 * for turning platform devices or scan results into MyBluetoothDevice. It also reports when a
 * device has connected. The write and notify checks are keyed by device type, so a characteristic
 * is judged against that model's rules.
 */
package com.calvirio.acefast.interf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.scan.ScanResult;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.bean.MyBluetoothDevice;

public interface AcefastDeviceNameInterface {
    MyBluetoothDevice toAcefastDevice(BluetoothDevice bluetoothDevice);
    MyBluetoothDevice toAcefastDevice(ScanResult scanResult);
    boolean isAcefastScanResult(ScanResult result, int length);
    boolean isAcefastName(String name);
    boolean isAcefastWriteUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic characteristic);
    boolean isAcefastNotifyUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic characteristic);
    void acefastConnected(MyBluetoothDevice device);
}
