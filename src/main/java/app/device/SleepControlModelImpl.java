/*
 * Controls sleep-related device features by wrapping raw command bytes in RCSP custom commands
 * sent to the controller's current device. It reads the replies that DeviceManager forwards to its
 * listener. Each setter sends one prebuilt command, and parseResponse routes replies by opcode to
 * optional callbacks for value, mode and switch. The listener is added in the constructor and
 * removed by init, so after init no replies or disconnects reach this object.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.AssetManager;

import devicestate.SleepMode;
import devicestate.VolumeCommands;
import devicestate.SystemCommands;

import com.dalravik.houshuxia.data.DeviceInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

import app.bluetooth.DeviceManager;

import app.connection.ConnectedDevice;
import model.CommandPacket;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.util.Logger;

import app.util.AppContext;
import app.util.BluetoothUtils;
import app.util.StringUtils;

public class SleepControlModelImpl implements DeviceFunctionModel {
    public final RCSPController controller;
    /**
     * Each callback is optional: the notify methods skip a null one, so results that arrive before
     * a callback is set are dropped.
     */
    public ValueCallback connectCallback;
    public ValueCallback modeCallback;
    public ValueCallback switchCallback;
    public ValueCallback valueCallback;

    public SleepControlModelImpl() {
        controller = RCSPController.getInstance();
        // Registered on creation so that disconnects and raw data reach this object.
        DeviceManager.getInstance().addListener(deviceListener);
    }

    @Override
    public void init() {
        DeviceManager.getInstance().removeListener(deviceListener);
    }

    public final DeviceManager.DeviceManagerListener deviceListener = new DeviceManager.DeviceManagerListener() {
        @Override
        public void onDeviceListChanged(List list) {

        }

        @Override
        public void onDeviceStateChanged(ConnectedDevice device, int state) {

        }

        @Override
        public void onConnectStateChanged(DeviceInfo device, int status) {
            if (device == null) return;
            String connectedMac = DeviceManager.getInstance().getConnectedMac();
            if (StringUtils.isEmpty(connectedMac)) return;
            // Only a disconnect (status 0) of the currently connected address marks the device
            // disconnected and tells connectCallback; other devices and other states are ignored.
            if (connectedMac.equals(device.getMac()) && (status == 0)) {
                DeviceManager.getInstance().getConnectedDevice().setConnected(false);
                notifyConnectState(false);
            }
        }

        @Override
        public void onDataReceived(byte[] data) {
            parseResponse(data);
        }

        @Override
        public void onCommandReceived(CommandPacket packet, DeviceInfo deviceInfo) {

        }
    };

    @Override
    public String getFirmwareInfo(String filename) {
        // Returns an empty string when nothing is connected, without copying.
        if (DeviceManager.getInstance().getConnectedDevice() == null) return "";
        File file = new File(AppContext.getInstance().getFilesDir(), filename);
        // Copies the asset in 1024-byte chunks into a private file under the same name,
        // overwriting any earlier copy, and returns that file's path.
        try (OutputStream outputStream = AppContext.getInstance().openFileOutput(file.getName(), Context.MODE_PRIVATE);
             InputStream inputStream = AppContext.getInstance().getAssets().open(filename, AssetManager.ACCESS_BUFFER)) {
            int read = 0;
            byte[] buffer = new byte[1024];
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read or write failure is rethrown unchecked, so callers get an exception rather
            // than an empty path.
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    @Override
    public void refresh() {
        // Asks the controller whether the connected address is connected and reports the answer
        // through connectCallback.
        boolean connectStatus = this.controller.isDeviceConnected(BluetoothUtils.getBluetoothDevice(DeviceManager.getInstance().getConnectedMac()));
        Logger.log("SleepModelImpl", "getConnectStatus = " + connectStatus);
        notifyConnectState(connectStatus);
    }

    @Override
    public void setCallback(ValueCallback callback) {
        this.connectCallback = callback;
    }

    @Override
    public void setMode(int mode) {
        // Each setter and query below only sends its command; any reply comes back asynchronously
        // through parseResponse.
        sendCommand(VolumeCommands.setVolume16(mode));
    }

    @Override
    public void setPlayModeCallback(ValueCallback callback) {
        this.modeCallback = callback;
    }

    @Override
    public void setVolume(int max) {
        sendCommand(SystemCommands.setTimeout(max));
    }

    @Override
    public void reset() {
        sendCommand(SystemCommands.queryCapability());
    }

    @Override
    public void sync() {
        sendCommand(SystemCommands.queryDeviceInfo());
    }

    @Override
    public void setStatusCallback(ValueCallback callback) {
        this.switchCallback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        sendCommand(SystemCommands.setAutoOff(enabled));
    }

    @Override
    public void setSettingCallback(ValueCallback callback) {
        this.valueCallback = callback;
    }

    @Override
    public void applySettings(SleepMode mode) {
        sendCommand(SystemCommands.setPowerMode(mode));
    }

    @Override
    public void startScan() {
        sendCommand(VolumeCommands.queryVolume());
    }

    @Override
    public void stopScan() {
        sendCommand(SystemCommands.queryDevice());
    }

    public final void parseResponse(byte[] data) {
        // Replies need at least four bytes: the opcode is read at index 2 and its value at index
        // 3.
        if (data == null || data.length < 4) return;
        byte op = data[2];
        switch (op) {
            case (byte) 0xF0:
            case (byte) 0xF1:
                // 0xF0 and 0xF1 report the raw byte as a value; since bytes are signed, 0xFF
                // arrives as -1.
                notifyValueChanged(data[3]);
                break;
            case (byte) 0xF3:
            case (byte) 0xF4:
                // 0xF3 and 0xF4 report the byte converted to a SleepMode.
                notifyModeChanged(SleepMode.fromValue(data[3]));
                break;
            case (byte) 0xF5:
            case (byte) 0xF9:
                // 0xF5 and 0xF9 report a switch where value byte 0x00 means enabled and any other
                // byte means disabled.
                notifySwitchChanged((data[3] == (byte) 0x00));
                break;
            default:
                break;
        }
    }
    public final void notifyConnectState(boolean state) {
        if (connectCallback == null) return;
        Logger.log("SleepModelImpl", "notifyConnectState " + state);
        connectCallback.onResult(state);
    }

    public final void notifyModeChanged(SleepMode mode) {
        if (modeCallback == null) return;
        modeCallback.onResult(mode);
    }

    public final void notifyValueChanged(int value) {
        if (valueCallback == null) return;
        valueCallback.onResult(value);
    }

    public final void notifySwitchChanged(boolean isEnabled) {
        if (switchCallback == null) return;
        switchCallback.onResult(isEnabled);
    }

    public void sendCommand(byte[] command) {
        Logger.error("发送自定义协议" + this);
        CommandBase customCmd = CommandBuilder.buildCustomCmd(command);
        // The command goes to whichever device the controller is using at send time.
        controller.sendRcspCommand(controller.getUsingDevice(), customCmd, new RcspCommandCallback() {
            public void onErrCode(BluetoothDevice device, BaseError error) {
            }

            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                Logger.error("cmd = " + command.toString());
                // A non-zero status becomes a BaseError passed to onErrCode, and no response is
                // sent back.
                if (command.getStatus() != 0) {
                    BaseError error = new BaseError(12296, "Device response an bad status : " + command.getStatus());
                    error.setOpCode(255);
                    onErrCode(device, error);
                    return;
                }
                CustomCmd customCmd = (CustomCmd) command;
                customCmd.setParam(new CustomParam(new byte[0])); //回复为空数据
                customCmd.setStatus(0); //设置状态为成功
                // Echoing the command back as a response acknowledges the device's reply.
                controller.sendRcspResponse(device, customCmd);
            }
        });
    }
}
