/*
 * Runs a voice chat call over a Spark WebSocket. startAiCall starts and binds a recording service;
 * once bound, connect opens a signed socket 500 ms later, and onOpen starts recording. Recorded
 * PCM moves to a single-thread executor, where queueAudio cuts it into 1280-byte frames that
 * sendAudioFrame sends as JSON at least 40 ms apart. Incoming frames go to handleMessage:
 * recognized speech becomes a user chat item, nlp text builds up until the last TTS frame turns it
 * into an assistant item, and TTS audio is played through AudioPlayer under audio focus.
 * stopSession closes the socket on the executor and unbinds the service.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.service.AiCallRecordService;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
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

import app.core.AuthManager;
import app.files.RunState;
import app.util.AppContext;
import app.util.AudioPlayer;
import app.util.AudioUtils;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ThreadUtil;

import okio.ByteString;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import com.google.gson.reflect.TypeToken;

public class SparkChatModel implements AiCallModel {
    // Spark service credentials
    private static final String appId = Key.getIflyAppId();
    /**
     * apiKey and apiSecret are used only by buildAuthUrl to sign the connection URL; appId is also
     * written into every audio frame header.
     */
    private static final String apiKey = Key.getIflyApiKey();
    private static final String apiSecret = Key.getIflyApiSecret();

    /**
     * Replaced by each connect call and set to null by closeSocket; sendAudioFrame drops frames
     * while it is null.
     */
    private WebSocket webSocket;
    /**
     * Set by startAiCall and cleared by stopSession; it gates audio forwarding and the delayed
     * connect, and is read from callbacks and the executor thread, hence volatile.
     */
    private volatile boolean running = false;
    /**
     * True from onOpen until onFailure, onClosed or closeSocket; resumeRecording reconnects
     * whenever it is false.
     */
    private volatile boolean socketOpen = false;

    private final OkHttpClient sessionHelper = new OkHttpClient();
    /**
     * A single thread keeps audio frames in recording order, and closeSocket queued by stopSession
     * runs only after the frames already queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Callback stateListener;
    private Callback recordingListener;
    /**
     * Set through setMessageListener; receives the ErrorMsg for socket failures (-6), connect
     * exceptions (-1) and nonzero server header codes.
     */
    private Callback errorListener;
    private Callback chatListListener;

    /**
     * In-memory conversation: role 0 for recognized user speech, role 1 for assistant text.
     * chatListListener receives the whole list on each addition.
     */
    private final List<AIChatListItem> chatItems = new ArrayList<>();
    /**
     * Number of chatItems already appended to the cache. Example: 5 saved and 3 added since, so
     * the next saveChatCache appends items 5 to 7 and sets this to 8.
     */
    private int savedChatCount = 0;

    private final Context context;
    /**
     * License from AuthManager, sent as the header uid of every audio frame.
     */
    private final String uid;

    // TTS playback via AudioPlayer
    private boolean ttsPlaying = false;
    /**
     * Started here and again by playTtsAudio on the first chunk after stopTtsPlayer; stopped by
     * stopTtsPlayer and release.
     */
    private final AudioPlayer audioPlayer;
    private AudioManager audioManager;
    /**
     * Kept so releaseAudioFocus abandons the same request it was granted with; null while no focus
     * is held.
     */
    private AudioFocusRequest audioFocusRequest;

    // Service binding for recording
    private AiCallRecordService recordService;
    /**
     * Guards unbindService in stopSession so it runs once per bind.
     */
    private boolean recordBound = false;
    /**
     * Frames sent on the current socket; onOpen resets it, and 0 makes the next frame go out with
     * status 0 (start).
     */
    private int sentFrames = 0;
    /**
     * Bytes left over after cutting 1280-byte frames, prepended to the next recorded chunk.
     */
    private byte[] pendingAudio;
    private long lastSendTime = 0;  // 上一次发送帧的时间戳（用于节流）

    // Text accumulated from the nlp, cbm_llm and cbm_command payloads
    private String nlpText = "";
    /**
     * llmText and cmdText are reset at status 0 and logged in full at status 2; neither feeds
     * chatItems.
     */
    private String llmText = "";
    private String cmdText = "";

    // Server VAD: set true on an "Eos" event; a later "Bos" then clears nlpText and stops TTS.
    private boolean vadEos = false;

    /**
     * context can be null here; audioManager then stays null and requestAudioFocus does nothing.
     */
    public SparkChatModel() {
        context = AppContext.getAppContext();
        uid = AuthManager.getInstance().getLicense();
        audioPlayer = new AudioPlayer();
        audioPlayer.start();
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Override
    public void startAiCall() {
        // Repeated calls while a call is running are ignored.
        if (running) return;
        running = true;

        AudioUtils.playAlert(context);

        // Start and bind the recording service
        Intent bindIntent = new Intent(context, AiCallRecordService.class);
        // Starting the service as well as binding it keeps it running independently of this
        // binding; the rest of setup continues in onServiceConnected.
        context.startService(bindIntent);
        context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Clears running first so recording callbacks stop queueing audio. It then closes the socket
     * on the executor, after frames already queued, stops TTS, stops recording and unbinds.
     * STOPPED is reported even if nothing was running.
     */
    public void stopSession() {
        running = false;

        // After release has shut the executor down, no further close is queued here.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(this::closeSocket);
        }

        stopTtsPlayer();

        if (recordBound) {
            if (recordService != null) {
                recordService.stopRecording();
            }
            context.unbindService(serviceConnection);
            recordBound = false;
        }

        notifyState(new StateInfo(RunState.STOPPED));
    }

    /**
     * stopSession queues closeSocket before shutdown, and shutdown still runs tasks already
     * submitted, so the final frame and socket close take place.
     */
    @Override
    public void release() {
        stopSession();
        audioPlayer.stop();
        executor.shutdown();
    }

    @Override
    public void setStateListener(Callback listener) {
        this.stateListener = listener;
    }

    @Override
    public void setRecordingListener(Callback listener) {
        this.recordingListener = listener;
    }

    @Override
    public void setHistoryListener(Callback listener) {
        this.chatListListener = listener;
    }

    @Override
    public void setMessageListener(Callback listener) {
        this.errorListener = listener;
    }

    /**
     * Reads the JSON list stored under "ai_chat_cache", appends only the chat items not yet saved,
     * and writes the list back.
     */
    @Override
    public void saveChatCache() {
        String cachedData = PrefsHelper.getInstance().getString("ai_chat_cache", "");
        List<AIChatListItem> list;
        if (TextUtils.isEmpty(cachedData)) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<AIChatListItem>>() {
            }.getType();
            list = JsonUtil.fromJsonType(cachedData, type);
        }
        // Appends only the items added since the previous call; chatItems is not cleared here.
        list.addAll(chatItems.subList(savedChatCount, chatItems.size()));
        savedChatCount = chatItems.size();
        PrefsHelper.getInstance().putString("ai_chat_cache", JsonUtil.toJson(list));
    }

    @Override
    public void resumeRecording() {
        if (recordService != null) {
            recordService.unmute();
        }
        // The reconnect's onOpen starts recording again on the bound service.
        if (socketOpen == false) {
            connect();
        }
    }

    /**
     * While muted, isRecordActive returns true and onAudioData drops every chunk; the socket stays
     * open.
     */
    @Override
    public void pauseRecording() {
        if (recordService != null) {
            recordService.mute();
        }
    }

    // ── Service binding ──

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Stores the bound service, installs the recording callback, then schedules the WebSocket
        // connect on the main thread.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AiCallRecordService.CallBinder b = (AiCallRecordService.CallBinder) binder;
            recordService = b.getService();
            recordBound = true;

            recordService.setCallback(new AiCallRecordService.CallRecordingListener() {
                // 把 send 派发到专用 executor 异步执行，与录音线程解耦。
                @Override
                public void onAudioData(byte[] data, int size) {
                    // A chunk is forwarded only while the socket is open, the call is running,
                    // data is non-empty and the service is not muted.
                    if (!socketOpen) return;
                    if (!running) return;
                    if (data == null || size <= 0) return;
                    if (isRecordActive()) return;
                    executor.execute(() -> queueAudio(data, size));
                }

                @Override
                public void onVolumeChanged(double vol) {
                }

                // The recording listener is passed the muted flag. If recording stops while the
                // call is running, the whole session is stopped.
                @Override
                public void onRecordingStateChanged(boolean started, boolean muted) {
                    notifySpeaking(muted);
                    if (!started && running) {
                        stopSession();
                    }
                }
            });

            // 服务绑定完成后延迟 500ms 再连接 WebSocket
            ThreadUtil.getInstance().postMainDelayed(() -> {
                // stopSession may have run during the 500 ms delay, so a stopped call does not
                // connect.
                if (running) {
                    connect();
                }
            }, 500);
        }

        // Only recordBound is cleared, and recordService stays referenced, so a later stopSession
        // skips unbindService.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            recordBound = false;
        }
    };

    // ── WebSocket connection ──

    private void connect() {
        try {
            // Each call signs a fresh URL and creates a new socket, replacing the webSocket field.
            String authUrl = buildAuthUrl("wss://sparkos.xfyun.cn/v1/openapi/chat", apiKey, apiSecret);
            Logger.debug("AIChatCallModelImplSpark", "APP_ID: " + appId);
            // Only the part before the signed query is logged
            int queryStart = authUrl.indexOf('?');
            Logger.debug("AIChatCallModelImplSpark", "Auth URL: "
                    + (queryStart < 0 ? authUrl : authUrl.substring(0, queryStart)));

            Request request = new Request.Builder().url(api.ServerConfig.url(authUrl)).build();
            // OkHttp invokes these callbacks on its own threads, not the main thread.
            webSocket = sessionHelper.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket ws, Response response) {
                    // Per-connection counters are reset so the first frame is sent with status 0,
                    // no leftover audio from an earlier socket is sent, and the first send is not
                    // delayed by the throttle.
                    socketOpen = true;
                    sentFrames = 0;
                    pendingAudio = null;
                    lastSendTime = 0;
                    notifyState(new StateInfo(RunState.RUNNING));
                    Logger.debug("AIChatCallModelImplSpark", "WebSocket onOpen");
                    // Recording starts only once the socket can carry audio.
                    if (recordBound && recordService != null) {
                        recordService.startRecording();
                    }
                }

                @Override
                public void onMessage(WebSocket ws, String text) {
                    // Text frames are ignored
                }

                @Override
                public void onMessage(WebSocket ws, ByteString bytes) {
                    super.onMessage(ws, bytes);
                    // Server replies arrive as binary frames holding UTF-8 JSON.
                    String json = bytes.string(StandardCharsets.UTF_8);
                    handleMessage(json);
                }

                @Override
                public void onFailure(WebSocket ws, Throwable t, Response response) {
                    Logger.error("AIChatCallModelImplSpark", "WebSocket onFailure: " + t.getMessage());
                    // Only socketOpen is cleared; running stays true and no STOPPED state is
                    // reported, so resumeRecording can reconnect.
                    socketOpen = false;
                    notifyError(new ErrorMsg("AIChatCallModelImplSpark", -6, t.getMessage()));
                }

                // Close callback with close code and reason
                @Override
                public void onClosed(WebSocket ws, int code, String reason) {
                    socketOpen = false;
                    Logger.debug("AIChatCallModelImplSpark", "WebSocket onClosed: " + reason);
                }
            });
        } catch (Exception e) {
            // Any exception from URL signing or request building is reported with code -1.
            notifyError(new ErrorMsg("AIChatCallModelImplSpark", -1, "Connect failed: " + e.getMessage()));
        }
    }

    // ── WebSocket message handling ──

    private void handleMessage(String json) {
        try {
            // Any parse or cast exception is logged and the message dropped. For each message only
            // the first payload key found is handled, in the order iat, nlp, cbm_tool_pk,
            // cbm_command, cbm_llm, tts, event.
            JsonObject msg = JsonUtil.fromJson(json, JsonObject.class);

            if (msg.has("header")) {
                JsonObject header = msg.getAsJsonObject("header");
                // A nonzero header code is reported with the header's message and the payload is
                // skipped.
                if (header.has("code") && header.get("code").getAsInt() != 0) {
                    int code = header.get("code").getAsInt();
                    Logger.error("AIChatCallModelImplSpark", "Server error: " + json);
                    notifyError(new ErrorMsg("AIChatCallModelImplSpark", code, header.get("message").getAsString()));
                    return;
                }
            }

            if (msg.has("payload")) {
                JsonObject payload = msg.getAsJsonObject("payload");

                // User ASR recognition result → add as user message
                if (payload.has("iat")) {
                    String encoded = payload.getAsJsonObject("iat").get("text").getAsString();
                    // Each payload text is Base64 of UTF-8 text; for iat that text is JSON parsed
                    // by parseAsrText.
                    String decoded = new String(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
                    String text = parseAsrText(decoded);
                    Logger.debug("AIChatCallModelImplSpark", "IAT (ASR): " + text);
                    addChatItem(0, text);
                } else if (payload.has("nlp")) {
                    // LLM text callback
                    String encoded = payload.getAsJsonObject("nlp").get("text").getAsString();
                    String decoded = new String(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
                    // nlp text grows across messages until the final TTS frame or a Bos after Eos
                    // clears it.
                    nlpText += decoded;
                    Logger.debug("AIChatCallModelImplSpark", "NLP: " + decoded);
                } else if (payload.has("cbm_tool_pk")) {
                    // Tool call string callback
                    String encoded = payload.getAsJsonObject("cbm_tool_pk").get("text").getAsString();
                    String decoded = new String(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
                    Logger.debug("AIChatCallModelImplSpark", "cbm_tool_pk: " + decoded);
                } else if (payload.has("cbm_command")) {
                    // CBM Command callback
                    String encoded = payload.getAsJsonObject("cbm_command").get("text").getAsString();
                    String decoded = new String(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);

                    int status = payload.getAsJsonObject("cbm_command").get("status").getAsInt();
                    // Status 0 resets the buffer before the chunk is appended, and status 2 logs
                    // the whole text including the final chunk. Example: "a"(0), "b"(1), "c"(2)
                    // logs "abc".
                    if (status == 0) {
                        cmdText = "";

                    } else if (status == 2) {
                        Logger.debug("AIChatCallModelImplSpark", "cbm_command: " + cmdText + decoded);

                    }
                    cmdText += decoded;

                } else if (payload.has("cbm_llm")) {
                    // CBM-LLM streaming callback
                    String encoded = payload.getAsJsonObject("cbm_llm").get("text").getAsString();
                    String decoded = new String(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
                    int status = payload.getAsJsonObject("cbm_llm").get("status").getAsInt();

                    // Same accumulation as cbm_command: status 0 starts a new sentence and status
                    // 2 logs the finished one.
                    if (status == 0) {
                        llmText = ""; // Reset accumulated text for each new sentence

                    } else if (status == 2) {
                        Logger.debug("AIChatCallModelImplSpark", "cbm_llm: " + llmText + decoded);

                    }
                    llmText += decoded;
                    Logger.debug("AIChatCallModelImplSpark", "cbm_llm: " + decoded + " status = " + status);

                } else if (payload.has("tts")) {
                    // TTS audio callback; chat items are not added here.
                    JsonObject ttsObj = payload.getAsJsonObject("tts");

                    // Play audio chunk if present
                    if (ttsObj.has("audio")) {
                        String audioB64 = ttsObj.get("audio").getAsString();
                        if (!TextUtils.isEmpty(audioB64)) {
                            // The bytes are raw 16 kHz mono 16-bit PCM, the TTS format requested
                            // in every sent frame.
                            byte[] pcm = android.util.Base64.decode(audioB64, android.util.Base64.NO_WRAP);
                            playTtsAudio(pcm);
                        }
                    }

                    // Check tts status for final completion
                    if (ttsObj.has("status")) {
                        int status = ttsObj.get("status").getAsInt();
                        if (status == 2) {
                            // Final frame: snapshot accumulated nlpText and add it as a chat item on the main thread.
                            final String textForTts = nlpText;
                            ThreadUtil.getInstance().postToMain(() -> addTtsResult(textForTts));
                        }
                    }
                } else if (payload.has("event")) {
                    // VAD status event.
                    // nlpText is reset and the local TTS player stopped when a "Bos" arrives after an "Eos".
                    String encoded = payload.getAsJsonObject("event").get("text").getAsString();
                    String decoded = new String(
                            android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP),
                            StandardCharsets.UTF_8);
                    // The decoded event text is JSON whose "key" names the VAD event.
                    JsonObject eventObj = JsonUtil.fromJson(decoded, JsonObject.class);
                    if (eventObj.has("key")) {
                        String key = eventObj.get("key").getAsString();
                        Logger.debug("AIChatCallModelImplSpark", "VAD Event: " + key);

                        if ("Eos".equals(key)) {
                            vadEos = true;
                        }
                        if ("Bos".equals(key) && vadEos) {
                            // Stop the local TTS player so the new sentence does not mix with
                            // previously queued audio.
                            nlpText = "";
                            stopTtsPlayer();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("AIChatCallModelImplSpark", "handleJsonMsg error: " + e.getMessage());
        }
    }

    // ── TTS result ──

    private void addTtsResult(String savedNlp) {
        // Called on tts status=2: text is already complete, just add chat item.
        // Audio playback is handled incrementally in playTtsAudio().
        if (!TextUtils.isEmpty(savedNlp)) {
            // Empty text adds nothing, so a TTS turn with no nlp text leaves the list unchanged.
            addChatItem(1, savedNlp);
            nlpText = "";
        }
    }

    // ── TTS player ──

    private void playTtsAudio(byte[] pcmData) {
        if (pcmData == null || pcmData.length == 0) return;
        try {
            // The first chunk after a stop requests audio focus and starts the player. If start
            // fails, the chunk is dropped and the next chunk tries again.
            if (!ttsPlaying) {
                requestAudioFocus();
                if (!audioPlayer.start()) {
                    Logger.error("AIChatCallModelImplSpark", "Failed to start TTS AudioPlayer");
                    return;
                }
                ttsPlaying = true;
                Logger.debug("AIChatCallModelImplSpark", "TTS AudioPlayer started");
            }
            // Split into chunks no larger than the player's buffer
            int chunkSize = audioPlayer.getBufferSize();
            int totalLen = pcmData.length;
            int maxChunk = Math.min(chunkSize, totalLen);
            int count = (maxChunk == 0) ? 0
                    : (totalLen % maxChunk == 0) ? totalLen / maxChunk : totalLen / maxChunk + 1;
            for (int i = 0; i < count; i++) {
                int offset = i * maxChunk;
                int length = (i == count - 1) ? totalLen - i * maxChunk : maxChunk;
                audioPlayer.write(pcmData, offset, length);
            }
        } catch (Exception e) {
            Logger.error("AIChatCallModelImplSpark", "Error playing TTS audio: " + e.getMessage());
        }
    }

    private void stopTtsPlayer() {
        // Acts only while playing, so repeated calls from stopSession, Bos events and focus loss
        // release focus once.
        if (ttsPlaying) {
            ttsPlaying = false;
            if (audioPlayer != null) {
                audioPlayer.stop();
                Logger.debug("AIChatCallModelImplSpark", "TTS AudioPlayer stopped");
            }
            releaseAudioFocus();
        }
    }

    // ── Audio send ──

    private void sendAudioFrame(byte[] data, int size, int status) {
        // closeSocket's final frame is therefore sent only while socketOpen is still true.
        if (webSocket == null || !socketOpen) return;

        // 发送节流：保证连续两个发包间隔至少 40ms
        long now = System.currentTimeMillis();
        long gap = now - lastSendTime;
        // Example: last send at 1000 ms and now 1025 ms give gap 25, so the executor thread sleeps
        // 15 ms and later queued frames wait behind it. An interrupt just ends the wait early.
        if (gap < 40) {
            try {
                Thread.sleep(40 - gap);
            } catch (InterruptedException ignored) {
            }
        }
        lastSendTime = System.currentTimeMillis();

        // Map status for server: 0=START, 1=CONTINUE, 2=LAST
        int serverStatus = status == 2 ? 2 : (sentFrames == 0 ? 0 : 1);
        // Only the first size bytes are encoded, so the empty end frame carries an empty audio
        // string.
        String base64AudioData = android.util.Base64.encodeToString(data, 0, size, android.util.Base64.NO_WRAP);

        // Every frame repeats the full header and parameter blocks, not just the first.
        JsonObject root = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("app_id", appId);
        header.addProperty("uid", uid);
        header.addProperty("status", serverStatus);
        header.addProperty("stmid", "1");
        header.addProperty("scene", "main");
        header.addProperty("interact_mode", "continuous");
        root.add("header", header);

        JsonObject parameter = new JsonObject();

        // iat: ASR
        JsonObject iat = new JsonObject();
        JsonObject iatInner = new JsonObject();
        iatInner.addProperty("encoding", "utf8");
        iatInner.addProperty("compress", "raw");
        iatInner.addProperty("format", "json");
        iat.add("iat", iatInner);
        iat.addProperty("vgap", 50);
        parameter.add("iat", iat);

        // nlp: LLM
        JsonObject nlpParam = new JsonObject();
        JsonObject nlpInner = new JsonObject();
        nlpInner.addProperty("encoding", "utf8");
        nlpInner.addProperty("compress", "raw");
        nlpInner.addProperty("format", "json");
        nlpParam.add("nlp", nlpInner);
        nlpParam.addProperty("new_session", "true");
        nlpParam.addProperty("prompt", "");
        parameter.add("nlp", nlpParam);

        // tts: TTS
        JsonObject tts = new JsonObject();
        tts.addProperty("vcn", "x5_lingxiaoyue_flow");
        tts.addProperty("res_id", "");
        tts.addProperty("res_gender", "");
        tts.addProperty("speed", 50);
        tts.addProperty("volume", 50);
        tts.addProperty("pitch", 50);
        JsonObject ttsInner = new JsonObject();
        ttsInner.addProperty("encoding", "raw");
        // The requested TTS format matches the raw PCM that playTtsAudio writes to the player.
        ttsInner.addProperty("sample_rate", 16000);
        ttsInner.addProperty("channels", 1);
        ttsInner.addProperty("bit_depth", 16);
        ttsInner.addProperty("frame_size", 0);
        tts.add("tts", ttsInner);
        parameter.add("tts", tts);

        root.add("parameter", parameter);

        JsonObject payload = new JsonObject();
        JsonObject audio = new JsonObject();
        // The audio status always equals the header status.
        audio.addProperty("status", serverStatus);
        audio.addProperty("audio", base64AudioData);
        audio.addProperty("encoding", "raw");
        audio.addProperty("sample_rate", 16000);
        audio.addProperty("channels", 1);
        audio.addProperty("bit_depth", 16);
        audio.addProperty("frame_size", 0);
        payload.add("audio", audio);
        root.add("payload", payload);

        String json = JsonUtil.toJson(root);
        webSocket.send(json);
        // Counted only after a send, so frames dropped for a closed socket do not advance START
        // detection.
        sentFrames++;
    }

    // ── Audio focus ──

    private void requestAudioFocus() {
        if (audioManager == null) return;
        // A new request is built for each playback start and kept for releaseAudioFocus; focus
        // changes go to onAudioFocusChange.
        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new android.media.AudioAttributes.Builder()
                        .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setOnAudioFocusChangeListener(focusChange -> onAudioFocusChange(focusChange))
                .build();
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    private void releaseAudioFocus() {
        if (audioManager != null && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
            audioFocusRequest = null;
        }
    }

    private void onAudioFocusChange(int focusChange) {
        // Only permanent and transient loss stop playback; other focus changes are ignored. The
        // next TTS chunk restarts the player and asks for focus again.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            stopTtsPlayer();
        }
    }

    // ── Helpers ──

    private boolean isRecordActive() {
        // Returns the service's muted flag, not whether recording runs; false while no service is
        // bound.
        if (recordBound && recordService != null) {
            return recordService.isMuted();
        }
        return false;
    }

    /**
     * Expects {"text":{"ws":[{"cw":[{"w":...}]}]}} and joins every w in order. Example: ws
     * [{cw:[{w:"he"}]},{cw:[{w:"llo"}]}] gives "hello". Malformed input gives "".
     */
    private String parseAsrText(String wsJson) {
        try {
            JsonObject root = JsonUtil.fromJson(wsJson, JsonObject.class);
            StringBuilder result = new StringBuilder();
            if (root.has("text") && root.getAsJsonObject("text").has("ws")) {
                JsonArray wsList = root.getAsJsonObject("text").getAsJsonArray("ws");
                for (JsonElement el : wsList) {
                    JsonObject wsObj = el.getAsJsonObject();
                    JsonArray cwArray = wsObj.getAsJsonArray("cw");
                    for (JsonElement cwEl : cwArray) {
                        result.append(cwEl.getAsJsonObject().get("w").getAsString());
                    }
                }
            }
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each notify helper does nothing while its listener is null, so events raised before a
     * listener is registered are lost.
     */
    private void notifyError(ErrorMsg error) {
        if (errorListener != null) {
            errorListener.accept(error);
        }
    }

    private void notifySpeaking(boolean speaking) {
        if (recordingListener != null) {
            // onRecordingStateChanged passes the service's muted flag as this value.
            recordingListener.accept(speaking);
        }
    }

    private void notifyState(StateInfo state) {
        if (stateListener != null) {
            stateListener.accept(state);
        }
    }

    private void addChatItem(int role, String content) {
        // Each item gets a random UUID as its id; the listener receives the live list, not a copy.
        AIChatListItem item = new AIChatListItem(java.util.UUID.randomUUID().toString(), role, content);
        chatItems.add(item);
        if (chatListListener != null) {
            chatListListener.accept(chatItems);
        }
    }

    private void closeSocket() {
        if (webSocket != null) {
            // An empty frame with status 2 marks the end of audio before a normal close with code
            // 1000.
            sendAudioFrame(new byte[0], 0, 2);
            webSocket.close(1000, "stop");
            webSocket = null;
        }
        // Cleared even when no socket exists, so a later resumeRecording reconnects.
        socketOpen = false;
    }

    private void queueAudio(byte[] data, int dLen) {
        // Checked again because the socket can close between dispatch in onAudioData and this task
        // running.
        if (!socketOpen) return;
        byte[] combined;
        // The data is always copied, so the caller's array is not kept beyond this call.
        if (pendingAudio == null || pendingAudio.length <= 0) {
            combined = new byte[dLen];
            System.arraycopy(data, 0, combined, 0, dLen);
        } else {
            combined = new byte[pendingAudio.length + dLen];
            System.arraycopy(pendingAudio, 0, combined, 0, pendingAudio.length);
            System.arraycopy(data, 0, combined, pendingAudio.length, dLen);
            pendingAudio = null;
        }
        // 1280 bytes is 40 ms of 16 kHz mono 16-bit audio (16000 × 2 × 0.04), matching the 40 ms
        // send throttle. Example: 300 pending plus 3000 new bytes give 3300, sent as two frames
        // (2560) with 740 bytes kept pending.
        int FRAME_SIZE = 1280;
        int offset = 0;
        while (offset + FRAME_SIZE <= combined.length) {
            byte[] frame = new byte[FRAME_SIZE];
            System.arraycopy(combined, offset, frame, 0, FRAME_SIZE);
            // All frames send with status=1; START detection is based on sentFrames==0.
            sendAudioFrame(frame, FRAME_SIZE, 1);
            offset += FRAME_SIZE;
        }
        if (offset < combined.length) {
            int remaining = combined.length - offset;
            pendingAudio = new byte[remaining];
            System.arraycopy(combined, offset, pendingAudio, 0, remaining);
        }
    }

    /**
     * Signs "host: H\ndate: D\nGET path HTTP/1.1" with HMAC-SHA256 keyed by apiSecret and
     * Base64-encodes it into an authorization string. That string is Base64-encoded again and
     * added, with date and host, as query parameters. The scheme is switched to https because
     * java.net.URL and HttpUrl do not parse wss.
     */
    private String buildAuthUrl(String requestUrl, String apiKey, String apiSecret) throws MalformedURLException, InvalidKeyException, NoSuchAlgorithmException {
        java.net.URL url = new java.net.URL(requestUrl.replace("wss://", "https://"));
        // RFC 1123 date in GMT, using Locale.US so day and month names are English on any device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(Calendar.getInstance().getTime());
        String host = url.getHost();
        String path = url.getPath();
        String signatureOrigin = "host: " + host + "\n"
                + "date: " + date + "\n"
                + "GET " + path + " HTTP/1.1";
        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec spec = new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        mac.init(spec);
        byte[] signatureBytes = mac.doFinal(signatureOrigin.getBytes(StandardCharsets.UTF_8));
        String signature = android.util.Base64.encodeToString(signatureBytes, android.util.Base64.NO_WRAP);
        String authorizationOrigin = String.format(
                "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                apiKey, "hmac-sha256", "host date request-line", signature);
        String authorization = android.util.Base64.encodeToString(
                authorizationOrigin.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        // Append authorization, date and host as query parameters
        HttpUrl httpUrl = HttpUrl.parse(requestUrl.replace("wss://", "https://")).newBuilder()
                .addQueryParameter("authorization", authorization)
                .addQueryParameter("date", date)
                .addQueryParameter("host", host)
                .build();
        // The scheme is switched back so OkHttp opens a WebSocket connection.
        return httpUrl.toString().replace("https://", "wss://");
    }
}
