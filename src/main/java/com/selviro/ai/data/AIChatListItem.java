package com.selviro.ai.data;

/**
 * One message of an AI chat / drawing session. The type is also the role: 0 = user,
 * 1 = assistant (for drawing, 1 = an image answer whose file is in filePath).
 */
public class AIChatListItem {
    private String sid;
    private int type;
    private String msg;
    private String filePath;
    private transient boolean playing;

    public AIChatListItem() {
    }

    public AIChatListItem(String sid, int type, String msg) {
        this.sid = sid;
        this.type = type;
        this.msg = msg;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /** Same as getSid: the item's id. */
    public String getId() {
        return sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRole() {
        return type;
    }

    public void setRole(int role) {
        this.type = role;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public String toString() {
        return "AIChatListItem{sid='" + sid + "', type=" + type + ", msg='" + msg + "', filePath='" + filePath + "'}";
    }
}
