/*
 * Enumerates touch click kinds, each tied to an integer code, with a lookup from a code back to
 * its constant.
 */
package devicestate;

public enum ClickType {
    NONE(0),
    CLICK(1),
    DOUBLE_CLICK(2),
    TRIPLE_HIT(3),
    LONG_PRESS(4);

    public static final ClickType[] valueList = values();
    public final int value;

    private ClickType(int value) {
        this.value = value;
    }

    public static ClickType[] allValues() {
        return new ClickType[]{ NONE, CLICK, DOUBLE_CLICK, TRIPLE_HIT, LONG_PRESS };
    }

    /**
     * Scans the cached valueList; any code outside 0–4, e.g. 7, falls back to NONE rather than
     * null or an exception.
     */
    public static ClickType fromValue(int value) {
        for (ClickType type : valueList) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}
