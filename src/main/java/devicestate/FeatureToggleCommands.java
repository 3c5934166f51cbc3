/*
 * Builds two-byte feature frames under lead byte 6: 255 queries, 1 or 0 sets.
 */
package devicestate;

public abstract class FeatureToggleCommands {
    public static byte[] queryFeature() {
        return new byte[]{6, (byte) 255};
    }

    public static byte[] setFeature(boolean state) {
        return new byte[]{6, (byte) (state ? 1 : 0)};
    }
}
