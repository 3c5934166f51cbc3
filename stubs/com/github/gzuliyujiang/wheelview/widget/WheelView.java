// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a working wheel: draws the visible items around the selected one and scrolls by dragging.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private List<?> data = new ArrayList<>();
    private int currentPosition;
    private int visibleItemCount = 5;
    private int textColor = 0xFF888888;
    private int selectedTextColor = Color.BLACK;
    private float textSize;
    private float selectedTextSize;
    private boolean selectedTextBold;
    private boolean curtainEnabled;
    private int curtainColor = 0x22000000;
    private float curtainRadius;
    private int curtainCorner;
    private boolean indicatorEnabled = true;
    private int indicatorColor = 0xFFCCCCCC;
    private boolean atmosphericEnabled;
    private boolean cyclicEnabled;
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sd = getResources().getDisplayMetrics().scaledDensity;
        textSize = 15 * sd;
        selectedTextSize = 15 * sd;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        currentPosition = Math.max(0, Math.min(currentPosition, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public List<?> getData() { return data; }

    public void setDefaultPosition(int position) {
        if (data.isEmpty()) { currentPosition = 0; return; }
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setDefaultValue(Object value) {
        int i = findPosition(value);
        if (i >= 0) setDefaultPosition(i);
    }

    public int findPosition(Object value) {
        if (value == null) return -1;
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            if (value.equals(o) || formatItem(o).equals(formatItem(value))) return i;
        }
        return -1;
    }

    public void scrollTo(int position) {
        select(position, false);
    }

    public int getCurrentPosition() { return currentPosition; }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        if (data.isEmpty() || currentPosition < 0 || currentPosition >= data.size()) return null;
        return (T) data.get(currentPosition);
    }

    public <T> T getItem(int position) {
        if (position < 0 || position >= data.size()) return null;
        @SuppressWarnings("unchecked") T t = (T) data.get(position);
        return t;
    }

    public int getItemCount() { return data.size(); }

    public String formatItem(Object item) {
        if (item == null) return "";
        if (formatter != null) return formatter.formatItem(item);
        if (item instanceof TextProvider) return ((TextProvider) item).provideText();
        return item.toString();
    }

    public void setFormatter(WheelFormatter formatter) { this.formatter = formatter; invalidate(); }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) { this.listener = listener; }

    public void setVisibleItemCount(int count) { visibleItemCount = Math.max(1, count | 1); requestLayout(); }

    public int getVisibleItemCount() { return visibleItemCount; }

    public void setTextColor(int color) { textColor = color; invalidate(); }

    public void setSelectedTextColor(int color) { selectedTextColor = color; invalidate(); }

    public void setTextSize(float size) { textSize = size; requestLayout(); }

    public void setSelectedTextSize(float size) { selectedTextSize = size; requestLayout(); }

    public void setSelectedTextBold(boolean bold) { selectedTextBold = bold; invalidate(); }

    public void setCurtainEnabled(boolean enabled) { curtainEnabled = enabled; invalidate(); }

    public void setCurtainColor(int color) { curtainColor = color; invalidate(); }

    public void setCurtainRadius(float radius) { curtainRadius = radius; invalidate(); }

    public void setCurtainCorner(int corner) { curtainCorner = corner; invalidate(); }

    public void setIndicatorEnabled(boolean enabled) { indicatorEnabled = enabled; invalidate(); }

    public void setIndicatorColor(int color) { indicatorColor = color; invalidate(); }

    public void setAtmosphericEnabled(boolean enabled) { atmosphericEnabled = enabled; invalidate(); }

    public void setCyclicEnabled(boolean enabled) { cyclicEnabled = enabled; invalidate(); }

    private float itemHeight() {
        return Math.max(textSize, selectedTextSize) * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        int w = (int) (selectedTextSize * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        if (curtainEnabled) {
            paint.setColor(curtainColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(new RectF(0, cy - ih / 2, getWidth(), cy + ih / 2), curtainRadius, curtainRadius, paint);
        }
        if (indicatorEnabled) {
            paint.setColor(indicatorColor);
            canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
            canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
        }
        if (data.isEmpty()) return;
        int half = visibleItemCount / 2 + 1;
        int shift = Math.round(dragOffset / ih);
        float rest = dragOffset - shift * ih;
        for (int k = -half; k <= half; k++) {
            int pos = currentPosition - shift + k;
            if (cyclicEnabled) pos = ((pos % data.size()) + data.size()) % data.size();
            if (pos < 0 || pos >= data.size()) continue;
            float y = cy + k * ih + rest;
            boolean selected = k == 0;
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTypeface(selected && selectedTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (atmosphericEnabled && !selected) {
                float fade = 1f - Math.min(1f, Math.abs(y - cy) / (getHeight() / 2f + 1));
                paint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(formatItem(data.get(pos)), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || data.isEmpty()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragOffset = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = e.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float ih = itemHeight();
                int shift = Math.round((e.getY() - downY) / ih);
                if (shift == 0 && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the centre moves one item that way.
                    float d = e.getY() - getHeight() / 2f;
                    if (Math.abs(d) > ih / 2) shift = d < 0 ? 1 : -1;
                    performClick();
                }
                dragOffset = 0;
                select(currentPosition - shift, true);
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void select(int position, boolean notify) {
        if (data.isEmpty()) return;
        int n = data.size();
        int p = cyclicEnabled ? ((position % n) + n) % n : Math.max(0, Math.min(position, n - 1));
        boolean changed = p != currentPosition;
        currentPosition = p;
        invalidate();
        if (changed && notify && listener != null) listener.onWheelSelected(this, p);
    }
}
