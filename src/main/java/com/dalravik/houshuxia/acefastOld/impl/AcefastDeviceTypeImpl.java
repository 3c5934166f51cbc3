/*
 * Routes an action and its value to a per-model handler chosen from the device's type. Callers use
 * actionByDevice, and subclasses supply the four model handlers.
 */
package com.dalravik.houshuxia.acefastOld.impl;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.interf.AcefastDeviceTypeInterface;

public abstract class AcefastDeviceTypeImpl<T> implements AcefastDeviceTypeInterface<T> {

    @Override
    public void actionByDevice(MyBluetoothDevice myBluetoothDevice, T value) {
        // A type with no case here falls through with no action. FA006 and OG1 reuse the T10
        // handler instead of having their own.
        switch (myBluetoothDevice.getType()) {
            case T10:
                actionT10(myBluetoothDevice, value);
                break;
            case NEO:
                actionNeo(myBluetoothDevice, value);

                break;
            case H7:
                actionH7(myBluetoothDevice, value);
                break;
            case AIR:
                actionAir(myBluetoothDevice, value);
                break;
            case FA006:
            case OG1:
                actionT10(myBluetoothDevice, value);
                break;
        }
    }

    /**
     * Also called for FA006 and OG1 devices, so implementations must handle those types too.
     */
    public abstract void actionT10(MyBluetoothDevice myBluetoothDevice, T value);

    public abstract void actionNeo(MyBluetoothDevice myBluetoothDevice, T value);

    public abstract void actionH7(MyBluetoothDevice myBluetoothDevice, T value);

    public abstract void actionAir(MyBluetoothDevice myBluetoothDevice, T value);
}
