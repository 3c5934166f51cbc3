package com.calvirio.acefast.bean;

import java.io.Serializable;

/**
 * Version info in the data of the OTA version reply: the firmware version, its release note and
 * download address, and the latest app version. Passed to the OTA screens as an intent extra.
 */
public class OtaBean implements Serializable {
    private String version;
    private String remark;
    private String url;
    private String appVersion;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        return "OtaBean{version='" + version + "', remark='" + remark + "', url='" + url + "', appVersion='" + appVersion + "'}";
    }
}
