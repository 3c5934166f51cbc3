// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): one wheel of options.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public class OptionWheelLayout extends BaseWheelLayout {
    private WheelView wheelView;
    private TextView labelView;

    public OptionWheelLayout(Context context) {
        super(context);
    }

    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        wheelView = addWheel(new WheelView(context));
        labelView = addLabel(context);
    }

    public void setData(List<?> data) { wheelView.setData(data); }

    public void setDefaultValue(Object value) { wheelView.setDefaultValue(value); }

    public void setDefaultPosition(int position) { wheelView.setDefaultPosition(position); }

    public WheelView getWheelView() { return wheelView; }

    public TextView getLabelView() { return labelView; }
}
