/*
 * Holds a flat copy of one device record for database storage. The DeviceInfo constructor reads
 * each value through a DeviceInfo getter and stores it through the matching setter, and the other
 * members only read and write those fields. The no-argument constructor leaves every field at its
 * Java default except aceFastType, which starts at -1.
 */
package com.dalravik.houshuxia.database.entity;

import com.dalravik.houshuxia.data.DeviceInfo;

//数据库实体类（字段名与 DeviceInfo对应）
public class DeviceInfoEntity {
    /**
     * This is the only public field, so callers can read or write it directly as well as through
     * getAceFastType and setAceFastType. It is also the only field with a non-default initial
     * value.
     */
    public int aceFastType = -1;
    private String mac;
    private String bleMac;
    private String btMac;
    private int brandId;
    private int productId;
    private String deviceName;
    private String location;
    /**
     * Coordinates are kept as text exactly as DeviceInfo supplies them, with no parsing or range
     * check here.
     */
    private String longitude;
    private String latitude;
    private long lastRecordTime;
    private String license;

    /**
     * Leaves the strings null and the numbers zero, except aceFastType, which keeps its -1
     * initializer.
     */
    public DeviceInfoEntity() {}

    //使用 DeviceInfo 初始化
    public DeviceInfoEntity(DeviceInfo deviceInfo) {
        // deviceInfo must not be null, or the first getter call throws a NullPointerException.
        // Values are stored as returned, so a later setter call on the DeviceInfo does not change
        // this entity.
        this.setMac(deviceInfo.getMac());
        this.setBleMac(deviceInfo.getBleMac());
        this.setBtMac(deviceInfo.getBtMac());
        this.setBrandId(deviceInfo.getBrandId());
        this.setProductId(deviceInfo.getProductId());
        this.setDeviceName(deviceInfo.getDeviceName());
        this.setLocation(deviceInfo.getLocation());
        this.setLongitude(deviceInfo.getLongitude());
        this.setLatitude(deviceInfo.getLatitude());
        this.setLastRecordTime(deviceInfo.getLastRecordTime());
        this.setAceFastType(deviceInfo.getAceFastType());
        this.setLicense(deviceInfo.getLicense());
    }

    // Getter 和 Setter
    public int getAceFastType() {
        return aceFastType;
    }

    public void setAceFastType(int aceFastType) {
        this.aceFastType = aceFastType;
    }

    public String getMac() {
        return mac;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
