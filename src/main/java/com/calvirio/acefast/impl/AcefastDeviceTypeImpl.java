package com.calvirio.acefast.impl;

import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.interf.AcefastDeviceTypeInterface;

/**
 * Routes one action to the handler for the device's type; subclasses implement the four handlers.
 * Program 2's counterpart of acefastOld.impl.AcefastDeviceTypeImpl (same dispatch, program 2's
 * device types, one handler per type).
 */
public abstract class AcefastDeviceTypeImpl<T> implements AcefastDeviceTypeInterface<T> {

    @Override
    public void actionByDevice(MyBluetoothDevice myBluetoothDevice, T value) {
        // A null type throws NullPointerException here.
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
        }
    }

    protected abstract void actionT10(MyBluetoothDevice myBluetoothDevice, T value);

    protected abstract void actionNeo(MyBluetoothDevice myBluetoothDevice, T value);

    protected abstract void actionH7(MyBluetoothDevice myBluetoothDevice, T value);

    protected abstract void actionAir(MyBluetoothDevice myBluetoothDevice, T value);
}
