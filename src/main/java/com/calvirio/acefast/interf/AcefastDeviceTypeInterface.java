/*
 * Generic callback that acts on a device with a value of type T.
 */
package com.calvirio.acefast.interf;

import com.calvirio.acefast.bean.MyBluetoothDevice;

public interface AcefastDeviceTypeInterface<T> {
    void actionByDevice(MyBluetoothDevice device, T t);
}
