// Stand-in for the JieLi RCSP Bluetooth SDK (not served): logging.
package com.jieli.bluetooth.utils;

import android.util.Log;

public final class JL_Log {
    private JL_Log() {}

    public static void i(String tag, String method, String msg) {
        Log.i(tag, method + " : " + msg);
    }

    public static void d(String tag, String method, String msg) {
        Log.d(tag, method + " : " + msg);
    }

    public static void e(String tag, String method, String msg) {
        Log.e(tag, method + " : " + msg);
    }
}
