package com.dalravik.houshuxia.data;

/**
 * What the product info from the server says about a firmware upgrade for the current product:
 * the version offered, its description and the URL of the firmware file.
 */
public class OtaInfo {
    private String upgradableVersion;
    private String firmwareUpgradeDesc;
    private String firmwareFileUrl;

    public String getUpgradableVersion() { return upgradableVersion; }
    public void setUpgradableVersion(String upgradableVersion) { this.upgradableVersion = upgradableVersion; }
    public String getFirmwareUpgradeDesc() { return firmwareUpgradeDesc; }
    public void setFirmwareUpgradeDesc(String firmwareUpgradeDesc) { this.firmwareUpgradeDesc = firmwareUpgradeDesc; }
    public String getFirmwareFileUrl() { return firmwareFileUrl; }
    public void setFirmwareFileUrl(String firmwareFileUrl) { this.firmwareFileUrl = firmwareFileUrl; }

    @Override
    public String toString() {
        return "OtaInfo{upgradableVersion='" + upgradableVersion + '\'' + ", firmwareUpgradeDesc='"
                + firmwareUpgradeDesc + '\'' + ", firmwareFileUrl='" + firmwareFileUrl + '\'' + '}';
    }
}
