/*
 * Carries one speech recognition result as a state code and its text. Both are given at
 * construction and can be changed later through the setters.
 */
package com.selviro.ai.data;

/** A recognition result. state: 0 = begin, 1 = intermediate, 2 = final. */
public class ASRData {
    private int state;
    private String text;

    public ASRData(int state, String text) {
        this.state = state;
        this.text = text;
    }

    public int getState() { return state; }
    /**
     * Reads the same state field as getState, so the two getters always agree.
     */
    public int getStatus() { return state; }
    public void setState(int state) { this.state = state; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    @Override
    public String toString() {
        return "ASRData{state=" + state + ", text='" + text + "'}";
    }
}
