/*
 * Holds one chat message as a role string and a content string, with both constructors and setters
 * for filling it.
 */
package com.selviro.ai.data;

/** One message of an OpenAI / Azure chat-completions request or answer. */
public class ChatGptMessages {
    private String role;
    private String content;

    /**
     * Leaves role and content null until the setters fill them.
     */
    public ChatGptMessages() {
    }

    public ChatGptMessages(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ChatGptMessages{role='" + role + "', content='" + content + "'}";
    }
}
