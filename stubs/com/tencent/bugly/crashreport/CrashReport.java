// Stand-in for the Tencent Bugly crash SDK (native, no upload here): records locally, sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile boolean initialized;
    private static volatile String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        initialized = true;
    }

    public static void initCrashReport(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Reports a caught exception: only logged locally, as no crash server is reachable. */
    public static void postCatchedException(Throwable t) {
        if (t != null) {
            Log.w(TAG, "caught exception (app " + appId + ")", t);
        }
    }

    public static void setUserId(String userId) {
    }
}
