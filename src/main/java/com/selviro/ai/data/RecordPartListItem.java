/*
 * Holds one transcript sentence. Either constructor can build it, and all fields can be changed
 * later.
 */
package com.selviro.ai.data;

/** One sentence of a recording transcript: id, text, time offset (ms) and speaker role. */
public class RecordPartListItem {
    private String id;
    private String data;
    private long time;
    private int role;

    /**
     * Leaves role at 0, so a part built this way reads as role 0.
     */
    public RecordPartListItem(String id, String data, long time) {
        this.id = id;
        this.data = data;
        this.time = time;
    }

    /**
     * Runs the three-argument constructor first, then stores the role.
     */
    public RecordPartListItem(String id, String data, long time, int role) {
        this(id, data, time);
        this.role = role;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
