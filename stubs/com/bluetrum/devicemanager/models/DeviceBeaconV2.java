// Stand-in for the Bluetrum DeviceManager SDK (not served): version 2 beacon.
package com.bluetrum.devicemanager.models;

public class DeviceBeaconV2 extends DeviceBeacon {
    public DeviceBeaconV2(byte[] data) {
        super(data);
    }
}
