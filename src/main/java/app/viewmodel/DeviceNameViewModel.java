/*
 * Wraps a DeviceRenameModelImpl: query sends a new name with its own callback. Results from the
 * repository's general callback reach resultLiveData once getResultLiveData has created it, and
 * onCleared passes cleanup to the repository's clear.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.device.DeviceRenameModel;
import app.device.DeviceRenameModelImpl;

public class DeviceNameViewModel extends ViewModel {
    public DeviceRenameModel repository;
    public MutableLiveData<String> resultLiveData;

    public DeviceNameViewModel() {
        repository = new DeviceRenameModelImpl();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.clear();
    }

    public final void postResult(String result) {
        // Precondition: getResultLiveData must already have run, since only it creates
        // resultLiveData.
        resultLiveData.postValue(result);
    }

    public void stop() {
        repository.loadDeviceName();
    }

    public MutableLiveData<String> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();

            // The callback is registered together with the LiveData on first access only.
            repository.setCallback(name -> postResult((String) name));
        }
        return resultLiveData;
    }

    public void query(String name, DeviceRenameModel.DeviceRenameCallback deviceRenameCallback) {
        repository.renameDevice(name, deviceRenameCallback);
    }
}
