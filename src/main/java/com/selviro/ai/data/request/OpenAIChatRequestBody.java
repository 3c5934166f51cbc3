package com.selviro.ai.data.request;

import com.selviro.ai.data.ChatGptMessages;

import java.util.List;

/** OpenAI style chat body ({"messages":[...]}) sent Base64-encoded to the iflytek chat API. */
public class OpenAIChatRequestBody extends ChatCompletionsAzureRequestBody {
    public OpenAIChatRequestBody(List<ChatGptMessages> messages) {
        super(messages);
    }
}
