package com.selviro.ai.data.response;

/** Result of the text review: through is true when the text passed. */
public class TextReviewData {
    private boolean through;

    public boolean isThrough() { return through; }
    public void setThrough(boolean through) { this.through = through; }

    @Override
    public String toString() {
        return "TextReviewData{through=" + through + "}";
    }
}
