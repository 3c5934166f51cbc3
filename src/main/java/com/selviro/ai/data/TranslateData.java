/*
 * Holds the result of one text translation: a tag, an optional sid, and the source and output
 * languages and texts.
 */
package com.selviro.ai.data;

/** Result of a text translation: source and target language and text, and the request tag. */
public class TranslateData {
    private String tag;
    private String sid;
    private String srcLang;
    private String outLang;
    private String srcText;
    private String outText;

    public TranslateData() {
    }

    /**
     * Does not take sid, which stays null until setSid is called.
     */
    public TranslateData(String tag, String srcLang, String outLang, String srcText, String outText) {
        this.tag = tag;
        this.srcLang = srcLang;
        this.outLang = outLang;
        this.srcText = srcText;
        this.outText = outText;
    }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getSrcLang() { return srcLang; }
    public void setSrcLang(String srcLang) { this.srcLang = srcLang; }
    public String getOutLang() { return outLang; }
    public void setOutLang(String outLang) { this.outLang = outLang; }
    public String getSrcText() { return srcText; }
    public void setSrcText(String srcText) { this.srcText = srcText; }
    public String getOutText() { return outText; }
    public void setOutText(String outText) { this.outText = outText; }

    @Override
    public String toString() {
        // Does not print sid, so two results that differ only in sid log the same.
        return "TranslateData{tag='" + tag + "', srcLang='" + srcLang + "', outLang='" + outLang
                + "', srcText='" + srcText + "', outText='" + outText + "'}";
    }
}
