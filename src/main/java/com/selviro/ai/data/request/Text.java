package com.selviro.ai.data.request;

/** One text element of an Azure Translator request body: [{"Text": "..."}]. */
public class Text {
    @com.google.gson.annotations.SerializedName("Text")
    private String text;

    public Text() {
    }

    public Text(String text) {
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
