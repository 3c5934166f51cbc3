/*
 * Receives BLE events from a BleObservable: a device's connection changes, raw characteristic
 * bytes, and client availability.
 */
package com.dalravik.houshuxia.acefastOld.observer;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import com.polidea.rxandroidble2.RxBleConnection;

public interface BleObserver {

    void onBleConnectStateChanged(MyBluetoothDevice bluetoothDevice, RxBleConnection.RxBleConnectionState connectionState);

    void onCharacteristicChanged(MyBluetoothDevice bluetoothDevice, byte[] bytes);

    void onRxBleClientStateChanged(boolean isAvailable);

}
