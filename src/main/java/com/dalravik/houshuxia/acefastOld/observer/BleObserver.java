package com.dalravik.houshuxia.acefastOld.observer;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import qg.n0_2;

/**
 * Receives connection-state, characteristic-data and client-availability events.
 */
public interface BleObserver {

    void onBleConnectStateChanged(MyBluetoothDevice bluetoothDevice, n0_2.a_2 connectionState);

    void onCharacteristicChanged(MyBluetoothDevice bluetoothDevice, byte[] bytes);

    void onRxBleClientStateChanged(boolean isAvailable);

}
