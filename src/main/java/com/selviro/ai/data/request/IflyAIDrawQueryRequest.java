package com.selviro.ai.data.request;

/** Asks for the state / result of an iflytek drawing task. */
public class IflyAIDrawQueryRequest extends IflyAIChatRequest {
    public IflyAIDrawQueryRequest(String appId, String taskId) {
        super(appId, null);
        getHeader().setTaskId(taskId);
    }
}
