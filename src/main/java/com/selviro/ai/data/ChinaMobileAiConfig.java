/*
 * Carries the settings for an AI device config: product and device identifiers, platform and
 * firmware strings, a device-info expiry and a report interval in milliseconds. Setters return
 * this, so a config can be built in one chained expression. isValid and getInvalidTip check the
 * same three required fields, productId, productKey and deviceNo, while buildCacheKey needs only
 * productId and deviceNo.
 */
package com.selviro.ai.data;

import android.text.TextUtils;

public class ChinaMobileAiConfig {
    // 1小时毫秒数
    public static final long TIME_HOUR = 1000 * 60 * 60;

    private String productId;
    private String productKey;
    private String deviceNo;
    private String deviceNoType = "SN";
    private String mac;
    private String platform = "RTOS";
    private String firmwareVersion;
    /**
     * This is computed in int arithmetic before widening to long. 1000*60*60*24*7 = 604,800,000
     * fits in an int, so the default is seven days in milliseconds. A longer span written the same
     * way, such as 30 days (2,592,000,000), would exceed the int range.
     */
    private long expiryDeviceInfo = 1000 * 60 * 60 * 24 * 7;// 7天
    /**
     * TIME_HOUR is long, so this product is computed in long: 12 * 3,600,000 = 43,200,000 ms.
     */
    private long reportInterval = 12 * TIME_HOUR;// 12小时

    public String getProductId() {
        return productId;
    }

    /**
     * Returning this allows chained setup, for example new
     * ChinaMobileAiConfig().setProductId(a).setDeviceNo(b).
     */
    public ChinaMobileAiConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductKey() {
        return productKey;
    }

    public ChinaMobileAiConfig setProductKey(String productKey) {
        this.productKey = productKey;
        return this;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public ChinaMobileAiConfig setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    public String getDeviceNoType() {
        return deviceNoType;
    }

    public ChinaMobileAiConfig setDeviceNoType(String deviceNoType) {
        this.deviceNoType = deviceNoType;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public ChinaMobileAiConfig setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public ChinaMobileAiConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public ChinaMobileAiConfig setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public long getExpiryDeviceInfo() {
        return expiryDeviceInfo;
    }

    public ChinaMobileAiConfig setExpiryDeviceInfo(long expiryDeviceInfo) {
        this.expiryDeviceInfo = expiryDeviceInfo;
        return this;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public ChinaMobileAiConfig setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
        return this;
    }

    /**
     * 构建缓存key
     */
    public String buildCacheKey() {
        // Returns null rather than a partial key when either part is null or empty; productKey is
        // not needed here. For example, productId P1 and deviceNo SN9 give P1_SN9.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(deviceNo)) {
            return null;
        }
        return productId + "_" + deviceNo;
    }

    @Override
    public String toString() {
        return "ChinaMobileConfig{" +
                "productId='" + productId + '\'' +
                ", productKey='" + productKey + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", deviceNoType='" + deviceNoType + '\'' +
                ", mac='" + mac + '\'' +
                ", platform='" + platform + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", expiryDeviceInfo=" + expiryDeviceInfo +
                ", reportInterval=" + reportInterval +
                '}';
    }

    public boolean isValid() {
        // Also requires productKey, so a config can yield a cache key yet still be invalid.
        return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceNo);
    }

    public String getInvalidTip() {
        // Adds one line per missing field, and an empty value is reported as null too. All three
        // fields present gives an empty string, so the result is empty exactly when isValid
        // returns true.
        StringBuilder invalidLog = new StringBuilder();

        if (TextUtils.isEmpty(productId)) {
            invalidLog.append("productId：").append("null");
            invalidLog.append("\n");
        }
        if (TextUtils.isEmpty(productKey)) {
            invalidLog.append("productKey：").append("null");
            invalidLog.append("\n");
        }
        if (TextUtils.isEmpty(deviceNo)) {
            invalidLog.append("deviceNo：").append("null");
            invalidLog.append("\n");
        }

        return invalidLog.toString();
    }
}
