package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the host's screens. Every entry point starts the given activity with an explicit intent;
 * startWithMac also passes the device address as the "DEVICE_MAC" extra that the device panels read.
 */
public final class ActivityNavigator {

    public static final String EXTRA_DEVICE_MAC = "DEVICE_MAC";

    private ActivityNavigator() {
    }

    public static void start(Context context, Class<? extends Activity> target) {
        start(context, new Intent(context, target));
    }

    public static void navigate(Context context, Class<? extends Activity> target) {
        start(context, target);
    }

    public static void open(Context context, Class<? extends Activity> target) {
        start(context, target);
    }

    public static void startWithMac(Context context, String mac, Class<? extends Activity> target) {
        Intent intent = new Intent(context, target);
        intent.putExtra(EXTRA_DEVICE_MAC, mac);
        start(context, intent);
    }

    public static void start(Context context, Intent intent) {
        if (context == null) return;
        // A non-activity context (application, service) needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
