// Stand-in for the iFlytek SparkChain SDK (not served): SDK init; it needs all three credentials.
package com.iflytek.sparkchain.core;

import android.content.Context;

public class SparkChain {
    /** Returned when appID, apiKey or apiSecret is missing. */
    public static final int ERR_INVALID_PARAM = 18000;
    public static final int ERR_NOT_INIT = 18001;

    private static final SparkChain INSTANCE = new SparkChain();
    private volatile SparkChainConfig config;

    public static SparkChain getInst() {
        return INSTANCE;
    }

    public synchronized int init(Context context, SparkChainConfig config) {
        if (context == null || config == null || empty(config.appID) || empty(config.apiKey) || empty(config.apiSecret)) {
            return ERR_INVALID_PARAM;
        }
        this.config = config;
        return 0;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    public synchronized int unInit() {
        config = null;
        return 0;
    }

    public boolean isInited() {
        return config != null;
    }

    /** 0 when the SDK is initialised, else the not-initialised error code. */
    static int check() {
        return INSTANCE.config == null ? ERR_NOT_INIT : 0;
    }

    public static int checkInit() {
        return check();
    }
}
