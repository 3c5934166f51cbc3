package com.selviro.ai.data.response;

/** One translation in an Azure Translator answer: {"text": "...", "to": "de"}. */
public class AzureTranslation {
    private String text;
    private String to;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
}
