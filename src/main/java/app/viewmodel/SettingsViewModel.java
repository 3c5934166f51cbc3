/*
 * Exposes four LiveData fed by repository callbacks: a connection flag, the sleep mode, an integer
 * sound index and a boolean play state. Each getter creates its LiveData and registers the
 * matching callback on first call, so each post method relies on that getter having run. The
 * sleep-mode screen's getters return the same instances as their generic counterparts. Its query
 * methods make the same repository calls as the short commands, so queryConnectState and stop both
 * call refresh. Setters forward values straight to the repository.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.device.DeviceFunctionModel;
import app.device.SleepControlModelImpl;

import devicestate.SleepMode;

public class SettingsViewModel extends ViewModel {
    public final DeviceFunctionModel repository;
    public MutableLiveData<Boolean> connectionLiveData;
    public MutableLiveData<SleepMode> deviceLiveData;
    public MutableLiveData<Integer> intLiveData;
    public MutableLiveData<Boolean> boolLiveData;

    public SettingsViewModel() {
        repository = new SleepControlModelImpl();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.init();
    }

    private void postConnection(Boolean flag) {
        // Precondition: getConnectionLiveData must have created the field.
        connectionLiveData.postValue(flag);
    }

    public final void postDevice(SleepMode device) {
        deviceLiveData.postValue(device);
    }

    public final void postInt(Integer value) {
        intLiveData.postValue(value);
    }

    public final void postBool(Boolean value) {
        boolLiveData.postValue(value);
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

    // ---------- Names the sleep-mode screen uses ----------

    public MutableLiveData<Boolean> getConnectState() {
        // Returns the same instance as getConnectionLiveData, so observers of either see identical
        // values.
        return getConnectionLiveData();
    }

    public MutableLiveData<SleepMode> getSleepMode() {
        return getDeviceLiveData();
    }

    public MutableLiveData<Integer> getSoundIndex() {
        return getIntLiveData();
    }

    public MutableLiveData<Boolean> getPlayState() {
        return getBoolLiveData();
    }

    /** Each query asks the device for its current state; the answers arrive on the LiveData above. */
    public void queryConnectState() {
        // Same repository call as stop.
        repository.refresh();
    }

    public void querySleepMode() {
        // Same repository call as queryState.
        repository.queryState();
    }

    public void querySoundIndex() {
        // Same repository call as resume.
        repository.sync();
    }

    public void queryPlayState() {
        // Same repository call as pause.
        repository.reset();
    }

    public MutableLiveData<Boolean> getConnectionLiveData() {
        if (connectionLiveData == null) {
            connectionLiveData = new MutableLiveData<>();
            // The callback is registered only when the LiveData is first created, so repeated
            // calls add no listeners.
            repository.setCallback(flag -> postConnection((Boolean) flag));
        }
        return connectionLiveData;
    }

    public MutableLiveData<SleepMode> getDeviceLiveData() {
        if (deviceLiveData == null) {
            deviceLiveData = new MutableLiveData<>();
            repository.setPlayModeCallback(device -> postDevice((SleepMode) device));
        }
        return deviceLiveData;
    }

    public MutableLiveData<Integer> getIntLiveData() {
        if (intLiveData == null) {
            intLiveData = new MutableLiveData<>();
            repository.setSettingCallback(value -> postInt((Integer) value));
        }
        return intLiveData;
    }

    public MutableLiveData<Boolean> getBoolLiveData() {
        if (boolLiveData == null) {
            boolLiveData = new MutableLiveData<>();
            repository.setStatusCallback(value -> postBool((Boolean) value));
        }
        return boolLiveData;
    }

    public String readValue(String key) {
        // The key goes straight through, and the repository's answer is returned synchronously.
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
