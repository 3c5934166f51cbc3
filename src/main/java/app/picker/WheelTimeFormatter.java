package app.picker;

import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

/**
 * Shows the time wheels of a TimeWheelLayout as two-digit numbers (7 -> "07"), so hours, minutes
 * and seconds line up in the wheel.
 */
public class WheelTimeFormatter implements TimeFormatter {
    public final TimeWheelLayout wheelLayout;

    public WheelTimeFormatter(TimeWheelLayout wheelLayout) {
        this.wheelLayout = wheelLayout;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public String formatHour(int hour) {
        return twoDigits(hour);
    }

    @Override
    public String formatMinute(int minute) {
        return twoDigits(minute);
    }

    @Override
    public String formatSecond(int second) {
        return twoDigits(second);
    }
}
