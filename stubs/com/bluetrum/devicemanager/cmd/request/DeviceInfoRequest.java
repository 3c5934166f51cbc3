// Stand-in for the Bluetrum DeviceManager SDK (not served): asks for device info items (command 0x10); each item is one info type.
package com.bluetrum.devicemanager.cmd.request;

import com.bluetrum.devicemanager.cmd.Request;

import java.util.LinkedHashSet;
import java.util.Set;

public class DeviceInfoRequest extends Request {
    public static final byte COMMAND = (byte) 0x10;

    public static final byte INFO_DEVICE_POWER = 0x01;
    public static final byte INFO_FIRMWARE_VERSION = 0x02;
    public static final byte INFO_BLUETOOTH_NAME = 0x03;
    public static final byte INFO_EQ_SETTING = 0x04;
    public static final byte INFO_KEY_SETTINGS = 0x05;
    public static final byte INFO_WORK_MODE = 0x07;
    public static final byte INFO_ANC_MODE = 0x08;
    public static final byte INFO_TOUCH_SOUND = 0x09;

    private final Set<Byte> infoTypes = new LinkedHashSet<>();

    public DeviceInfoRequest(byte infoType) {
        super(COMMAND);
        infoTypes.add(infoType);
    }

    private DeviceInfoRequest() {
        super(COMMAND);
    }

    public static DeviceInfoRequest simpleInfoRequest() {
        return new DeviceInfoRequest();
    }

    public DeviceInfoRequest requireInfo(byte infoType) {
        infoTypes.add(infoType);
        return this;
    }

    public DeviceInfoRequest requireDevicePower() { return requireInfo(INFO_DEVICE_POWER); }

    public DeviceInfoRequest requireFirmwareVersion() { return requireInfo(INFO_FIRMWARE_VERSION); }

    public DeviceInfoRequest requireBluetoothName() { return requireInfo(INFO_BLUETOOTH_NAME); }

    public DeviceInfoRequest requireEqSettings() { return requireInfo(INFO_EQ_SETTING); }

    public DeviceInfoRequest requireKeySettings() { return requireInfo(INFO_KEY_SETTINGS); }

    public DeviceInfoRequest requireWorkMode() { return requireInfo(INFO_WORK_MODE); }

    public DeviceInfoRequest requireAncMode() { return requireInfo(INFO_ANC_MODE); }

    public DeviceInfoRequest requireTouchSound() { return requireInfo(INFO_TOUCH_SOUND); }

    public Set<Byte> getInfoTypes() {
        return infoTypes;
    }

    @Override
    public byte[] getPayload() {
        byte[] out = new byte[infoTypes.size()];
        int i = 0;
        for (Byte b : infoTypes) out[i++] = b;
        return out;
    }
}
