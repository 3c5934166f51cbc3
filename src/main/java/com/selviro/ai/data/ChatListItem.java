/*
 * Holds one translated chat entry: an id, the source text and language, the translated text and
 * language, the speaker Role and a timestamp, plus a playback flag. Every field is a plain mutable
 * value set by the constructor or a setter.
 */
package com.selviro.ai.data;

import com.selviro.ai.constant.Role;

import lombok.Getter;
import lombok.Setter;

public class ChatListItem {
    private String id;
    private String src;
    private String trans;
    private String srcLang;
    private String transLang;
    private Role role;
    private long time;
    /**
     * Lombok would generate isPlaying and setPlaying for this field, but the hand-written methods
     * below have the same signatures, so Lombok skips generating them. transient also keeps the
     * flag out of serialization.
     */
    @Getter
    @Setter
    private transient boolean isPlaying;

    /**
     * The argument order differs from the field order: srcLang comes before trans, so swapping
     * those two strings at a call site still compiles.
     */
    public ChatListItem(String id, String src, String srcLang, String trans, String transLang, Role role, long time) {
        this.id = id;
        this.src = src;
        this.trans = trans;
        this.role = role;
        this.time = time;
        this.srcLang = srcLang;
        this.transLang = transLang;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSrcLang() {
        return srcLang;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }

    public String getTransLang() {
        return transLang;
    }

    public void setTransLang(String transLang) {
        this.transLang = transLang;
    }

    @Override
    public String toString() {
        // Includes isPlaying, so the string reflects the current playback state as well as the
        // stored message.
        return "ChatListItem{" +
                "id='" + id + '\'' +
                ", src='" + src + '\'' +
                ", trans='" + trans + '\'' +
                ", srcLang='" + srcLang + '\'' +
                ", transLang='" + transLang + '\'' +
                ", role=" + role +
                ", time=" + time +
                ", isPlaying=" + isPlaying +
                '}';
    }
}
