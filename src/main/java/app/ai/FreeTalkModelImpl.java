/*
 * Streams microphone audio from a bound recording service to a real-time transcription WebSocket
 * and turns its JSON replies into RTASRData events for two speakers. startRecognition resets
 * session state and queues startRtasr on a single-thread executor, which opens the signed socket,
 * starts an elapsed-time ticker and binds the audio service. Audio frames from the service
 * listener are queued back onto that executor into sendAudio, which buffers until the socket
 * opens, sends one parameter-carrying first frame, then 1280-byte frames. Incoming results get a
 * segment id, are assigned to speaker A or B by detected language, and finished segments are
 * translated or passed through. stopRecognition queues a final frame and closes the socket 40 ms
 * later on the main thread.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import app.ids.StyleIds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.service.AudioRecordService;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import app.util.AppContext;
import app.util.AudioUtils;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.ThreadUtil;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class FreeTalkModelImpl implements AsrEngine {

    private final OkHttpClient httpClient = new OkHttpClient();
    private WebSocket webSocket;
    private final Context appContext;

    /**
     * Gates both accepting audio in the service listener and sending in sendAudio; cleared by
     * closeSocket and by socket close or failure, and read from several threads.
     */
    private volatile boolean running;
    /**
     * When true, incoming audio frames are dropped in onAudioData.
     */
    private volatile boolean finishing;

    private String language;
    private String transLanguage;
    private String sessionTag;
    /**
     * Last sid reported by the server; kept unchanged when a message carries none.
     */
    private String serverSid;
    /**
     * Id shared by all partial results of one utterance; cleared once a result with sub_end
     * arrives so the next utterance gets a new one.
     */
    private String segmentId;
    /**
     * Bytes not yet sent, either because the socket is not open or because they are fewer than one
     * 1280-byte frame.
     */
    private byte[] pendingAudio;
    private long lastSendTime = 0;
    /**
     * Locale codes whose translation code is not simply the part before the first hyphen; see
     * mapLanguageCode.
     */
    private static final Map languageMap = new HashMap();

    /**
     * Whether the status-0 frame carrying the business parameters has been sent; every later frame
     * omits those parameters.
     */
    private volatile boolean firstFrameSent = false;
    private volatile boolean socketOpen = false;

    private final Translator translator;
    private AudioRecordService recordService;
    private boolean bound = false;

    /**
     * Single thread that serializes startRtasr, audio dispatch and stopRecording, so the final
     * frame is sent after all audio queued before it.
     */
    private final ExecutorService executor;
    private ScheduledExecutorService timerExecutor;
    private long elapsedTime;
    private long lastTickTime;

    /**
     * Receives RTASRData events; assigned by setErrorCallback.
     */
    private Callback dataListener;
    /**
     * Receives ErrorMsg events; assigned by setDurationCallback.
     */
    private Callback errorListener;
    /**
     * Receives the service's recording state as a Boolean; assigned by setResultCallback.
     */
    private Callback recordingListener;
    /**
     * Receives volume values as Double; assigned by setVolumeCallback.
     */
    private Callback transListener;

    /**
     * The executor is created only here, so once release() has shut it down, further
     * startRecognition calls make execute throw RejectedExecutionException.
     */
    public FreeTalkModelImpl() {
        appContext = AppContext.getAppContext();
        translator = new OverseaTranslateModel();
        executor = Executors.newSingleThreadExecutor();
    }

    static {
        initLanguageMap();
    }

    /**
     * Example: "yue-HK" maps to "cn_cantonese", while "zh-HK" maps to "zh-TW".
     */
    private static void initLanguageMap() {
        languageMap.put("zh-CN", "cn");
        languageMap.put("wuu-CN", "cn");
        languageMap.put("zh-CN-shandong", "cn");
        languageMap.put("zh-CN-sichuan", "cn");
        languageMap.put("zh-TW", "zh-TW");
        languageMap.put("zh-HK", "zh-TW");
        languageMap.put("yue-HK", "cn_cantonese");
        languageMap.put("yue-CN", "cn_cantonese");
        languageMap.put("kk-KZ", "kka");
    }

    private void notifyError(ErrorMsg err) {
        if (errorListener != null) errorListener.onEvent(err);
    }

    private void notifyRTASRData(RTASRData data) {
        Logger.d("FreeTalkModelImplIfApi", "notifyRTASRData " + data);
        if (dataListener != null) dataListener.onEvent(data);
    }

    private void notifyRecording(boolean recording) {
        if (recordingListener != null) recordingListener.onEvent(recording);
    }

    /**
     * Shuts down any earlier ticker first so only one runs; the first tick fires immediately, then
     * each tick starts one second after the previous finished.
     */
    private void startTimer() {

        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdown();
        }

        timerExecutor = Executors.newScheduledThreadPool(1);
        timerExecutor.scheduleWithFixedDelay(
                () -> updateElapsed(),
                0, 1, TimeUnit.SECONDS
        );
    }

    private void stopTimer() {
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdown();
        }
    }

    /**
     * Binding is asynchronous, so recording is started here when the session is still running by
     * the time the connection completes.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder) service;
            recordService = binder.getService();
            bound = true;
            recordService.promoteToForeground(appContext.getString(StyleIds.notification_title),
                    appContext.getString(StyleIds.notification_content), null);
            recordService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onAudioData(byte[] data, int length) {
                    // Frames arriving before a session starts or after it stops are discarded.
                    if (!running || finishing) return;
                    // Copies the first length bytes into a fresh array so the queued task does not
                    // depend on the caller's buffer after this returns.
                    byte[] copy = new byte[length];
                    System.arraycopy(data, 0, copy, 0, length);

                    // After release() has shut the executor down, frames are silently dropped
                    // instead of rejected.
                    if (executor != null && !executor.isShutdown()) {
                        executor.execute(() -> dispatchAudio(copy, length));
                    }
                }

                @Override
                public void onRecordingStateChanged(boolean recording) {
                    notifyRecording(recording);
                }

                private void dispatchAudio(byte[] frame, int length) {
                    // Status 1 marks a middle frame.
                    sendAudio(frame, length, 1);
                }

                @Override
                public void onVolumeChanged(double volume) {
                    if (transListener != null) {
                        transListener.onEvent(volume);
                    }
                }
            });

            if (running) {
                recordService.startRecording();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            recordService = null;
        }
    };

    /**
     * startService keeps the service alive apart from the binding; because bindService completes
     * later, the check below only starts recording when an earlier binding is still connected.
     */
    private void startAudioService() {

        Intent intent = new Intent(appContext, AudioRecordService.class);
        appContext.startService(intent);
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (bound && recordService != null) {
            recordService.startRecording();
        }
    }

    /**
     * Returns null for null or empty input; unmapped codes fall back to the text before the first
     * hyphen, e.g. "en-US" becomes "en".
     */
    private String mapLanguageCode(String code) {
        if (TextUtils.isEmpty(code)) return null;
        String mapped = (String) languageMap.get(code);
        if (mapped == null) {
            mapped = code.split("-")[0];
        }
        Logger.d("FreeTalkModelImplIfApi", "language code: " + code + " -> " + mapped);
        return mapped;
    }

    // Signs host, date and request line with HMAC-SHA256 and appends them as query parameters.
    private String buildAuthUrl(String baseUrl, String apiKey, String apiSecret) throws Exception {
        // java.net.URL rejects the wss scheme, so the host and path are read from the https form.
        URL url = new URL(baseUrl.replace("wss://", "https://"));
        // RFC 1123 style date in GMT with English day and month names, matching the date parameter
        // sent below.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(Calendar.getInstance().getTime());

        // The signed text is three lines in the same order as the headers field: host, date, then
        // the request line.
        String signatureOrigin = "host: " + url.getHost() + "\n"
                + "date: " + date + "\n"
                + "GET " + url.getPath() + " HTTP/1.1";

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = Base64.encodeToString(
                mac.doFinal(signatureOrigin.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);

        String authorization = String.format(
                "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                apiKey,
                "hmac-sha256",
                "host date request-line",
                signature);
        // The whole authorization string is Base64-encoded again before going into the query.
        String authHeader = Base64.encodeToString(authorization.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        // HttpUrl.parse accepts only http and https, so it parses the https form and switches back
        // to wss at the end.
        HttpUrl httpUrl = HttpUrl.parse(baseUrl.replace("wss://", "https://"));
        if (httpUrl == null) throw new Exception("Invalid base URL");

        return httpUrl.newBuilder()
                .addQueryParameter("authorization", authHeader)
                .addQueryParameter("date", date)
                .addQueryParameter("host", url.getHost())
                .build()
                .toString()
                .replace("https://", "wss://");
    }

    /**
     * Any parse problem, such as a missing code field, is caught and logged, so a malformed
     * message is skipped without ending the session.
     */
    private void handleJsonMsg(String json) {
        Logger.d("FreeTalkModelImplIfApi", "handleJsonMsg: " + json);
        try {
            JsonObject obj = JsonUtil.fromJson(json, JsonObject.class);
            int code = obj.get("code").getAsInt();
            serverSid = obj.has("sid") ? obj.get("sid").getAsString() : serverSid;

            // A nonzero code is reported to the error listener and the message's result is
            // ignored.
            if (code != 0) {
                String message = obj.has("message") ? obj.get("message").getAsString() : "unknown error";
                Logger.e("FreeTalkModelImplIfApi", "RTASR Error code: " + code + ", message: " + message);
                notifyError(new ErrorMsg("FreeTalkModelImplIfApi", code, message));
                return;
            }

            if (!obj.has("data")) return;
            JsonObject data = obj.getAsJsonObject("data");
            if (!data.has("result")) return;
            JsonObject result = data.getAsJsonObject("result");

            String text = extractText(result);
            if (TextUtils.isEmpty(text)) return;

            // sub_end true marks a final result (status 2), otherwise a partial one (status 1).
            boolean subEnd = result.get("sub_end").getAsBoolean();
            int status = subEnd ? 2 : 1;

            if (status == 1) {
                // Both branches create an id when none exists, so a final result arriving with no
                // partials still gets one.
                if (segmentId == null) {
                    segmentId = UUID.randomUUID().toString();
                }
            } else {
                if (segmentId == null) {
                    segmentId = UUID.randomUUID().toString();
                }
            }
            // The id is captured before clearing, so e.g. partial, partial, final all share one
            // UUID and the next message starts a new one.
            String currentSegmentId = segmentId;
            if (subEnd) {
                segmentId = null;
            }

            notifyResult(currentSegmentId, text, extractLanguage(result), status);
        } catch (Exception e) {
            Logger.e("FreeTalkModelImplIfApi", "handleJsonMsg error: " + e.getMessage());
        }
    }

    /**
     * Drops the result when either session language is not found in LangUtils' language list.
     */
    private void notifyResult(String sessionId, String text, String sourceLanguage, int state) {
        LanguageItem src = LangUtils.findLanguage(language, LangUtils.getLanguages());
        LanguageItem tgt = LangUtils.findLanguage(transLanguage, LangUtils.getLanguages());

        if (src == null || tgt == null) return;

        // If the detected language contains the target item's code, the speaker is taken as role B
        // and the two languages swap places.
        boolean aRecognized = !TextUtils.isEmpty(sourceLanguage) && sourceLanguage.contains(tgt.getCode());

        if (aRecognized) {
            RTASRData data = new RTASRData(Role.B.name(), sessionId, state,
                    transLanguage, text, 0, language, "");
            notifyRTASRData(data);

            // Only final segments are translated; partials are just forwarded.
            if (state == 2) {
                String srcLang = mapLanguageCode(transLanguage);
                String tgtLang = mapLanguageCode(language);
                // When both sides map to the same code other than "zh", e.g. "en-US" and "en-GB"
                // both giving "en", the text moves to transData without calling the translator.
                if (srcLang != null && srcLang.equals(tgtLang) && !srcLang.equals("zh")) {
                    data.setTranState(2);
                    data.setTransData(data.getData());
                    data.setData("");
                    // The same RTASRData object is sent a second time with its fields updated.
                    notifyRTASRData(data);
                } else {
                    // A null translation result is ignored, so no translated event follows for
                    // this segment.
                    translator.translate(sessionId, srcLang, tgtLang, text, result ->
                            applyTranslationAppend(data, (TranslateData) result));
                }
            }
        } else {
            RTASRData data = new RTASRData(Role.A.name(), sessionId, state,
                    language, text, 0, transLanguage, "");
            notifyRTASRData(data);

            if (state == 2) {
                String srcLang = mapLanguageCode(language);
                String tgtLang = mapLanguageCode(transLanguage);
                if (srcLang != null && srcLang.equals(tgtLang) && !srcLang.equals("zh")) {
                    data.setTranState(2);
                    data.setTransData(data.getData());
                    data.setData("");
                    notifyRTASRData(data);
                } else {
                    translator.translate(sessionId, srcLang, tgtLang, text, result ->
                            applyTranslationReplace(data, (TranslateData) result));
                }
            }
        }
    }

    /**
     * Unlike the other two handlers, also sets dataState to 0.
     */
    private void applyTranslationOnly(RTASRData data, TranslateData result) {
        if (result == null) return;
        data.setDataState(0);
        data.setTranState(2);
        data.setTransData(result.getOutText());
        notifyRTASRData(data);
    }

    /**
     * Puts the translation in transData, clears the recognized text and re-sends the same object.
     */
    private void applyTranslationAppend(RTASRData data, TranslateData result) {
        if (result == null) return;
        data.setTranState(2);
        data.setTransData(result.getOutText());
        data.setData("");
        notifyRTASRData(data);
    }

    private void applyTranslationReplace(RTASRData data, TranslateData result) {
        if (result == null) return;
        data.setTranState(2);
        data.setTransData(result.getOutText());
        data.setData("");
        notifyRTASRData(data);
    }

    /**
     * OkHttp calls these methods on its own threads, not on the executor.
     */
    private class RtasrSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Logger.d("FreeTalkModelImplIfApi", "WebSocket onOpen");
            // From now on sendAudio stops buffering and flushes pendingAudio with the next frame.
            socketOpen = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            handleJsonMsg(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Logger.d("FreeTalkModelImplIfApi", "WebSocket onClosing: " + reason);
            // Completes the close handshake with normal closure code 1000.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Logger.d("FreeTalkModelImplIfApi", "WebSocket onClosed: " + reason);
            running = false;
            socketOpen = false;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.e("FreeTalkModelImplIfApi", "WebSocket failure: " + t.getMessage());
            running = false;
            socketOpen = false;
            // Socket failures are reported with code -6.
            notifyError(new ErrorMsg("FreeTalkModelImplIfApi", -6, t.getMessage()));
        }
    }

    /**
     * Socket opening is asynchronous, so audio arriving before onOpen accumulates in pendingAudio.
     */
    private void startRtasr() {
        try {
            String url = buildAuthUrl("wss://ist-api-sg.xf-yun.com/v2/ist",
                    Key.getIflyApiKeyByRegion(true),
                    Key.getIflyApiSecretByRegion(true));
            Request request = new Request.Builder()
                    .url(api.ServerConfig.url(url))
                    .build();
            webSocket = httpClient.newWebSocket(request, new RtasrSocketListener());

            // Sets the baseline before the timer starts, so its immediate first tick adds about
            // zero.
            lastTickTime = System.currentTimeMillis();
            startTimer();

            startAudioService();
        } catch (Exception e) {
            // Errors from signing or URL building end the session and are reported with code -1.
            Logger.e("FreeTalkModelImplIfApi", "startRTASR error: " + e.getMessage());
            running = false;
            notifyError(new ErrorMsg("FreeTalkModelImplIfApi", -1, e.getMessage()));
        }
    }

    /**
     * Runs on the timer thread and adds wall-clock time since the previous tick.
     */
    private void updateElapsed() {
        long now = System.currentTimeMillis();
        elapsedTime += now - lastTickTime;
        lastTickTime = now;
    }

    /**
     * Clearing running makes any later sendAudio a no-op; clearing segmentId keeps the next
     * session from reusing the last id.
     */
    private void closeSocket() {
        running = false;
        socketOpen = false;
        segmentId = null;
        if (webSocket != null) {
            webSocket.close(1000, "finished");
            webSocket = null;
        }
    }

    /**
     * Runs on the executor, after every audio frame queued before it.
     */
    private void stopRecording() {
        stopTimer();
        elapsedTime = 0;

        if (bound && recordService != null) {
            recordService.stopRecording();
        }

        // An empty final call flushes pendingAudio with status 2, and in a short session also
        // sends the first frame if it never went out.
        sendAudio(new byte[0], 0, 2);
        // The 40 ms delay on the main thread gives the final frame time to go out before the
        // socket is closed.
        ThreadUtil.getInstance().postMainDelayed(this::closeSocket, 40L);
    }

    /**
     * Returns the first language tag found in any cw entry, or null when none exists.
     */
    private String extractLanguage(JsonObject result) {
        if (!result.has("ws")) return null;
        for (JsonElement wsEl : result.getAsJsonArray("ws")) {
            JsonObject ws = wsEl.getAsJsonObject();
            if (!ws.has("cw")) continue;
            for (JsonElement cwEl : ws.getAsJsonArray("cw")) {
                JsonObject cw = cwEl.getAsJsonObject();
                if (cw.has("language")) {
                    return cw.get("language").getAsString();
                }
            }
        }
        return null;
    }

    /**
     * Concatenates every w value in order, e.g. cw words "Hel" and "lo" give "Hello"; without ws
     * it returns "", which handleJsonMsg skips.
     */
    private String extractText(JsonObject result) {
        StringBuilder builder = new StringBuilder();
        if (!result.has("ws")) return builder.toString();
        for (JsonElement wsEl : result.getAsJsonArray("ws")) {
            JsonObject ws = wsEl.getAsJsonObject();
            if (!ws.has("cw")) continue;
            for (JsonElement cwEl : ws.getAsJsonArray("cw")) {
                JsonObject cw = cwEl.getAsJsonObject();
                if (cw.has("w")) {
                    builder.append(cw.get("w").getAsString());
                }
            }
        }
        return builder.toString();
    }

    // Buffers audio until the socket is open and sends it in 1280-byte frames; status 2 marks the last frame.
    private synchronized void sendAudio(byte[] data, int length, int status) {
        // Once the session has stopped, late frames are ignored and pendingAudio is left as it is.
        if (webSocket == null || !running) return;

        // Prepends leftover bytes, e.g. 500 pending plus 1280 new gives 1780 bytes.
        byte[] merged;
        if (pendingAudio != null && pendingAudio.length > 0) {
            merged = new byte[pendingAudio.length + length];
            System.arraycopy(pendingAudio, 0, merged, 0, pendingAudio.length);
            System.arraycopy(data, 0, merged, pendingAudio.length, length);
        } else {
            merged = new byte[length];
            System.arraycopy(data, 0, merged, 0, length);
        }

        if (!socketOpen) {
            pendingAudio = merged;
            return;
        }

        if (status == 2) {
            if (!firstFrameSent) {
                // The first frame takes up to 1280 bytes and the rest goes out as one final frame,
                // e.g. 1780 splits into 1280 and 500.
                int chunkSize = Math.min(merged.length, 1280);
                sendFirstFrame(webSocket, merged, chunkSize);
                if (merged.length > chunkSize) {
                    int remaining = merged.length - chunkSize;
                    byte[] remainder = new byte[remaining];
                    System.arraycopy(merged, chunkSize, remainder, 0, remaining);
                    sendAudioFrame(remainder, remaining, 2);
                } else {
                    sendAudioFrame(new byte[0], 0, 2);
                }
            } else {
                // When the first frame was already sent, everything left goes out in one status-2
                // frame.
                sendAudioFrame(merged, merged.length, 2);
            }
            pendingAudio = null;
            return;
        }

        // Slices into whole 1280-byte frames, e.g. 1780 bytes sends one frame and keeps 500 for
        // the next call.
        int offset = 0;
        int total = merged.length;
        while (offset + 1280 <= total) {
            byte[] chunk = new byte[1280];
            System.arraycopy(merged, offset, chunk, 0, 1280);
            // The first chunk goes inside the status-0 frame with the session parameters.
            if (!firstFrameSent) {
                sendFirstFrame(webSocket, chunk, 1280);
            } else {
                sendAudioFrame(chunk, 1280, 1);
            }
            offset += 1280;
        }

        if (offset < total) {
            pendingAudio = new byte[total - offset];
            System.arraycopy(merged, offset, pendingAudio, 0, pendingAudio.length);
        } else {
            pendingAudio = null;
        }
    }

    /**
     * Builds the status-0 message with the app id, the audio format settings and the
     * "source,target" language pair.
     */
    private void sendFirstFrame(WebSocket ws, byte[] audio, int len) {
        if (ws == null) return;

        JsonObject root = new JsonObject();
        JsonObject common = new JsonObject();
        common.addProperty("app_id", Key.getIflyAppIdByRegion(true));
        root.add("common", common);

        JsonObject business = new JsonObject();
        business.addProperty("aue", "raw");
        business.addProperty("language", "msft");
        business.addProperty("domain", "ist_mul_msft");
        business.addProperty("accent", "mandarin");
        business.addProperty("language_name", language + "," + transLanguage);
        business.addProperty("dwa", "wpgs");
        business.addProperty("eos", 3000000);
        business.addProperty("rate", "16000");
        root.add("business", business);

        JsonObject data = new JsonObject();
        data.addProperty("status", 0);
        // With no audio bytes the audio field is an empty string.
        if (audio != null && len > 0) {
            data.addProperty("audio", Base64.encodeToString(audio, 0, len, Base64.NO_WRAP));
        } else {
            data.addProperty("audio", "");
        }
        root.add("data", data);

        String json = JsonUtil.toJson(root);
        Logger.d("FreeTalkModelImplIfApi", "sendFirstFrame: " + json);
        ws.send(json);
        // Set only after send, so every later chunk uses sendAudioFrame.
        firstFrameSent = true;
    }

    private void sendAudioFrame(byte[] audio, int len, int status) {
        if (webSocket == null || !socketOpen) return;

        // Keeps at least 40 ms between consecutive frames.
        long delta = System.currentTimeMillis() - lastSendTime;
        // Status-0 frames are exempt; e.g. a frame 15 ms after the last one waits 25 ms, which
        // also holds up the executor, and an interrupt sends it early.
        if (delta < 40L && status != 0) {
            try {
                Thread.sleep(40L - delta);
            } catch (InterruptedException ignored) {
            }
        }
        // lastSendTime starts at 0 per session, so the first paced frame never waits.
        lastSendTime = System.currentTimeMillis();

        JsonObject root = new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("audio", Base64.encodeToString(audio, 0, len, Base64.NO_WRAP));
        root.add("data", data);

        String json = JsonUtil.toJson(root);
        // Checked again because the socket can close on another thread during the sleep.
        if (webSocket != null && socketOpen) {
            webSocket.send(json);
        }
    }

    @Override
    public void release() {
        // stopRecording is queued before shutdown, and shutdown still runs tasks already
        // submitted, so the final frame is still sent.
        stopRecognition();
        stopTimer();
        executor.shutdown();
        dataListener = null;
        AudioUtils.abandonAudioFocus(appContext);

        // Unbinds only when bound; stopService is needed as well because the service was started
        // with startService.
        if (bound) {
            appContext.unbindService(serviceConnection);
            bound = false;
        }

        Intent intent = new Intent(appContext, AudioRecordService.class);
        appContext.stopService(intent);
    }

    @Override
    public boolean isRecording() {
        return bound && recordService != null && recordService.isRecording();
    }

    @Override
    public void stopRecognition() {
        if (executor != null && !executor.isShutdown()) {
            // Runs on the executor so the final frame follows any audio frames already queued.
            executor.execute(this::stopRecording);
        }
    }

    @Override
    public void setResultCallback(Callback dataListener) {
        // This listener receives the recording state Boolean from the service.
        this.recordingListener = dataListener;
    }

    @Override
    public synchronized void startRecognition(String sessionId, String sourceLanguage, String targetLanguage) {
        if (running) return;

        AudioUtils.playAlert(appContext);

        sessionTag = sessionId;
        language = sourceLanguage;
        transLanguage = targetLanguage;
        // Set before the socket exists so audio is accepted, and buffered in pendingAudio, from
        // the start.
        running = true;
        finishing = false;
        pendingAudio = null;
        lastSendTime = 0;
        segmentId = null;
        firstFrameSent = false;
        socketOpen = false;

        Logger.d("FreeTalkModelImplIfApi", "startRTASR: " + sessionId + ", lang: " + sourceLanguage + ", tran: " + targetLanguage);
        executor.execute(this::startRtasr);
    }

    @Override
    public void setDurationCallback(Callback listener) {
        this.errorListener = listener;
    }

    @Override
    public void setErrorCallback(Callback listener) {
        this.dataListener = listener;
    }

    @Override
    public void setVolumeCallback(Callback listener) {
        this.transListener = listener;
    }
}
