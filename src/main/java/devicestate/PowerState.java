/*
 * Maps power states to codes 0 and 1.
 */
package devicestate;

public enum PowerState {
    OFF(0),
    ON(1);

    public final int value;

    private PowerState(int value) {
        this.value = value;
    }

    public static PowerState[] allValues() {
        return new PowerState[]{ OFF, ON };
    }

    /**
     * Any code other than 1, including negatives, resolves to OFF.
     */
    public static PowerState fromValue(int value) {
        for (PowerState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return OFF;
    }
}
