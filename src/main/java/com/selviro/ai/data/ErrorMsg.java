/*
 * Carries a model error as a tag, a numeric code and a message, all changeable through setters.
 */
package com.selviro.ai.data;

/**
 * Error reported by a model: the tag of the model that failed, an error code and a message.
 */
public class ErrorMsg {
    private String tag;
    private int code;
    private String message;

    /**
     * Passes an empty tag instead of null, so this constructor never leaves tag null.
     */
    public ErrorMsg(int code, String message) {
        this("", code, message);
    }

    public ErrorMsg(String tag, int code, String message) {
        this.tag = tag;
        this.code = code;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorMsg{tag='" + tag + "', code=" + code + ", message='" + message + "'}";
    }
}
