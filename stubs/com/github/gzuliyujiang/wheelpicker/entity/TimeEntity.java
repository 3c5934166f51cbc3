// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a time of day.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;

public class TimeEntity implements Serializable {
    private int hour;
    private int minute;
    private int second;

    /** 0:00:00. */
    public TimeEntity() {
    }

    public static TimeEntity target(int hour, int minute, int second) {
        TimeEntity e = new TimeEntity();
        e.hour = hour;
        e.minute = minute;
        e.second = second;
        return e;
    }

    public int getHour() { return hour; }

    public void setHour(int hour) { this.hour = hour; }

    public int getMinute() { return minute; }

    public void setMinute(int minute) { this.minute = minute; }

    public int getSecond() { return second; }

    public void setSecond(int second) { this.second = second; }

    public long toTimeInMillis() {
        return ((hour * 60L + minute) * 60L + second) * 1000L;
    }

    @Override
    public String toString() {
        return hour + ":" + minute + ":" + second;
    }
}
