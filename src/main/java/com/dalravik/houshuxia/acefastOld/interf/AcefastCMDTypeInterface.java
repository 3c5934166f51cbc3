/*
 * Declares one callback that runs a device action selected by an AppConfig command type.
 */
package com.dalravik.houshuxia.acefastOld.interf;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

public interface AcefastCMDTypeInterface {
    void actionByCMD(MyBluetoothDevice myBluetoothDevice, AppConfig.CMD_TYPE cmdType);
}
