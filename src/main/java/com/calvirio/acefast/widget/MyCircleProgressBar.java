/*
 * Custom View that draws a ring-shaped progress indicator. setProgress clamps the value to 0..max
 * and asks for a redraw. onDraw recomputes the ring geometry from the current size on each frame
 * and draws the back ring, the progress arc and the centred percentage text. The colour setters
 * change the paints and redraw.
 */
package com.calvirio.acefast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress of the OTA screens: a back ring in the progress-back colour and an arc for
 * progress (0-100) starting at 12 o'clock, with the percentage in the middle.
 */
public class MyCircleProgressBar extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    /**
     * Fixed at 100 with no setter, so progress is a percentage; it is also the divisor of the
     * sweep angle.
     */
    private int max = 100;

    public MyCircleProgressBar(Context context) {
        this(context, null);
    }

    public MyCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke and text sizes are given in dp and turned into pixels here: on a density-3 screen
        // the strokes are 18 px and the text is 60 px.
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(6 * density);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2F80ED);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        // Clamped so the arc never overshoots or runs backwards: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = backPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The square ring is centred in the view and inset by half a stroke, so the stroke is not
        // clipped at the edges. For a 200x300 view with a 12 px stroke: size is 200, left is 6,
        // top is 56, and the oval spans 6..194 by 56..244.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // An angle of -90 starts the arc at the top, and the sweep runs clockwise: a progress of
        // 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text's height vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
