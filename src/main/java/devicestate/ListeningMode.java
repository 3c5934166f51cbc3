/*
 * Maps the listening modes to codes 1 and 2.
 */
package devicestate;

public enum ListeningMode {
    NORMAL(1),
    GAME(2);

    public final int value;

    private ListeningMode(int value) {
        this.value = value;
    }

    public static ListeningMode[] allValues() {
        return new ListeningMode[]{ NORMAL, GAME };
    }

    /**
     * Calls values() on each lookup, which builds a new array each time; any unknown code,
     * including 0, falls back to NORMAL.
     */
    public static ListeningMode fromValue(int value) {
        for (ListeningMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return NORMAL;
    }

    public int getValue() {
        return value;
    }
}
