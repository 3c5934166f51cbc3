/*
 * Maps noise modes to codes 0–2, which ProtocolCommands.setNoiseMode writes as its last byte.
 */
package devicestate;

public enum NoiseMode {
    OFF(0),
    ANC(1),
    PASS(2);

    public final int value;

    private NoiseMode(int value) {
        this.value = value;
    }

    public static NoiseMode[] allValues() {
        return new NoiseMode[]{ OFF, ANC, PASS };
    }

    /**
     * Any code outside 0–2, e.g. 5, falls back to OFF, the same result as code 0.
     */
    public static NoiseMode fromValue(int value) {
        for (NoiseMode mode : values()) {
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
