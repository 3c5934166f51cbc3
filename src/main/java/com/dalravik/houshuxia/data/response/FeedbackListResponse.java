package com.dalravik.houshuxia.data.response;

import java.util.List;

/** Answer of the feedback list call: data is the user's submitted feedback, newest as sent. */
public class FeedbackListResponse extends CommonResponse {
    private List<FeedbackData> data;

    public List<FeedbackData> getData() {
        return data;
    }

    public void setData(List<FeedbackData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FeedbackListResponse{" +
                "errorCode=" + getErrorCode() +
                ", message='" + getMessage() + '\'' +
                ", data=" + data +
                '}';
    }
}
