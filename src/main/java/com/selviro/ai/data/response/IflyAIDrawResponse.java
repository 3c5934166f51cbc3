package com.selviro.ai.data.response;

/** Answer to a drawing task creation: header.taskId names the task. */
public class IflyAIDrawResponse extends IflyAIChatResponse {
}
