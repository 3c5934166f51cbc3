package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import util.ThemeUtils;

/**
 * Status bar styling for full-page screens: the bar takes the page colour (white in light
 * mode, black in dark mode) with icons that stay readable on it.
 */
public final class WindowStyler {

    private WindowStyler() {
    }

    public static void apply(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        boolean dark = ThemeUtils.isDarkMode(activity);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(dark ? Color.BLACK : Color.WHITE);
        ThemeUtils.setLightStatusBar(window, !dark);
    }
}
