/*
 * Converts dp and sp to whole pixels with the context's display metrics, rounding to the nearest
 * pixel.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp/sp to pixel conversion with the context's display metrics.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // At density 2.75, 10 dp is 27.5 px and rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // sp also follows the user's font scale, so 10 sp at density 2 and font scale 1.15 gives
        // 23 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }
}
