/*
 * Builds the JSON body for the iflytek HTTP calls: a header naming the app, and a payload that
 * wraps Base64 text in an input with fixed encoding, compression, format and status. The
 * constructor always creates the header, but creates the payload only when text is given. The
 * query subclass passes null text and sets the task id on the header instead.
 */
package com.selviro.ai.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the iflytek private HTTP APIs: header with the app id, payload with the Base64 text
 * (UTF-8 JSON or prompt).
 */
public class IflyAIChatRequest {
    private Header header;
    private Payload payload;

    public IflyAIChatRequest(String appId, String base64Text) {
        this.header = new Header(appId);
        // Null text leaves payload null, and Gson's default settings leave null fields out, so a
        // query body carries only the header.
        if (base64Text != null) {
            this.payload = new Payload(new Input(base64Text));
        }
    }

    public Header getHeader() { return header; }
    public Payload getPayload() { return payload; }

    public static class Header {
        @SerializedName("app_id")
        private String appId;
        /** 3 = the whole request is in this message */
        private int status = 3;
        /**
         * Null on new requests; setTaskId is the only way it gets a value.
         */
        @SerializedName("task_id")
        private String taskId;

        public Header(String appId) { this.appId = appId; }
        public String getAppId() { return appId; }
        public int getStatus() { return status; }
        public String getTaskId() { return taskId; }
        public void setTaskId(String taskId) { this.taskId = taskId; }
    }

    public static class Payload {
        private Input input;

        public Payload(Input input) { this.input = input; }
        public Input getInput() { return input; }
    }

    public static class Input {
        /**
         * Fixed descriptors saying the text is UTF-8, uncompressed and plain; only text varies
         * from one request to the next.
         */
        private String encoding = "utf8";
        private String compress = "raw";
        private String format = "plain";
        private int status = 3;
        private String text;

        public Input(String text) { this.text = text; }
        public String getText() { return text; }
    }
}
