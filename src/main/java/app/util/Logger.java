package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App logger: writes to logcat and appends each line to a daily file in the log directory
 * (listed by LogFileActivity and zipped by the feedback upload). Call {@link #init} once from
 * the Application; before that only logcat is used.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Logger";
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    private static volatile String logDir;
    private static volatile String filePrefix = "log_";

    private Logger() {
    }

    /**
     * @param dir    log directory, or null for the app's external files "log" dir (internal as fallback)
     * @param prefix file name prefix, or null for "log_"
     */
    public static void init(String dir, String prefix, Context context) {
        if (dir == null && context != null) {
            File base = context.getExternalFilesDir("log");
            if (base == null) base = new File(context.getFilesDir(), "log");
            dir = base.getAbsolutePath();
        }
        if (dir != null) {
            if (!dir.endsWith(File.separator)) dir = dir + File.separator;
            new File(dir).mkdirs();
            logDir = dir;
        }
        if (prefix != null) filePrefix = prefix;
    }

    /** Log directory with a trailing separator, or "" before init. */
    public static String getLogDir() {
        return logDir == null ? "" : logDir;
    }

    /** All files in the log directory (empty before init). */
    public static List<File> getLogFiles() {
        List<File> list = new ArrayList<>();
        if (logDir == null) return list;
        File[] files = new File(logDir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) list.add(f);
            }
        }
        return list;
    }

    public static void d(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void debug(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void debug(Object msg) { write(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void log(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void log(Object msg) { write(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void i(String tag, Object msg) { write(Log.INFO, tag, msg); }
    public static void info(String tag, Object msg) { write(Log.INFO, tag, msg); }
    public static void info(Object msg) { write(Log.INFO, DEFAULT_TAG, msg); }
    public static void w(String tag, Object msg) { write(Log.WARN, tag, msg); }
    public static void warn(String tag, Object msg) { write(Log.WARN, tag, msg); }
    public static void e(String tag, Object msg) { write(Log.ERROR, tag, msg); }
    public static void e(Object msg) { write(Log.ERROR, DEFAULT_TAG, msg); }
    public static void error(String tag, Object msg) { write(Log.ERROR, tag, msg); }
    public static void error(Object msg) { write(Log.ERROR, DEFAULT_TAG, msg); }
    public static void logError(String tag, Object msg) { write(Log.ERROR, tag, msg); }

    private static void write(int level, String tag, Object msg) {
        final String t = tag == null ? DEFAULT_TAG : tag;
        final String m = String.valueOf(msg);
        Log.println(level, t, m);
        final String dir = logDir;
        if (dir == null) return;
        final long now = System.currentTimeMillis();
        WRITER.execute(() -> {
            Date date = new Date(now);
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
            File file = new File(dir, filePrefix + day + ".log");
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(time + " " + "VDIWE".charAt(Math.max(0, Math.min(4, level - Log.VERBOSE)))
                        + "/" + t + ": " + m + "\n");
            } catch (IOException ignored) {
                // logging must never break the caller
            }
        });
    }
}
