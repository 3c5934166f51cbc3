/*
 * Chooses the icon colour from the night-mode bits of the activity's configuration, then sets or
 * clears the light-status-bar flag on the window's decor view. Below API 23, where that flag does
 * not exist, both methods do nothing.
 */
package statusbar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar appearance: dark icons on the light theme, light icons in night mode.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void apply(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        boolean night = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        setLightStatusBar(activity.getWindow(), !night);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only this one bit changes, and the other system UI flags already set on the decor view
        // are kept.
        if (light) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
