package com.dalravik.houshuxia.data;

/**
 * A saved device placed on the find map: its name, picture and MAC with the coordinates of its
 * last recorded location (built by DeviceMapViewModel.toDeviceMarker).
 */
public class DeviceMarker {
    private String deviceName;
    private String mac;
    private int imageResId;
    private double latitude;
    private double longitude;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getImageResId() { return imageResId; }
    public void setImageResId(int imageResId) { this.imageResId = imageResId; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    @Override
    public String toString() {
        return "DeviceMarker{deviceName='" + deviceName + "', mac='" + mac + "', latitude=" + latitude
                + ", longitude=" + longitude + '}';
    }
}
