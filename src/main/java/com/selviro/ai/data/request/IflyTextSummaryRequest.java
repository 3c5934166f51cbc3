package com.selviro.ai.data.request;

import java.util.List;

/**
 * Body of the summary and mind map tasks: language, the paragraphs, and for summaries the
 * template type (null for mind maps, so it is left out of the JSON).
 */
public class IflyTextSummaryRequest {
    private String lang;
    private List<ParagraphInfo> contents;
    private Integer summaryType;

    public IflyTextSummaryRequest(String lang, List<ParagraphInfo> contents) {
        this.lang = lang;
        this.contents = contents;
    }

    public IflyTextSummaryRequest(String lang, List<ParagraphInfo> contents, int summaryType) {
        this(lang, contents);
        this.summaryType = summaryType;
    }

    public String getLang() { return lang; }
    public List<ParagraphInfo> getContents() { return contents; }
    public Integer getSummaryType() { return summaryType; }
}
