package com.selviro.ai.data.request;

/** Creates an iflytek drawing task from a Base64 prompt. */
public class IflyAIDrawRequest extends IflyAIChatRequest {
    public IflyAIDrawRequest(String appId, String base64Prompt) {
        super(appId, base64Prompt);
    }
}
