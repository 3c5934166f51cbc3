package app.util;

import android.view.View;

/**
 * Small view effects.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Shakes the view so the user notices it. */
    public static void highlightView(View view) {
        ShakeAnimator.shake(view);
    }
}
