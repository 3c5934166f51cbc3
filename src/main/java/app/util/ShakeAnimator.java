package app.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A short horizontal shake that draws the eye to a view (e.g. an unchecked agreement box).
 */
public final class ShakeAnimator {

    private ShakeAnimator() {
    }

    public static void shake(View view) {
        if (view == null) return;
        float d = 10f * view.getResources().getDisplayMetrics().density;
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, d, -d, d, -d, d / 2, -d / 2, 0)
                .setDuration(500)
                .start();
    }
}
