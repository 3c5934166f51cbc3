// Stand-in for the BES (Bestechnic) OTA SDK (not served): the device to upgrade.
package com.bes.sdk.device;

import com.bes.sdk.utils.DeviceProtocol;

import java.io.Serializable;

public class HmDevice implements Serializable {
    private String deviceName;
    private String deviceMAC;
    private String bleAddress;
    private DeviceProtocol preferredProtocol = DeviceProtocol.PROTOCOL_BLE;

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public String getDeviceMAC() { return deviceMAC; }

    public void setDeviceMAC(String deviceMAC) { this.deviceMAC = deviceMAC; }

    public String getBleAddress() { return bleAddress; }

    public void setBleAddress(String bleAddress) { this.bleAddress = bleAddress; }

    public DeviceProtocol getPreferredProtocol() { return preferredProtocol; }

    public void setPreferredProtocol(DeviceProtocol preferredProtocol) { this.preferredProtocol = preferredProtocol; }
}
