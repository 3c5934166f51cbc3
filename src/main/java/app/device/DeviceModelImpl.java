/*
 * Adapts a Bluetooth earphone link to the DeviceActions interface by turning controller, presenter
 * and DeviceManager events into typed values and pushing them to single-slot callback fields. The
 * constructor registers three listeners, and connect() removes them again, so events flow only
 * between those two calls. Outgoing requests take two routes: RCSPController API calls for voice
 * modes, settings info and ID3 data, or byte arrays from the command helper classes wrapped as
 * custom commands by sendCustomCommand. Incoming raw bytes from DeviceManager are decoded by
 * parseCommand. Each notify method forwards its value only when its field is set, and otherwise
 * drops it.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import app.connection.ConnectedDevice;

import app.bluetooth.DeviceManager;
import app.bluetooth.Presenter;

import model.CommandPacket;
import model.DeviceProduct;
import model.DeviceType;

import devicestate.FeatureToggleCommands;
import devicestate.GameModeCommands;
import devicestate.ListeningMode;
import devicestate.MuteCommands;
import devicestate.NoiseMode;
import devicestate.PowerState;
import devicestate.StateReport;
import devicestate.ToggleCommands;
import devicestate.VolumeCommands;

import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.selviro.ai.FeatureAi;

import app.util.Logger;

import java.util.List;

import app.util.AppContext;
import app.util.BluetoothUtils;

/**
 * Each callback field holds at most one listener, and a later registration replaces the earlier
 * one. Which setter fills which field is noted at each setter below, because the method names do
 * not follow the field names.
 */
public class DeviceModelImpl implements DeviceActions {

    public DeviceActions.Callback voiceModeCallback;
    public DeviceActions.Callback workModeCallback;
    public DeviceActions.Callback eqModeCallback;
    public DeviceActions.Callback ancModeCallback;
    public DeviceActions.Callback gameModeCallback;
    public DeviceActions.Callback lowLatencyCallback;
    public DeviceActions.Callback envNoiseCallback;

    /**
     * These two fields have no add method here. They are public and are read only by
     * notifySettings and notifyPhoneStatus.
     */
    public DeviceActions.Callback settingsCallback;
    public DeviceActions.Callback batteryInfoCallback;
    public DeviceActions.Callback connectStateCallback;
    public DeviceActions.Callback deviceNameCallback;
    public DeviceActions.Callback phoneStatusCallback;

    /**
     * Raw list filled by onVoiceModeList with VoiceMode elements. It stays null until the device
     * has sent its list, and setConfig does nothing while it is null.
     */
    public List voiceModes;

    /**
     * Shared controller singleton. Every request in this class goes to its getUsingDevice()
     * device.
     */
    public final RCSPController rcspController;
    public final Presenter presenter;

    /**
     * Field initializers run before this body, so rcspEventCallback, presenterListener and
     * deviceListener already exist when they are registered. From this point on the instance
     * receives events. connect() undoes all three registrations.
     */
    public DeviceModelImpl() {
        rcspController = RCSPController.getInstance();
        Logger.log( "构造函数 = "+ this);
        Logger.log( "btRcspEventCallback = "+ rcspEventCallback);
        rcspController.addBTRcspEventCallback(rcspEventCallback);

        presenter = new Presenter(AppContext.get());
        presenter.start();
        presenter.setListener(presenterListener);

        DeviceManager.getInstance().addListener(deviceListener);
    }


    /**
     * Clears no field. It only re-sends the presenter's current state through notifySettings.
     */
    @Override
    public void clearCallbacks() {
        notifySettings();
    }

    /**
     * Receives controller events and converts each one into a notify call or a state update.
     */
    public final BTRcspEventCallback rcspEventCallback = new BTRcspEventCallback() {

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            super.onConnection(device, status);
            Logger.debug("DeviceModelImplJL", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
        }

        @Override
        public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode mode) {
            Logger.debug("DeviceModelImplJL", "onCurrentVoiceMode " + mode);
            // Converts the controller's integer mode to NoiseMode through fromValue before
            // notifying.
            notifyVoiceMode(NoiseMode.fromValue(mode.getMode()));
        }

