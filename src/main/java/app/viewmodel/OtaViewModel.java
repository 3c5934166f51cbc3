package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.dalravik.houshuxia.data.response.OtaData;

import app.device.AceFastOtaModelImpl;
import app.device.DeviceRenameView;

public class OtaViewModel extends ViewModel {
    public r_2<OtaData> otaLiveData;
    public final DeviceRenameView repository;
    public r_2<String> messageLiveData;

    public OtaViewModel() {
        repository = new AceFastOtaModelImpl();
    }

    public final void postMessage(String message) {
        messageLiveData.l(message);
    }

    public final void postOta(OtaData data) {
        otaLiveData.l(data);
    }

    public void checkVersion(String log) {
        // The reply goes to messageLiveData, so getMessageLiveData must have created it before
        // this call.
        repository.renameDevice(log, message -> postMessage((String) message));
    }

    public void cancel() {
        repository.loadDeviceName();
    }

    public r_2<OtaData> getOtaLiveData() {
        if (otaLiveData == null) {
            otaLiveData = new r_2<>();

            // The data callback is attached only once, together with the holder.
            repository.setCallback(data -> postOta((OtaData) data));
        }
        return otaLiveData;
    }

    public r_2<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new r_2<>();
        }
        return messageLiveData;
    }
}
