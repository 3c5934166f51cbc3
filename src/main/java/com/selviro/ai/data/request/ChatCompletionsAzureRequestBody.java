/*
 * Holds the message list that is serialised as the request's "messages" array; the no-argument
 * constructor leaves it null until setMessages supplies one.
 */
package com.selviro.ai.data.request;

import com.selviro.ai.data.ChatGptMessages;

import java.util.List;

/** Body of an Azure OpenAI chat-completions call. */
public class ChatCompletionsAzureRequestBody {
    private List<ChatGptMessages> messages;

    public ChatCompletionsAzureRequestBody() {
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up in the
     * body.
     */
    public ChatCompletionsAzureRequestBody(List<ChatGptMessages> messages) {
        this.messages = messages;
    }

    public List<ChatGptMessages> getMessages() { return messages; }
    public void setMessages(List<ChatGptMessages> messages) { this.messages = messages; }
}
