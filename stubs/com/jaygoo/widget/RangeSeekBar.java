// Stand-in for jaygoo RangeSeekBar (not served): a working single-thumb seek bar (horizontal).
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range comes from app:rsb_min / app:rsb_max when the layout sets them (default 0..100), or from
 * setRange. Only the left thumb moves; the right value stays at the maximum.
 */
public class RangeSeekBar extends View {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    float minValue = 0f;
    float maxValue = 100f;
    float leftValue;
    float rightValue;
    private final SeekBar leftSeekBar = new SeekBar(this, true);
    private final SeekBar rightSeekBar = new SeekBar(this, false);
    private OnRangeChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only rsb_min and rsb_max are read from the layout in this stub; the library's other
            // app:rsb_* attributes, such as rsb_mode or rsb_progress_color, have no effect here,
            // so the track, progress and thumb colors are the fixed ones set below.
            minValue = attrs.getAttributeFloatValue(NS, "rsb_min", minValue);
            maxValue = attrs.getAttributeFloatValue(NS, "rsb_max", maxValue);
        }
        if (maxValue <= minValue) maxValue = minValue + 1f;
        leftValue = minValue;
        rightValue = maxValue;
        float d = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(3 * d);
        progressPaint.setColor(0xFF2196F3);
        progressPaint.setStrokeWidth(3 * d);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * d, 0, 0, Color.GRAY);
    }

    public void setRange(float min, float max) {
        if (max <= min) throw new IllegalArgumentException("setRange() max must be greater than min");
        minValue = min;
        maxValue = max;
        setProgress(leftValue, rightValue);
    }

    public float getMinProgress() { return minValue; }

    public float getMaxProgress() { return maxValue; }

    public void setProgress(float value) {
        setProgress(value, maxValue);
    }

    public void setProgress(float left, float right) {
        leftValue = clamp(left);
        rightValue = Math.max(leftValue, clamp(right));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, false);
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    public SeekBar getLeftSeekBar() { return leftSeekBar; }

    public SeekBar getRightSeekBar() { return rightSeekBar; }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Fraction 0..1 of the touch along the bar; the vertical bar overrides this. */
    protected float touchFraction(MotionEvent e) {
        int pad = getPaddingLeft() + getPaddingRight();
        float w = Math.max(1, getWidth() - pad);
        return (e.getX() - getPaddingLeft()) / w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                moveTo(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(e);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(e);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, true);
                performClick();
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(MotionEvent e) {
        float f = Math.max(0f, Math.min(1f, touchFraction(e)));
        leftValue = Math.min(rightValue, minValue + f * (maxValue - minValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
    }

    protected float fraction() {
        return (leftValue - minValue) / (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x0 = getPaddingLeft(), x1 = getWidth() - getPaddingRight();
        float x = x0 + fraction() * (x1 - x0);
        canvas.drawLine(x0, cy, x1, cy, trackPaint);
        canvas.drawLine(x0, cy, x, cy, progressPaint);
        // This stub always draws the thumb as a plain white circle; the library can draw a thumb
        // drawable and extras such as tick marks and indicators, and none of those appear here.
        canvas.drawCircle(x, cy, Math.min(getHeight() / 2f, 10 * getResources().getDisplayMetrics().density), thumbPaint);
    }
}
