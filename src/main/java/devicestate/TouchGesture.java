/*
 * Numbers touch gestures in two blocks, left 0–3 then right 4–7, each ordered click, double click,
 * triple hit, long press.
 */
package devicestate;

public enum TouchGesture {
    LEFT_CLICK(0),
    LEFT_DOUBLE_CLICK(1),
    LEFT_TRIPLE_HIT(2),
    LEFT_LONG_PRESS(3),
    RIGHT_CLICK(4),
    RIGHT_DOUBLE_CLICK(5),
    RIGHT_TRIPLE_HIT(6),
    RIGHT_LONG_PRESS(7);

    /**
     * Declaration order equals code order, so valueList[code] gives the gesture for 0–7, and code
     * + 4 is the same gesture on the right.
     */
    public static final TouchGesture[] valueList = values();
    public final int value;

    private TouchGesture(int value) {
        this.value = value;
    }

    public static TouchGesture[] allValues() {
        return new TouchGesture[]{ LEFT_CLICK, LEFT_DOUBLE_CLICK, LEFT_TRIPLE_HIT, LEFT_LONG_PRESS, RIGHT_CLICK, RIGHT_DOUBLE_CLICK, RIGHT_TRIPLE_HIT, RIGHT_LONG_PRESS };
    }

    public int getValue() {
        return value;
    }
}
