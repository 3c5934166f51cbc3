package com.selviro.ai.data.response;

/** Raw real-time recognition result; data is itself a JSON string (see RTASRRawData). */
public class RTASRRawResult {
    private String action;
    private String code;
    private String data;
    private String desc;
    private String sid;

    public String getAction() { return action; }
    public String getCode() { return code; }
    public String getData() { return data; }
    public String getDesc() { return desc; }
    public String getSid() { return sid; }
}
