// Stand-in for the iFlytek SparkChain SDK (not served): one piece of an LLM answer.
package com.iflytek.sparkchain.core;

public class LLMResult {
    private final String content;
    private final String role;
    private final String sid;
    private final int status;
    private final byte[] image;
    private final int promptTokens;
    private final int completionTokens;

    LLMResult(String content, String role, String sid, int status, byte[] image, int promptTokens, int completionTokens) {
        this.content = content;
        this.role = role;
        this.sid = sid;
        this.status = status;
        this.image = image;
        this.promptTokens = promptTokens;
        this.completionTokens = completionTokens;
    }

    public String getContent() { return content; }

    public String getRole() { return role; }

    public String getSid() { return sid; }

    /** 0 first piece, 1 middle, 2 last. */
    public int getStatus() { return status; }

    public byte[] getImage() { return image; }

    public int getPromptTokens() { return promptTokens; }

    public int getCompletionTokens() { return completionTokens; }

    public int getTotalTokens() { return promptTokens + completionTokens; }
}
