/*
 * Handles device-settings requests through the JL RCSP stack. It reads the firmware version from
 * the connected device's cached info, forgets a device, and sends a custom command. A firmware
 * version reaches the SettingsCallback only when it is non-empty. A custom command that comes back
 * with status 0 is answered by echoing the command with an empty payload.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.CommandBuilder;

import app.bluetooth.DeviceManager;

import devicestate.InfoCommands;

import app.util.Logger;

import app.util.BluetoothUtils;
import app.util.StringUtils;

/**
 * 设备设置数据层实现 (Model)
 */
public class DeviceSettingsModelImpl implements DeviceSettingsModel {
    /**
     * Singleton whose current device is the target of every query and command here.
     */
    public final RCSPController rcspController;
    public SettingsCallback callback;

    public DeviceSettingsModelImpl() {
        this.rcspController = RCSPController.getInstance();
    }

    @Override
    public void setCallback(SettingsCallback settingsCallback) {
        this.callback = settingsCallback;
    }

    @Override
    public void release() {
        // Sends the queryInfo custom command to the current device.
        sendCustomCommand(InfoCommands.queryInfo());
    }

    @Override
    public void removeDevice(String address) {
        DeviceManager.getInstance().forgetDevice(address);
        BluetoothDevice device = BluetoothUtils.getDeviceByAddress(address);
        RCSPController.getInstance().disconnectDevice(device);
        DeviceAddrManager.getInstance().removeHistoryBluetoothDevice(address);
    }

    @Override
    public void getFirmwareVersion() {
        TargetInfoResponse response = DeviceStatusManager.getInstance().getDeviceInfo(rcspController.getUsingDevice());

        if (response == null) {
            notifyFirmwareVersion("");
            return;
        }
        String versionName = response.getVersionName();
        Logger.debug("DeviceSettingsModelImpl", "getFirmwareVersion = " + versionName);
        if (versionName == null) {
            notifyFirmwareVersion("");
            return;
        }
        // Cuts everything up to the first dot: "1.2.3" gives "2.3". With no dot, indexOf returns
        // -1, so the whole string is kept.
        String firmwareVersion = versionName.substring(versionName.indexOf(".") + 1);

        notifyFirmwareVersion(firmwareVersion);
    }

    public final void notifyFirmwareVersion(String firmwareVersion) {
        // Empty strings are dropped, so the null-info and null-version cases above deliver
        // nothing.
        if (!StringUtils.isEmpty(firmwareVersion) && callback != null) {
            callback.onResult(firmwareVersion);
        }
    }

    /**
     * Sends raw bytes as a CustomCmd to the current device; the reply arrives on the callback
     * below.
     */
    public void sendCustomCommand(byte[] data) {
        Logger.debug("发送自定义协议" + this);

        CustomCmd cmd = CommandBuilder.buildCustomCmd(data);
        rcspController
                .sendRcspCommand(rcspController.getUsingDevice(), cmd, new RcspCommandCallback() {
                    @Override
                    public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                        Logger.debug("cmd = " + cmd.toString());
                        // A non-zero status is wrapped as BaseError 12296 with opcode 0xFF and
                        // routed to onErrCode instead of being answered.
                        if (cmd.getStatus() != 0) {
                            BaseError error = new BaseError(12296, "Device response an bad status : " + cmd.getStatus());
                            error.setOpCode(0xFF);
                            onErrCode(device, error);
                            return;
                        }
                        cmd = ((CustomCmd) cmd);
                        // The same command object is reused as the reply, with an empty payload
                        // and status 0.
                        byte[] data = new byte[0];
                        ((CustomCmd) cmd).setParam(new CustomParam(data));
                        cmd.setStatus(0);
                        rcspController.sendRcspResponse(device, cmd);
                    }

                    @Override
                    public void onErrCode(BluetoothDevice device, BaseError error) {
                    }
                });
    }
}
