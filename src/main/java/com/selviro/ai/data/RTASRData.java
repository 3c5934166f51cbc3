/*
 * Carries one real-time recognition result and, alongside it, its translation. Each half has its
 * own language, text and state, so a sentence can be final in source while its translation is
 * still intermediate. The full constructor sets everything except pid and role. Those two are left
 * to the setters, so pid stays null and role 0 until set. The no-arg constructor leaves every
 * field at its default.
 */
package com.selviro.ai.data;

/**
 * One real-time recognition (and translation) result.
 * dataState / tranState: 0 = new sentence, 1 = intermediate, 2 = final.
 */
public class RTASRData {
    private String tag;
    private String sid;
    private String pid;
    /**
     * A plain int with no range check. 0 is also the value it holds when never set.
     */
    private int role;
    /**
     * Runs separately from tranState; neither state is checked against the other.
     */
    private int dataState;
    private String srcLang;
    private String data;
    private int tranState;
    private String transLang;
    private String transData;

    public RTASRData() {
    }

    /**
     * Does not take pid or role; set them afterwards when they matter.
     */
    public RTASRData(String tag, String sid, int dataState, String srcLang, String data,
                     int tranState, String transLang, String transData) {
        this.tag = tag;
        this.sid = sid;
        this.dataState = dataState;
        this.srcLang = srcLang;
        this.data = data;
        this.tranState = tranState;
        this.transLang = transLang;
        this.transData = transData;
    }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public int getDataState() { return dataState; }
    public void setDataState(int dataState) { this.dataState = dataState; }
    public String getSrcLang() { return srcLang; }
    public void setSrcLang(String srcLang) { this.srcLang = srcLang; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getTranState() { return tranState; }
    public void setTranState(int tranState) { this.tranState = tranState; }
    public String getTransLang() { return transLang; }
    public void setTransLang(String transLang) { this.transLang = transLang; }
    public String getTransData() { return transData; }
    public void setTransData(String transData) { this.transData = transData; }

    @Override
    public String toString() {
        // Prints every field, including pid and role, which the short constructor leaves at null
        // and 0.
        return "RTASRData{tag='" + tag + "', sid='" + sid + "', pid='" + pid + "', role=" + role
                + ", dataState=" + dataState + ", srcLang='" + srcLang + "', data='" + data
                + "', tranState=" + tranState + ", transLang='" + transLang + "', transData='" + transData + "'}";
    }
}
