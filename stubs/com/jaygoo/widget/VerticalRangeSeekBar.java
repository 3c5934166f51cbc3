// Stand-in for jaygoo RangeSeekBar (not served): the vertical bar, minimum at the bottom.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context) {
        super(context);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float touchFraction(MotionEvent e) {
        float h = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
        return (getHeight() - getPaddingBottom() - e.getY()) / h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw along the bar turned by -90 degrees, so the low end is at the bottom.
        int w = getWidth();
        canvas.save();
        canvas.translate(0, getHeight());
        canvas.rotate(-90f);
        drawAlong(canvas, getHeight(), w);
        canvas.restore();
    }

    private void drawAlong(Canvas canvas, int length, int thickness) {
        android.graphics.Paint track = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        float d = getResources().getDisplayMetrics().density;
        track.setStrokeWidth(3 * d);
        float cy = thickness / 2f;
        float x0 = getPaddingBottom(), x1 = length - getPaddingTop();
        float x = x0 + fraction() * (x1 - x0);
        track.setColor(0xFFCCCCCC);
        canvas.drawLine(x0, cy, x1, cy, track);
        track.setColor(0xFF2196F3);
        canvas.drawLine(x0, cy, x, cy, track);
        track.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, cy, Math.min(thickness / 2f, 10 * d), track);
    }
}
