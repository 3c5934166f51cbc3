package com.calvirio.acefast.bean;

/**
 * One case-light colour: its colour string and its 1-based index, sent in hex to the device.
 */
public class ColorBean {
    private final String color;
    private final int index;

    public ColorBean(String color, int index) {
        this.color = color;
        this.index = index;
    }

    public String getColor() {
        return color;
    }

    public int getIndex() {
        return index;
    }
}
