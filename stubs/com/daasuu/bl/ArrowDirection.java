// Stand-in for BubbleLayout (com.daasuu.bl, not served): the side the bubble's arrow points from.
package com.daasuu.bl;

public enum ArrowDirection {
    LEFT(0), RIGHT(1), TOP(2), BOTTOM(3),
    LEFT_CENTER(4), RIGHT_CENTER(5), TOP_CENTER(6), BOTTOM_CENTER(7),
    TOP_RIGHT(8), BOTTOM_RIGHT(9);

    private final int value;

    ArrowDirection(int value) {
        this.value = value;
    }

    public static ArrowDirection fromInt(int value) {
        for (ArrowDirection d : values()) if (d.value == value) return d;
        return LEFT;
    }

    public int getValue() {
        return value;
    }

    boolean isLeft() { return this == LEFT || this == LEFT_CENTER; }

    boolean isRight() { return this == RIGHT || this == RIGHT_CENTER; }

    boolean isTop() { return this == TOP || this == TOP_CENTER || this == TOP_RIGHT; }

    boolean isBottom() { return this == BOTTOM || this == BOTTOM_CENTER || this == BOTTOM_RIGHT; }
}
