/*
 * The subject side of an observer pattern for BLE events. It registers BleObserver instances and
 * fans out connection-state, characteristic-data and client-availability notifications to them.
 */
package com.dalravik.houshuxia.acefastOld.observer;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import com.polidea.rxandroidble2.RxBleConnection;

public interface BleObservable {

    void addObserver(BleObserver observer);

    /**
     * The argument order is reversed compared with BleObserver's matching callback.
     */
    void notifyBleConnectStateChanged(RxBleConnection.RxBleConnectionState connectionState, MyBluetoothDevice bluetoothDevice);

    void notifyBleCharacteristicChanged(MyBluetoothDevice bluetoothDevice, byte[] bytes);

    void notifyRxBleClientStateChanged(boolean isAvailable);

    void deleteObserver(BleObserver observer);

}
