/*
 * Contract for firmware version lookup, device removal and release, with untyped results sent to
 * SettingsCallback.
 */
package app.device;

/**
 * 设备设置数据层接口 (Model)
 */
public interface DeviceSettingsModel {

    void setCallback(SettingsCallback settingsCallback);

    void getFirmwareVersion();

    void removeDevice(String deviceAddress);

    void release();

    interface SettingsCallback {
        void onResult(Object data);
    }
}
