/*
 * Holds one translation line for display. It has an id, a pid and a role, plus a source half and a
 * target half. Each half has its own language, text and state. It has only a no-arg constructor,
 * so everything is filled through setters. Until then the strings are null and role and both
 * states are 0. Nothing here checks values or keeps the two states in step.
 */
package com.selviro.ai.data;

/** Common form of a recognition / translation line shown in the translation screens. */
public class TransData {
    private String id;
    private String pid;
    private int role;
    private String srcLang;
    private String transLang;
    private String srcText;
    private String transText;
    /**
     * Moves independently of transState. The source can be final while the translation is still
     * being updated.
     */
    private int srcState;
    private int transState;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public String getSrcLang() { return srcLang; }
    public void setSrcLang(String srcLang) { this.srcLang = srcLang; }
    public String getTransLang() { return transLang; }
    public void setTransLang(String transLang) { this.transLang = transLang; }
    public String getSrcText() { return srcText; }
    public void setSrcText(String srcText) { this.srcText = srcText; }
    public String getTransText() { return transText; }
    public void setTransText(String transText) { this.transText = transText; }
    public int getSrcState() { return srcState; }
    public void setSrcState(int srcState) { this.srcState = srcState; }
    public int getTransState() { return transState; }
    public void setTransState(int transState) { this.transState = transState; }

    @Override
    public String toString() {
        // Prints every field; the string fields are quoted, so a null text appears as 'null'.
        return "TransData{id='" + id + "', pid='" + pid + "', role=" + role + ", srcLang='" + srcLang
                + "', transLang='" + transLang + "', srcText='" + srcText + "', transText='" + transText
                + "', srcState=" + srcState + ", transState=" + transState + "}";
    }
}
