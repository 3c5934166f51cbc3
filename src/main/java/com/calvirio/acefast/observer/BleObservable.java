/*
 * Subject side of the BLE observer pattern: observers are registered and removed here, and three
 * notify methods pass on client readiness, connection-state changes and raw notification bytes per
 * device. The connection-state method takes the state first, while BleObserver's callback takes
 * the device first.
 */
package com.calvirio.acefast.observer;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.bean.MyBluetoothDevice;

public interface BleObservable {
    //添加观察者
    void addObserver(BleObserver bleObserver);

    //删除观察者
    void deleteObserver(BleObserver bleObserver);

    //通知RxBluetooth状态改变
    void notifyRxBleClientStateChanged(boolean isReady);

    //通知设备连接状态
    void notifyBleConnectStateChanged(RxBleConnection.RxBleConnectionState isConnected, MyBluetoothDevice device);

    //通知characteristicChanged
    void notifyBleCharacteristicChanged(MyBluetoothDevice device, byte[] onNotificationReceived);
}
