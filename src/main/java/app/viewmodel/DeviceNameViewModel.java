package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import app.device.DeviceRenameModel;
import app.device.DeviceRenameModelImpl;

public class DeviceNameViewModel extends ViewModel {
    public DeviceRenameModel repository;
    public r_2<String> resultLiveData;

    public DeviceNameViewModel() {
        repository = new DeviceRenameModelImpl();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The rename model is cleared along with the view model.
        repository.clear();
    }

    public final void postResult(String result) {
        resultLiveData.l(result);
    }

    public void stop() {
        repository.loadDeviceName();
    }

    /**
     * The name callback is attached only on first access. Names are posted only after this getter
     * has run once.
     */
    public r_2<String> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new r_2<>();

            repository.setCallback(name -> postResult(name));
        }
        return resultLiveData;
    }

    public void query(String name, DeviceRenameModel.DeviceRenameCallback deviceRenameCallback) {
        repository.renameDevice(name, deviceRenameCallback);
    }
}
