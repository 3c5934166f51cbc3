// Stand-in for UMeng's internal collection-config class com.umeng.ccg.d (obfuscated name kept as the code calls it): no-op.
package com.umeng.ccg;

import android.content.Context;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** The singleton. */
    public static d_2 b() {
        return INSTANCE;
    }

    /** Starts cloud config collection for the given context: nothing is collected here. */
    public void e(Context context) {
    }
}
