/*
 * Plain data holder for one stored call-translation record: identity, title, record type, timing,
 * tag, file path, several text payloads held as strings, and two language fields. Every field is
 * public, so callers can read and write each one directly or through its getter and setter, and
 * nothing here validates or links values. toString joins all fifteen fields into one line for
 * logging.
 */
package com.selviro.ai.database.entity;

public class CallTransInfoEntity {

    /**
     * Nothing here assigns an identifier, so a new instance starts at 0 until setId or a direct
     * write changes it.
     */
    public long id;
    public String title;
    public int recordType;
    public long startTime;
    public long endTime;
    public long addTime;
    /**
     * Stored on its own rather than computed from startTime and endTime, so a writer must keep the
     * three consistent if they are meant to agree.
     */
    public long duration;
    public String tag;
    public String filePath;
    /**
     * listData, textData, summaryData and mindMapData each hold a whole payload as one String;
     * their format is set by whoever writes them.
     */
    public String listData;
    public String textData;
    public String summaryData;
    public String mindMapData;
    public String langOur;
    public String langOther;

    public void setSummaryData(String summaryData) {
        this.summaryData = summaryData;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getId() {
        return id;
    }

    public String getLangOther() {
        return langOther;
    }

    public String getLangOur() {
        return langOur;
    }

    public String getListData() {
        return listData;
    }

    public String getMindMapData() {
        return mindMapData;
    }

    public int getRecordType() {
        return recordType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSummaryData() {
        return summaryData;
    }

    public String getTag() {
        return tag;
    }

    public String getTextData() {
        return textData;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLangOther(String langOther) {
        this.langOther = langOther;
    }

    public void setLangOur(String langOur) {
        this.langOur = langOur;
    }

    public void setListData(String listData) {
        this.listData = listData;
    }

    public void setMindMapData(String mindMapData) {
        this.mindMapData = mindMapData;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, so a record with no title prints
        // title='null', which looks the same as a real title spelled that way. The text payloads
        // are printed in full, so the output can be long.
        return "CallTransInfoEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", recordType=" + recordType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", addTime=" + addTime +
                ", duration=" + duration +
                ", tag='" + tag + '\'' +
                ", filePath='" + filePath + '\'' +
                ", listData='" + listData + '\'' +
                ", textData='" + textData + '\'' +
                ", summaryData='" + summaryData + '\'' +
                ", mindMapData='" + mindMapData + '\'' +
                ", langOur='" + langOur + '\'' +
                ", langOther='" + langOther + '\'' +
                '}';
    }
}
