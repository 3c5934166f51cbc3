package com.dalravik.houshuxia.acefastOld.observer;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import qg.n0_2;

/**
 * Fans BLE events out to registered observers.
 */
public interface BleObservable {

    void addObserver(BleObserver observer);

    void notifyBleConnectStateChanged(n0_2.a_2 connectionState, MyBluetoothDevice bluetoothDevice);

    void notifyBleCharacteristicChanged(MyBluetoothDevice bluetoothDevice, byte[] bytes);

    void notifyRxBleClientStateChanged(boolean isAvailable);

    void deleteObserver(BleObserver observer);

}
