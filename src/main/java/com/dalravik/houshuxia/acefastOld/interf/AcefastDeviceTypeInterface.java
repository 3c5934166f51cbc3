/*
 * Declares a device action carrying a value, which AcefastDeviceTypeImpl dispatches by type.
 */
package com.dalravik.houshuxia.acefastOld.interf;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

public interface AcefastDeviceTypeInterface<T> {
    void actionByDevice(MyBluetoothDevice myBluetoothDevice, T value);
}
