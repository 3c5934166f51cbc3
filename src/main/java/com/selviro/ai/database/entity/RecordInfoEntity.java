/*
 * Plain data holder for one stored recording, with the same public fields as CallTransInfoEntity
 * except that it has no langOther. Each field can be set directly or through its setter and read
 * through its getter, with no checks or derived values. Without a toString override, printing an
 * instance shows only the default class name and hash code.
 */
package com.selviro.ai.database.entity;

public class RecordInfoEntity {

    /**
     * Starts at 0 in a new instance; nothing here assigns an identifier.
     */
    public long id;
    public String title;
    public int recordType;
    public long startTime;
    public long endTime;
    public long addTime;
    /**
     * Kept independently of startTime and endTime; no method here recomputes it when those change,
     * and this class fixes no unit for it.
     */
    public long duration;
    public String tag;
    public String filePath;
    public String listData;
    public String textData;
    public String summaryData;
    public String mindMapData;
    /**
     * Only one language field is kept, read and written through getLangOur and setLangOur.
     */
    public String langOur;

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

    public void setSummaryData(String summaryData) {
        this.summaryData = summaryData;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
