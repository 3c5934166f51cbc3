package app.device;

/**
 * A device model held by a view model for its whole life: release() drops its listeners when the
 * view model is cleared.
 */
public interface DeviceModel {
    void release();
}
