/*
 * Holds one row of the audio record list as plain fields with getters and setters and no checks.
 * Numbers default to 0 and strings to null until they are set.
 */
package com.selviro.ai.data;

/** One saved audio recording in the record list. */
public class AudioRecordListItem {
    private long id;
    private long addTime;
    private long duration;
    private String title;
    private String code;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

    @Override
    public String toString() {
        // Title and code are printed without quotes, so a null prints as null and an empty title
        // shows as "title=, code=...".
        return "AudioRecordListItem{" + "id=" + id + ", " + "addTime=" + addTime + ", " + "duration=" + duration + ", " + "title=" + title + ", " + "code=" + code + "}";
    }
}
