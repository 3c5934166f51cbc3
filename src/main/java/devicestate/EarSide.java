/*
 * Maps ear sides to integer codes, where ALL takes 0 instead of following LEFT and RIGHT.
 */
package devicestate;

public enum EarSide {
    LEFT(1),
    RIGHT(2),
    ALL(0);

    public static final EarSide[] valueList = values();
    public final int value;

    private EarSide(int value) {
        this.value = value;
    }

    public static EarSide[] allValues() {
        return new EarSide[]{ LEFT, RIGHT, ALL };
    }

    /**
     * Unknown codes such as 3 resolve to ALL, the same constant that code 0 gives.
     */
    public static EarSide fromValue(int value) {
        for (EarSide side : valueList) {
            if (side.value == value) {
                return side;
            }
        }
        return ALL;
    }

    public int getValue() {
        return value;
    }
}
