/*
 * Maps a command request to a model-specific sender that subclasses implement. actionByCMD
 * forwards the device and command to actionByDevice on the anonymous AcefastDeviceTypeImpl. Its
 * overrides here turn a model plus a command into one abstract send call.
 */
package com.dalravik.houshuxia.acefastOld.impl;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.interf.AcefastCMDTypeInterface;
import com.dalravik.houshuxia.acefastOld.interf.AcefastDeviceTypeInterface;

public abstract class AcefastCMDTypeImpl implements AcefastCMDTypeInterface {
    AcefastDeviceTypeInterface<AppConfig.CMD_TYPE> acefastDeviceTypeInterface = new AcefastDeviceTypeImpl<AppConfig.CMD_TYPE>() {
        @Override
        public void actionT10(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            // Only DEVICE_DETAIL has a case; other command types send nothing, and the same holds
            // in the NEO and H7 overrides below.
            switch (cmdType){
                case DEVICE_DETAIL:
                    sendT10CMD_detail(myBluetoothDevice);
                    break;
            }
        }

        @Override
        public void actionAir(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            // AIR reuses the T10 mapping, so a detail request for an AIR device ends in
            // sendT10CMD_detail.
            actionT10(myBluetoothDevice, cmdType);
        }

        @Override
        public void actionNeo(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            switch (cmdType){
                case DEVICE_DETAIL:
                    sendNeoCMD_detail(myBluetoothDevice);
                    break;
            }
        }

        @Override
        public void actionH7(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType) {
            switch (cmdType){
                case DEVICE_DETAIL:
                    sendH7CMD_detail(myBluetoothDevice);
                    break;
            }
        }

    };

    @Override
    public void actionByCMD(MyBluetoothDevice acefastDevice, AppConfig.CMD_TYPE cmdType) {
        acefastDeviceTypeInterface.actionByDevice(acefastDevice, cmdType);
    }

    /**
     * Each sender gets the device the detail request targets; building and writing the bytes is
     * left to the subclass.
     */
    public abstract void sendT10CMD_detail(MyBluetoothDevice myBluetoothDevice);
    public abstract void sendNeoCMD_detail(MyBluetoothDevice myBluetoothDevice);
    public abstract void sendH7CMD_detail(MyBluetoothDevice myBluetoothDevice);

}
