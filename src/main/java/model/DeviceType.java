package model;

/**
 * SINGLE = one body (headset, open speaker), DOUBLE = a left/right earbud pair with a case.
 */
public enum DeviceType {
    SINGLE,
    DOUBLE
}
