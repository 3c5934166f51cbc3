/*
 * Holds one device entry from the server's authorisation list, with every field kept as the string
 * received. Nothing here parses or checks timeType or endTime; callers interpret them.
 */
package com.selviro.ai.data.response;

/**
 * One authorised device. timeType "1" is a permanent authorisation; otherwise endTime is the end
 * in epoch seconds, as a string.
 */
public class AuthDeviceInfo {
    private String deviceName;
    private String mac;
    private String bid;
    private String pid;
    private String timeType;
    /**
     * Must be parsed to a number before it is compared with the clock; when timeType is "1" it
     * does not apply.
     */
    private String endTime;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getTimeType() { return timeType; }
    public void setTimeType(String timeType) { this.timeType = timeType; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }

    @Override
    public String toString() {
        return "AuthDeviceInfo{deviceName='" + deviceName + "', mac='" + mac + "', timeType='" + timeType
                + "', endTime='" + endTime + "'}";
    }
}
