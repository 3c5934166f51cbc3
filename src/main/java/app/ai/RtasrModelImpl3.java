/*
 * Streams 16-bit PCM audio to a real-time speech recognition service over a signed WebSocket, and
 * turns the service's JSON replies into RTASRData results that can optionally be translated.
 * startTask resets the session state and queues connect on a single-thread executor. connect signs
 * the URL, opens the socket, starts a once-a-second elapsed timer, and either opens the PCM file
 * or binds AudioRecordService. Recorded audio is copied and queued on that same executor to
 * sendAudioChunks, which buffers it until onOpen sets readyToSend and then cuts it into 1280-byte
 * frames. The first of these frames carries the common and business parameters. Replies pass
 * through handleJsonMessage to the result callback, and final sentences may go through the
 * Translator first. release queues stopInternal, which flushes an end frame and closes the socket
 * 40 ms later on the main thread.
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

import app.util.AppContext;
import app.util.AudioUtils;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.ThreadUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.service.AudioRecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Holds one recognition session at a time; the running flag makes a second startTask a no-op until
 * the socket closes, fails or finishSession runs.
 */
public class RtasrModelImpl3 implements SpeechModel {

    /**
     * Receives volume levels from the recording service; it is filled by setResultListener.
     */
    private SpeechModel.ResultCallback volumeListener;

    /**
     * Receives ErrorMsg objects from notifyError; it is filled by setStateListener.
     */
    private SpeechModel.ResultCallback errorListener;

    /**
     * Receives elapsedMillis on each timer tick and on stop; it is filled by setErrorListener.
     */
    private SpeechModel.ResultCallback timeListener;

    /**
     * Receives RTASRData results; it is filled by setCompleteListener and cleared in stop.
     */
    private SpeechModel.ResultCallback resultListener;

    /**
     * Default cache file for the raw recording; setTag replaces the path, and each
     * initPcmOutputStream overwrites the file from the start.
     */
    private String pcmPath = AppContext.getAppContext().getCacheDir() +
            File.separator + "temp_record_audio.pcm";

    private AudioRecordService audioService;

    /**
     * True only between onServiceConnected and either onServiceDisconnected or the unbind in stop.
     */
    private boolean serviceBound = false;

    /**
     * Null whenever no file is open; writePcmData and closePcmOutputStream do nothing in that
     * case.
     */
    private OutputStream pcmOutputStream;

    // WebSocket和HTTP客户端
    private WebSocket socket;

    /**
     * One client serves every socket this instance opens.
     */
    private final OkHttpClient client = new OkHttpClient();

    // 音频录制和发送相关
    private byte[] pcmBuffer;

    /**
     * The value getElapsed returns; stopInternal zeroes elapsedMillis but leaves this, so the last
     * session length stays readable until the next startTask.
     */
    private long durationMillis;    // 总时长

    // 计时器
    private ScheduledExecutorService scheduler;

    /**
     * Wall-clock time of the last tick; start and connect reset it so time spent paused or before
     * connecting is not counted.
     */
    private long lastTimeMillis; // 用于计时的变量

    /**
     * Accumulated active time, written on the scheduler thread and reset to 0 by stopInternal.
     */
    private long elapsedMillis;     // 用于更新消耗时长的子线程时间记录

    /**
     * Time of the last raw frame, used by sendRawAudio to space frames; 0 at session start so the
     * first raw frame is not delayed.
     */
    private long lastSendTimeMillis = 0;

    // 状态标志
    private volatile boolean running;

    /**
     * Set by reset and cleared by start and startTask; while it is true, onAudioData drops
     * incoming audio.
     */
    private volatile boolean paused;

    /**
     * The first frame must carry the common and business blocks, so sendAudioChunks routes the
     * first frame of each session through sendFirstFrame.
     */
    private volatile boolean firstFrameSent = false;

    /**
     * Stays false until onOpen; until then every chunk accumulates in pcmBuffer instead of being
     * sent.
     */
    private volatile boolean readyToSend = false; // WebSocket连接就绪标志

