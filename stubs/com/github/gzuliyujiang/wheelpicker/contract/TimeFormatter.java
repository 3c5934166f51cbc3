// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): how the time wheels show hours, minutes and seconds.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface TimeFormatter {
    String formatHour(int hour);

    String formatMinute(int minute);

    String formatSecond(int second);
}
