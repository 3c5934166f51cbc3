/*
 * Maps the answers of the iflytek HTTP calls into a header and a payload; Gson fills them by field
 * name, and task_id and task_status are mapped by annotation. The header carries the outcome code
 * and the task identity the drawing flow uses. payload.output.text holds the Base64 result. Any
 * level may be absent, so null-check payload and output before decoding the text.
 */
package com.selviro.ai.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the iflytek private HTTP APIs: header with code (0 = ok), message, sid, task id and
 * task status; payload output with Base64 text.
 */
public class IflyAIChatResponse {
    private Header header;
    private Payload payload;

    public Header getHeader() { return header; }
    public void setHeader(Header header) { this.header = header; }
    public Payload getPayload() { return payload; }
    public void setPayload(Payload payload) { this.payload = payload; }

    public static class Header {
        /**
         * Primitive int, so a missing code reads as 0, which is the same as success.
         */
        private int code;
        private String message;
        private String sid;
        /**
         * Returned when a drawing task is created; IflyAIDrawQueryRequest sends it back in its own
         * header to ask for that task.
         */
        @SerializedName("task_id")
        private String taskId;
        /** drawing task state: "1" queued, "2" running, "3" done, "4" failed */
        @SerializedName("task_status")
        private String taskStatus;

        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public String getSid() { return sid; }
        public void setSid(String sid) { this.sid = sid; }
        public String getTaskId() { return taskId; }
        public void setTaskId(String taskId) { this.taskId = taskId; }
        public String getTaskStatus() { return taskStatus; }
        public void setTaskStatus(String taskStatus) { this.taskStatus = taskStatus; }
    }

    public static class Payload {
        private Output output;

        public Output getOutput() { return output; }
        public void setOutput(Output output) { this.output = output; }
    }

    public static class Output {
        /**
         * Base64 text; decode it before parsing the content it carries.
         */
        private String text;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }
}
