package com.calvirio.acefast.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that scales its picture to the view width and anchors it at the bottom, cropping the
 * top when the picture is taller than the view.
 */
public class MatrixBottomImageView extends AppCompatImageView {

    public MatrixBottomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public MatrixBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = (float) (r - l) / drawable.getIntrinsicWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, (b - t) - drawable.getIntrinsicHeight() * scale);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
