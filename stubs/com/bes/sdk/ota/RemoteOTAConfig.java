// Stand-in for the BES (Bestechnic) OTA SDK (not served): where the firmware file is.
package com.bes.sdk.ota;

public class RemoteOTAConfig {
    private String localPath;

    public String getLocalPath() { return localPath; }

    public void setLocalPath(String localPath) { this.localPath = localPath; }
}
