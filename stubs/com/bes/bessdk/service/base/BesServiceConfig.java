// Stand-in for the BES (Bestechnic) OTA SDK (not served): service configuration.
package com.bes.bessdk.service.base;

import com.bes.sdk.device.HmDevice;
import com.bes.sdk.utils.DeviceProtocol;

import java.util.UUID;

public class BesServiceConfig {
    private HmDevice device;
    private DeviceProtocol deviceProtocol;
    private UUID serviceUUID;
    private int USER_FLAG;
    private Integer curUser;
    private Integer curUpgateType;
    private Boolean curAckType;

    public HmDevice getDevice() { return device; }

    public void setDevice(HmDevice device) { this.device = device; }

    public DeviceProtocol getDeviceProtocol() { return deviceProtocol; }

    public void setDeviceProtocol(DeviceProtocol deviceProtocol) { this.deviceProtocol = deviceProtocol; }

    public UUID getServiceUUID() { return serviceUUID; }

    public void setServiceUUID(UUID serviceUUID) { this.serviceUUID = serviceUUID; }

    public int getUSER_FLAG() { return USER_FLAG; }

    public void setUSER_FLAG(int USER_FLAG) { this.USER_FLAG = USER_FLAG; }

    public Integer getCurUser() { return curUser; }

    public void setCurUser(Integer curUser) { this.curUser = curUser; }

    public Integer getCurUpgateType() { return curUpgateType; }

    public void setCurUpgateType(Integer curUpgateType) { this.curUpgateType = curUpgateType; }

    public Boolean getCurAckType() { return curAckType; }

    public void setCurAckType(Boolean curAckType) { this.curAckType = curAckType; }
}
