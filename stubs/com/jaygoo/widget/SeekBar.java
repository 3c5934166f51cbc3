// Stand-in for jaygoo RangeSeekBar (not served): one thumb of a RangeSeekBar.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar owner;
    private final boolean left;

    SeekBar(RangeSeekBar owner, boolean left) {
        this.owner = owner;
        this.left = left;
    }

    /** The thumb's current value within the bar's range. */
    public float getProgress() {
        return left ? owner.leftValue : owner.rightValue;
    }
}
