// Stand-in for the BES (Bestechnic) OTA SDK (not served): the firmware version to install and the breakpoint to resume from.
package com.bes.sdk.ota;

public class OTADfuInfo {
    private final String versionCode;
    private final int breakpoint;

    public OTADfuInfo(String versionCode, int breakpoint) {
        this.versionCode = versionCode;
        this.breakpoint = breakpoint;
    }

    public String getVersionCode() { return versionCode; }

    public int getBreakpoint() { return breakpoint; }
}
