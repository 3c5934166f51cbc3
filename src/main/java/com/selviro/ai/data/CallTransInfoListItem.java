/*
 * Holds one row of the call-translation history as an id, an add time, a duration and a title.
 * There is no logic; numeric fields default to 0.
 */
package com.selviro.ai.data;

/** One saved call-translation record in the history list. */
public class CallTransInfoListItem {
    private long id;
    private long addTime;
    private long duration;
    private String title;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    @Override
    public String toString() {
        // Prints title without quotes, so a null title shows as title=null.
        return "CallTransInfoListItem{" + "id=" + id + ", " + "addTime=" + addTime + ", " + "duration=" + duration + ", " + "title=" + title + "}";
    }
}
