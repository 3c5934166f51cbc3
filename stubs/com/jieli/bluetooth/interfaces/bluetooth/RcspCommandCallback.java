// Stand-in for the JieLi RCSP Bluetooth SDK (not served): result of one sent command.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

public interface RcspCommandCallback {
    void onCommandResponse(BluetoothDevice device, CommandBase cmd);

    void onErrCode(BluetoothDevice device, BaseError error);
}
