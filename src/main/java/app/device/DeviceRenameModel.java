/*
 * Contract for reading the current device's name and renaming it, with results reported through
 * DeviceRenameCallback.onResult.
 */
package app.device;

public interface DeviceRenameModel {
    void setCallback(DeviceRenameCallback callback);
    void loadDeviceName();

    void renameDevice(String name, DeviceRenameCallback callback);

    void clear();
    interface DeviceRenameCallback{
        void onResult(Object o);
    }
}
