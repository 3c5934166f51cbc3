/*
 * Declares operations to load and rename a device name, with results delivered as an untyped
 * Object through a callback.
 */
package app.device;

public interface DeviceRenameView {

    void loadDeviceName();

    void renameDevice(String newName, DeviceNameCallback callback);

    void setCallback(DeviceNameCallback deviceNameCallback);

    interface DeviceNameCallback {

        void onResult(Object result);
    }
}
