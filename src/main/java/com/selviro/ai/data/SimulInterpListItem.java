/*
 * Holds one interpreted sentence: its source and translated text, the language of each, a time and
 * a duration. It has a numeric id and a separate string sid. It can be built empty and filled
 * through setters, or filled at once by the eight-argument constructor. Nothing here checks or
 * derives any value.
 */
package com.selviro.ai.data;

/** One sentence of a simultaneous interpretation session. */
public class SimulInterpListItem {
    /**
     * A long that defaults to 0, kept apart from the string sid below.
     */
    private long id;
    private String sid;
    private String src;
    private String tran;
    private String srcLang;
    private String tranLang;
    /**
     * time and duration are stored as given. No end time is computed from them.
     */
    private long time;
    private long duration;

    /**
     * Leaves every string null and the numbers 0.
     */
    public SimulInterpListItem() {
    }

    /**
     * Arguments are taken in field order: id, sid, src, tran, srcLang, tranLang, time, duration.
     * Swapping two strings would compile without error.
     */
    public SimulInterpListItem(long id, String sid, String src, String tran, String srcLang, String tranLang, long time, long duration) {
        this.id = id;
        this.sid = sid;
        this.src = src;
        this.tran = tran;
        this.srcLang = srcLang;
        this.tranLang = tranLang;
        this.time = time;
        this.duration = duration;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
    public String getTran() { return tran; }
    public void setTran(String tran) { this.tran = tran; }
    public String getSrcLang() { return srcLang; }
    public void setSrcLang(String srcLang) { this.srcLang = srcLang; }
    public String getTranLang() { return tranLang; }
    public void setTranLang(String tranLang) { this.tranLang = tranLang; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    @Override
    public String toString() {
        // Prints strings without quotes, so null and empty texts are hard to tell apart in logs.
        return "SimulInterpListItem{" + "id=" + id + ", " + "sid=" + sid + ", " + "src=" + src + ", " + "tran=" + tran + ", " + "srcLang=" + srcLang + ", " + "tranLang=" + tranLang + ", " + "time=" + time + ", " + "duration=" + duration + "}";
    }
}
