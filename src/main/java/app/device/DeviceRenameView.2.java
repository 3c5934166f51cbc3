package app.device;

/**
 * Same shape as DeviceRenameModel but without clear(). Results arrive as an untyped Object.
 */
public interface DeviceRenameView {
    void setCallback(DeviceNameCallback callback);
    void loadDeviceName();

    void renameDevice(String name, DeviceNameCallback callback);

    interface DeviceNameCallback{
        void onResult(Object o);
    }
}
