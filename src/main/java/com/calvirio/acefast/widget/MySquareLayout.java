/*
 * Square RelativeLayout: onMeasure hands the width spec to the superclass for both dimensions.
 */
package com.calvirio.acefast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout kept square: its height equals its measured width.
 */
public class MySquareLayout extends RelativeLayout {

    public MySquareLayout(Context context) {
        super(context);
    }

    public MySquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: with a width of exactly 300 px the height is measured
        // against a spec of exactly 300 px as well.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
