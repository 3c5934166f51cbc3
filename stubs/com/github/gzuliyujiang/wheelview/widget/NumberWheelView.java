// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a wheel of numbers.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView {
    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(int min, int max, int step) {
        List<Integer> list = new ArrayList<>();
        for (int i = Math.min(min, max); i <= Math.max(min, max); i += Math.max(1, step)) list.add(i);
        setData(list);
    }
}
