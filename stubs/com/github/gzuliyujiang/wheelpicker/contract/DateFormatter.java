// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): how the date wheels show years, months and days.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
