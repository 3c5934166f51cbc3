package com.selviro.ai.data.request;

/** One paragraph of the text to summarise; ws holds its words. */
public class ParagraphInfo {
    private String ws;

    public String getWs() { return ws; }
    public void setWs(String ws) { this.ws = ws; }
}
