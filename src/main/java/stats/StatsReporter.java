package stats;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Statistics start-up of the host. At process start only UMeng's pre-initialisation runs (it
 * collects nothing); the full UMeng start happens in SplashActivity after the privacy consent.
 */
public final class StatsReporter {

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String CHANNEL = "official";

    private StatsReporter() {
    }

    public static void init(Context context) {
        UMConfigure.preInit(context.getApplicationContext(), UMENG_APP_KEY, CHANNEL);
    }
}
