package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured parts of a text.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /** text with the first occurrence of part drawn in color. */
    public static SpannableStringBuilder highlight(String text, String part, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (text != null && part != null && !part.isEmpty()) {
            int start = text.indexOf(part);
            if (start >= 0) {
                sb.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
