/*
 * Starts an activity by class; navigate, navigateTo and startActivity are aliases of start.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens an activity by class. */
public final class Navigator {
    private Navigator() {
    }

    public static void start(Context context, Class<?> target) {
        if (context == null || target == null) return;
        Intent intent = new Intent(context, target);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void navigate(Context context, Class<?> target) {
        start(context, target);
    }

    public static void navigateTo(Context context, Class<?> target) {
        start(context, target);
    }

    public static void startActivity(Context context, Class<?> target) {
        start(context, target);
    }
}
