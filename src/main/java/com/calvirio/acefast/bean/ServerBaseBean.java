package com.calvirio.acefast.bean;

/**
 * Envelope of every server reply: code 1 means success, data holds the payload (parsed again by
 * the caller), msg the server's message.
 */
public class ServerBaseBean {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ServerBaseBean{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
