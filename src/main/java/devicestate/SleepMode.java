/*
 * Maps power-saving levels to codes 0–2, which SystemCommands.setPowerMode sends as its last byte.
 */
package devicestate;

public enum SleepMode {
    OFF(0),
    LIGHT_SLEEP(1),
    DEEP_SLEEP(2);

    public final int value;

    private SleepMode(int value) {
        this.value = value;
    }

    public static SleepMode[] allValues() {
        return new SleepMode[]{ OFF, LIGHT_SLEEP, DEEP_SLEEP };
    }

    /**
     * Unknown codes fall back to OFF, e.g. 3 gives OFF.
     */
    public static SleepMode fromValue(int value) {
        for (SleepMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return OFF;
    }

    public int getValue() {
        return value;
    }
}
