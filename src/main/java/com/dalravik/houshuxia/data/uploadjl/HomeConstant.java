/*
 * Holds fixed names for the download, record, translation and upgrade directories and a device
 * key, and cannot be instantiated.
 */
package com.dalravik.houshuxia.data.uploadjl;

public class HomeConstant {


    public static final String DIR_DOWNLOAD = "download";
    public static final String DIR_RECORD = "record";
    public static final String DIR_TRANSLATION = "translation";
    public static final String DIR_UPGRADE = "upgrade";
    public static final String KEY_DEVICE = "device";

    /**
     * Throws even when reached through reflection, so no instance can ever exist.
     */
    private HomeConstant() {
        throw new AssertionError("No instances.");
    }
}
