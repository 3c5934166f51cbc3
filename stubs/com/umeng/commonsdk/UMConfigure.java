// Stand-in for the UMeng common analytics SDK (obfuscated, not usable here): no-op that remembers its state.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile boolean preInited;
    private static volatile boolean inited;

    public static void preInit(Context context, String appKey, String channel) {
        preInited = true;
    }

    /**
     * Both init overloads only set the flag and ignore every argument; the real SDK starts
     * analytics with them.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        inited = true;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        inited = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static boolean isInit() {
        return inited;
    }

    public static boolean isPreInit() {
        return preInited;
    }
}
