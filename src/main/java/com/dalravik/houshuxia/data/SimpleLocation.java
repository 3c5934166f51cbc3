package com.dalravik.houshuxia.data;

/**
 * A geocoded place: address line plus the address's coordinates.
 */
public class SimpleLocation {
    private final String address;
    private final double longitude;
    private final double latitude;

    public SimpleLocation(String address, double longitude, double latitude) {
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public String toString() {
        return "SimpleLocation{address='" + address + "', longitude=" + longitude + ", latitude=" + latitude + "}";
    }
}
