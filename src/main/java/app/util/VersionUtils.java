package app.util;

import java.util.regex.Pattern;

/**
 * Dotted version numbers such as "1.2.10" (an optional leading v/V is ignored).
 */
public final class VersionUtils {

    private static final Pattern VERSION = Pattern.compile("[vV]?\\d+(\\.\\d+)*");

    private VersionUtils() {
    }

    public static boolean isValidVersion(String version) {
        return version != null && VERSION.matcher(version.trim()).matches();
    }

    /** Positive when a is newer than b, 0 when equal, negative when older; parts compare as numbers. */
    public static int compareVersion(String a, String b) {
        String[] pa = strip(a).split("\\.");
        String[] pb = strip(b).split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long x = i < pa.length ? parse(pa[i]) : 0;
            long y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    private static String strip(String v) {
        String s = v == null ? "" : v.trim();
        return s.startsWith("v") || s.startsWith("V") ? s.substring(1) : s;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
