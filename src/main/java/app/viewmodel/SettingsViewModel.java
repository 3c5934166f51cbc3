package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import app.device.DeviceFunctionModel;
import app.device.SleepControlModelImpl;

import devicestate.SleepMode;

/**
 * All four value streams come from one SleepControlModelImpl. Each holder is created lazily,
 * together with its repository callback.
 */
public class SettingsViewModel extends ViewModel {
    public final DeviceFunctionModel repository;
    public r_2<Boolean> connectionLiveData;
    public r_2<SleepMode> deviceLiveData;
    public r_2<Integer> intLiveData;
    public r_2<Boolean> boolLiveData;

    public SettingsViewModel() {
        repository = new SleepControlModelImpl();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.init();
    }

    /**
     * Private, unlike the other post methods; it is reached only through the callback set in
     * getConnectionLiveData.
     */
    private void postConnection(Boolean flag) {
        connectionLiveData.l(flag);
    }

    public final void postDevice(SleepMode device) {
        deviceLiveData.l(device);
    }

    public final void postInt(Integer value) {
        intLiveData.l(value);
    }

    public final void postBool(Boolean value) {
        boolLiveData.l(value);
    }

    public void stop() {
        repository.refresh();
    }

    public void select(int type) {
        repository.setVolume(type);
    }

    public void resume() {
        repository.sync();
    }

    public void pause() {
        repository.reset();
    }

    public void reset() {
        repository.startScan();
    }

    public void queryState() {
        repository.queryState();
    }

    /**
     * Each getter attaches its callback only on first call. A value type is delivered only after
     * its getter has run once.
     */
    public r_2<Boolean> getConnectionLiveData() {
        if (connectionLiveData == null) {
            connectionLiveData = new r_2<>();
            repository.setCallback(flag -> postConnection((Boolean) flag));
        }
        return connectionLiveData;
    }

    public r_2<SleepMode> getDeviceLiveData() {
        if (deviceLiveData == null) {
            deviceLiveData = new r_2<>();
            // The callback casts its argument. A value of any other type would throw
            // ClassCastException here.
            repository.setPlayModeCallback(device -> postDevice((SleepMode) device));
        }
        return deviceLiveData;
    }

    public r_2<Integer> getIntLiveData() {
        if (intLiveData == null) {
            intLiveData = new r_2<>();
            repository.setSettingCallback(value -> postInt((Integer) value));
        }
        return intLiveData;
    }

    public r_2<Boolean> getBoolLiveData() {
        if (boolLiveData == null) {
            boolLiveData = new r_2<>();
            repository.setStatusCallback(value -> postBool((Boolean) value));
        }
        return boolLiveData;
    }

    public String readValue(String key) {
        return repository.getFirmwareInfo(key);
    }

    public void setDevice(SleepMode device) {
        repository.applySettings(device);
    }

    public void setValue(int value) {
        repository.setMode(value);
    }

    public void setEnabled(boolean flag) {
        repository.setEnabled(flag);
    }
}
