/*
 * Holds one DevicePopModelImpl for the life of the view model and adds no methods or cleanup of
 * its own.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.device.DevicePopModel;
import app.device.DevicePopModelImpl;

public class DeviceRepositoryViewModel extends ViewModel {
    public final DevicePopModel repository;

    public DeviceRepositoryViewModel() {
        repository = new DevicePopModelImpl();
    }

}
