// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): base of the wheel layouts: a row of wheels styled together.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout {
    private final List<WheelView> wheels = new ArrayList<>();

    public BaseWheelLayout(Context context) {
        this(context, null);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        onInit(context);
    }

    /** Builds the wheels (and their labels); called once from the constructor. */
    protected abstract void onInit(Context context);

    protected WheelView addWheel(WheelView wheel) {
        wheels.add(wheel);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected TextView addLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    protected List<WheelView> provideWheelViews() {
        return wheels;
    }

    public void setTextColor(int color) { for (WheelView w : wheels) w.setTextColor(color); }

    public void setSelectedTextColor(int color) { for (WheelView w : wheels) w.setSelectedTextColor(color); }

    public void setTextSize(float size) { for (WheelView w : wheels) w.setTextSize(size); }

    public void setSelectedTextSize(float size) { for (WheelView w : wheels) w.setSelectedTextSize(size); }

    public void setSelectedTextBold(boolean bold) { for (WheelView w : wheels) w.setSelectedTextBold(bold); }

    public void setVisibleItemCount(int count) { for (WheelView w : wheels) w.setVisibleItemCount(count); }

    public void setCurtainEnabled(boolean enabled) { for (WheelView w : wheels) w.setCurtainEnabled(enabled); }

    public void setCurtainColor(int color) { for (WheelView w : wheels) w.setCurtainColor(color); }

    public void setCurtainRadius(float radius) { for (WheelView w : wheels) w.setCurtainRadius(radius); }

    public void setCurtainCorner(int corner) { for (WheelView w : wheels) w.setCurtainCorner(corner); }

    public void setIndicatorEnabled(boolean enabled) { for (WheelView w : wheels) w.setIndicatorEnabled(enabled); }

    public void setIndicatorColor(int color) { for (WheelView w : wheels) w.setIndicatorColor(color); }

    public void setAtmosphericEnabled(boolean enabled) { for (WheelView w : wheels) w.setAtmosphericEnabled(enabled); }

    public void setCyclicEnabled(boolean enabled) { for (WheelView w : wheels) w.setCyclicEnabled(enabled); }
}
