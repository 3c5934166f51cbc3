package battery;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dalravik.houshuxia.R;

/**
 * Battery values of the AceFast earbuds arrive as one hex byte in percent ("64" = 100 %).
 * parseBatteryLevel turns such a value into 0..100; setBatteryIcon shows it on a level-list icon.
 */
public final class HexUtils {

    private HexUtils() {
    }

    /** "32" gives 50; null, empty or non-hex text gives 0; values above 100 are capped at 100. */
    public static int parseBatteryLevel(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        try {
            int level = Integer.parseInt(hex.trim(), 16);
            return Math.max(0, Math.min(100, level));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Shows the level on the battery icon; a null value (no report) shows the empty icon. */
    public static void setBatteryIcon(ImageView view, String hex) {
        if (view == null) {
            return;
        }
        view.setImageResource(R.drawable.host_battery_level);
        view.setImageLevel(parseBatteryLevel(hex));
    }

    /** Plain hex to int ("1F" gives 31); null, empty or non-hex text gives 0. */
    public static int hexToInt(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        try {
            return Integer.parseInt(hex.trim(), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Same as parseBatteryLevel. */
    public static int parseBattery(String hex) {
        return parseBatteryLevel(hex);
    }

    /** Shows a level of 0..100 % on the battery icon. */
    public static void setBatteryLevel(ImageView view, int level) {
        if (view == null) {
            return;
        }
        view.setImageResource(R.drawable.host_battery_level);
        view.setImageLevel(Math.max(0, Math.min(100, level)));
    }

    /**
     * Shows a level of 0..100 % on an icon drawn in the given number of steps (8 for headsets,
     * 4 otherwise): 60 % in 4 steps is shown as 50 %, in 8 steps as 62 %.
     */
    public static void setBatteryLevel(ImageView view, int level, int steps) {
        int clamped = Math.max(0, Math.min(100, level));
        if (steps > 0) {
            clamped = Math.round(clamped * steps / 100f) * 100 / steps;
        }
        setBatteryLevel(view, clamped);
    }
}
