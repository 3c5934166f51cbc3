package com.dalravik.houshuxia.data;

import com.dalravik.houshuxia.database.entity.DeviceInfoEntity;

/**
 * A saved or found headset. The stored part (addresses, ids, names, location, licence, AceFast
 * type) round-trips through DeviceInfoEntity in the device_info table; the connection state,
 * battery levels and art ids are live values that are not stored.
 */
public class DeviceInfo {
    private String mac;
    private String bleMac;
    private String btMac;
    private int brandId;
    private int productId;
    private String deviceName;
    private String bleName;
    private String productName;
    private String location;
    private String longitude;
    private String latitude;
    private long lastRecordTime;
    private String license;
    /** -1 = not an AceFast (acefastOld) device; else its AppConfig type ordinal. */
    private int aceFastType = -1;
    private int iconResId;
    private int imageResId;
    private boolean connected;
    private int leftBattery;
    private int rightBattery;
    private int caseBattery;
    private boolean leftCharging;
    private boolean rightCharging;
    private boolean caseCharging;

    public DeviceInfo() {
    }

    public DeviceInfo(DeviceInfoEntity entity) {
        this.mac = entity.getMac();
        this.bleMac = entity.getBleMac();
        this.btMac = entity.getBtMac();
        this.brandId = entity.getBrandId();
        this.productId = entity.getProductId();
        this.deviceName = entity.getDeviceName();
        this.location = entity.getLocation();
        this.longitude = entity.getLongitude();
        this.latitude = entity.getLatitude();
        this.lastRecordTime = entity.getLastRecordTime();
        this.aceFastType = entity.getAceFastType();
        this.license = entity.getLicense();
    }

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    /** Same as getMac: the address the device is saved under. */
    public String getAddress() { return mac; }
    public String getBleMac() { return bleMac; }
    public void setBleMac(String bleMac) { this.bleMac = bleMac; }
    public String getBtMac() { return btMac; }
    public void setBtMac(String btMac) { this.btMac = btMac; }
    public int getBrandId() { return brandId; }
    public void setBrandId(int brandId) { this.brandId = brandId; }
    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    /** The user-visible name: the device name, else the product name. */
    public String getName() { return deviceName != null && !deviceName.isEmpty() ? deviceName : productName; }
    public String getBleName() { return bleName; }
    public void setBleName(String bleName) { this.bleName = bleName; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public long getLastRecordTime() { return lastRecordTime; }
    public void setLastRecordTime(long lastRecordTime) { this.lastRecordTime = lastRecordTime; }
    public String getLicense() { return license; }
    public void setLicense(String license) { this.license = license; }
    public int getAceFastType() { return aceFastType; }
    public void setAceFastType(int aceFastType) { this.aceFastType = aceFastType; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public int getImageResId() { return imageResId; }
    public void setImageResId(int imageResId) { this.imageResId = imageResId; }
    public boolean isConnected() { return connected; }
    public void setConnected(boolean connected) { this.connected = connected; }
    public int getLeftBattery() { return leftBattery; }
    public void setLeftBattery(int leftBattery) { this.leftBattery = leftBattery; }
    public int getRightBattery() { return rightBattery; }
    public void setRightBattery(int rightBattery) { this.rightBattery = rightBattery; }
    public int getCaseBattery() { return caseBattery; }
    public void setCaseBattery(int caseBattery) { this.caseBattery = caseBattery; }
    public boolean isLeftCharging() { return leftCharging; }
    public void setLeftCharging(boolean leftCharging) { this.leftCharging = leftCharging; }
    public boolean isRightCharging() { return rightCharging; }
    public void setRightCharging(boolean rightCharging) { this.rightCharging = rightCharging; }
    public boolean isCaseCharging() { return caseCharging; }
    public void setCaseCharging(boolean caseCharging) { this.caseCharging = caseCharging; }
}
