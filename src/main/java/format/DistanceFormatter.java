package format;

import java.util.Locale;

/**
 * Text for a distance in metres, as the map screen shows it between the phone and the device:
 * whole metres below one kilometre, else kilometres with one decimal.
 */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    public static String format(float meters) {
        if (meters < 1000f) {
            return String.format(Locale.US, "%dm", Math.round(meters));
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }
}