        @Override
        public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg devBroadcastMsg) {
            super.onDeviceBroadcast(device, devBroadcastMsg);
            // Copies the three levels straight from the broadcast. The single-device rule below
            // may overwrite the case slot.
            BatteryInfo info = new BatteryInfo();
            info.setLeftBattery(devBroadcastMsg.getLeftDeviceQuantity());
            info.setRightBattery(devBroadcastMsg.getRightDeviceQuantity());
            info.setCaseBattery(devBroadcastMsg.getChargingBinQuantity());

            // Single devices report their level as the case battery
            DeviceProduct dp = DeviceManager.getInstance().getDeviceProduct();
            // With no known product, the case level stays as reported. For a SINGLE product the
            // left level replaces it. Example: left 80, right 0, bin 0 gives case 80 for SINGLE,
            // and case 0 otherwise.
            if (dp == null) {
            } else {
                DeviceType type = dp.getType();
                if (type == DeviceType.SINGLE) {
                    info.setCaseBattery(devBroadcastMsg.getLeftDeviceQuantity());
                }
            }

            notifyBatteryInfo(info);
        }

        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            super.onDeviceCommand(device, command);
            // Command id 196 triggers reboot(). Here that reads the device settings and reports
            // the work mode. Other ids do nothing beyond the super call.
            if (command.getId() == 196) {
                reboot();
            }
        }

        @Override
        public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo musicInfo) {
            super.onID3MusicInfo(device, musicInfo);
            // The music play flag is forwarded as the phone status value.
            notifyPhoneStatus(musicInfo.isPlayStatus());
        }

        @Override
        public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> modes) {
            super.onVoiceModeList(device, modes);
            // Replaces the whole stored list. setConfig searches this list for the mode to apply.
            voiceModes = modes;
            Logger.debug("DeviceModelImplJL", "VoiceModeList = " + voiceModes);
        }
    };

    /**
     * The status argument is ignored. Listeners receive presenter.getState() read at notification
     * time instead.
     */
    public final Presenter.Listener presenterListener = status -> onSettingsChanged(status);

    /**
     * Receives DeviceManager events. Scan results and device events are ignored.
     */
    public final DeviceManager.DeviceManagerListener deviceListener = new DeviceManager.DeviceManagerListener() {
        @Override
        public void onScanResult(List list) {
        }

        @Override
        public void onDeviceEvent(ConnectedDevice device, int event) {
        }

        @Override
        public void onDeviceName(CommandPacket cmd, DeviceInfo deviceInfo) {
            notifyDeviceName(deviceInfo.getDeviceName());
        }

        @Override
        public void onRawData(byte[] data) {
            // All raw bytes go to parseCommand, which ignores anything shorter than two bytes.
            parseCommand(data);
        }

        @Override
        public void onConnectionStatus(DeviceInfo deviceInfo, int status) {
            // Events without device info are dropped before any status check.
            if (deviceInfo == null) return;
            switch (status) {
                // Status 2 records this MAC as connected and marks DeviceManager's stored device
                // info as connected. This assumes getDeviceInfo() is non-null at that point.
                case 2:
                    DeviceManager.getInstance().setConnectedMac(deviceInfo.getMac());
                    DeviceManager.getInstance().getDeviceInfo().setConnected(true);
                    notifyConnectState(true);
                    break;
                // Status 0 acts only when the disconnected MAC equals the recorded one, so a
                // disconnect of another device changes nothing. Without a recorded MAC it returns
                // early. Any status other than 0 or 2 is ignored.
                case 0:
                    String connected = DeviceManager.getInstance().getConnectedMac();
                    if (connected == null) return;
                    if (connected.equals(deviceInfo.getMac())) {
                        DeviceManager.getInstance().getDeviceInfo().setConnected(false);
                        notifyConnectState(false);
                        FeatureAi.getInstance().finishAll();
                    }
                    break;
            }

        }
    };

    @Override
    public void connect() {
        // Reverses the constructor's registrations: the controller callback is removed, the
        // presenter is stopped and its listener cleared, and the DeviceManager listener is
        // removed. After this, those sources no longer reach the notify methods.
        rcspController.removeBTRcspEventCallback(rcspEventCallback);
        presenter.stop();
        presenter.setListener(null);
        DeviceManager.getInstance().removeListener(deviceListener);
    }

    @Override
    public void disconnect() {
        // Re-reports the stored device name through deviceNameCallback. Returns early when
        // DeviceManager has no device info.
        DeviceInfo info = DeviceManager.getInstance().getDeviceInfo();
        if (info == null) return;
        notifyDeviceName(info.getDeviceName());
    }

    @Override
    public void startScan() {
        // Sends the mute query bytes through sendCustomCommand. stopScan and syncClock follow the
        // same pattern with the game mode and state queries.
        sendCustomCommand(MuteCommands.queryMute());
    }

    @Override
    public void stopScan() {
        sendCustomCommand(GameModeCommands.queryGameMode());
    }

    @Override
    public void syncClock() {
        sendCustomCommand(StateReport.queryState());
    }


    @Override
    public void requestStatus() {
        // Both outcomes are ignored here. Only onID3MusicInfo in rcspEventCallback forwards a play
        // status.
        rcspController.getID3MusicInfo(rcspController.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean extra) {
            }

            @Override
            public void onError(BluetoothDevice device, BaseError baseError) {
            }
        });
    }

    @Override
    public void setDeviceMode(PowerState state) {
        // PowerState.ON maps to true and any other value to false. The setters below use the same
        // mapping.
        sendCustomCommand(MuteCommands.setMute(state == PowerState.ON));
    }

    @Override
    public void setChannel(PowerState channel) {
        sendCustomCommand(ToggleCommands.setToggle(channel == PowerState.ON));
    }

    @Override
    public void setEqualizerMode(PowerState mode) {
        sendCustomCommand(StateReport.setState(mode == PowerState.ON));
    }

    @Override
    public void setNoiseMode(PowerState mode) {
        sendCustomCommand(FeatureToggleCommands.setFeature(mode == PowerState.ON));
    }

    @Override
    public void setVolumeLevel(int level) {
        // The level is passed unchanged to setVolume16. No range is checked here.
        sendCustomCommand(VolumeCommands.setVolume16(level));
    }

    @Override
    public boolean isReady() {
        // True only when the controller has device info and its phone status is exactly 1. Missing
        // info gives false.
        if (rcspController.getDeviceInfo() != null) {
            if (rcspController.getDeviceInfo().getPhoneStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startListening() {
        // Asks the controller whether the recorded MAC's device is connected and reports that
        // result, whatever the earlier state was.
        String connected = DeviceManager.getInstance().getConnectedMac();
        BluetoothDevice bd = BluetoothUtils.getDevice(connected);
        boolean isConnected = rcspController.isDeviceConnected(bd);
        Logger.debug("DeviceModelImplJL", "getConnectStatus = " + isConnected);
        notifyConnectState(isConnected);
    }

    @Override
    public void stopListening() {
        // Reads the controller's ADV info for the device in use. When it is null, nothing is
        // reported.
        ADVInfoResponse mADVResInfo = rcspController.getADVInfo(RCSPController.getInstance().getUsingDevice());
        if (mADVResInfo == null) return;

        BatteryInfo info = new BatteryInfo();
        info.setLeftBattery(mADVResInfo.getLeftDeviceQuantity());
        info.setRightBattery(mADVResInfo.getRightDeviceQuantity());
        info.setCaseBattery(mADVResInfo.getChargingBinQuantity());

        // Uses the same SINGLE-product rule as onDeviceBroadcast: the left level replaces the case
        // level.
        DeviceProduct dp = DeviceManager.getInstance().getDeviceProduct();
        if (dp == null) {
        } else {
            DeviceType type = dp.getType();
            if (type == DeviceType.SINGLE) {
                info.setCaseBattery(mADVResInfo.getLeftDeviceQuantity());
            }
        }

        notifyBatteryInfo(info);
    }

    @Override
    public void resetDevice() {
        // Sends the volume query bytes. pauseAudio and resumeAudio send the toggle and feature
        // queries in the same way.
        sendCustomCommand(VolumeCommands.queryVolume());
    }

    @Override
    public void pauseAudio() {
        sendCustomCommand(ToggleCommands.queryToggle());
    }

    @Override
    public void resumeAudio() {
        sendCustomCommand(FeatureToggleCommands.queryFeature());
    }

    @Override
    public void reboot() {
        // Requests device settings with argument 32. On success the work model value goes through
        // ListeningMode.fromValue to workModeCallback. Errors are silently ignored.
        rcspController.getDeviceSettingsInfo(rcspController.getUsingDevice(), 32, new OnRcspActionCallback<ADVInfoResponse>() {

            @Override
            public void onSuccess(BluetoothDevice device, ADVInfoResponse message) {
                int value = message.getWorkModel();
                Logger.debug("DeviceModelImplJL", "getWorkMode = " + value);
                notifyWorkMode(ListeningMode.fromValue(value));
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
            }
        });
    }


    @Override
    public void setLightMode(PowerState state) {
        // Sends the game mode set command. ON maps to true.
        sendCustomCommand(GameModeCommands.setGameMode(state == PowerState.ON));
    }

    @Override
    public void setConfig(NoiseMode mode) {

        // Does nothing until a voice mode list has arrived through onVoiceModeList.
        if (voiceModes == null) return;

        VoiceMode select = null;
        // The loop never breaks, so with duplicate mode values the last match wins. Example:
        // entries with modes 1, 2, 2 and a request for 2 select the third entry.
        for (Object object : voiceModes) {
            VoiceMode vm = (VoiceMode) object;
            if (vm.getMode() == mode.getValue()) {
                select = vm;
            }
        }
        // A mode that is not in the device's list sends nothing and reports nothing.
        if (select == null) return;

        // Success only logs. notifyVoiceMode runs only from onCurrentVoiceMode in
        // rcspEventCallback.
        rcspController.setCurrentVoiceMode(rcspController.getUsingDevice(), select, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean extra) {
                Logger.debug("DeviceModelImplJL", "setCurrentVoiceMode onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.error("DeviceModelImplJL", "setCurrentVoiceMode onError " + error);
            }
        });
    }

    @Override
    public void queryVersion() {
        // Fires two requests back to back without waiting for the first. Both callbacks only log,
        // and the data is delivered through onVoiceModeList and onCurrentVoiceMode.
        rcspController.getAllVoiceModes(rcspController.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean extra) {
                Logger.debug("DeviceModelImplJL", "getAllVoiceModes onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.error("DeviceModelImplJL", "getAllVoiceModes onError " + error);
            }
        });

        rcspController.getCurrentVoiceMode(rcspController.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean extra) {
                Logger.debug("DeviceModelImplJL", "getCurrentVoiceMode onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.error("DeviceModelImplJL", "getCurrentVoiceMode onError " + error);
            }
        });
    }

    @Override
    public void applySettings(ListeningMode models) {
        // Writes one byte under argument 5. Casting to byte wraps values above 127, for example
        // 200 becomes -56. Listeners are told the requested mode only after the device confirms,
        // and the value is not read back.
        rcspController.modifyDeviceSettingsInfo(rcspController.getUsingDevice(), 5, new byte[]{(byte) models.getValue()}, new OnRcspActionCallback<Integer>() {

            @Override
            public void onSuccess(BluetoothDevice device, Integer message) {
                Logger.debug("DeviceModelImplJL", "setWorkMode onSuccess");
                notifyWorkMode(models);
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.debug("DeviceModelImplJL", "setWorkMode onError " + error);
            }
        });
    }

    /**
     * Fills gameModeCallback. Passing null stops that event's delivery.
     */
    @Override
    public void addResultCallback(DeviceActions.Callback callback) {
        gameModeCallback = callback;
    }

    /**
     * Fills connectStateCallback, which notifyConnectState uses.
     */
    @Override
    public void addModeCallback(DeviceActions.Callback callback) {
        connectStateCallback = callback;
    }

    /**
     * Fills ancModeCallback, which parseCommand reaches for first byte 6.
     */
    @Override
    public void addDiscoveryCallback(DeviceActions.Callback callback) {
        ancModeCallback = callback;
    }

    /**
     * Fills deviceNameCallback, used by onDeviceName and disconnect.
     */
    @Override
    public void addSettingCallback(DeviceActions.Callback callback) {
        deviceNameCallback = callback;
    }

    /**
     * Fills voiceModeCallback, which receives NoiseMode values from onCurrentVoiceMode.
     */
    @Override
    public void addBatteryCallback(DeviceActions.Callback callback) {
        voiceModeCallback = callback;
    }

    /**
     * Fills batteryInfoCallback, which receives BatteryInfo from onDeviceBroadcast and
     * stopListening.
     */
    @Override
    public void addDisconnectCallback(DeviceActions.Callback callback) {
        batteryInfoCallback = callback;
    }

    /**
     * Fills workModeCallback, fed by reboot, applySettings and first byte 8.
     */
    @Override
    public void addFirmwareCallback(DeviceActions.Callback callback) {
        workModeCallback = callback;
    }

    /**
     * Fills eqModeCallback, reached for first byte 10.
     */
    @Override
    public void addConnectCallback(DeviceActions.Callback callback) {
        eqModeCallback = callback;
    }

    /**
     * Fills envNoiseCallback, reached for first byte 9.
     */
    @Override
    public void addStateCallback(DeviceActions.Callback callback) {
        envNoiseCallback = callback;
    }

    /**
     * Stores the argument in lowLatencyCallback, reached for first byte 7. Passing null is what
     * clears it.
     */
    @Override
    public void removeStateCallback(DeviceActions.Callback callback) {
        lowLatencyCallback = callback;
    }

    /**
     * Like every notify method here, this drops the value when no callback is set. Nothing is
     * queued for a later registration.
     */
    private void notifyVoiceMode(NoiseMode mode) {
        if (voiceModeCallback == null) return;
        voiceModeCallback.onResult(mode);
    }

    private void notifyDeviceName(String name) {
        if (deviceNameCallback == null) return;
        deviceNameCallback.onResult(name);
    }

    public final void notifyEnvNoise(PowerState state) {
        if (envNoiseCallback == null) return;
        envNoiseCallback.onResult(state);
    }

    public final void notifyAncMode(PowerState mode) {
        if (ancModeCallback == null) return;
        ancModeCallback.onResult(mode);
    }

    public final void notifyGameMode(PowerState mode) {
        if (gameModeCallback == null) return;
        gameModeCallback.onResult(mode);
    }

    public final void notifyPhoneStatus(boolean ready) {
        if (phoneStatusCallback == null) return;
        phoneStatusCallback.onResult(ready);
    }

    public final void notifyWorkMode(ListeningMode mode) {
        if (workModeCallback == null) return;
        workModeCallback.onResult(mode);
    }

    public final void notifyEqMode(PowerState mode) {
        if (eqModeCallback == null) return;
        eqModeCallback.onResult(mode);
    }

    public final void notifyLowLatency(PowerState state) {
        if (lowLatencyCallback == null) return;
        lowLatencyCallback.onResult(state);
    }


    public final void notifyBatteryInfo(BatteryInfo info) {
        // Logs before the null check, so the level is logged even when no listener is set.
        Logger.debug("DeviceModelImplJL", "notifyBatteryInfo = " + info);
        if (batteryInfoCallback == null) return;
        batteryInfoCallback.onResult(info);
    }

    public final void notifyConnectState(boolean connected) {
        // Returns before logging, so nothing is logged when no listener is set.
        if (connectStateCallback == null) return;
        Logger.debug("DeviceModelImplJL", "notifyConnectState " + connected);
        connectStateCallback.onResult(connected);
    }

    /**
     * The status argument is unused. The presenter state is read fresh inside notifySettings.
     */
    public final void onSettingsChanged(int status) {
        notifySettings();
    }

    public final void notifySettings() {
        if (settingsCallback == null) return;
        settingsCallback.onResult(presenter.getState());
    }

    /**
     * Wraps the helper-built bytes into a custom command and sends it to the controller's device
     * in use. There is no retry. Failures are only logged.
     */
    public void sendCustomCommand(byte[] rawCommand) {
        Logger.log("发送自定义协议" + this);
        CommandBase cb = CommandBuilder.buildCustomCmd(rawCommand);
        rcspController.sendRcspCommand(rcspController.getUsingDevice(), cb, new RcspCommandCallback() {
            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                Logger.error("DeviceModelImplJL", "sendCustomCommand onErrCode " + error);
            }

            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                Logger.log("cmd = " + command.toString());

                int status = command.getStatus();
                if (status == 0) {
                    // Acknowledge the device command with an empty custom response
                    CustomCmd customCmd = (CustomCmd) command;
                    // The received command object itself becomes the reply, with an empty payload
                    // and its status forced to 0.
                    customCmd.setParam(new CustomParam(new byte[0]));
                    customCmd.setStatus(0);
                    rcspController.sendRcspResponse(device, customCmd);
                } else {
                    // A non-zero status is turned into a BaseError with code 12296 and op code
                    // 255. It then goes through onErrCode, so it is logged the same way as
                    // transport errors.
                    BaseError error = new BaseError(12296, "Device response an bad status : " + command.getStatus());
                    error.setOpCode(255);
                    onErrCode(device, error);
                }
            }
        });
    }


    // First byte selects the setting, second byte carries its value
    public final void parseCommand(byte[] rawCommand) {
        // Null or one-byte input is ignored. Bytes after index 1 are never read.
        if (rawCommand == null || rawCommand.length < 2) return;
        if (rawCommand[0] == 8) {
            // Only value 1 gives GAME. For example {8,1} gives GAME, while {8,0} or {8,2} gives
            // NORMAL.
            notifyWorkMode(rawCommand[1] == 1 ? ListeningMode.GAME : ListeningMode.NORMAL);
        }
        if (rawCommand[0] == 6) {
            // The other codes pass the second byte through PowerState.fromValue. For example {6,1}
            // gives notifyAncMode(PowerState.fromValue(1)). Since the branches test distinct first
            // bytes, at most one fires, and an unknown first byte notifies nothing.
            notifyAncMode(PowerState.fromValue(rawCommand[1]));
        }
        if (rawCommand[0] == 7) {
            notifyLowLatency(PowerState.fromValue(rawCommand[1]));
        }
        if (rawCommand[0] == 9) {
            notifyEnvNoise(PowerState.fromValue(rawCommand[1]));
        }
        if (rawCommand[0] == 10) {
            notifyEqMode(PowerState.fromValue(rawCommand[1]));
        }
        if (rawCommand[0] == 4) {
            notifyGameMode(PowerState.fromValue(rawCommand[1]));
        }
    }


}
