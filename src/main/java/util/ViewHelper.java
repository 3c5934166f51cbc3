package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Renders a view that is not attached to a window (a map marker layout) into a bitmap. */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static Bitmap toBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
