package com.selviro.ai.data.response;

/**
 * Answer of the licence endpoints: data is the licence string, the other fields describe it as
 * strings (empty or missing ones fall back to defaults in AuthManager).
 */
public class LicenseResponse extends CommonResponse<String> {
    private String licenseType;
    private String isTranslation;
    private String licenseAiPlatform;
    private String licenseExpiresAt;

    public String getLicenseType() { return licenseType; }
    public void setLicenseType(String licenseType) { this.licenseType = licenseType; }
    public String getIsTranslation() { return isTranslation; }
    public void setIsTranslation(String isTranslation) { this.isTranslation = isTranslation; }
    public String getLicenseAiPlatform() { return licenseAiPlatform; }
    public void setLicenseAiPlatform(String licenseAiPlatform) { this.licenseAiPlatform = licenseAiPlatform; }
    public String getLicenseExpiresAt() { return licenseExpiresAt; }
    public void setLicenseExpiresAt(String licenseExpiresAt) { this.licenseExpiresAt = licenseExpiresAt; }

    @Override
    public String toString() {
        return "LicenseResponse{" + super.toString() + ", licenseType='" + licenseType
                + "', isTranslation='" + isTranslation + "', licenseAiPlatform='" + licenseAiPlatform
                + "', licenseExpiresAt='" + licenseExpiresAt + "'}";
    }
}
