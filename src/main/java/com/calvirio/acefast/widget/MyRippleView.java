package com.calvirio.acefast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanning ripple: rings grow from the centre circle to the edge of a width x height area and fade
 * out. density is the gap (px) after which a new ring starts, speed the growth per frame (px),
 * strokeWidth the ring stroke and circleWidth the radius of the centre circle. All six are float
 * properties so CustomTransition can animate them between the two scan scenes.
 */
public class MyRippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> rings = new ArrayList<>(); // {radius, alpha}
    private float mWidth;
    private float mHeight;
    private float density;
    private float speed;
    private float strokeWidth;
    private float circleWidth;

    public MyRippleView(Context context) {
        this(context, null);
    }

    public MyRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        density = 30 * d;
        speed = 1.5f * d;
        strokeWidth = 2 * d;
        circleWidth = 40 * d;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2F80ED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mWidth == 0) mWidth = w;
        if (mHeight == 0) mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(mWidth > 0 ? mWidth : getWidth(), mHeight > 0 ? mHeight : getHeight()) / 2f;
        if (maxRadius <= circleWidth) {
            return;
        }
        if (rings.isEmpty() || rings.get(rings.size() - 1)[0] - circleWidth >= density) {
            rings.add(new float[]{circleWidth, 255f});
        }
        paint.setStrokeWidth(strokeWidth);
        for (int i = rings.size() - 1; i >= 0; i--) {
            float[] ring = rings.get(i);
            paint.setAlpha((int) ring[1]);
            canvas.drawCircle(cx, cy, ring[0], paint);
            ring[0] += speed;
            ring[1] = 255f * Math.max(0f, 1f - (ring[0] - circleWidth) / (maxRadius - circleWidth));
            if (ring[0] >= maxRadius) {
                rings.remove(i);
            }
        }
        postInvalidateOnAnimation();
    }

    public float getmWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
        invalidate();
    }

    public float getmHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
        invalidate();
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = Math.max(1f, density);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getCircleWidth() {
        return circleWidth;
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }
}
