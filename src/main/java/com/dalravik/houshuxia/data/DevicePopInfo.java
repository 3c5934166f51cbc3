/*
 * Bundles the DeviceProduct, DeviceInfo and BatteryInfo of one device so they travel as a single
 * value. The parts are stored exactly as given, and the no-argument constructor leaves all three
 * null until the setters fill them.
 */
package com.dalravik.houshuxia.data;

import model.DeviceProduct;

public class DevicePopInfo {
     private DeviceProduct product;
     private DeviceInfo deviceInfo;
     private  BatteryInfo batteryInfo;

    public DevicePopInfo() {
    }

    public DevicePopInfo(DeviceProduct deviceProduct, DeviceInfo deviceInfo,BatteryInfo batteryInfo){
        this.product = deviceProduct;
        this.deviceInfo = deviceInfo;
        this.batteryInfo = batteryInfo;

    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceProduct getProduct() {
        return product;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setProduct(DeviceProduct product) {
        this.product = product;
    }
}
