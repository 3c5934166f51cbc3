/*
 * Base view model that owns an RcspCommandHandler as the protected controller for subclasses.
 * onCleared releases it, so a subclass that overrides onCleared must call super.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.device.DeviceModel;
import app.device.RcspCommandHandler;

public class ControllerViewModel extends ViewModel {

    protected final DeviceModel controller;

    public ControllerViewModel() {
        controller = new RcspCommandHandler();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        controller.release();
    }
}
