// Stand-in for the JieLi RCSP Bluetooth SDK (not served): all device events, as overridable no-op methods.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;

import java.util.List;

public class BTRcspEventCallback {
    public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {}

    public void onDiscoveryStatus(boolean bBle, boolean bStart) {}

    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {}

    public void onBondStatus(BluetoothDevice device, int status) {}

    public void onConnection(BluetoothDevice device, int status) {}

    public void onA2dpStatus(BluetoothDevice device, int status) {}

    public void onSppStatus(BluetoothDevice device, int status) {}

    public void onDeviceCommand(BluetoothDevice device, CommandBase cmd) {}

    public void onDeviceResponse(BluetoothDevice device, CommandBase response) {}

    public void onDeviceData(BluetoothDevice device, byte[] data) {}

    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg broadcast) {}

    public void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info) {}

    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {}

    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {}

    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo musicInfo) {}

    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {}

    public void onError(BaseError error) {}
}
