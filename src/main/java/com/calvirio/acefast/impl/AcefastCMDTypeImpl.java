/*
 * Turns a command type into a model-specific send. actionByCMD hands the device and command to an
 * anonymous AcefastDeviceTypeImpl, whose actionT10, actionAir, actionNeo and actionH7 overrides
 * call the abstract send methods that subclasses implement. In these overrides only DEVICE_DETAIL
 * leads to a send, and Air devices take the T10 path.
 */
package com.calvirio.acefast.impl;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.interf.AcefastCMDTypeInterface;
import com.calvirio.acefast.interf.AcefastDeviceTypeInterface;

/**
 * Routes a command to the send method for the device's model; subclasses supply the actual writes.
 * Program 2's counterpart of acefastOld.impl.AcefastCMDTypeImpl.
 */
public abstract class AcefastCMDTypeImpl implements AcefastCMDTypeInterface {
    /**
     * Created once per instance and reused by every actionByCMD call; it holds no state of its own
     * beyond the hooks.
     */
    AcefastDeviceTypeInterface<AppConfig.CMD_TYPE> acefastDeviceTypeInterface = new AcefastDeviceTypeImpl<AppConfig.CMD_TYPE>() {
        @Override
        protected void actionT10(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            // Only DEVICE_DETAIL leads to a send; other command types do nothing here.
            if (cmdType == AppConfig.CMD_TYPE.DEVICE_DETAIL) {
                sendT10CMD_detail(myBluetoothDevice);
            }
        }

        @Override
        protected void actionAir(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            // Air speaks the T10 protocol.
            actionT10(myBluetoothDevice, cmdType);
        }

        @Override
        protected void actionNeo(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            // As in the T10 branch, command types other than DEVICE_DETAIL are dropped without a
            // send or an error.
            if (cmdType == AppConfig.CMD_TYPE.DEVICE_DETAIL) {
                sendNeoCMD_detail(myBluetoothDevice);
            }
        }

        @Override
        protected void actionH7(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            if (cmdType == AppConfig.CMD_TYPE.DEVICE_DETAIL) {
                sendH7CMD_detail(myBluetoothDevice);
            }
        }
    };

    @Override
    public void actionByCMD(MyBluetoothDevice acefastDevice, AppConfig.CMD_TYPE cmdType) {
        acefastDeviceTypeInterface.actionByDevice(acefastDevice, cmdType);
    }

    /**
     * Implementations perform the write for the given device; from this class they are reached
     * only with DEVICE_DETAIL.
     */
    protected abstract void sendT10CMD_detail(MyBluetoothDevice myBluetoothDevice);

    protected abstract void sendNeoCMD_detail(MyBluetoothDevice myBluetoothDevice);

    protected abstract void sendH7CMD_detail(MyBluetoothDevice myBluetoothDevice);
}
