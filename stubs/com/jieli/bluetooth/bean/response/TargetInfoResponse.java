// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the device's target info (firmware version, phone call state).
package com.jieli.bluetooth.bean.response;

public class TargetInfoResponse {
    private final String versionName;
    private final int versionCode;
    private final int phoneStatus;
    private final String name;

    public TargetInfoResponse(String versionName, int versionCode, int phoneStatus, String name) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.phoneStatus = phoneStatus;
        this.name = name;
    }

    public String getVersionName() { return versionName; }

    public int getVersionCode() { return versionCode; }

    public int getPhoneStatus() { return phoneStatus; }

    public String getName() { return name; }
}
