package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting. Durations are given in milliseconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** A duration as "HH:mm:ss", e.g. 3723000 -> "01:02:03". */
    public static String formatDurationHms(long ms) {
        long total = Math.max(0L, ms) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600L, (total % 3600L) / 60L, total % 60L);
    }

    /** A duration as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatDurationMs(long ms) {
        long total = Math.max(0L, ms) / 1000L;
        if (total >= 3600L) return formatDurationHms(ms);
        return String.format(Locale.US, "%02d:%02d", total / 60L, total % 60L);
    }

    /** Same as {@link #formatDurationMs}; a null duration shows as "00:00". */
    public static String formatDuration(Long ms) {
        return formatDurationMs(ms == null ? 0L : ms);
    }

    /** A duration with the given number of fields: 2 = "mm:ss", 3 = "HH:mm:ss". */
    public static String formatTime(long ms, int fields) {
        return fields >= 3 ? formatDurationHms(ms) : formatDurationMs(ms);
    }

    /** A point in time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** A point in time as "yyyyMMdd_HHmmss"; used for default titles and audio file names. */
    public static String formatDateTime(long time) {
        return formatDate(time, "yyyyMMdd_HHmmss");
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
