/*
 * Holds one message in an image-understanding chat list: a sender role, text, type, file path, a
 * sid and a delivery status. Status values are consecutive ints from 0 to 3. The two helper checks
 * combine role 1 with a status to tell whether text can be sent or the chat limit was hit.
 */
package com.selviro.ai.data;

import lombok.Getter;
import lombok.Setter;

public class AIChatImageUnderstandingListItem {
    /**
     * Each constant is the previous one plus one, so inserting a status in the middle shifts the
     * value of every later constant.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = STATUS_SUCCESS + 1;
    public static final int STATUS_PRE = STATUS_ERROR + 1;
    public static final int STATUS_ERROR_MAX_CHAT_LIMIT = STATUS_PRE + 1;

    private int role;
    private String msg;
    private int type;
    private String filePath;
    /**
     * transient keeps this playback flag out of Java serialization and, by Gson's default, out of
     * Gson output.
     */
    @Getter
    @Setter
    private transient boolean isPlaying;
    @Getter
    @Setter
    private int status = STATUS_SUCCESS;
    @Getter
    @Setter
    private String sid;

    public AIChatImageUnderstandingListItem(String sid, int role) {
        this.sid = sid;
        this.role = role;
    }

    public AIChatImageUnderstandingListItem(String sid, int role, String msg) {
        this.sid = sid;
        this.role = role;
        this.msg = msg;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean canSendText(){
        // True only for role 1 items whose status is still STATUS_SUCCESS, which is the status
        // every new item starts with.
        return getRole() == 1 && getStatus() == AIChatImageUnderstandingListItem.STATUS_SUCCESS;
    }

    public boolean isMaxChatLimitError(){
        return getRole() == 1 && getStatus() == AIChatImageUnderstandingListItem.STATUS_ERROR_MAX_CHAT_LIMIT;
    }

    @Override
    public String toString() {
        // Prints under the label AIChatListItem and leaves out sid, status and isPlaying.
        return "AIChatListItem{" +
                "role=" + role +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
