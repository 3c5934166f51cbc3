/*
 * Maps a chat-completions answer: the response id, a list of choices that each hold one generated
 * message with its index and finish reason, and a token usage summary. Gson fills the fields by
 * name, and @SerializedName maps the snake_case keys. choices may be null or empty when the answer
 * has none, so check it before indexing.
 */
package com.selviro.ai.data.response;

import com.google.gson.annotations.SerializedName;
import com.selviro.ai.data.ChatGptMessages;

import java.util.List;

/** Answer of a chat-completions call: choices[].message and usage.total_tokens. */
public class ChatGptCompletionsResponse {
    private String id;
    private List<Choices> choices;
    private Usage usage;

    public String getId() { return id; }
    public List<Choices> getChoices() { return choices; }
    public void setChoices(List<Choices> choices) { this.choices = choices; }
    public Usage getUsage() { return usage; }
    public void setUsage(Usage usage) { this.usage = usage; }

    public static class Choices {
        private int index;
        private ChatGptMessages message;
        /**
         * Why generation stopped, as the service reports it.
         */
        @SerializedName("finish_reason")
        private String finishReason;

        public int getIndex() { return index; }
        public ChatGptMessages getMessage() { return message; }
        public void setMessage(ChatGptMessages message) { this.message = message; }
        public String getFinishReason() { return finishReason; }
    }

    public static class Usage {
        /**
         * The counts are primitive ints, so any count missing from the JSON reads as 0.
         */
        @SerializedName("prompt_tokens")
        private int promptTokens;
        @SerializedName("completion_tokens")
        private int completionTokens;
        @SerializedName("total_tokens")
        private int totalTokens;

        public int getPromptTokens() { return promptTokens; }
        public int getCompletionTokens() { return completionTokens; }
        public int getTotalTokens() { return totalTokens; }
    }
}
