// Stand-in for iielse SwitchButton (not served): an on/off switch view that flips when clicked.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private boolean opened;
    private OnStateChangedListener listener;
    private int colorOn = 0xFF4EBB7F;
    private int colorOff = 0xFFE3E3E3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) opened = attrs.getAttributeBooleanValue(NS, "isOpened", false);
        setClickable(true);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean isOpened) {
        opened = isOpened;
        invalidate();
    }

    public void toggleSwitch(boolean isOpened) {
        // Sets the state at once with no animation, whereas the library's toggleSwitch animates
        // the knob to its new side.
        setOpened(isOpened);
    }

    /**
     * This stub ignores newColorPrimaryDark and keeps only the on colour, whereas the library
     * stores both colours.
     */
    public void setColor(int newColorPrimary, int newColorPrimaryDark) {
        colorOn = newColorPrimary;
        invalidate();
    }

    /** A click flips the state first (or asks the listener to), then the click listeners run. */
    @Override
    public boolean performClick() {
        if (isEnabled()) {
            if (listener == null) {
                toggleSwitch(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? colorOn : colorOff);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r * 0.85f, paint);
    }
}
