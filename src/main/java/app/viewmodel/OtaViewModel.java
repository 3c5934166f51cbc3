/*
 * Wraps an OTA model repository. OTA data from the repository's general callback goes to
 * otaLiveData once it exists. checkVersion passes a string to the repository with a callback that
 * posts replies to messageLiveData.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalravik.houshuxia.data.response.OtaData;

import app.device.AceFastOtaModelImpl;
import app.device.DeviceRenameView;

public class OtaViewModel extends ViewModel {
    public MutableLiveData<OtaData> otaLiveData;
    public final DeviceRenameView repository;
    public MutableLiveData<String> messageLiveData;

    public OtaViewModel() {
        repository = new AceFastOtaModelImpl();
    }

    public final void postMessage(String message) {
        // Precondition: getMessageLiveData must have been called first, since checkVersion does
        // not create messageLiveData.
        messageLiveData.postValue(message);
    }

    public final void postOta(OtaData data) {
        otaLiveData.postValue(data);
    }

    public void checkVersion(String log) {
        // The reply callback is a new lambda on each call and does not replace the one set in
        // getOtaLiveData.
        repository.renameDevice(log, message -> postMessage((String) message));
    }

    public void cancel() {
        repository.loadDeviceName();
    }

    public MutableLiveData<OtaData> getOtaLiveData() {
        if (otaLiveData == null) {
            otaLiveData = new MutableLiveData<>();

            // Registered together with the LiveData on first access only.
            repository.setCallback(data -> postOta((OtaData) data));
        }
        return otaLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();
        }
        return messageLiveData;
    }
}
