/*
 * Wraps an OtaModelImpl for an upgrade screen. Repository messages land in messageLiveData, and
 * getVersion reads the device's firmware version. startUpgrade relays each upgrade event to the
 * caller's callback and keeps the upgrading flag current. isUpgradeNeeded treats the latest posted
 * message as a version string and compares it with the current one.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;

import app.device.OtaModel;
import app.device.OtaModelImpl;

import app.util.VersionUtils;

public class OtaProgressViewModel extends ViewModel {
    public final OtaModel repository;
    public MutableLiveData<String> messageLiveData;
    /**
     * Set true on start and false on stop, cancel or error. Progress and reconnect events leave it
     * unchanged.
     */
    public boolean upgrading = false;

    public OtaProgressViewModel() {
        repository = new OtaModelImpl();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.release();
    }

    public final void postMessage(String message) {
        messageLiveData.postValue(message);
    }

    public void cancel() {
        repository.fetchProductInfo();
    }

    public MutableLiveData<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();

            repository.setCallback(string -> postMessage((String) string));
        }
        return messageLiveData;
    }

    public String getVersion() {
        return repository.getFirmwareVersion();
    }

    public boolean isUpgradeNeeded() {
        // getValue stays null until a posted message has been delivered on the main thread.
        String version = getMessageLiveData().getValue();
        String currentVersion = getVersion();
        // True only when both strings pass isValidVersion and compareVersion ranks the message's
        // version above the current one.
        return VersionUtils.isValidVersion(currentVersion) && VersionUtils.isValidVersion(version) &&
                VersionUtils.compareVersion(version, currentVersion) > 0;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void startUpgrade(IUpgradeCallback callback) {
        repository.startUpgrade(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                // The caller is notified before the flag changes, so isUpgrading still reads false
                // inside its onStartOTA.
                callback.onStartOTA();
                upgrading = true;
            }

            @Override
            public void onProgress(int type, float progress) {
                callback.onProgress(type, progress);
            }

            @Override
            public void onStopOTA() {
                // Likewise, the flag still reads true while the caller handles the stop.
                callback.onStopOTA();
                upgrading = false;
            }

            @Override
            public void onCancelOTA() {
                callback.onCancelOTA();
                upgrading = false;
            }

            @Override
            public void onError(BaseError error) {
                callback.onError(error);
                upgrading = false;
            }

            @Override
            public void onNeedReconnect(String addr, boolean isNeedReconnect) {
                callback.onNeedReconnect(addr, isNeedReconnect);
            }
        });
    }
}
