/*
 * Reads the firmware version through the Bluetrum comm manager. getFirmwareVersion sends a
 * device-info request, and the version that arrives in the manager's observable firmware value is
 * formatted and passed to the stored SettingsCallback. release sends a factory-reset request, and
 * removeDevice asks DeviceManager to forget the address.
 */
package app.device;

import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.cmd.request.FactoryResetRequest;

import androidx.lifecycle.Observer;

import app.bluetooth.DeviceManager;

import app.util.Logger;
import app.util.StringUtils;

public class DeviceSettingsModelBtImpl implements DeviceSettingsModel {
    public final DefaultDeviceCommManager commManager;
    public SettingsCallback callback;

    public DeviceSettingsModelBtImpl() {
        commManager = DeviceManager.getInstance().getCommManager();
        // With no comm manager the observer is never registered, and every later request returns
        // early.
        if (commManager == null) return;
        // firmwareVersionObserver is set by a field initializer, so it already holds a value when
        // the constructor body runs.
        commManager.getDeviceFirmwareVersion().observeForever(firmwareVersionObserver);
    }

    private void notifyVersion(String version) {
        if (!StringUtils.isEmpty(version) && callback != null) {
            callback.onResult(version);
        }
    }

    @Override
    public void release() {
        if (commManager == null) return;
        commManager.sendRequest(new FactoryResetRequest());
    }

    @Override
    public void removeDevice(String mac) {
        DeviceManager.getInstance().forgetDevice(mac);
    }

    @Override
    public void getFirmwareVersion() {
        if (commManager == null) return;
        commManager.sendRequest(new DeviceInfoRequest((byte)0x02));
    }

    @Override
    public void setCallback(SettingsCallback callback) {
        this.callback = callback;
    }

    public final void onFirmwareVersion(Integer intValue) {
        Logger.log("DeviceSettingsModelImplBT", "firmware version = " + intValue);
        if (intValue == null) return;
        notifyVersion(formatVersion(intValue));
    }

    public final String formatVersion(int version) {
        // Reads three bytes from the packed value, so 0x010203 gives 1.2.3; the top byte is
        // ignored.
        int major = (version >> 16) & 0xFF;
        int minor = (version >> 8) & 0xFF;
        int patch = version & 0xFF;
        return major + "." + minor + "." + patch;
    }

    public Observer<Integer> firmwareVersionObserver = this::onFirmwareVersion;
}
