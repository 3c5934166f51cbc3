/*
 * Exposes the device connection state as LiveData, backed by a DeviceModelImpl controller that
 * each view model creates for itself. getConnectStatus creates the LiveData on its first call and
 * registers the controller's connect-status callback. fetchConnectStatus only asks the controller
 * to query, and the answer comes back through that callback, so getConnectStatus must run first
 * for the result to be published.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.DeviceActions;
import app.device.DeviceModelImpl;

public  class ConnectStatusViewModel extends ViewModel {
    public final DeviceActions controller;

    public ConnectStatusViewModel() {
        this.controller = new DeviceModelImpl();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // onCleared releases the controller; release() below only stops listening.
        controller.release();
    }

    public void release() {
        controller.stopListening();
    }

    private MutableLiveData<Boolean> connectStatus;

    public MutableLiveData<Boolean> getConnectStatus() {
        if (connectStatus == null) {
            connectStatus = new MutableLiveData<>();
            controller.setConnectStatusCallback(connected -> postConnectStatus((Boolean) connected));
        }
        return connectStatus;
    }

    public void fetchConnectStatus() {
        app.util.Logger.e("getConnectStatus  = " + controller);
        controller.queryConnectStatus();
    }

    private void postConnectStatus(Boolean connected) {
        connectStatus.postValue(connected);
    }

}
