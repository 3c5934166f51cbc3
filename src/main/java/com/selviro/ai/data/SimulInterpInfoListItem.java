/*
 * Holds one row of the interpretation history as an id, a start time, an end time and a title,
 * with no logic.
 */
package com.selviro.ai.data;

/** One saved simultaneous interpretation session in the history list. */
public class SimulInterpInfoListItem {
    private long id;
    private long startTime;
    /**
     * Nothing here checks that endTime is at least startTime; a duration would have to be worked
     * out by the caller as endTime - startTime.
     */
    private long endTime;
    private String title;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    @Override
    public String toString() {
        return "SimulInterpInfoListItem{" + "id=" + id + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + ", " + "title=" + title + "}";
    }
}
