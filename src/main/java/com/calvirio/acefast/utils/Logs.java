package com.calvirio.acefast.utils;

import android.util.Log;

/**
 * Log helper of the app: every trace goes out at error level under the caller's tag.
 */
public class Logs {

    public static void loge(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
