/*
 * Numbers side-specific touch gestures with LEFT and RIGHT interleaved: odd codes 1–9 are left,
 * even codes 2–10 are right, and 0 is NONE.
 */
package devicestate;

public enum TouchAction {
    NONE(0),
    LEFT_CLICK(1),
    RIGHT_CLICK(2),
    LEFT_DOUBLE_CLICK(3),
    RIGHT_DOUBLE_CLICK(4),
    LEFT_TRIPLE_HIT(5),
    RIGHT_TRIPLE_HIT(6),
    LEFT_LONG_PRESS(7),
    RIGHT_LONG_PRESS(8),
    LEFT_FOUR_HIT(9),
    RIGHT_FOUR_HIT(10);

    /**
     * Declaration order equals code order, so valueList[code] gives the constant for codes 0–10.
     */
    public static final TouchAction[] valueList = values();
    public final int value;

    private TouchAction(int value) {
        this.value = value;
    }

    public static TouchAction[] allValues() {
        return new TouchAction[]{
            NONE, LEFT_CLICK, RIGHT_CLICK, LEFT_DOUBLE_CLICK, RIGHT_DOUBLE_CLICK,
            LEFT_TRIPLE_HIT, RIGHT_TRIPLE_HIT, LEFT_LONG_PRESS, RIGHT_LONG_PRESS,
            LEFT_FOUR_HIT, RIGHT_FOUR_HIT
        };
    }

    public int getValue() {
        return value;
    }
}
