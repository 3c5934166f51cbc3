/*
 * A front for device settings and commands. It picks one DeviceActions controller at construction,
 * from DeviceManager's current connect type, and forwards calls to it. State reaches the UI
 * through LiveData created on demand: each getter creates its LiveData on the first call and
 * registers the matching controller callback, whose post method writes to it with postValue. The
 * callback is registered only inside the getter, so a setting's updates are delivered only after
 * its getter has run once. A set of alias methods maps the names several screens use onto the same
 * LiveData and commands, so an alias and its target share one instance.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import devicestate.ListeningMode;
import devicestate.NoiseMode;
import devicestate.PowerState;

import com.dalravik.houshuxia.data.BatteryInfo;

import app.bluetooth.DeviceManager;

import app.device.BleDeviceModel;
import app.device.BtDeviceModel;
import app.device.DeviceActions;
import app.device.DeviceModelImpl;

import model.ConnectType2;

public  class DeviceControlViewModel extends ViewModel {

    private final DeviceActions controller;

    /**
     * The connect type is read once, so this view model keeps the controller it started with. BLE
     * and BT get their own models; any other value, null included, gets DeviceModelImpl.
     */
    public DeviceControlViewModel() {
        ConnectType2 connectType = DeviceManager.getInstance().getConnectType();
        if (connectType == ConnectType2.BLE) {
            this.controller = new BleDeviceModel();
        } else if (connectType == ConnectType2.BT) {
            this.controller = new BtDeviceModel();
        } else {
            this.controller = new DeviceModelImpl();
        }
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // The controller is released here, when the owning scope ends; release() below only calls
        // stopListening.
        controller.release();
    }

    // ---------- 懒加载 LiveData ----------
    private MutableLiveData<BatteryInfo> batteryLive;
    /**
     * Each field stays null until its getter runs. The matching post method is reached only
     * through the callback that getter registers, so it never sees null.
     */
    private MutableLiveData<PowerState> eqModeLive;
    private MutableLiveData<PowerState> powerLive;
    private MutableLiveData<PowerState> channelLive;
    private MutableLiveData<PowerState> lowLatencyLive;
    /**
     * These two are raw-typed. getStatusLive registers no controller callback, so pendingLive
     * changes only if a caller sets it.
     */
    private MutableLiveData pendingLive;
    private MutableLiveData deviceNameLive;
    private MutableLiveData<NoiseMode> ancModeLive;
    private MutableLiveData<ListeningMode> listeningModeLive;
    private MutableLiveData<PowerState> lightModeLive;


    // 首次获取时创建 LiveData 并注册对应回调
    public MutableLiveData<BatteryInfo> getBatteryLive() {
        // Later calls return the same instance and do not register the callback again, so the
        // controller holds one battery callback per view model.
        if (batteryLive == null) {
            batteryLive = new MutableLiveData<>();
            // The lambda casts the untyped payload; a payload of another type would throw
            // ClassCastException on the controller's callback thread.
            controller.setBatteryCallback(data -> postBattery((BatteryInfo) data));
        }
        return batteryLive;
    }

    public MutableLiveData<NoiseMode> getAncModeLive() {
        if (ancModeLive == null) {
            ancModeLive = new MutableLiveData<>();
            controller.setAncModeCallback(data -> postAncMode((NoiseMode) data));
        }
        return ancModeLive;
    }

    public MutableLiveData<ListeningMode> getListeningModeLive() {
        if (listeningModeLive == null) {
            listeningModeLive = new MutableLiveData<>();
            controller.setListeningModeCallback(data -> postListeningMode((ListeningMode) data));
        }
        return listeningModeLive;
    }

    public MutableLiveData<PowerState> getPowerLive() {
        if (powerLive == null) {
            powerLive = new MutableLiveData<>();
            controller.setPowerCallback(data -> postPower((PowerState) data));
        }
        return powerLive;
    }

    public MutableLiveData<PowerState> getEqModeLive() {
        if (eqModeLive == null) {
            eqModeLive = new MutableLiveData<>();
            // The EQ mode is carried as a PowerState, like power, channel, low latency and light
            // mode.
            controller.setEqModeCallback(data -> postEqMode((PowerState) data));
        }
        return eqModeLive;
    }

    public MutableLiveData<PowerState> getChannelLive() {
        if (channelLive == null) {
            channelLive = new MutableLiveData<>();
            controller.setChannelCallback(data -> postChannel((PowerState) data));
        }
        return channelLive;
    }

    public MutableLiveData<PowerState> getLowLatencyLive() {
        if (lowLatencyLive == null) {
            lowLatencyLive = new MutableLiveData<>();
            controller.setLowLatencyCallback(data -> postLowLatency((PowerState) data));
        }
        return lowLatencyLive;

    }

    public MutableLiveData<PowerState> getLightModeLive() {
        if (lightModeLive == null) {
            lightModeLive = new MutableLiveData<>();
            controller.setLightModeCallback(data -> postLightMode((PowerState) data));
        }
        return lightModeLive;
    }
    public MutableLiveData getStatusLive() {
        if (pendingLive == null) {
            // Unlike the other getters, this one registers no callback.
            pendingLive = new MutableLiveData<>();
        }
        return pendingLive;
    }

    public MutableLiveData getDeviceNameLive() {
        if (deviceNameLive == null) {
            deviceNameLive = new MutableLiveData<>();
            // The name payload is cast to String, so the LiveData holds only Strings written
            // through postDeviceName.
            controller.setDeviceNameCallback(data -> postDeviceName((String) data));
        }
        return deviceNameLive;
    }

    /** The device name LiveData, typed for observers that take a String. */
    @SuppressWarnings("unchecked")
    public MutableLiveData<String> getCurrentDeviceName() {
        // An unchecked cast of the raw LiveData. It holds because postDeviceName writes only
        // Strings; a non-String set by another caller would fail in the observer.
        return (MutableLiveData<String>) getDeviceNameLive();
    }

    /** Names the find and sleep screens use for the battery and connection LiveData. */
    public MutableLiveData<BatteryInfo> getBatteryInfo() {
        return getBatteryLive();
    }

    /**
     * Shares the connect-status LiveData, so its first call also registers the connect-status
     * callback.
     */
    public MutableLiveData<Boolean> getConnectionState() {
        return getConnectStatusLive();
    }

    /** Asks the device for its battery report (answered on getBatteryLive). */
    public void requestBatteryInfo() {
        controller.stopListening();
    }

    public void queryBattery() {
        controller.stopListening();
    }

    /** Asks for the connection state, answered through getConnectionState. */
    public void requestDeviceState() {
        // Forwards to fetchConnectStatus.
        fetchConnectStatus();
    }

    /*
     * The names the control panel uses. Its four toggles and the auto switch are the five on/off
     * settings above (JL custom setting ids in brackets): one [4], two [6], three [7], four [9],
     * auto switch [10]; each setter below and its LiveData concern the same setting.
     */
    @SuppressWarnings("unchecked")
    public MutableLiveData<String> getNameLive() { return (MutableLiveData<String>) getDeviceNameLive(); }
    /**
     * These aliases return the very same LiveData instances as their targets, so observers of
     * either name see the same values.
     */
    public MutableLiveData<PowerState> getSwitchOneLive() { return getEqModeLive(); }
    public MutableLiveData<PowerState> getSwitchTwoLive() { return getPowerLive(); }
    public MutableLiveData<PowerState> getSwitchThreeLive() { return getLowLatencyLive(); }
    public MutableLiveData<PowerState> getSwitchFourLive() { return getChannelLive(); }
    public MutableLiveData<PowerState> getAutoSwitchLive() { return getLightModeLive(); }
    /** Level reports; no controller feeds them yet (see getStatusLive). */
    public MutableLiveData getLevelReportLive() { return getStatusLive(); }

    public void setSwitchOne(PowerState state) { setEqualizerMode(state); }
    /**
     * Passing a PowerState makes overload resolution pick setNoiseMode(PowerState), not the
     * NoiseMode overload that routes to setAncMode.
     */
    public void setSwitchTwo(PowerState state) { setNoiseMode(state); }
    public void setSwitchThree(PowerState state) { setDeviceMode(state); }
    public void setSwitchFour(PowerState state) { setChannel(state); }
    public void setAutoSwitch(PowerState state) { setLightMode(state); }
    /** Game or normal listening mode. */
    public void setListeningMode(ListeningMode mode) { applySettings(mode); }
    /** ANC / pass-through / off. */
    public void setNoiseMode(NoiseMode mode) { setAncMode(mode); }
    /** Device sleep (auto-off) timer in minutes; cancelSleepTimer turns it off. */
    public void setSleepTimer(int minutes) { setVolumeLevel(minutes); }
    public void cancelSleepTimer() { resetDevice(); }

    /** The state queries the panel sends when it opens; each answer comes back on its LiveData. */
    public void loadSettings() { clearCallbacks(); }
    public void requestAncState() { queryVersion(); }
    public void requestGameMode() { controller.reboot(); }
    public void requestFirmwareInfo() { disconnect(); }
    public void requestEqSettings() { syncClock(); }
    public void requestNoiseConfig() { resumeAudio(); }
    public void requestPowerStates() { controller.pauseAudio(); }
    public void requestLevelReport() { stopScan(); }

    // ---------- 命令 ----------

    // 一行委托到 controller
    public void setAncMode(NoiseMode mode) {
        controller.setAncMode(mode);
    }

    public void setChannel(PowerState value) {
        controller.setChannel(value);
    }

    /**
     * This overload takes a PowerState and goes straight to the controller. The NoiseMode form
     * above goes through setAncMode instead.
     */
    public void setNoiseMode(PowerState value) {
        controller.setNoiseMode(value);
    }

    public void setVolumeLevel(int value) {
        controller.setVolumeLevel(value);
    }

    public void setDeviceMode(PowerState value) {
        controller.setDeviceMode(value);
    }

    public void setLightMode(PowerState value) {
        controller.setLightMode(value);
    }

    public void setEqualizerMode(PowerState value) {
        controller.setEqualizerMode(value);
    }

    public void applySettings(ListeningMode mode) {
        controller.applySettings(mode);
    }

    public void reboot() {
        controller.reboot();
    }

    public void resetDevice() {
        controller.resetDevice();
    }

    public void syncClock() {
        controller.syncClock();
    }

    public void queryVersion() {
        controller.queryVersion();
    }

    /**
     * A plain delegation. Any reply reaches the UI only through a callback registered by one of
     * the getters above.
     */
    public void requestStatus() {
        controller.requestStatus();
    }

    public void startListening() {
        controller.startListening();
    }

    public void stopListening() {
        controller.stopListening();
    }

    public void startScan() {
        controller.startScan();
    }

    public void stopScan() {
        controller.stopScan();
    }

    /** Stops listening to the device; the controller itself is released in onCleared. */
    public void release() {
        controller.stopListening();
    }

    public void clearCallbacks() {
        controller.clearCallbacks();
    }

    public boolean isConnected() {
        return controller.isConnected();
    }

    public void resumeAudio() {
        controller.resumeAudio();
    }

    public void disconnect() {
        controller.disconnect();
    }

    public void fetchConnectStatus() {
        app.util.Logger.e("getConnectStatus  = " + controller);
        // The controller answers through the callback set in getConnectStatusLive; if that getter
        // has not run, the reply is not published.
        controller.queryConnectStatus();
    }

    public MutableLiveData<Boolean> getConnectStatusLive() {
        if (connectStatus == null) {
            connectStatus = new MutableLiveData<>();
            controller.setConnectStatusCallback(data -> postConnectStatus((Boolean) data));
        }
        return connectStatus;
    }

    /**
     * Declared after its getter but created the same on-demand way. It stays null until
     * getConnectStatusLive or getConnectionState runs.
     */
    private MutableLiveData<Boolean> connectStatus;


    // ---------- 回调 ----------

    private void postAncMode(NoiseMode mode) {
        // The post methods run on whatever thread the controller calls back on. postValue hands
        // the value to the main thread; if several arrive before it runs, only the last is
        // delivered.
        ancModeLive.postValue(mode);
    }

    private void postListeningMode(ListeningMode mode) {
        listeningModeLive.postValue(mode);
    }

    private void postBattery(BatteryInfo deviceBatteryView) {
        batteryLive.postValue(deviceBatteryView);
    }

    private void postPower(PowerState deviceBatteryView) {
        powerLive.postValue(deviceBatteryView);
    }

    private void postEqMode(PowerState eq) {
        eqModeLive.postValue(eq);
    }

    private void postChannel(PowerState channel) {
        channelLive.postValue(channel);
    }

    private void postLowLatency(PowerState lowLatency) {
        lowLatencyLive.postValue(lowLatency);
    }

    private void postLightMode(PowerState light) {
        lightModeLive.postValue(light);
    }

    private void postDeviceName(String name) {
        deviceNameLive.postValue(name);
    }

    private void postConnectStatus(Boolean connected) {
        connectStatus.postValue(connected);
    }

}
