package app.device;

public interface DeviceRenameView {

    void loadDeviceName();

    void renameDevice(String newName, DeviceNameCallback callback);

    void setCallback(DeviceNameCallback deviceNameCallback);

    interface DeviceNameCallback {

        void onResult(Object result);
    }
}
