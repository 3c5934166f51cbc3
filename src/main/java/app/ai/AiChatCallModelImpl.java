/*
 * Runs a hands-free voice chat: it binds a recording service, streams microphone audio to a
 * speech-recognition WebSocket, sends each final transcript with recent history to a language
 * model, and speaks the reply. startAiCall binds the service, and onServiceConnected schedules
 * startAsr, which opens the signed socket on a single-thread executor and starts recording. Audio
 * chunks are queued on that same executor, cut into fixed frames by sendAudio and spaced out by
 * sendFrame. Recognition results arrive on the socket listener thread and are handed to the main
 * thread. The volatile started, asrActive and wsReady flags are shared across these threads, and
 * stopAll clears started before queueing finishRecognition behind any pending audio.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.service.AiCallRecordService;

import app.files.RunState;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.core.TtsManager;

import app.util.AppContext;
import app.util.AudioUtils;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.SpeechSynthesizer2;
import app.util.StringUtils;
import app.util.ThreadUtil;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class AiChatCallModelImpl implements AiCallModel {

    private static final String TAG = "AIChatCallModelImplIfApi";
    /**
     * Bytes per audio frame sent to the socket; incoming audio is regrouped into chunks of exactly
     * this size, and any shorter tail waits in pendingAudio until more arrives or the session
     * ends.
     */
    private static final int AUDIO_FRAME_SIZE = 1280;
    /**
     * Minimum gap in milliseconds that sendFrame keeps between two frames.
     */
    private static final int SEND_INTERVAL_MS = 40;

    /**
     * Values of the "status" field in each audio message: the first frame also carries the session
     * parameters, and the last one ends the stream.
     */
    private static final int STATUS_FIRST_FRAME = 0;
    private static final int STATUS_CONTINUE = 1;
    private static final int STATUS_LAST_FRAME = 2;

    private final Context appContext;
    private AiCallRecordService recordService;
    private final OkHttpClient httpClient;
    private final LlmModel llmClient;
    /**
     * Single worker thread: opening the socket, sending audio chunks and finishing recognition all
     * run on it in submission order, so a finish queued by stopAll runs after every chunk queued
     * before it.
     */
    private final ExecutorService executor;
    /**
     * Conversation in order, with user items as role 0 and assistant items as role 1; this same
     * list instance is handed to the history listener.
     */
    private final java.util.List<AIChatListItem> history = new ArrayList<>();
    /**
     * Count of history items already written by saveChatCache, so the next call appends only newer
     * ones.
     */
    private int savedHistoryCount = 0;

    private WebSocket webSocket;
    /**
     * True from startAsr until finish, failure or close; audio chunks are dropped while it is
     * false. The socket listener thread writes it too, hence volatile.
     */
    volatile boolean asrActive = false;
    /**
     * Set only by the socket listener's onOpen; until then sendAudio keeps everything in
     * pendingAudio.
     */
    volatile boolean wsReady = false;
    /**
     * Decides whether the next frame must be the parameter-carrying first frame; startAsr resets
     * it for each new session.
     */
    private volatile boolean firstFrameSent = false;
    /**
     * Time of the last sendFrame call in milliseconds; zero means the first call never waits.
     */
    private long lastSendTime = 0L;
    /**
     * Audio received but not yet sent: the whole stream while the socket is not ready, otherwise a
     * tail shorter than one frame.
     */
    private byte[] pendingAudio;
    /**
     * Guards unbindService; set on connect and cleared on disconnect, in stopAll and in release.
     */
    private boolean serviceBound = false;

    /**
     * listListener gets the history list, voiceListener a boolean for voice presence,
     * stateListener StateInfo values and errorListener ErrorMsg values.
     */
    private Callback listListener;
    private Callback voiceListener;
    private Callback stateListener;
    private Callback errorListener;

    public AiChatCallModelImpl() {
        appContext = AppContext.getAppContext();
        httpClient = new OkHttpClient();
        llmClient = new IflyLlmModel();
        executor = Executors.newSingleThreadExecutor();
        registerCallbacks();
    }

    private void registerCallbacks() {
        // Final replies go to onLlmReply; errors are only logged, and nothing retries a failed
        // request.
        llmClient.setResultListener(data -> onLlmReply((LLMData) data));
        llmClient.setErrorListener(err -> logLlmError((ErrorMsg) err));
    }

    private static void logLlmError(ErrorMsg err) {
        Logger.error(TAG, "LLM error: " + err.getMessage());
    }

    /**
     * Receives events from the recording service once onServiceConnected attaches it; volume
     * changes are ignored.
     */
    private final AiCallRecordService.CallRecordingListener callRecordListener =
            new AiCallRecordService.CallRecordingListener() {

                @Override
                public void onVolumeChanged(double vol) {
                }

                @Override
                public void onRecordingStateChanged(boolean recording, boolean hasVoice) {
                    notifyVoice(hasVoice);
                    // A stop in recording while the call is still started ends the call: listeners
                    // see STOPPED, and stopAll tears down recognition, the model request, speech
                    // output and the binding.
                    if (!recording && started) {
                        notifyState(new StateInfo(RunState.STOPPED));
                        stopAll();
                    }
                }

                @Override
                public void onAudioData(byte[] data, int length) {
                    // Chunks are forwarded only while a recognition session is active; those
                    // arriving before startAsr or after finishRecognition are discarded.
                    if (!asrActive) return;
                    if (data == null || length <= 0) return;

                    // Copies just the first length bytes, so the queued task owns its array and no
                    // longer reads data after this callback returns.
                    final byte[] copy = new byte[length];
                    System.arraycopy(data, 0, copy, 0, length);

                    // After release has shut the executor down, chunks are dropped rather than
                    // submitted, since execute would then throw RejectedExecutionException.
                    if (executor != null && !executor.isShutdown()) {
                        executor.execute(() -> onAudioChunk(copy, length));
                    }
                }
            };

    private final ServiceConnection recordServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AiCallRecordService.CallBinder localBinder = (AiCallRecordService.CallBinder) binder;
            recordService = localBinder.getService();
            serviceBound = true;
            // The listener is attached before the delayed startAsr leads to startRecording, so
            // recording events from the start of the session reach it.
            recordService.setCallback(callRecordListener);
            // ASR is started after a short delay once the service is bound
            ThreadUtil.getInstance().postDelayed(() -> startAsr(), 500L);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binding flag changes here before STOPPED is reported; started, asrActive
            // and the socket keep their values.
            serviceBound = false;
            notifyState(new StateInfo(RunState.STOPPED));
        }
    };

    /**
     * Every recorder chunk is passed as a continuing frame; sendAudio itself turns the first full
     * frame of a session into the first-frame message.
     */
    private void onAudioChunk(byte[] chunk, int length) {
        sendAudio(chunk, length, STATUS_CONTINUE);
    }

    @Override
    public void startAiCall() {
        // A second call while a call is running is ignored; the alert plays first, and recognition
        // begins only once the service connects.
        if (started) return;
        started = true;

        AudioUtils.playAlert(appContext);

        bindRecordService();
    }

    /**
     * Set by startAiCall and cleared first in stopAll; the delayed startAsr, the recording
     * callback and onSpeechText all check it, so work scheduled before a stop is skipped.
     */
    public volatile boolean started = false;

    private void bindRecordService() {
        Intent intent = new Intent(appContext, AiCallRecordService.class);
        // startService keeps the service running apart from the binding, and bindService with
        // BIND_AUTO_CREATE creates it if needed and delivers it to recordServiceConnection.
        appContext.startService(intent);
        appContext.bindService(intent, recordServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startAsr() {
        // A call stopped before this delayed start runs stays stopped.
        if (asrActive || !started) return;
        // Resets the per-session state before any audio can be queued, then opens the socket on
        // the executor, so chunks queued later run after webSocket is assigned.
        asrActive = true;
        firstFrameSent = false;
        wsReady = false;
        pendingAudio = null;
        lastSendTime = 0;
        executor.execute(this::openWebSocket);
    }

    private void openWebSocket() {
        try {
            String wsUrl = "wss://ist-api-sg.xf-yun.com/v2/ist";
            String apiKey = Key.getIflyApiKeyByRegion(true);
            String apiSecret = Key.getIflyApiSecretByRegion(true);
            // The signed URL is built anew for each session because it embeds the current time.
            String signedUrl = buildAuthUrl(wsUrl, apiKey, apiSecret);

            Request request = new Request.Builder().url(api.ServerConfig.url(signedUrl)).build();

            // The socket opens asynchronously: wsReady stays false until the listener's onOpen,
            // and audio sent in the meantime piles up in pendingAudio.
            webSocket = httpClient.newWebSocket(request, new AiChatAsrListener(this));

            // Recording starts only after webSocket is assigned, so sendAudio does not drop the
            // session's chunks for a missing socket.
            if (serviceBound && recordService != null) recordService.startRecording();
            notifyState(new StateInfo(RunState.RUNNING));

        } catch (Exception e) {
            // A failure while signing or opening clears the session flag and reports error code
            // -1; if it happens before startRecording, no recording is started.
            asrActive = false;
            notifyError(new ErrorMsg(TAG, -1, "Failed to start ASR: " + e.getMessage()));
        }
    }

    // Signs the request with HMAC-SHA256 and passes the signature as query parameters
    private String buildAuthUrl(String host, String apiKey, String apiSecret)
            throws MalformedURLException, InvalidKeyException, NoSuchAlgorithmException {

        // java.net.URL has no handler for the wss scheme, so the address is parsed as https only
        // to read its host and path.
        URL url = new URL(host.replace("wss://", "https://"));
        // Locale.US and GMT make the day and month names English and the zone GMT, whatever the
        // device settings are.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(Calendar.getInstance().getTime());

        // The signed text has three lines, host, date and request line, matching the "host date
        // request-line" list named in the authorization string.
        String sigOrigin = "host: " + url.getHost() + "\n"
                + "date: " + date + "\n"
                + "GET " + url.getPath() + " HTTP/1.1";

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // NO_WRAP keeps the Base64 output on one line, so it can go into a query parameter without
        // line breaks.
        String sigBase64 = Base64.encodeToString(mac.doFinal(sigOrigin.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        String authRaw = String.format(
                "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                apiKey, "hmac-sha256", "host date request-line", sigBase64);
        String authBase64 = Base64.encodeToString(authRaw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        // The date and host sent as query parameters must be exactly the values that were signed,
        // which is why date is computed once and reused here.
        HttpUrl httpUrl = HttpUrl.parse(host.replace("wss://", "https://"))
                .newBuilder()
                .addQueryParameter("authorization", authBase64)
                .addQueryParameter("date", date)
                .addQueryParameter("host", url.getHost())
                .build();

        return httpUrl.toString().replace("https://", "wss://");
    }

    /**
     * Runs on the socket listener thread. A non-zero code is reported with the server's message
     * and the frame is otherwise ignored; frames without data or result are skipped.
     */
    void handleJsonMsg(String json) {
        Logger.debug(TAG, "handleJsonMsg: " + json);
        try {
            JsonObject root = JsonUtil.fromJson(json, JsonObject.class);
            int code = root.get("code").getAsInt();
            if (code != 0) {
                notifyError(new ErrorMsg(TAG, code, root.get("message").getAsString()));
                return;
            }
            if (!root.has("data")) return;
            JsonObject data = root.getAsJsonObject("data");
            if (!data.has("result")) return;
            JsonObject result = data.getAsJsonObject("result");
            String text = extractText(result);
            if (TextUtils.isEmpty(text)) return;
            // Only results with sub_end true are used and interim ones are dropped; a result
            // lacking sub_end throws a NullPointerException that the catch below turns into a log
            // line.
            if (result.get("sub_end").getAsBoolean()) {
                // The final text moves to the main thread, so onSpeechText and the history updates
                // run there rather than on the socket thread.
                ThreadUtil.getInstance().postToMain(() -> onFinalText(text));
            }
        } catch (Exception e) {
            Logger.error(TAG, "handleJsonMsg error: " + e.getMessage());
        }
    }

    /**
     * Joins every "w" string from each "cw" entry of each "ws" entry in order, for example ws
     * [{cw:[{w:"he"}]},{cw:[{w:"llo"}]}] gives "hello"; a result without ws gives an empty string.
     */
    private String extractText(JsonObject result) {
        StringBuilder sb = new StringBuilder();
        if (!result.has("ws")) return sb.toString();
        for (JsonElement ws : result.getAsJsonArray("ws")) {
            JsonObject wsItem = ws.getAsJsonObject();
            if (!wsItem.has("cw")) continue;
            for (JsonElement cw : wsItem.getAsJsonArray("cw")) {
                JsonObject cwItem = cw.getAsJsonObject();
                if (cwItem.has("w")) sb.append(cwItem.get("w").getAsString());
            }
        }
        return sb.toString();
    }

    private void onFinalText(String text) {
        onSpeechText(text);
    }

    private void onSpeechText(String text) {
        // Transcripts are ignored after a stop and while the recorder reports it is muted.
        if (!started) return;
        if (isRecordServiceActive()) return;

        // Speech still playing and any request in flight are stopped, so a new utterance
        // interrupts the previous answer.
        TtsManager.getInstance().stop();
        llmClient.cancel();

        String cleanText = StringUtils.stripLeadingPunctuation(text);
        // A transcript made only of leading punctuation leaves nothing to send and is dropped.
        if (TextUtils.isEmpty(cleanText)) return;

        // Sent before it joins the history, so the request holds the question once.
        requestLlm(cleanText);
        addMessage(0, cleanText);
    }

    private boolean isRecordServiceActive() {
        // False until the service is bound, then whatever the service reports for its muted state.
        return recordService != null && recordService.isMuted();
    }

    private void requestLlm(String input) {
        java.util.List<ChatGptMessages> msgs = new ArrayList<>();
        msgs.add(new ChatGptMessages("system", "You are a assistant."));

        int size = history.size();
        // Takes at most the last three history items: with 5 items start = max(0, 5 - 3) = 2, so
        // items 2, 3 and 4 go in; with 1 item start is 0.
        int start = Math.max(0, size - 3);
        for (int i = start; i < size; i++) {
            AIChatListItem item = history.get(i);
            msgs.add(new ChatGptMessages(item.getRole() == 0 ? "user" : "assistant", item.getMsg()));
        }
        msgs.add(new ChatGptMessages("user", input));
        llmClient.sendMessages(msgs);
    }

    private void onLlmReply(LLMData data) {
        // Only state 2 is handled and other states are ignored. The reply is added as role 1, then
        // its language is identified and logInfo passes text and language to TtsManager; if
        // identification fails, it is only logged and nothing is spoken.
        if (data.getState() != 2) return;
        String reply = data.getText();
        Logger.debug(TAG, "LLM reply: " + reply);
        addMessage(1, reply);

        SpeechSynthesizer2.getInstance().identifyLanguage(reply)
                .onSuccess(lang -> logInfo(reply, lang))
                .onError(e -> logIdentifyError(e));
    }

    private static void logInfo(String text, String lang) {
        TtsManager.getInstance().speak(TAG, text, lang);
    }

    private static void logIdentifyError(Exception e) {
        Logger.error(TAG, "identifyLanguage failed: " + e.getMessage());
    }

    private void addMessage(int role, String msg) {
        // Each message gets a random UUID as its id, and the listener receives the live history
        // list after every addition.
        AIChatListItem item = new AIChatListItem(UUID.randomUUID().toString(), role, msg);
        history.add(item);
        notifyList(history);
    }

    private void notifyList(List list) {
        if (listListener != null) listListener.accept(list);
    }

    private void notifyVoice(boolean voice) {
        if (voiceListener != null) voiceListener.accept(voice);
    }

    private void notifyState(StateInfo state) {
        if (stateListener != null) stateListener.accept(state);
    }

    void notifyError(ErrorMsg error) {
        if (errorListener != null) errorListener.accept(error);
    }

    private String getLanguages() {
        return "zh-CN,en-US,ja-JP,ko-KR";
    }

    // Buffers audio and sends it in fixed-size frames; the first frame carries the session parameters
    private synchronized void sendAudio(byte[] data, int length, int status) {
        // Chunks arriving with no socket or after the session has ended are dropped.
        if (webSocket == null || !asrActive) return;

        byte[] input;
        // Pending bytes come first, for example 940 pending bytes plus a 3000-byte chunk form one
        // 3940-byte input.
        if (pendingAudio != null && pendingAudio.length > 0) {
            input = new byte[pendingAudio.length + length];
            System.arraycopy(pendingAudio, 0, input, 0, pendingAudio.length);
            System.arraycopy(data, 0, input, pendingAudio.length, length);
            pendingAudio = null;
        } else {
            input = new byte[length];
            System.arraycopy(data, 0, input, 0, length);
        }

        // Before the socket opens, the merged bytes become the new pending buffer, so audio
        // recorded during the handshake is sent once the socket is ready.
        if (!wsReady) {
            pendingAudio = input;
            return;
        }
        if (status == STATUS_LAST_FRAME) {
            // If the first frame was never sent, it still goes first with up to 1280 bytes: 2000
            // bytes go out as a 1280-byte first frame and a 720-byte last frame, while 500 bytes
            // go out as the first frame followed by an empty last frame.
            if (!firstFrameSent) {
                int first = Math.min(input.length, AUDIO_FRAME_SIZE);
                sendFirstFrame(webSocket, input, first);
                if (input.length > first) {
                    byte[] rest = new byte[input.length - first];
                    System.arraycopy(input, first, rest, 0, rest.length);
                    sendFrame(rest, rest.length, STATUS_LAST_FRAME);
                } else {
                    sendFrame(new byte[0], 0, STATUS_LAST_FRAME);
                }
            } else {
                sendFrame(input, input.length, STATUS_LAST_FRAME);
            }
            pendingAudio = null;
            return;
        }

        // Slices whole frames, for example 3940 bytes give three full frames (3840 bytes) and a
        // 100-byte tail kept in pendingAudio; the session's first full frame goes through
        // sendFirstFrame.
        int total = input.length;
        int offset = 0;
        while (offset + AUDIO_FRAME_SIZE <= total) {
            byte[] frame = new byte[AUDIO_FRAME_SIZE];
            System.arraycopy(input, offset, frame, 0, AUDIO_FRAME_SIZE);
            if (!firstFrameSent) {
                sendFirstFrame(webSocket, frame, frame.length);
            } else {
                sendFrame(frame, frame.length, STATUS_CONTINUE);
            }
            offset += AUDIO_FRAME_SIZE;
        }
        if (offset < total) {
            byte[] remain = new byte[total - offset];
            System.arraycopy(input, offset, remain, 0, remain.length);
            pendingAudio = remain;
        }
    }

    /**
     * Only this message carries the app id and business parameters, with status 0; null or empty
     * data sends an empty audio string. It neither waits on nor updates lastSendTime, so the
     * spacing in sendFrame is measured from the last sendFrame call.
     */
    private void sendFirstFrame(WebSocket w, byte[] data, int length) {
        if (w == null) return;
        JsonObject root = new JsonObject();
        JsonObject common = new JsonObject();
        common.addProperty("app_id", Key.getIflyAppIdByRegion(true));
        root.add("common", common);

        JsonObject business = new JsonObject();
        business.addProperty("aue", "raw");
        business.addProperty("language", "msft");
        business.addProperty("domain", "ist_mul_msft");
        business.addProperty("accent", "mandarin");
        business.addProperty("language_name", getLanguages());
        business.addProperty("dwa", "wpgs");
        business.addProperty("eos", 3000000);
        business.addProperty("rate", "16000");
        root.add("business", business);

        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("status", STATUS_FIRST_FRAME);
        if (data != null && length > 0) {
            dataObj.addProperty("audio", Base64.encodeToString(data, 0, length, Base64.NO_WRAP));
        } else {
            dataObj.addProperty("audio", "");
        }
        root.add("data", dataObj);

        w.send(JsonUtil.toJson(root));
        // Set after sending, so every later frame in the session uses the short data-only form.
        firstFrameSent = true;
    }

    // Keeps at least SEND_INTERVAL_MS between frames
    private void sendFrame(byte[] data, int length, int status) {
        // Frames are dropped once wsReady has been cleared by close or failure.
        if (webSocket == null || !wsReady) return;
        long now = System.currentTimeMillis();
        long diff = now - lastSendTime;
        // If the last frame went out 15 ms ago, this sleeps 25 ms; an interrupt cuts the wait
        // short and the frame is still sent. The sleep blocks the executor thread and holds
        // sendAudio's lock, so further chunks wait in the queue.
        if (diff < SEND_INTERVAL_MS) {
            try {
                Thread.sleep(SEND_INTERVAL_MS - diff);
            } catch (InterruptedException ignored) {
            }
        }
        lastSendTime = System.currentTimeMillis();

        JsonObject root = new JsonObject();
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("status", status);
        dataObj.addProperty("audio", Base64.encodeToString(data, 0, length, Base64.NO_WRAP));
        root.add("data", dataObj);

        webSocket.send(JsonUtil.toJson(root));
    }

    private void finishRecognition() {
        // The closing frame is sent while asrActive is still true, because sendAudio returns early
        // once it is false; this flushes pendingAudio as the last frame.
        sendAudio(new byte[0], 0, STATUS_LAST_FRAME);
        asrActive = false;
        if (webSocket != null) {
            // Normal close code 1000; the listener's onClosed also clears the flags when the close
            // completes.
            webSocket.close(1000, "finished");
            webSocket = null;
        }
        wsReady = false;
    }

    public void stopAll() {
        // Cleared first, so a delayed startAsr or a transcript already posted to the main thread
        // is ignored.
        started = false;
        if (executor != null && !executor.isShutdown()) {
            // finishRecognition runs after any audio chunks already queued, so they are sent
            // before the last frame.
            executor.execute(this::finishRecognition);
        }
        llmClient.cancel();
        TtsManager.getInstance().stop();
        if (serviceBound && recordService != null) recordService.stopRecording();
        // Unbound, so the next start binds again and onServiceConnected starts ASR and recording.
        if (serviceBound) {
            appContext.unbindService(recordServiceConnection);
            serviceBound = false;
        }
        // Listeners get STOPPED each time stopAll runs, even when the call had already stopped.
        notifyState(new StateInfo(RunState.STOPPED));
    }

    @Override
    public void resumeRecording() {
        if (recordService != null) {
            recordService.unmute();
        }
    }

    @Override
    public void pauseRecording() {
        if (recordService != null) {
            // While muted, transcripts that arrive are dropped in onSpeechText.
            recordService.mute();
        }
    }

    @Override
    public void setHistoryListener(Callback cb) {
        this.listListener = cb;
    }

    @Override
    public void setRecordingListener(Callback cb) {
        this.voiceListener = cb;
    }

    @Override
    public void setStateListener(Callback cb) {
        this.stateListener = cb;
    }

    @Override
    public void setMessageListener(Callback cb) {
        // The callback stored here is the one notifyError calls, from the socket listener thread
        // and from the executor.
        this.errorListener = cb;
    }

    @Override
    public void saveChatCache() {
        // Appends only the history items added since the previous call to whatever is already
        // cached.
        String cache = PrefsHelper.getInstance().getString("ai_chat_cache", "");
        java.util.List<AIChatListItem> list = TextUtils.isEmpty(cache)
                ? new ArrayList<>()
                : JsonUtil.fromJsonType(cache, new com.google.gson.reflect.TypeToken<java.util.List<AIChatListItem>>() {
        }.getType());
        // For example, with 5 history items and savedHistoryCount 3, items 3 and 4 are appended
        // and the count becomes 5; a call with nothing new rewrites the cache unchanged.
        list.addAll(history.subList(savedHistoryCount, history.size()));
        savedHistoryCount = history.size();
        PrefsHelper.getInstance().putString("ai_chat_cache", JsonUtil.toJson(list));
    }

    @Override
    public void release() {
        stopAll();
        // shutdown still runs the finishRecognition that stopAll queued, but later chunks are no
        // longer accepted.
        if (executor != null && !executor.isShutdown()) executor.shutdown();
        // stopAll has normally cleared serviceBound already, so this guard keeps unbindService
        // from running twice.
        if (serviceBound) {
            appContext.unbindService(recordServiceConnection);
            serviceBound = false;
        }
        Intent intent = new Intent(appContext, AiCallRecordService.class);
        // stopService ends the service that bindRecordService started with startService.
        appContext.stopService(intent);
    }
}
