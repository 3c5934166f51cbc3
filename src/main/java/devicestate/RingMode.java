/*
 * Maps ring states to codes, RINGING 1 and NORMAL 0.
 */
package devicestate;

public enum RingMode {
    RINGING(1),
    NORMAL(0);

    public static final RingMode[] valueList = values();
    public final int value;

    private RingMode(int value) {
        this.value = value;
    }

    public static RingMode[] allValues() {
        return new RingMode[]{ RINGING, NORMAL };
    }

    /**
     * Unlike the sibling enums, an unknown code returns null, so callers must check the result
     * before dereferencing or switching on it.
     */
    public static RingMode fromValue(int value) {
        for (RingMode mode : valueList) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
