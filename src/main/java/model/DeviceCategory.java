package model;

/**
 * Coarse category of a product; a headset has one body and no case.
 */
public enum DeviceCategory {
    DEVICE_TYPE_HEADSET,
    DEVICE_TYPE_EARPHONE,
    DEVICE_TYPE_WATCH
}