    /**
     * Last sid reported by the service, kept across messages that omit it and attached to every
     * result.
     */
    private String sessionId;

    private final Context context;

    private final ExecutorService executor;

    private String language;

    private String targetLanguage;

    private String appKey;

    /**
     * When true, connect opens the PCM file and does not start the recording service.
     */
    private boolean useFileMode;

    /**
     * Set through setDebug; when true, the first frame asks for speaker roles (spkdia) so results
     * can carry a role number.
     */
    private boolean speakerDiarization;

    // 最后结果句子
    private RTASRData lastResult;

    /**
     * Used only for final sentences when translation is enabled.
     */
    private final Translator translator;

    private boolean translateEnabled;

    /**
     * Paragraph id shared by the interim results and the final result of one sentence; null
     * between sentences.
     */
    String pid;

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Overrides for locale tags whose translation code is not simply their first segment;
     * mapLanguageCode looks here before falling back.
     */
    private static final Map<String, String> languageMap = new HashMap<>();

    static {
        initLanguageMap();
    }

    /**
     * Several tags collapse to one code: for example zh-HK and zh-TW both give zh-TW, and both
     * Cantonese tags give cn_cantonese.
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

    /**
     * A single-thread executor keeps connect, the queued audio chunks and stopInternal running
     * strictly in submission order.
     */
    public RtasrModelImpl3() {
        this.context = AppContext.getAppContext();
        this.translator = new OverseaTranslateModel();
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Replaces the PCM file path; it only affects files opened after the call.
     */
    @Override
    public void setTag(String tag) {
        pcmPath = tag;
    }

    /**
     * Controls whether the first frame requests speaker diarization.
     */
    @Override
    public void setDebug(boolean debug) {
        this.speakerDiarization = debug;
    }

    /**
     * Always false; results are pushed through the callback and never polled.
     */
    @Override
    public boolean hasResult() {
        return false;
    }

    /**
     * Works as resume when a session is running and as start otherwise. lastTimeMillis is reset
     * first, so the gap since reset is not counted: paused at 10 s and resumed 5 s later, the next
     * tick adds only the time since resume.
     */
    @Override
    public void start() {
        paused = false;
        lastTimeMillis = System.currentTimeMillis();
        if (running) {
            startTimer();
        } else {
            startTask(appKey, language, targetLanguage, translateEnabled);
        }
    }

    /**
     * True from startTask until the socket closes or fails, connect fails, or finishSession runs.
     */
    @Override
    public boolean isReady() {
        return running;
    }

    /**
     * Any earlier scheduler is shut down first so two tickers never add the same interval twice;
     * the zero initial delay fires one tick immediately.
     */
    private void startTimer() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(this::updateElapsed, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Adds the wall time since the previous tick; ticks at 1000 ms and 2003 ms add 1003 ms, so
     * pauses in scheduling are still counted exactly.
     */
    private void updateElapsed() {
        long timeMillis = System.currentTimeMillis();
        elapsedMillis += timeMillis - lastTimeMillis;
        durationMillis = elapsedMillis;

        lastTimeMillis = timeMillis;

        notifyElapsed();
    }

    @Override
    public long getElapsed() {
        return durationMillis;
    }

    /**
     * Synchronized together with the running check, so concurrent or repeated calls start at most
     * one session; all per-session buffers and flags are reset before connect is queued.
     */
    @Override
    public synchronized void startTask(String key, String language, String targetLanguage, boolean translate) {
        if (running) {
            return;
        }

        AudioUtils.playAlert(context);

        this.language = language;
        this.targetLanguage = targetLanguage;
        this.translateEnabled = translate;
        this.appKey = key;
        running = true;
        paused = false;
        pcmBuffer = null;
        lastSendTimeMillis = 0;
        firstFrameSent = false;
        readyToSend = false;
        lastResult = null;
        pid = null;
        // durationMillis goes back to 0 only when elapsedMillis is already 0, which is the case on
        // a fresh instance or after stopInternal.
        if (0 == elapsedMillis) {
            durationMillis = elapsedMillis;
        }

        Logger.d("RTASRModelImplIfApi", "startRTASR " + key + " " + language + " " + targetLanguage);
        // connect runs on the executor, so it is queued ahead of any audio chunk that the
        // recording listener dispatches later.
        executor.execute(this::connect);
    }

    /**
     * Any exception here, including a signing or URL failure, clears running and reports error
     * code -1 to errorListener.
     */
    private void connect() {
        try {
            String url = "wss://ist-api-sg.xf-yun.com/v2/ist";
            String apiKey = Key.getIflyApiKeyByRegion(true);
            String apiSecret = Key.getIflyApiSecretByRegion(true);
            String authUrl = buildSignedUrl(url, apiKey, apiSecret);  // 使用鉴权签名

            // The signed URL passes through ServerConfig.url before the request is built.
            Request request = new Request.Builder()
                    .url(api.ServerConfig.url(authUrl))  // 使用鉴权后的 URL
                    .build();

            // Opening is asynchronous; audio sent before RtasrSocketListener.onOpen stays buffered
            // in pcmBuffer.
            socket = client.newWebSocket(request, new RtasrSocketListener(this));

            // The timer starts counting from the moment of connection, not from startTask.
            lastTimeMillis = System.currentTimeMillis();
            startTimer();

            if (useFileMode) {
                initPcmOutputStream();
            } else {
                startAudioService();
            }
        } catch (Exception e) {
            Logger.e("RTASRModelImplIfApi", "startRTASR error: " + e.getMessage());
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIfApi", -1, e.getMessage()));
        }
    }

    /**
     * Returns null for an empty code, the mapped value when the tag is listed, and otherwise the
     * part before the first hyphen: "en-US" gives "en", "zh-CN" gives "cn" through the map, and
     * "ja" stays "ja".
     */
    private String mapLanguageCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        String result = languageMap.get(code);
        if (result == null) {
            String[] pieces = code.split("-");
            result = pieces[0];
        }
        Logger.d("RTASRModelImplIfApi", "language code: " + code + " -> " + result);
        return result;
    }

    /**
     * bindService is asynchronous, so on a first start serviceBound is still false here and
     * recording begins in onServiceConnected instead; the direct call only acts when an earlier
     * binding is still live.
     */
    private void startAudioService() {
        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (serviceBound && audioService != null) {
            audioService.startRecording();
        }
    }

    /**
     * Wires the recording service to this session once the binding completes.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder) iBinder;
            audioService = binder.getService();
            serviceBound = true;

            // Moves the service to the foreground with the transcription and recording
            // notification strings.
            audioService.promoteToForeground(context.getString(StyleIds.audio_transcription),
                    context.getString(StyleIds.recording), null);
            audioService.setListener(new AudioRecordService.AudioRecordingListener() {

                @Override
                public void onRecordingStateChanged(boolean isRecording) {
                    // Each recording start reopens and truncates the PCM file, and each stop
                    // closes it.
                    if (isRecording) {
                        initPcmOutputStream();
                    } else {
                        closePcmOutputStream();
                    }
                }

                @Override
                public void onVolumeChanged(double volume) {
                    if (volumeListener != null) {
                        volumeListener.onEvent(volume);
                    }
                }

                @Override
                public void onAudioData(byte[] data, int size) {
                    // Audio is dropped while paused, after the session ends, or once stop has shut
                    // the executor down.
                    if (running && !paused && executor != null && !executor.isShutdown()) {
                        // 创建数据副本避免线程安全问题
                        byte[] copy = new byte[size];
                        // The copy is what gets queued for the socket, while the file write below
                        // uses the caller's buffer synchronously on the recorder's thread.
                        System.arraycopy(data, 0, copy, 0, size);
                        executor.execute(() -> dispatchAudio(copy, size));
                        writePcmData(data, 0, size);
                    }
                }

                private void dispatchAudio(byte[] data, int size) {
                    sendAudioChunks(data, size, 1);
                }
            });

            if (running) {
                audioService.startRecording();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBound = false;
            audioService = null;
        }
    };

    /**
     * Synchronized, so only one thread at a time edits pcmBuffer and sends frames. Leftover bytes
     * from the previous call go in front of the new data. Status 2 flushes everything as the end
     * of the stream; any other status sends only whole 1280-byte frames and keeps the remainder.
     * For example, 500 leftover bytes plus 2000 new ones make 2500, which sends one frame and
     * keeps 1220 bytes.
     */
    private synchronized void sendAudioChunks(byte[] data, int size, int status) {
        if (socket == null || !running) {
            return;
        }

        byte[] combined;
        if (pcmBuffer != null && pcmBuffer.length > 0) {
            combined = new byte[pcmBuffer.length + size];
            System.arraycopy(pcmBuffer, 0, combined, 0, pcmBuffer.length);
            System.arraycopy(data, 0, combined, pcmBuffer.length, size);
        } else {
            combined = new byte[size];
            System.arraycopy(data, 0, combined, 0, size);
        }

        // Before the socket opens, even a status 2 flush only grows the buffer, and no end frame
        // goes out.
        if (!readyToSend) {
            pcmBuffer = combined; // 缓存数据
            return;
        }

        // The end flush still has to open the stream with a first frame if none was sent yet, and
        // then sends everything else as a single status 2 frame.
        if (status == 2) {
            if (!firstFrameSent) {
                // 尚未发送首帧时，先用最多1280字节作为首帧发送
                int firstSize = Math.min(combined.length, 1280);
                sendFirstFrame(socket, combined, firstSize);
                if (combined.length > firstSize) {
                    byte[] remaining = new byte[combined.length - firstSize];
                    System.arraycopy(combined, firstSize, remaining, 0, remaining.length);
                    sendRawAudio(remaining, remaining.length, 2);
                } else {
                    // 首帧就发完直接再发空END帧
                    sendRawAudio(new byte[0], 0, 2);
                }
            } else {
                sendRawAudio(combined, combined.length, 2);
            }
            pcmBuffer = null;
            return;
        }

        int total = combined.length;

        int sentSize = 0;

        // Only full 1280-byte frames leave here; for example, 1279 bytes send nothing and all stay
        // buffered.
        while (sentSize + 1280 <= total) {
            byte[] frame = new byte[1280];
            System.arraycopy(combined, sentSize, frame, 0, 1280);
            if (!firstFrameSent) {
                sendFirstFrame(socket, frame, 1280);
            } else {
                sendRawAudio(frame, 1280, 1);
            }
            sentSize += 1280;
        }

        // The tail shorter than a frame waits for the next call or the final flush.
        if (sentSize < total) {
            pcmBuffer = new byte[total - sentSize];
            System.arraycopy(combined, sentSize, pcmBuffer, 0, pcmBuffer.length);
        } else {
            pcmBuffer = null;
        }
    }

    /**
     * Works as pause. Whether the timer was ticking is captured before stopping it, so the last
     * partial interval is added exactly once; if the timer was already stopped, skipping
     * updateElapsed keeps paused time out.
     */
    @Override
    public void reset() {
        boolean ticking = scheduler != null && !scheduler.isShutdown();
        paused = true;
        stopTimer();
        if (ticking) {
            updateElapsed();
        }
    }

    private void stopTimer() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    /**
     * release queues stopInternal before executor.shutdown, and a shut-down ExecutorService still
     * runs queued tasks, so the end frame is still sent. resultListener is cleared right away on
     * the calling thread, so any later notifyResult, including the one in onClosed, finds no
     * listener.
     */
    @Override
    public void stop() {
        release();

        stopTimer();
        executor.shutdown();

        resultListener = null;

        AudioUtils.abandonAudioFocus(context);

        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }

        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        context.stopService(serviceIntent);
    }

