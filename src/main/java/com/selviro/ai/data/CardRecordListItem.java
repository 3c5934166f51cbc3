/*
 * Holds one row of the card record list as plain fields with getters and setters. Unlike the audio
 * record item, it has no duration.
 */
package com.selviro.ai.data;

/** One saved card recording in the record list. */
public class CardRecordListItem {
    private long id;
    private long addTime;
    private String title;
    /**
     * A free string. Nothing here limits its values or relates it to title.
     */
    private String tag;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    @Override
    public String toString() {
        return "CardRecordListItem{" + "id=" + id + ", " + "addTime=" + addTime + ", " + "title=" + title + ", " + "tag=" + tag + "}";
    }
}
