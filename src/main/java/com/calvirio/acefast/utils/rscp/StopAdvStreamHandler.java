/*
 * Listens for RCSP events and, when a device sends command id 194, asks the controller to stop
 * advertising broadcast on that device. Each address is handled once: it goes into blockList when
 * the command is acted on and is removed on any connection state change. This means a device is
 * handled again only after a new connection event.
 */
package com.calvirio.acefast.utils.rscp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.calvirio.acefast.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 停止广播播放
 */
public class StopAdvStreamHandler extends BTRcspEventCallback {
    final String TAG = "RcspEventHandleTask";
    private final List<String> blockList; //已处理过的设备地址，避免重复控制
    private final RCSPController mController;

    public StopAdvStreamHandler(RCSPController mController){
        this.blockList = new ArrayList<>();
        this.mController = mController;
    }

    /**
     * 连接状态变化时回调
     *
     * @param device 设备对象
     * @param status 连接状态
     */
    public void onConnection(BluetoothDevice device, int status) {
        // Removing the address on every status change re-arms handling, so the next 194 command
        // after a reconnect triggers the stop again.
        this.blockList.remove(device.getAddress());
    }

    /**
     * 监听设备发送的命令
     *
     * @param device  设备对象
     * @param command 命令
     */
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
        Logs.loge(TAG,"onDeviceCommand device=" + device +" cmd="+command.toString());
        if (command.getId() == 194) {
            Logs.loge(TAG,"onDeviceCommand cmd.getId()="+command.getId()+" blockList.contains="+blockList.contains(device.getAddress()));
            // Repeated 194 commands from the same device are ignored until onConnection clears its
            // address.
            if (!blockList.contains(device.getAddress())) {
                blockList.add(device.getAddress());
                // The call passes false and a null callback, so its result is not observed here.
                mController.controlAdvBroadcast(device, false, null);
            }
        }
    }
}
