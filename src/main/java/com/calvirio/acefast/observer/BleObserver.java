/*
 * Receiver side of the BLE observer pattern: an implementer gets client readiness, per-device
 * connection state and the raw bytes of each notification.
 */
package com.calvirio.acefast.observer;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.bean.MyBluetoothDevice;

public interface BleObserver {
    //蓝牙状态改变
    void onRxBleClientStateChanged(boolean isReady);

    //设备连接状态
    void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState isConnected);

    void onCharacteristicChanged(MyBluetoothDevice bluetoothDevice, byte[] onNotificationReceived);
}
