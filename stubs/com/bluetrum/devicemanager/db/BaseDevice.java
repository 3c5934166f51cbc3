// Stand-in for the Bluetrum DeviceManager SDK (not served): a stored paired device.
package com.bluetrum.devicemanager.db;

public class BaseDevice {
    private final String address;
    private final String name;
    private final byte[] random;

    public BaseDevice(String address, String name, byte[] random) {
        this.address = address;
        this.name = name;
        this.random = random;
    }

    public String getAddress() { return address; }

    public String getName() { return name; }

    public byte[] getRandom() { return random; }
}
