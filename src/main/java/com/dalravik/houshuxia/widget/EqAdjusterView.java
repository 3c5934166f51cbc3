/*
 * Custom view that draws a multi-band equalizer, with a dB scale at the left, one vertical track
 * per band with a ring-shaped knob, labels below, and a curve or polyline joining the knobs.
 * onSizeChanged derives the vertical range and band spacing from the view size, and computePoints
 * turns each band's dB value into a screen point. onDraw and the touch hit test both read that
 * points list, so it is rebuilt after every change to values, size or band count. Dragging a knob
 * maps the finger's y back to a clamped dB value and reports it through OnEqChangeListener.
 */
package com.dalravik.houshuxia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalravik.houshuxia.acefastOld.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EqAdjusterView extends View {

    /**
     * Number of bands; bandValues, points and the spacing must agree with it, which setBandCount
     * keeps in step.
     */
    public int bandCount = 8;

    public Paint linePaint;
    public Paint dashPaint;
    public Paint knobPaint;
    public Paint curvePaint;
    public Paint labelPaint;
    public Paint valuePaint;

    public OnEqChangeListener listener;

    /**
     * dB range; computePoints and updateBand both scale by maxDb - minDb, which is 12 by default.
     */
    public float minDb = -6f, maxDb = 6f;
    /**
     * Set in onSizeChanged: topY and bottomY bound the tracks, centerY is 0 dB, rangeHeight spans
     * the whole dB range, and bandSpacing is the horizontal gap between tracks.
     */
    public float centerY, topY, bottomY, rangeHeight, bandSpacing;

    /**
     * Default labels for eight bands; onDraw falls back to "Band N" for any index without a label.
     */
    public List<String> bandLabels = Arrays.asList("100", "200", "400", "800", "1.6k", "3.2k", "6.4k", "12.8k");
    public List<Float> bandValues = new ArrayList<>();
    public List<PointF> points = new ArrayList<>();

    /**
     * Initial value only; initPaints replaces it with 8 dp.
     */
    public float knobRadius = 18f;

    /**
     * Initial value only; initPaints replaces it with 31 dp.
     */
    public float leftPadding = 80f;
    /**
     * Index of the band being dragged, or -1 when none; set on touch down and cleared on touch up.
     */
    public int activeBand = -1;


    public boolean curved = true;

    public Paint guidePaint;
    public Paint scalePaint;
    public int scaleSegments = 12; // 默认12档

    public EqAdjusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    /**
     * Each segment's two control points sit at the horizontal midpoint, one at the left knob's
     * height and one at the right knob's, so the curve is flat at every knob and bends between
     * them.
     */
    public final void drawSmoothCurve(Canvas canvas) {

        // A segment needs two points, so with fewer bands no curve is drawn.
        if (bandCount < 2) {
            return;
        }

        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);

        for (int i = 0; i < bandCount - 1; i++) {
            PointF p0 = points.get(i);
            PointF p1 = points.get(i + 1);

            float cx = (p0.x + p1.x) / 2f;

            // 三次贝塞尔：两个控制点
            path.cubicTo(cx, p0.y, cx, p1.y, p1.x, p1.y);
        }

        canvas.drawPath(path, curvePaint);
    }

    /**
     * Straight polyline through the knobs; it reads points.get(0), so it needs at least one point.
     */
    public final void drawLinearCurve(Canvas canvas) {

        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < bandCount; i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        canvas.drawPath(path, curvePaint);
    }

    /**
     * Draws scaleSegments + 1 labels from bottomY up to topY; with the default 12 segments over -6
     * to 6 dB, each step is 1 dB and sits rangeHeight / 12 higher than the last.
     */
    public final void drawScale(Canvas canvas) {
        for (int i = 0; i <= scaleSegments; i++) {

            float db = minDb + (maxDb - minDb) * i / scaleSegments;
            float y = bottomY - (rangeHeight * i / scaleSegments);

            // only multiples of 3 dB get a number, the rest a tick mark
            String text = String.format("%.0fdb", db);
            if (db % 3f != 0f) {
                text = " - ";
            }
            canvas.drawText(text, leftPadding - 15, y + 10, scalePaint);
        }
    }

    /**
     * Hit test by x only: returns the first band whose track lies within three knob radii
     * horizontally and ignores y, so a touch anywhere in a track's column grabs that band.
     */
    public final int findBandAt(float x, float y) {

        for (int i = 0; i < bandCount; i++) {

            if (Math.abs(points.get(i).x - x) < knobRadius * 3) {

                return i;
            }
        }

        return -1;
    }


    /**
     * Called from the constructor: sets padding and knob size in dp and seeds bandValues with one
     * 0 dB entry per band. No size is known yet, so points stay empty until onSizeChanged runs.
     */
    public final void initPaints() {

        float padding = Utils.dip2px(getContext(), 31f);
        this.leftPadding = padding;

        knobRadius = Utils.dip2px(getContext(), 8);

        for (int i = 0; i < bandCount; i++) {
            bandValues.add(0f);
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#DFDFDF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Utils.dip2px(getContext(), 2f));

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.parseColor("#78909C"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2f);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setColor(Color.parseColor("#2196F3"));
        knobPaint.setStyle(Paint.Style.FILL);


        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(Color.parseColor("#333333"));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(Utils.dip2px(getContext(), 2));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(Utils.spToPx(getContext(), 10));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.parseColor("#FF5722"));
        valuePaint.setTextSize(Utils.spToPx(getContext(), 12));
        valuePaint.setTextAlign(Paint.Align.CENTER);


        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setColor(Color.parseColor("#9E9E9E"));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(1f);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 0));


        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(Color.DKGRAY);
        scalePaint.setTextSize(Utils.spToPx(getContext(), 11));
        scalePaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * Sets every band back to 0 dB and calls onReset once, not onBandChanged for each band.
     */
    public void reset() {

        for (int i = 0; i < bandValues.size(); i++) {

            bandValues.set(i, 0f);
        }

        computePoints();
        invalidate();

        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Programmatic set: an out-of-range index is ignored, the value is not clamped to the dB
     * range, and no listener is notified.
     */
    public void setBandValue(int index, float value) {

        if (index < 0 || index >= bandValues.size()) return;
        bandValues.set(index, value);
        computePoints();
        invalidate();
    }

    /**
     * Returns a copy, so changes to the returned list do not reach the view.
     */
    public List<Float> getCurrentValues() {
        return new ArrayList<>(bandValues);
    }

    /**
     * Maps dB to y with centerY as 0 dB: with rangeHeight 600 and a 12 dB range, +6 dB lands 300
     * px above centre at topY and -3 dB lands 150 px below it. x starts 40 px right of
     * leftPadding.
     */
    public final void computePoints() {

        points.clear();
        for (int i = 0; i < bandCount; i++) {

            float x = leftPadding + 40 + i * bandSpacing;
            float y = centerY - (bandValues.get(i) / (maxDb - minDb)) * rangeHeight;
            points.add(new PointF(x, y));
        }
    }

    /**
     * Inverse of computePoints: dragging to centerY - 150 with rangeHeight 600 gives 150 / 600 *
     * 12 = 3 dB. Results beyond the range are clamped to minDb or maxDb before being stored and
     * reported.
     */
    public final void updateBand(int index, float y) {

        float value = (centerY - y) / rangeHeight;
        value *= (maxDb - minDb);
        value = Math.max(minDb, Math.min(maxDb, value));

        bandValues.set(index, value);
        computePoints();
        invalidate();

        if (listener != null) {
            listener.onBandChanged(index, value);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        drawScale(canvas);

        if (curved) {
            drawSmoothCurve(canvas);
        } else {
            drawLinearCurve(canvas);
        }

        // Tracks, knobs and labels are drawn after the curve so they sit on top of it.
        for (int i = 0; i < bandCount; i++) {

            PointF point = points.get(i);
            canvas.drawLine(point.x, topY, point.x, bottomY, linePaint);

            // The knob is a dark filled circle covered by a white one 1.5 dp smaller, which leaves
            // a thin dark ring.
            knobPaint.setColor(0xFF333333);
            canvas.drawCircle(point.x, point.y, knobRadius, knobPaint);

            knobPaint.setColor(Color.WHITE);
            canvas.drawCircle(point.x, point.y, knobRadius - Utils.dip2px(getContext(), 1.5f), knobPaint);

            String label = i < bandLabels.size() ? bandLabels.get(i) : "Band " + (i + 1);
            canvas.drawText(label, point.x, bottomY + 50, labelPaint);
        }
    }

    /**
     * Tracks run from 80 px down to 120 px above the bottom edge. With width 1080, leftPadding 93
     * and 8 bands, spacing is (1080 - 93 - 80) / 7 ≈ 129.6, which puts the last track at x = 93 +
     * 40 + 907 = 1040, 40 px from the right edge.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        int padding = 80;
        topY = padding;
        bottomY = h - padding - 40;
        centerY = (topY + bottomY) / 2;
        rangeHeight = bottomY - topY;
        bandSpacing = (w - leftPadding - 80) / (bandCount - 1);
        computePoints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX(), y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                activeBand = findBandAt(x, y);
                // Returning true on down, even when no band was hit, keeps the gesture's move and
                // up events coming to this view.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (activeBand != -1) {

                    updateBand(activeBand, y);
                    return true;
                }
                // A move with no active band falls through to the default View handling.
                break;

            case MotionEvent.ACTION_UP:
                activeBand = -1;
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setBandCount(int count) {

        // All values go back to 0 dB; spacing and points are rebuilt for the current width.
        this.bandCount = count;
        bandValues.clear();
        for (int i = 0; i < count; i++) {
            bandValues.add(0f);
        }
        // Before the first layout getWidth is 0, so the spacing computed here is replaced when
        // onSizeChanged first runs.
        bandSpacing = (getWidth() - leftPadding - 80) / (bandCount - 1);
        computePoints();

        requestLayout();
        invalidate();
    }

    public void setBandLabels(List<String> labels) {

        // Copies the list, so later changes by the caller do not affect drawing.
        bandLabels = new ArrayList<>(labels);

        invalidate();
    }

    public void setConnectionType(boolean isCurve) {

        curved = isCurve;

        invalidate();
    }

    public void setOnEqChangeListener(OnEqChangeListener l) {

        listener = l;
    }

    public void setScaleSegments(int n) {

        // At least 2 segments, so with n = 2 the scale still shows -6, 0 and 6 dB.
        scaleSegments = Math.max(2, n);

        invalidate();
    }

    /**
     * Callbacks for user edits: onBandChanged fires on each drag move with the clamped dB value,
     * and onReset fires from reset.
     */
    public interface OnEqChangeListener {

        void onBandChanged(int index, float value);

        void onReset();
    }
}
