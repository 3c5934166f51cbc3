/*
 * Streams microphone audio to a speech-recognition WebSocket service and hands recognized text to
 * a callback. start() resets per-session state and queues connect() on a single background
 * executor; connect() signs the service URL with HMAC-SHA256, opens the socket with an
 * AsrSocketListener, and starts recording. Recorder callbacks copy each chunk and queue sendAudio,
 * which holds audio while the socket is not open, then cuts it into 1280-byte frames, the first of
 * which carries session parameters via sendFirstFrame. Server messages come back through
 * parseResponse, which reports text and, on a final sub-result, queues stopInternal to send a last
 * frame and close the socket shortly after.
 */
package app.ai;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.ErrorMsg;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util.AudioRecorder;
import app.util.JsonUtil;
import util.LocaleHelper;
import app.util.Logger;
import app.util.ThreadUtil;

import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * 基于 WebSocket 的语音识别实现
 */
public class AsrModelImpl implements ChatModel {

    private static final String TAG = "ASRModelImplIfApi";

    public final OkHttpClient client = new OkHttpClient();  // WebSocket 客户端
    public WebSocket webSocket;  // WebSocket 连接实例
    public final AudioRecorder audioRecorder = new AudioRecorder();// 录音器
    /**
     * The single worker thread runs connect, every queued audio chunk and stopInternal in
     * submission order, so the last frame is sent after all chunks queued before it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(); // 后台任务线程池

    /**
     * Volatile because it is written on the executor and socket-listener threads and read on the
     * recorder callback thread.
     */
    public volatile boolean running;      // 是否正在识别
    public volatile boolean recording;    // 是否正在录音

    public ChatCallback resultListener; // 回调接口,返回结果
    public ChatCallback errorListener;
    /**
     * Set by sendFirstFrame; while false, the next complete frame is sent with the session
     * parameters instead of as a continuation frame.
     */
    public volatile boolean firstFrameSent = false; // 是否已发送首帧音频
    /**
     * Set true by the listener's onOpen and false on close or failure; sendAudio keeps audio in
     * pendingAudio while this is false.
     */
    public volatile boolean connected = false;      // WebSocket 是否已连接

    /**
     * Either everything captured before the socket opened, or a tail shorter than one frame;
     * sendAudio prepends it to the next chunk.
     */
    public byte[] pendingAudio; // 尚未发送的音频数据
    /**
     * Starts at 0, so the first throttled frame of a session sees a huge gap and is not delayed.
     */
    public long lastSendTime = 0; // 记录上一次发送音频的时间

    public String language;//语言

    /**
     * These static helpers are how AsrSocketListener updates state and forwards messages and
     * errors.
     */
    public static void setRunning(AsrModelImpl model, boolean running) {
        model.running = running;
    }

    public static void setConnected(AsrModelImpl model, boolean connected) {
        model.connected = connected;
    }

    public static void dispatchMessage(AsrModelImpl model, String text) {
        model.parseResponse(text);
    }

    public static void dispatchError(AsrModelImpl model, ErrorMsg error) {
        model.notifyError(error);
    }

    @Override
    public void setCallback(ChatCallback callback) {
        this.resultListener = callback;
    }

    @Override
    public void release() {
        // reset only queues stopInternal; shutdown still lets already queued tasks, including that
        // stop, run before the thread ends.
        reset();

        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }

