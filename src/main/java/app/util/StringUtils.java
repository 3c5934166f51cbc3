package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small string helpers used across the app. */
public final class StringUtils {
    private static final Pattern NUMBER = Pattern.compile("\\d+");
    private static final Pattern LEADING_PUNCTUATION = Pattern.compile("^[\\p{P}\\p{S}\\s]+");

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSame(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    /** Whole-string regex match; null input does not match. */
    public static boolean matches(CharSequence input, String regex) {
        return input != null && regex != null && Pattern.matches(regex, input);
    }

    public static boolean matchesRegex(CharSequence input, String regex) {
        return matches(input, regex);
    }

    /**
     * Language-pair check: true when (a, b) is NOT the pair (x, y) in either order, i.e. the pair
     * is allowed. False when a/b are exactly x/y or y/x.
     */
    public static boolean isSwappedPair(String a, String b, String x, String y) {
        boolean forward = equalsNullSafe(a, x) && equalsNullSafe(b, y);
        boolean backward = equalsNullSafe(a, y) && equalsNullSafe(b, x);
        return !(forward || backward);
    }

    public static boolean isPairAllowed(String a, String b, String x, String y) {
        return isSwappedPair(a, b, x, y);
    }

    public static boolean isNotPair(String a, String b, String x, String y) {
        return isSwappedPair(a, b, x, y);
    }

    public static boolean matchesRegex(String a, String b, String x, String y) {
        return isSwappedPair(a, b, x, y);
    }

    /** Removes leading punctuation, symbols and blanks (ASR partials often start with "，" or "。"). */
    public static String stripLeadingPunctuation(String s) {
        if (s == null) return null;
        return LEADING_PUNCTUATION.matcher(s).replaceFirst("");
    }

    /** Removes a surrounding Markdown code fence (```lang ... ```) from LLM output. */
    public static String stripCodeFence(String s) {
        if (s == null) return null;
        String t = s.trim();
        if (t.startsWith("```")) {
            int nl = t.indexOf('\n');
            t = nl >= 0 ? t.substring(nl + 1) : t.substring(3);
            if (t.endsWith("```")) {
                t = t.substring(0, t.length() - 3);
            }
            t = t.trim();
        }
        return t;
    }

    /** First run of digits in the text, or "" when there is none. */
    public static String extractFirstNumber(String s) {
        if (s == null) return "";
        Matcher m = NUMBER.matcher(s);
        return m.find() ? m.group() : "";
    }

    /** Decodes Base64 text to a UTF-8 string; null when the input is null or not Base64. */
    public static String base64Decode(String s) {
        if (s == null) return null;
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
