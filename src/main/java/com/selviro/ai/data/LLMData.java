/*
 * Carries one piece of a streamed answer: its state, its text and an optional token total.
 */
package com.selviro.ai.data;

/** A piece of an LLM answer. state: 0 = first, 1 = middle, 2 = last piece. */
public class LLMData {
    private int state;
    private String text;
    private int totalTokens;

    /**
     * totalTokens stays 0 here, so a 0 total cannot be told apart from a total that was never
     * given.
     */
    public LLMData(int state, String text) {
        this.state = state;
        this.text = text;
    }

    /**
     * Use this constructor when the token count is known, for example state 2 with the final
     * total.
     */
    public LLMData(int state, String text, int totalTokens) {
        this.state = state;
        this.text = text;
        this.totalTokens = totalTokens;
    }

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getTotalTokens() { return totalTokens; }
    public void setTotalTokens(int totalTokens) { this.totalTokens = totalTokens; }

    @Override
    public String toString() {
        return "LLMData{state=" + state + ", text='" + text + "', totalTokens=" + totalTokens + "}";
    }
}
