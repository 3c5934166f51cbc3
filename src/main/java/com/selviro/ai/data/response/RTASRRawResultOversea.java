package com.selviro.ai.data.response;

/** Raw real-time recognition result of the overseas service: data carries the speaker role. */
public class RTASRRawResultOversea {
    private int code;
    private String message;
    private String sid;
    private Data data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getSid() { return sid; }
    public Data getData() { return data; }

    public static class Data {
        private Integer role;
        @com.google.gson.annotations.SerializedName("seg_id")
        private Integer segId;

        public Integer getRole() { return role; }
        public Integer getSegId() { return segId; }
    }
}
