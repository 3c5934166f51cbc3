// Stand-in for the BES (Bestechnic) OTA SDK (not served): OTA states.
package com.bes.sdk.utils;

public enum OTAStatus {
    STATUS_UNKNOWN(0, "unknown"),
    STATUS_STARTED(1, "started"),
    STATUS_UPDATING(2, "updating"),
    STATUS_VERIFYING(3, "verifying"),
    STATUS_SUCCEED(4, "succeed"),
    STATUS_FAILED(5, "failed"),
    STATUS_CANCELED(6, "canceled"),
    STATUS_PAUSED(7, "paused");

    private final int value;
    private final String name;

    OTAStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() { return value; }

    public String getName() { return name; }
}
