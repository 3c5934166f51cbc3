/*
 * Sends chat messages to an iFlytek chat service. The messages are serialized as an OpenAI-style
 * JSON body, Base64-encoded and sent alongside an app id. The reply's text field is
 * Base64-decoded, parsed as JSON, and the first choice's content and total token count are
 * reported. As in the other LLM client, a busy flag allows one request at a time, and failures at
 * any stage (building the request, transport, a non-zero header code, missing content or parsing)
 * are reported through emitError.
 */
package app.ai;

import android.text.TextUtils;
import android.util.Base64;

import api.IflyChatService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.request.IflyAIChatRequest;
import com.selviro.ai.data.request.OpenAIChatRequestBody;
import com.selviro.ai.data.response.IflyAIChatResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtil;
import app.util.Logger;

/**
 * LLM实现: 讯飞
 */
public class IflyLlmModel implements LlmModel {

    /**
     * Volatile because it is set on the caller's thread and cleared on Retrofit callback threads.
     */
    public volatile boolean busy = false;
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
        // A single turn is sent as a system prompt followed by the user text.
        List<ChatGptMessages> messages = new ArrayList<>();
        messages.add(new ChatGptMessages("system", "You are a assistant."));
        messages.add(new ChatGptMessages("user", text));
        sendMessages(messages);
    }

    @Override
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        busy = false;
    }

    @Override
    public void setErrorListener(ResultListener listener) {
        errorListener = listener;
    }

    @Override
    public void sendMessages(List messages) {
        // A request made while one is pending is dropped with only a log line.
        if (busy) {
            Logger.e("LLMModelImplIfApi", "session not finished");
            return;
        }
        busy = true;

        String jsonPayload;
        String base64Payload;
        IflyAIChatRequest request;

        // Any exception while serializing or enqueuing clears busy and is reported, so a failed
        // setup does not leave the client stuck busy.
        try {
            jsonPayload = JsonUtil.toJson(new OpenAIChatRequestBody(messages));
            Logger.d("LLMModelImplIfApi", "OpenAI JSON: " + jsonPayload);

            // NO_WRAP keeps the encoded payload on one line with no line breaks.
            base64Payload = Base64.encodeToString(
                    jsonPayload.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP
            );
            request = new IflyAIChatRequest(Key.getIflyAppIdByRegion(true), base64Payload);

            call = IflyChatService.getApi().chat(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // A cancelled call clears busy and reports nothing.
                    if (call.isCanceled()) {
                        busy = false;
                        return;
                    }
                    busy = false;
                    // A successful status with a null body is treated as a failure and reports the
                    // HTTP status message.
                    if (response.isSuccessful() && response.body() != null) {
                        parseResponse((IflyAIChatResponse) response.body());
                    } else {
                        String msg = "Request failed: " + response.message();
                        emitError(msg);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    if (call.isCanceled()) {
                        busy = false;
                        return;
                    }
                    busy = false;
                    Logger.e("LLMModelImplIfApi", "Chat request error: " + throwable.getMessage());
                    emitError(throwable.getMessage());
                }
            });
        } catch (Exception e) {
            busy = false;
            Logger.e("LLMModelImplIfApi", "chat error: " + e.getMessage());
            emitError(e.getMessage());
        }
    }

    /**
     * Any exception here, such as a missing header or JSON that is not an object, is caught and
     * reported through emitError with its message.
     */
    public final void parseResponse(IflyAIChatResponse body) {
        try {
            IflyAIChatResponse.Header header = body.getHeader();
            // A non-zero header code ends parsing and reports the header's message.
            if (header.getCode() != 0) {
                emitError(header.getMessage());
                return;
            }
            IflyAIChatResponse.Payload payload = body.getPayload();
            if (payload == null || payload.getOutput() == null) {
                emitError("No content in response");
                return;
            }
            // The text field holds Base64-encoded JSON. DEFAULT decoding also accepts input that
            // contains line breaks.
            String textBase64 = payload.getOutput().getText();
            if (!TextUtils.isEmpty(textBase64)) {
                byte[] decodedBytes = Base64.decode(textBase64, Base64.DEFAULT);
                String decodedText = new String(decodedBytes, StandardCharsets.UTF_8);
                // Example: a decoded
                // {"choices":[{"message":{"content":"hi"}}],"usage":{"total_tokens":12}} yields a
                // result with content "hi" and 12 tokens.
                JsonObject jsonObject = JsonUtil.fromJson(decodedText, JsonObject.class);

                if (jsonObject.has("choices")) {
                    JsonArray choicesArray = jsonObject.getAsJsonArray("choices");
                    if (choicesArray.size() > 0) {
                        JsonObject firstChoice = choicesArray.get(0).getAsJsonObject();
                        JsonObject message = firstChoice.getAsJsonObject("message");

                        if (message != null && message.has("content")) {
                            String content = message.get("content").getAsString();
                            int totalTokens = 0;
                            // A missing usage object or total_tokens field leaves the count at 0.
                            if (jsonObject.has("usage")) {
                                JsonObject usage = jsonObject.getAsJsonObject("usage");
                                if (usage.has("total_tokens")) {
                                    totalTokens = usage.get("total_tokens").getAsInt();
                                }
                            }
                            // Empty content returns without reporting either a result or an error.
                            if (!TextUtils.isEmpty(content) && resultListener != null) {
                                resultListener.onResult(new LLMData(2, content, totalTokens));
                            }
                            return;
                        }
                    }
                }
            }
            // Empty text, no choices, an empty array, or a message without content all end here
            // with the same error.
            emitError("No content in response");
        } catch (Exception e) {
            Logger.e("LLMModelImplIfApi", "handleResponse error: " + e.getMessage());
            emitError(e.getMessage());
        }
    }

    private void emitError(String msg) {
        if (errorListener != null) {
            errorListener.onResult(new ErrorMsg("LLMModelImplIfApi", -1, msg));
        }
    }

}
