// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): hour / minute / second wheels within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

public class TimeWheelLayout extends BaseWheelLayout {
    private NumberWheelView hourWheelView, minuteWheelView, secondWheelView;
    private TextView hourLabelView, minuteLabelView, secondLabelView;
    private TimeEntity startValue = TimeEntity.target(0, 0, 0);
    private TimeEntity endValue = TimeEntity.target(23, 59, 59);
    private boolean resetWhenLinkage = true;

    public TimeWheelLayout(Context context) {
        super(context);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        hourWheelView = (NumberWheelView) addWheel(new NumberWheelView(context));
        hourLabelView = addLabel(context);
        minuteWheelView = (NumberWheelView) addWheel(new NumberWheelView(context));
        minuteLabelView = addLabel(context);
        secondWheelView = (NumberWheelView) addWheel(new NumberWheelView(context));
        secondLabelView = addLabel(context);
        // As in the library's default (no seconds shown), the second wheel is hidden.
        secondWheelView.setVisibility(View.GONE);
        secondLabelView.setVisibility(View.GONE);
        hourWheelView.setOnWheelChangedListener((v, p) -> refreshMinutes());
        minuteWheelView.setOnWheelChangedListener((v, p) -> refreshSeconds());
        // onInit runs from the super constructor, before the field initialisers.
        if (startValue == null) startValue = TimeEntity.target(0, 0, 0);
        if (endValue == null) endValue = TimeEntity.target(23, 59, 59);
        applyRange(null);
    }

    public void setRange(TimeEntity startValue, TimeEntity endValue) {
        setRange(startValue, endValue, null);
    }

    public void setRange(TimeEntity startValue, TimeEntity endValue, TimeEntity defaultValue) {
        if (startValue != null) this.startValue = startValue;
        if (endValue != null) this.endValue = endValue;
        applyRange(defaultValue);
    }

    public void setDefaultValue(TimeEntity value) {
        applyRange(value);
    }

    private void applyRange(TimeEntity value) {
        hourWheelView.setRange(startValue.getHour(), endValue.getHour(), 1);
        if (value != null) hourWheelView.setDefaultValue(clamp(value.getHour(), startValue.getHour(), endValue.getHour()));
        refreshMinutes();
        if (value != null) minuteWheelView.setDefaultValue(value.getMinute());
        refreshSeconds();
        if (value != null) secondWheelView.setDefaultValue(value.getSecond());
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private void refreshMinutes() {
        int hour = getSelectedHour();
        int keep = minuteWheelView.getItemCount() == 0 ? 0 : getSelectedMinute();
        int min = hour == startValue.getHour() ? startValue.getMinute() : 0;
        int max = hour == endValue.getHour() ? endValue.getMinute() : 59;
        minuteWheelView.setRange(min, max, 1);
        minuteWheelView.setDefaultValue(resetWhenLinkage ? min : clamp(keep, min, max));
        refreshSeconds();
    }

    private void refreshSeconds() {
        int hour = getSelectedHour(), minute = getSelectedMinute();
        int keep = secondWheelView.getItemCount() == 0 ? 0 : getSelectedSecond();
        int min = (hour == startValue.getHour() && minute == startValue.getMinute()) ? startValue.getSecond() : 0;
        int max = (hour == endValue.getHour() && minute == endValue.getMinute()) ? endValue.getSecond() : 59;
        secondWheelView.setRange(min, max, 1);
        secondWheelView.setDefaultValue(resetWhenLinkage ? min : clamp(keep, min, max));
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public void setTimeFormatter(final TimeFormatter formatter) {
        if (formatter == null) return;
        hourWheelView.setFormatter(item -> formatter.formatHour((Integer) item));
        minuteWheelView.setFormatter(item -> formatter.formatMinute((Integer) item));
        secondWheelView.setFormatter(item -> formatter.formatSecond((Integer) item));
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        hourLabelView.setText(hour);
        minuteLabelView.setText(minute);
        secondLabelView.setText(second);
    }

    public int getSelectedHour() { Integer v = hourWheelView.getCurrentItem(); return v == null ? startValue.getHour() : v; }

    public int getSelectedMinute() { Integer v = minuteWheelView.getCurrentItem(); return v == null ? 0 : v; }

    public int getSelectedSecond() { Integer v = secondWheelView.getCurrentItem(); return v == null ? 0 : v; }

    public NumberWheelView getHourWheelView() { return hourWheelView; }

    public NumberWheelView getMinuteWheelView() { return minuteWheelView; }

    public NumberWheelView getSecondWheelView() { return secondWheelView; }

    public TextView getHourLabelView() { return hourLabelView; }

    public TextView getMinuteLabelView() { return minuteLabelView; }

    public TextView getSecondLabelView() { return secondLabelView; }
}
