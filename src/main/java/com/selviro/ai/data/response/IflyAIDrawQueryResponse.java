package com.selviro.ai.data.response;

/** Answer to a drawing task query: header.taskStatus and, when done, the Base64 result text. */
public class IflyAIDrawQueryResponse extends IflyAIChatResponse {
}
