/*
 * Declares one callback that acts on a device for a given command type.
 */
package com.calvirio.acefast.interf;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.bean.MyBluetoothDevice;

public interface AcefastCMDTypeInterface {
    void actionByCMD(MyBluetoothDevice device, AppConfig.CMD_TYPE type);
}
