/*
 * Sends chat messages to an Azure-hosted chat-completions API through Retrofit and reports the
 * first choice's text, or an error message, to the listeners. A busy flag allows only one request
 * in flight: sendMessages sets it, and the asynchronous callback or cancel clears it. sendMessage
 * turns a single text into a system-plus-user message list and sends that list.
 */
package app.ai;

import api.ChatGptAzureHolder;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

/**
 * LLM实现: Azure
 */
public class AzureLlmModel implements LlmModel {

    /**
     * Volatile because sendMessages sets it on the caller's thread and Retrofit callbacks clear it
     * on another thread.
     */
    public volatile boolean busy = false;
    /**
     * The last enqueued call is kept so cancel can stop it.
     */
    public Call call;
    public ResultListener resultListener;
    public ResultListener errorListener;

    @Override
    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void sendMessage(String text) {
        // A full request body is built only to take its message list; sendMessages then builds its
        // own body around that list.
        sendMessages(buildRequestBody(text).getMessages());
    }

    @Override
    public void cancel() {
        // busy is cleared even when there is no call to cancel, so the next sendMessages is always
        // accepted.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        busy = false;
    }

    @Override
    public void setErrorListener(ResultListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void sendMessages(List messages) {
        // A request made while another is pending is dropped; only a log line records it, and no
        // error listener is called.
        if (busy) {
            Logger.e("LLMModelImplGptAzure", "session not finished");
            return;
        }
        busy = true;

        ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
        requestBody.setMessages(messages);

        call = ChatGptAzureHolder.getChatGptAzureApi().getChatCompletions("2024-02-15-preview", requestBody);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A cancelled call clears busy and emits neither a result nor an error.
                if (call.isCanceled()) {
                    busy = false;
                    return;
                }
                // busy is cleared before any listener runs, so a listener may start the next
                // request from inside its callback.
                busy = false;

                if (response.isSuccessful()) {
                    ChatGptCompletionsResponse body = (ChatGptCompletionsResponse) response.body();
                    Logger.d("LLMModelImplGptAzure", "chat response: " + body);

                    if (body == null) {
                        emitError("response body is null");
                        return;
                    }

                    List<ChatGptCompletionsResponse.Choices> choices = body.getChoices();
                    if (choices == null || choices.isEmpty()) {
                        emitError("choices is empty");
                        return;
                    }

                    ChatGptMessages message = choices.get(0).getMessage();
                    if (message == null) {
                        emitError("message is null");
                        return;
                    }

                    String content = message.getContent();
                    Logger.d("LLMModelImplGptAzure", "chat response content: " + content);

                    ChatGptCompletionsResponse.Usage usage = body.getUsage();
                    // Missing usage data reports 0 tokens instead of failing.
                    int tokens = usage != null ? usage.getTotalTokens() : 0;

                    // Content that is null becomes an error; empty text still counts as a result.
                    if (content != null) {
                        emitResult(new LLMData(2, content, tokens));
                    } else {
                        emitError("content is empty");
                    }
                } else {
                    Logger.e("LLMModelImplGptAzure", "chat response failed: " + response.code());
                    emitError("response failed: " + response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e("LLMModelImplGptAzure", "chat onFailure: " + t.getMessage());
                // Nothing is emitted for a cancelled call, because cancel has already cleared
                // busy.
                if (call.isCanceled()) {
                    return;
                }
                busy = false;
                emitError(t.getMessage());
            }
        });
    }

    /**
     * Builds exactly two messages, the system prompt first and then the user text.
     */
    public final ChatCompletionsAzureRequestBody buildRequestBody(String text) {
        List<ChatGptMessages> messages = new ArrayList<>();
        ChatGptMessages systemMsg = new ChatGptMessages("system", "You are a assistant.");
        ChatGptMessages userMsg = new ChatGptMessages("user", text);
        messages.add(systemMsg);
        messages.add(userMsg);
        ChatCompletionsAzureRequestBody body = new ChatCompletionsAzureRequestBody();
        body.setMessages(messages);
        return body;
    }

    /**
     * Every error carries code -1 and this class's tag, and is dropped when no error listener is
     * set.
     */
    public final void emitError(String msg) {
        if (errorListener != null) {
            errorListener.onResult(new ErrorMsg("LLMModelImplGptAzure", -1, msg));
        }
    }

    public final void emitResult(LLMData data) {
        if (resultListener != null) {
            resultListener.onResult(data);
        }
    }
}
