// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): year / month / day wheels within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

import java.util.Calendar;

public class DateWheelLayout extends BaseWheelLayout {
    private NumberWheelView yearWheelView, monthWheelView, dayWheelView;
    private TextView yearLabelView, monthLabelView, dayLabelView;
    private DateEntity startValue, endValue;

    public DateWheelLayout(Context context) {
        super(context);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        yearWheelView = (NumberWheelView) addWheel(new NumberWheelView(context));
        yearLabelView = addLabel(context);
        monthWheelView = (NumberWheelView) addWheel(new NumberWheelView(context));
        monthLabelView = addLabel(context);
        dayWheelView = (NumberWheelView) addWheel(new NumberWheelView(context));
        dayLabelView = addLabel(context);
        yearWheelView.setOnWheelChangedListener((v, p) -> refreshMonths());
        monthWheelView.setOnWheelChangedListener((v, p) -> refreshDays());
        setRange(DateEntity.target(Calendar.getInstance().get(Calendar.YEAR) - 10, 1, 1), DateEntity.today(), DateEntity.today());
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue == null ? DateEntity.today() : startValue;
        this.endValue = endValue == null ? DateEntity.today() : endValue;
        yearWheelView.setRange(this.startValue.getYear(), this.endValue.getYear(), 1);
        if (defaultValue != null) yearWheelView.setDefaultValue(defaultValue.getYear());
        refreshMonths();
        if (defaultValue != null) monthWheelView.setDefaultValue(defaultValue.getMonth());
        refreshDays();
        if (defaultValue != null) dayWheelView.setDefaultValue(defaultValue.getDay());
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        setRange(startValue, endValue, null);
    }

    public void setDefaultValue(DateEntity value) {
        setRange(startValue, endValue, value);
    }

    private void refreshMonths() {
        int year = getSelectedYear();
        int keep = monthWheelView.getItemCount() == 0 ? 1 : getSelectedMonth();
        int min = year == startValue.getYear() ? startValue.getMonth() : 1;
        int max = year == endValue.getYear() ? endValue.getMonth() : 12;
        monthWheelView.setRange(min, max, 1);
        monthWheelView.setDefaultValue(Math.max(min, Math.min(max, keep)));
        refreshDays();
    }

    private void refreshDays() {
        int year = getSelectedYear(), month = getSelectedMonth();
        int keep = dayWheelView.getItemCount() == 0 ? 1 : getSelectedDay();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int min = (year == startValue.getYear() && month == startValue.getMonth()) ? startValue.getDay() : 1;
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endValue.getYear() && month == endValue.getMonth()) max = Math.min(max, endValue.getDay());
        dayWheelView.setRange(min, max, 1);
        dayWheelView.setDefaultValue(Math.max(min, Math.min(max, keep)));
    }

    public void setDateFormatter(final DateFormatter formatter) {
        if (formatter == null) return;
        yearWheelView.setFormatter(item -> formatter.formatYear((Integer) item));
        monthWheelView.setFormatter(item -> formatter.formatMonth((Integer) item));
        dayWheelView.setFormatter(item -> formatter.formatDay((Integer) item));
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabelView.setText(year);
        monthLabelView.setText(month);
        dayLabelView.setText(day);
    }

    public int getSelectedYear() { Integer v = yearWheelView.getCurrentItem(); return v == null ? startValue.getYear() : v; }

    public int getSelectedMonth() { Integer v = monthWheelView.getCurrentItem(); return v == null ? 1 : v; }

    public int getSelectedDay() { Integer v = dayWheelView.getCurrentItem(); return v == null ? 1 : v; }

    public NumberWheelView getYearWheelView() { return yearWheelView; }

    public NumberWheelView getMonthWheelView() { return monthWheelView; }

    public NumberWheelView getDayWheelView() { return dayWheelView; }

    public TextView getYearLabelView() { return yearLabelView; }

    public TextView getMonthLabelView() { return monthLabelView; }

    public TextView getDayLabelView() { return dayLabelView; }
}