    /**
     * Reflects the recorder's state only, not the socket's.
     */
    @Override
    public boolean isRunning() {
        return serviceBound && audioService != null && audioService.isRecording();
    }

    /**
     * Does nothing once stop has shut the executor down.
     */
    @Override
    public void release() {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(this::stopInternal);
        }
    }

    /**
     * Zeroes the time and reports 0. It then stops recording, whose listener closes the file, or
     * closes the file directly when no service is bound. Finally it flushes the buffered audio as
     * the end frame.
     */
    private void stopInternal() {
        elapsedMillis = 0;

        stopTimer();
        notifyElapsed();
        if (serviceBound && audioService != null) {
            audioService.stopRecording();
        } else {
            closePcmOutputStream();
        }
        sendAudioChunks(new byte[0], 0, 2);

        // The close is delayed by 40 ms on the main thread, the same spacing sendRawAudio keeps
        // between frames.
        ThreadUtil.getInstance().postMainDelayed(this::finishSession, 40);
    }

    /**
     * Clears running and closes with 1000, the normal-closure code; later sends see a null socket
     * and return.
     */
    private void finishSession() {
        running = false;
        if (socket != null) {
            socket.close(1000, "finished");
            socket = null;
        }
    }

    /**
     * Starts a session with an empty target language and translation disabled.
     */
    @Override
    public void applyParams(String key, String lanId) {
        startTask(key, lanId, "", false);
    }

    /**
     * Stores the callback as errorListener.
     */
    @Override
    public void setStateListener(ResultCallback v) {
        this.errorListener = v;
    }

    /**
     * Has no effect.
     */
    @Override
    public void setEnabled(boolean v) {
    }

    /**
     * Stores the callback as timeListener, so it receives elapsed milliseconds.
     */
    @Override
    public void setErrorListener(ResultCallback v) {
        this.timeListener = v;
    }

    /**
     * Stores the callback as volumeListener, so it receives volume levels.
     */
    @Override
    public void setResultListener(ResultCallback v) {
        this.volumeListener = v;
    }

    /**
     * Stores the callback as resultListener, so it receives RTASRData.
     */
    @Override
    public void setCompleteListener(ResultCallback v) {
        this.resultListener = v;
    }

    /**
     * If opening fails, the failure is logged and the stream stays as it was, so later writes may
     * be skipped.
     */
    private void initPcmOutputStream() {
        File file = new File(pcmPath);
        try {
            pcmOutputStream = new FileOutputStream(file);
        } catch (IOException e) {
            Logger.e("RTASRModelImplIfApi", "initPcmOutputStream error " + e.getMessage());
        }
    }

    private void closePcmOutputStream() {
        if (pcmOutputStream == null) return;
        try {
            pcmOutputStream.close();
            pcmOutputStream = null;
        } catch (IOException e) {
            Logger.e("RTASRModelImplIfApi", "closePcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * Write failures are logged and otherwise ignored, so the file can miss data while the socket
     * stream carries on.
     */
    private void writePcmData(byte[] data, int offset, int size) {
        if (pcmOutputStream == null) return;
        try {
            pcmOutputStream.write(data, offset, size);
        } catch (IOException e) {
            Logger.e("RTASRModelImplIfApi", "writePcmData error " + e.getMessage());
        }
    }

    /**
     * Reads the listener into a local first, so a setter running at the same time cannot null it
     * between the check and the call.
     */
    private void notifyElapsed() {
        ResultCallback callback = timeListener;
        if (callback != null) {
            callback.onEvent(elapsedMillis);
        }
    }

    private void notifyError(ErrorMsg rtasrData) {
        ResultCallback callback = errorListener;
        if (callback != null) {
            callback.onEvent(rtasrData);
        }
    }

    /**
     * Keeps an explicit reference to the model and writes its volatile flags from OkHttp's
     * callback thread.
     */
    private class RtasrSocketListener extends WebSocketListener {
        RtasrModelImpl3 outer;

        public RtasrSocketListener(RtasrModelImpl3 outer) {
            this.outer = outer;
        }

        /**
         * From here on sendAudioChunks sends; audio buffered so far goes out with the next chunk
         * or the final flush.
         */
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Logger.d("RTASRModelImplIfApi", "WebSocket onOpen");
            outer.readyToSend = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            outer.handleJsonMessage(text);
        }

        // 连接正在关闭
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Logger.d("RTASRModelImplIfApi", "WebSocket onClosing: " + reason);
            // Echoes the close with the normal code, so the handshake completes and onClosed
            // follows.
            webSocket.close(1000, null);
        }

        // 连接已关闭
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Re-sends the last final sentence with data state 3 and translation state 0 as the
            // closing result.
            Logger.d("RTASRModelImplIfApi", "WebSocket onClosed: " + reason);
            outer.running = false;
            outer.readyToSend = false;
            if (null != outer.lastResult) {
                // 重置翻译状态
                outer.lastResult.setTranState(0);
                outer.lastResult.setDataState(3);
                outer.notifyResult(outer.lastResult);
            }
        }

        /**
         * Any transport failure ends the session with error code -6; the buffered audio is not
         * sent.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.e("RTASRModelImplIfApi", "WebSocket failure: " + t.getMessage());
            outer.running = false;
            outer.readyToSend = false;
            outer.notifyError(new ErrorMsg("RTASRModelImplIfApi", -6, t.getMessage()));
        }
    }

    /**
     * A nonzero code goes to errorListener. Code 0 messages with data.result are turned into one
     * RTASRData per non-empty sentence. A missing code field or malformed JSON throws, and the
     * exception is caught and only logged.
     */
    private void handleJsonMessage(String text) {
        Logger.d("RTASRModelImplIfApi", "handleJsonMsg: " + text);
        try {
            JsonObject json = JsonUtil.fromJson(text, JsonObject.class);
            int code = json.get("code").getAsInt();
            // Keeps the previous sid when the message has none.
            sessionId = json.has("sid") ? json.get("sid").getAsString() : sessionId;

            if (code != 0) {
                String msg = json.has("message") ? json.get("message").getAsString() : "unknown error";
                Logger.e("RTASRModelImplIfApi", "RTASR Error code: " + code + ", message: " + msg);
                notifyError(new ErrorMsg("RTASRModelImplIfApi", code, msg));
                return;
            }

            if (json.has("data")) {
                JsonObject data = json.getAsJsonObject("data");

                // 关键文本提取
                if (data.has("result")) {
                    JsonObject ws = data.getAsJsonObject("result");
                    String sentence = parseText(ws);
                    if (!TextUtils.isEmpty(sentence)) {
                        // sub_end true marks a final sentence (state 2), and false an interim
                        // update (state 1).
                        boolean isEnd = ws.get("sub_end").getAsBoolean();
                        int sentenceState = isEnd ? 2 : 1;
                        RTASRData sentenceRTASRData = new RTASRData(appKey, sessionId, sentenceState, language, sentence, 0, targetLanguage, "");

                        // The speaker role comes from the first candidate word's rl value; a value
                        // that is not numeric leaves the role unset.
                        if (ws.has("ws")) {
                            JsonArray wsArray = ws.getAsJsonArray("ws");
                            if (wsArray.size() > 0) {
                                JsonObject firstWordBlock = wsArray.get(0).getAsJsonObject();
                                if (firstWordBlock.has("cw")) {
                                    JsonArray cwArray = firstWordBlock.getAsJsonArray("cw");
                                    if (cwArray.size() > 0) {
                                        JsonObject firstWord = cwArray.get(0).getAsJsonObject();
                                        if (firstWord.has("rl")) {
                                            String rl = firstWord.get("rl").getAsString();
                                            try {
                                                sentenceRTASRData.setRole(Integer.parseInt(rl));
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // An interim, an interim and then a final result all share one pid; the
                        // final one clears it, so the next interim result starts a new pid.
                        if (sentenceState == 1) {
                            if (null == pid) {
                                pid = UUID.randomUUID().toString();
                            }
                            sentenceRTASRData.setPid(pid);
                        }
                        if (sentenceState == 2) {
                            sentenceRTASRData.setPid(pid);
                            pid = null;
                            lastResult = sentenceRTASRData;
                        }

                        // Only final sentences are translated. When both tags map to the same code
                        // other than "zh", for example "en-US" and "en-GB" both giving "en", the
                        // text itself is used as the translation without calling the translator.
                        if (translateEnabled && sentenceState == 2) {
                            Logger.d("RTASRModelImplIfApi", "start translate");
                            String sourceCode = mapLanguageCode(language);
                            String targetCode = mapLanguageCode(targetLanguage);
                            if (sourceCode != null && sourceCode.equals(targetCode) && !sourceCode.equals("zh")) {
                                sentenceRTASRData.setTranState(2);
                                sentenceRTASRData.setTransData(sentenceRTASRData.getData() + " ");
                                notifyResult(sentenceRTASRData);
                            } else {
                                // The result is delivered later by onTranslated; in this branch
                                // the untranslated sentence is not sent on its own.
                                translator.startWithCallback(appKey, sourceCode, targetCode, sentence, r -> onTranslated(sentenceRTASRData, (TranslateData) r));
                            }
                        } else {
                            notifyResult(sentenceRTASRData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("RTASRModelImplIfApi", "handleJsonMsg error: " + e.getMessage());
        }
    }

    private void notifyResult(RTASRData result) {
        if (null == resultListener) {
            return;
        }
        Logger.d("RTASRModelImplIfApi", "notifyRTASRData " + result);
        resultListener.onEvent(result);
    }

    /**
     * A null translation result means the sentence is never delivered; otherwise a trailing space
     * is added to the translated text.
     */
    private void onTranslated(RTASRData result, TranslateData r) {
        if (r != null) {
            result.setTranState(2);
            result.setTransData(r.getOutText() + " ");
            notifyResult(result);
        }
    }

    /**
     * Builds the status 0 message that opens the stream. It does not update lastSendTimeMillis, so
     * the raw frame pacing is measured only from the previous raw frame.
     */
    private void sendFirstFrame(WebSocket webSocket, byte[] audioData, int len) {
        if (webSocket == null) return;

        // 1. 构造顶层JSON对象
        JsonObject root = new JsonObject();

        // 2. 构造common对象
        JsonObject common = new JsonObject();
        common.addProperty("app_id", Key.getIflyAppIdByRegion(true)); // app_id
        root.add("common", common);

        // 3. 构造business对象
        JsonObject business = new JsonObject();
        business.addProperty("aue", "raw");
        business.addProperty("language", "msft");
        business.addProperty("domain", "ist_mul_msft");
        business.addProperty("accent", "mandarin");
        // Sends the session's language tag as given, not a mapped code.
        business.addProperty("language_name", language);
        business.addProperty("dwa", "wpgs");
        business.addProperty("eos", 3000000);
        business.addProperty("rate", "16000");

        // 需要声纹角色标记时，首帧携带spkdia字段
        if (speakerDiarization) {
            business.addProperty("spkdia", 2);
        }

        root.add("business", business);

        // 4. 构造data对象
        JsonObject data = new JsonObject();
        data.addProperty("status", 0); // 首帧状态0

        // An empty first frame is allowed, for example when the stream ends before any audio
        // arrived.
        if (audioData != null && len > 0) {
            String base64Audio = Base64.encodeToString(audioData, 0, len, Base64.NO_WRAP);
            data.addProperty("audio", base64Audio);
        } else {
            data.addProperty("audio", ""); // 空音频帧时留空串
        }
        root.add("data", data);

        // 5. 发送JSON文本
        String jsonStr = JsonUtil.toJson(root);
        Logger.d("RTASRModelImplIfApi", "sendFirstFrame: " + jsonStr);
        webSocket.send(jsonStr);
        // Set only after sending, so later frames go through sendRawAudio.
        firstFrameSent = true;
    }

    /**
     * Silently returns while the socket is null or not yet open. Otherwise it keeps at least 40 ms
     * between frames by sleeping on the calling thread; for example, a previous send at 100 ms and
     * a new one at 120 ms sleeps 20 ms.
     */
    private synchronized void sendRawAudio(byte[] audio, int length, int status) {
        if (socket == null || !readyToSend) {
            return;
        }

        long now = System.currentTimeMillis();
        long delta = now - lastSendTimeMillis;
        if (delta < 40) { // 40ms间隔
            try {
                Thread.sleep(40 - delta);
            } catch (InterruptedException e) {
            }
        }
        // Taken after the sleep, so the gap is measured between actual sends.
        lastSendTimeMillis = System.currentTimeMillis();

        JsonObject root = new JsonObject();
        JsonObject data = new JsonObject();

        data.addProperty("status", status);
        String base64 = Base64.encodeToString(audio, 0, length, Base64.NO_WRAP);
        data.addProperty("audio", base64);
        root.add("data", data);
        String json = JsonUtil.toJson(root);
        // Only end frames are logged.
        if (status == 2) {
            Logger.d("RTASRModelImplIfApi", "sendRawAudio: " + json);
        }
        // Checked again because finishSession can clear the socket on the main thread, outside
        // this lock, during the sleep.
        if (socket != null && readyToSend) {
            socket.send(json);
        }
    }

    /**
     * Joins every w of every cw entry under ws in order; with none it returns an empty string,
     * which handleJsonMessage treats as no sentence.
     */
    private String parseText(JsonObject ws) {
        StringBuilder sb = new StringBuilder();
        if (ws.has("ws")) {
            for (JsonElement w : ws.getAsJsonArray("ws")) {
                JsonObject wObj = w.getAsJsonObject();
                if (wObj.has("cw")) {
                    for (JsonElement c : wObj.getAsJsonArray("cw")) {
                        JsonObject cObj = c.getAsJsonObject();
                        if (cObj.has("w")) {
                            sb.append(cObj.get("w").getAsString());
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 构造带鉴权的 WebSocket 连接 URL
     *
     * @param apiUrl    基础URL
     * @param apiKey    APIKey
     * @param apiSecret APISecret
     */
    private String buildSignedUrl(String apiUrl, String apiKey, String apiSecret) throws Exception {
        // The signature uses the host and path of the https form of the address.
        URL url = new URL(apiUrl.replace("wss://", "https://")); // 签名使用https地址
        // The date must be in GMT with English day and month names, so Locale.US is fixed; the
        // same string is signed and sent as the date parameter.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(Calendar.getInstance().getTime());

        // signature原文
        String signatureOrigin = "host: " + url.getHost() + "\n" +
                "date: " + date + "\n" +
                "GET " + url.getPath() + " HTTP/1.1";

        // HMAC-SHA256加密
        Mac mac = Mac.getInstance("HmacSHA256");
        // The signed text is the host line, the date line and the request line joined by newlines,
        // keyed with the API secret.
        mac.init(new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signatureBytes = mac.doFinal(signatureOrigin.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);

        // 拼接 authorization_origin 字符串
        String authOriginStr = String.format(
                "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                apiKey, "hmac-sha256", "host date request-line", signature);

        // base64编码
        String authorizationBase64 = Base64.encodeToString(authOriginStr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        // 拼接 URL 参数
        HttpUrl httpUrl = HttpUrl.parse(apiUrl.replace("wss://", "https://"));
        // An unparsable base address throws; connect catches this and reports code -1.
        if (null == httpUrl) {
            throw new Exception("Invalid base URL");
        }

        // 拼接 url
        String fullUrl = httpUrl.newBuilder()
                .addQueryParameter("authorization", authorizationBase64)
                .addQueryParameter("date", date)
                .addQueryParameter("host", url.getHost())
                .build().toString();

        // 转回 wss://
        fullUrl = fullUrl.replace("https://", "wss://");

        // The HttpUrl builder percent-encodes the query values, and the scheme is switched back to
        // wss for the socket request.
        return fullUrl;
    }

}