        // Results parsed after this point are dropped, because notifyResult checks for a null
        // listener.
        resultListener = null;
        errorListener = null;
    }


    @Override
    public void reset() {
        // Run on the executor rather than inline so any audio chunks already queued are sent
        // before the last frame.
        executor.execute(this::stopInternal);
    }

    @Override
    public void stop() {
        start(null);
    }

    public void start(String language) {
        // A second start during an active session is ignored; running is cleared by stopInternal
        // or by the listener on close or failure.
        if (running) {
            Logger.debug(TAG, "ASR is already running");
            return;
        }

        this.language = language;
        running = true;

        // Per-session state is cleared so the new connection begins with a parameter-bearing first
        // frame and no audio left from the previous session.
        firstFrameSent = false;
        connected = false;

        pendingAudio = null;
        lastSendTime = 0;

        Logger.debug(TAG, "Starting ASR");
        // Connecting runs on the executor, so start returns immediately.
        executor.execute(this::connect);
    }

    private void connect() {
        try {
            final String hostUrl = "wss://ist-api-sg.xf-yun.com/v2/ist";
            String iflyApiKey = Key.getIflyApiKeyByRegion(true);
            String iflyApiSecret = Key.getIflyApiSecretByRegion(true);

            // Signing uses this address's host and path, so both must match what the server
            // checks.
            String authUrl = buildAuthUrl(hostUrl, iflyApiKey, iflyApiSecret);

            Request request = new Request.Builder().url(api.ServerConfig.url(authUrl)).build();

            WebSocket ws = client.newWebSocket(
                    request,
                    new AsrSocketListener(this));
            webSocket = ws;

            // Recording begins without waiting for onOpen; audio captured before the socket opens
            // accumulates in pendingAudio.
            startRecording();
        } catch (Exception e) {
            Logger.error(TAG, "Error starting ASR: " + e.getMessage());
            // Clearing running lets a later start be accepted after a failed connection attempt.
            running = false;

            notifyError(new ErrorMsg(TAG, -1, "Failed to start ASR: " + e.getMessage()));
        }
    }


    private void closeSocket() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, "finished");
            webSocket = null;
        }

        connected = false;
    }

    /**
     * 将音频数据通过 WebSocket 发送出去
     */
    public final void sendAudioFrame(byte[] data, int length, int status) {
        // Frames are silently dropped when there is no open socket.
        if (webSocket != null && connected) {

            long currentTime = System.currentTimeMillis();

            long timeSinceLastSend = currentTime - lastSendTime;

            // 频率控制
            if (timeSinceLastSend < FRAME_INTERVAL && status != STATUS_FIRST_FRAME) {
                try {
                    // 等待一段时间再发送
                    Thread.sleep(FRAME_INTERVAL - timeSinceLastSend);
                } catch (InterruptedException e) {
                    // 忽略中断异常
                }
            }

            // 更新最后发送时间
            lastSendTime = System.currentTimeMillis();

            String frame;

            JsonObject frameJson = new JsonObject();
            JsonObject dataJson = new JsonObject();

            dataJson.addProperty("status", status);

            // Only the first length bytes are encoded; NO_WRAP keeps the Base64 text on one line
            // inside the JSON.
            dataJson.addProperty("audio", Base64.encodeToString(data, 0, length, Base64.NO_WRAP));

            frameJson.add("data", dataJson);

            frame = JsonUtil.toJson(frameJson);

            // Checked again because the socket may have closed during the sleep.
            if (webSocket != null && connected) {
                webSocket.send(frame);
            }
        }
    }

    /**
     * 构建带鉴权信息的 WebSocket 地址
     */
    public final String buildAuthUrl(String base, String apiKey, String apiSecret) throws Exception {
        // URL and HttpUrl only accept http(s) schemes, so wss is swapped to https for parsing and
        // swapped back when the result is returned.
        URL url = new URL(base.replace("wss://", "https://"));
        // An RFC 1123 style date in GMT with US locale keeps day and month names in English; the
        // same string is both signed and sent as the date parameter.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(Calendar.getInstance().getTime());

        // Three newline-joined lines in the order named by headers="host date request-line"; the
        // server rebuilds this text to verify the signature, so order and spacing must match.
        String signatureOrigin = "host: " + url.getHost() + "\n" +
                "date: " + date + "\n" +
                "GET " + url.getPath() + " HTTP/1.1";

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signature is the HMAC-SHA256 of that text keyed with the API secret, then
        // Base64-encoded.
        String sign = Base64.encodeToString(mac.doFinal(signatureOrigin.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        String authHeader = String.format("api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"", apiKey, "hmac-sha256", "host date request-line", sign);
        // The whole authorization value is Base64-encoded again so it can travel as one query
        // parameter.
        String authEncoded = Base64.encodeToString(authHeader.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        HttpUrl parsed = HttpUrl.parse(base.replace("wss://", "https://"));
        if (parsed == null) throw new Exception("Invalid base URL");

        // addQueryParameter percent-encodes the Base64 characters such as + and =.
        HttpUrl url2 = parsed.newBuilder()
                .addQueryParameter("authorization", authEncoded)
                .addQueryParameter("date", date)
                .addQueryParameter("host", url.getHost())
                .build();

        return url2.toString().replace("https://", "wss://");
    }


    /**
     * 语言列表（含系统语言）
     */
    public final String buildLanguageList() {
        // Four fixed languages, plus the system locale when it has a country and is not already
        // listed.
        List<String> list = new ArrayList<>();
        list.add("zh-CN");
        list.add("en-US");
        list.add("ja-JP");
        list.add("ko-KR");

        // Any failure while reading the system locale leaves just the four fixed entries.
        try {
            Locale systemLocale = LocaleHelper.getSystemLocale();
            if (systemLocale != null) {
                String lang = systemLocale.getLanguage();
                String country = systemLocale.getCountry();
                // Example: fr_FR becomes "fr-FR" and is added; a locale with only "fr" has no
                // hyphen and is skipped; zh_CN is already present.
                String locale = lang + (TextUtils.isEmpty(country) ? "" : "-" + country.toUpperCase());
                if (!list.contains(locale) && locale.contains("-")) {
                    list.add(locale);
                }
            }
        } catch (Exception ignored) {}

        // Joined with commas, e.g. "zh-CN,en-US,ja-JP,ko-KR,fr-FR".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) sb.append(",");
        }
        return sb.toString();
    }

    /**
     * 解析识别结果并回调
     */
    public final void parseResponse(String text) {
        try {
            JsonObject json = JsonUtil.fromJson(text, JsonObject.class);
            // A missing code or malformed JSON throws and is only logged below; a non-zero code is
            // an error, reported with the server message or "unknown error".
            int code = json.get("code").getAsInt();
            if (code != 0) {
                String msg = json.has("message") ? json.get("message").getAsString() : "unknown error";
                Logger.error(TAG, "ASR Error code: " + code + ", message: " + msg);
                notifyError(new ErrorMsg(TAG, code, msg));
                return;
            }

            if (json.has("data")) {
                JsonObject data = json.getAsJsonObject("data");
                if (data.has("result")) {
                    JsonObject result = data.getAsJsonObject("result");
                    String content = extractText(result);

                    // An empty text yields no callback and no stop, even if sub_end is true.
                    if (!TextUtils.isEmpty(content)) {
                        // sub_end true marks the final result: it is reported with
                        // CHECK_STATUS_FINISH and the session is then stopped.
                        boolean isFinal = result.get("sub_end").getAsBoolean();

                        int checkStatus = CHECK_STATUS_CONTINUE;
                        if (isFinal) {
                            checkStatus = CHECK_STATUS_FINISH;
                        }
                        notifyResult(new ASRData(checkStatus, content));

                        if (isFinal) {
                            reset();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parsing problems are only logged; no error callback is made.
            Logger.error(TAG, "handleJsonMsg error: " + e.getMessage());
        }
    }

    private void notifyResult(ASRData content) {
        if (content ==null) return;

        if (resultListener != null) {
            resultListener.onResult(content);
        }
    }

    private void notifyError(ErrorMsg error) {
        // Errors arriving with no error listener, or null errors, are dropped.
        if (errorListener != null && error != null) {
            errorListener.onResult(error);
        }
    }

    public final void stopInternal() {
        // The empty last frame flushes pendingAudio; it must come before running is cleared,
        // because sendAudio returns early once running is false.
        sendAudio(new byte[0], 0, STATUS_LAST_FRAME);

        running = false;

        // 停止录音
        audioRecorder.stopRecording();
        recording = false;

        // Closing is deferred by SOCKET_CLOSE_DELAY (40 ms) and run on the main thread, giving the
        // last frame time to go out before the close.
        ThreadUtil.getInstance().postMainDelayed(this::closeSocket, SOCKET_CLOSE_DELAY);

        Logger.debug("ASRModelImplIfApi", "ASR stopped");
    }

    /**
     * 解析 JSON 结果中的文本
     */
    public final String extractText(JsonObject result) {
        // Concatenates every w in ws[].cw[] order, skipping entries without the keys; e.g. ws
        // [{cw:[{w:"he"}]},{cw:[{w:"llo"}]}] gives "hello".
        StringBuilder builder = new StringBuilder();
        if (result.has("ws")) {
            for (JsonElement ws : result.getAsJsonArray("ws")) {
                JsonObject wsObj = ws.getAsJsonObject();
                if (wsObj.has("cw")) {
                    for (JsonElement cw : wsObj.getAsJsonArray("cw")) {
                        JsonObject cwObj = cw.getAsJsonObject();
                        if (cwObj.has("w")) {
                            builder.append(cwObj.get("w").getAsString());
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * 频率控制（ms）
     * 音频帧间发送间隔
     */
    private static final long FRAME_INTERVAL = 40;

    /**
     * Socket 关闭延迟时间
     */
    private static final long SOCKET_CLOSE_DELAY = FRAME_INTERVAL * 1;

    /**
     * 单帧音频数据长度（字节）
     * 40ms 音频（16kHz, 16bit, mono）
     */
    private static final int FIRST_FRAME_SIZE = 1280; // 40ms 的音频数据

    /**
     * Each frame's data.status carries one of these: 0 first, 1 continuation, 2 last.
     */
    private final static int STATUS_FIRST_FRAME = 0;

    private final static int STATUS_CONTINUE_FRAME = 1; // 中间帧标识

    private final static int STATUS_LAST_FRAME = 2; // 最后一帧标识

    /**
     * 识别结果状态
     */
    public static final int CHECK_STATUS_CONTINUE = 1;   //识别结果中
    public static final int CHECK_STATUS_FINISH = 2;     //识别结果已结束

    /**
     * synchronized keeps pendingAudio and firstFrameSent consistent across callers; length must
     * not exceed audioData.length.
     */
    public final synchronized void sendAudio(byte[] audioData, int length, int status) {
        // Audio arriving with no socket or after stop is discarded, not buffered.
        if (webSocket == null || !running) return;

        byte[] current = new byte[length];
        System.arraycopy(audioData, 0, current, 0, length);

        byte[] merged;
        if (pendingAudio != null) {
            merged = new byte[pendingAudio.length + current.length];
            System.arraycopy(pendingAudio, 0, merged, 0, pendingAudio.length);
            System.arraycopy(current, 0, merged, pendingAudio.length, current.length);
        } else {
            merged = current.clone();
        }

        // 安全处理未连接状态
        if (!connected) {
            // Before the socket opens, all audio keeps accumulating here with no size limit.
            pendingAudio = merged; // 保留待发送数据
            return;
        }

        // A last frame flushes everything at once, regardless of frame size.
        if (status == STATUS_LAST_FRAME) { // 最后一帧
            if (!firstFrameSent) {
                // 首帧与尾帧合并发送
                int chunk = Math.min(merged.length, FIRST_FRAME_SIZE);
                sendFirstFrame(webSocket, merged, chunk);
                if (merged.length > chunk) {
                    byte[] rest = new byte[merged.length - chunk];
                    System.arraycopy(merged, chunk, rest, 0, rest.length);
                    sendAudioFrame(rest, rest.length, status);
                } else {
                    // 如果没有剩余音频，发送空的最后帧
                    sendAudioFrame(new byte[0], 0, status);
                }
            } else {
                // 已有首帧，单独发送尾帧
                sendAudioFrame(merged, merged.length, status);
            }


            pendingAudio = null;
        } else {
            // 按整帧切分发送
            int offset = 0;
            // Example: 500 pending plus 3000 new is 3500 bytes: two 1280-byte frames go out (2560)
            // and the remaining 940 bytes are kept as pendingAudio.
            while (offset + FIRST_FRAME_SIZE <= merged.length) {
                byte[] frame = new byte[FIRST_FRAME_SIZE];
                System.arraycopy(merged, offset, frame, 0, FIRST_FRAME_SIZE);
                // The first complete frame goes through sendFirstFrame, which is not throttled and
                // does not update lastSendTime.
                if (!firstFrameSent) {
                    sendFirstFrame(webSocket, frame, FIRST_FRAME_SIZE);
                } else {
                    sendAudioFrame(frame, FIRST_FRAME_SIZE, STATUS_CONTINUE_FRAME);
                }
                offset += FIRST_FRAME_SIZE;
            }
            // 多余数据缓存后续发送
            if (offset < merged.length) {
                pendingAudio = new byte[merged.length - offset];
                System.arraycopy(merged, offset, pendingAudio, 0, pendingAudio.length);
            } else {
                pendingAudio = null; // 刚好发完，没有剩余
            }
        }
    }

    /**
     * Sends the opening message: common holds the app id, business holds the recognition settings,
     * and data holds status 0 and the first audio.
     */
    public final void sendFirstFrame(WebSocket ws, byte[] data, int length) {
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

        String languageName;
        // A null or empty language falls back to the comma-separated list from buildLanguageList.
        if (TextUtils.isEmpty(language)) {
            languageName = buildLanguageList();
        } else {
            languageName = language;
        }
        business.addProperty("language_name", languageName);

        business.addProperty("dwa", "wpgs");
        business.addProperty("eos", 3000000);
        business.addProperty("rate", "16000");
        root.add("business", business);

        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("status", STATUS_FIRST_FRAME);

        // With no audio, the first frame still goes out with an empty audio string.
        if (data != null && length > 0) {
            String base64Audio = Base64.encodeToString(data, 0, length, Base64.NO_WRAP);

            dataJson.addProperty("audio", base64Audio);
        } else {
            dataJson.addProperty("audio", "");
        }

        root.add("data", dataJson);

        String jsonStr = JsonUtil.toJson(root);
        Logger.debug(TAG, "sendFirstFrame: " + jsonStr);
        ws.send(jsonStr);

        // Set only after sending, so every later frame goes through sendAudioFrame.
        firstFrameSent = true;
    }

    /**
     * The callback must be registered before recording starts so no audio chunk is missed.
     */
    public final void startRecording() {
        audioRecorder.setCallback(new AudioRecorder.RecordCallback() {
            @Override
            public void onStart() {
                recording = true;
                Logger.debug(TAG, "Audio recording started");
            }

            @Override
            public void onStop() {
                recording = false;
                Logger.debug(TAG, "Audio recording ended");
            }

            @Override
            public void onVolume(double volume) {

            }

            @Override
            public void onAudioData(byte[] data, int length) {
                // Chunks after stop, null buffers and empty reads are ignored.
                if (!running || data == null || length <= 0) {
                    return;
                }

                // 快速复制数据以避免原始缓数据在回调返回后被修改
                // copy 数据
                byte[] copy = new byte[length];
                System.arraycopy(data, 0, copy, 0, length);

                // 异步发送音频数据,避免网络阻塞影响录音线程
                executor.execute(() -> sendChunk(copy, length));
            }

            // All recorder audio is submitted as continuation status; sendAudio decides whether a
            // frame becomes the first frame.
            public final void sendChunk(byte[] data, int length) {
                sendAudio(data, length, STATUS_CONTINUE_FRAME);
            }
        });
        audioRecorder.startRecording();
    }
}
