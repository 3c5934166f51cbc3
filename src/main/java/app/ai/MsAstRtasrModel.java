/*
 * Runs continuous speech recognition with optional translation and synthesized speech on the
 * Speech SDK, feeding it microphone audio from a bound recording service. startTask stores the
 * parameters and queues startRecognizerAsync on a single worker thread. That method builds the
 * config, a push stream and a recognizer, starts a one-second duration timer and binds the
 * service. The service listener pushes each audio buffer into the stream and a debug PCM file.
 * Recognizer events become RTASRData objects for the result callback, and synthesized audio is
 * queued on the same worker for playback. The volatile running and cancelled flags, written and
 * read across SDK, service and worker threads, decide whether audio is pushed and whether events
 * are handled.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.IBinder;
import android.text.TextUtils;

import app.ids.StyleIds;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.microsoft.cognitiveservices.speech.translation.TranslationSynthesisEventArgs;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.voice.LangUtils;
import app.voice.LanguageItem;
import app.voice.LanguageTag;
import app.voice.VoiceLocales;

import app.util.AppContext;
import app.util.AudioPlayer;
import app.util.AudioUtils;
import app.util.Logger;

/**
 * Real-time speech recognition and translation with the Azure Speech SDK.
 * Reports results, errors, volume and elapsed time through callbacks and can
 * play the synthesized translation audio automatically.
 */
public class MsAstRtasrModel implements SpeechModel {
    /**
     * Application context, used to start, bind and stop the record service and to read the
     * foreground notification strings.
     */
    private final Context context;
    /**
     * Single worker thread, so recognizer start, recognizer stop, TTS writes and TTS stop run one
     * at a time in queue order; after stop() shuts it down, release and stopTtsAsync skip their
     * work.
     */
    private final ExecutorService executor;
    /**
     * Set by setCompleteListener and cleared in stop(); receives every RTASRData built by
     * handleTranslationResult and the completion copy sent on session stop.
     */
    private ResultCallback resultCallback;
    /**
     * Set by setStateListener; receives ErrorMsg objects from start failures and from error
     * cancellations.
     */
    protected ResultCallback errorCallback;
    /**
     * Set by setResultListener; receives the volume level reported by the record service.
     */
    private ResultCallback volumeCallback;
    /**
     * Set by setErrorListener; receives durationMs on each timer tick, on reset and when
     * recognition stops.
     */
    private ResultCallback durationCallback;
    /**
     * The config, recognizer and audio config are created together in startRecognizerAsync and
     * closed together by closeRecognizerResources.
     */
    private SpeechTranslationConfig translationConfig;
    private TranslationRecognizer recognizer;
    private AudioConfig audioConfig;
    // 调试PCM流写入操作
    private OutputStream pcmStream;
    /**
     * Default debug file in the app cache directory; setTag replaces it, and FileOutputStream
     * without append truncates the file each time recording starts.
     */
    private String pcmFilePath = AppContext.getAppContext().getCacheDir() + File.separator + "temp_record_audio.pcm";

    // Push stream for audio recognition
    private PushAudioInputStream pushStream;

    /**
     * Filled in onServiceConnected and cleared in onServiceDisconnected; may be null while a bind
     * is still pending.
     */
    private AudioRecordService recordService;
    private boolean serviceBound = false;

    /**
     * Volatile because setEnabled writes it while onSynthesizing reads it on an SDK callback
     * thread.
     */
    private volatile boolean autoPlay = false; // 是否自动播放翻译语音
    /**
     * True from a successful player start until stopTtsPlayback; used to request focus and start
     * the player once per playback run rather than on every chunk.
     */
    private volatile boolean ttsPlaying = false; // TTS 播放器是否已启动
    // 使用AudioPlayer进行TTS播放
    private final AudioPlayer ttsPlayer = new AudioPlayer();

    /**
     * The task parameters from the last startTask, reused by start() when no task is running and
     * copied into each RTASRData.
     */
    private String appId;
    private String sessionId;
    private String utteranceId;
    private String recognitionLanguage;  // Source language
    private String targetLanguage;       // Target language for translation
    private boolean translateEnabled;    // Whether translation is enabled
    /**
     * Set true by startTask before the recognizer exists, so a second startTask returns early;
     * cleared on start failure, cancellation, session stop and stopRecognitionInternal.
     */
    private volatile boolean running;
    /**
     * Set by reset and cleared by start and startTask; while true the recognizer event handlers
     * drop their events and no audio is pushed.
     */
    private volatile boolean cancelled;
    /**
     * Accumulated elapsed time: each tick adds the wall-clock gap since lastTickTime and moves
     * lastTickTime forward.
     */
    private long durationMs;
    private long lastTickTime;
    private ScheduledExecutorService timer;
    // Track last final result for completion callback
    private RTASRData lastFinalResult;

    /**
     * Language Mapping Table for RTASR
     * Maps various language codes to Azure Speech language codes
     */
    private static final Map<String, String> languageMap = new HashMap<>();

    /**
     * Session start is only logged; no state changes here.
     */
    private static void onSessionStarted(Object object, SessionEventArgs sessionEventArgs) {
        Logger.d("RTASRModelImplMsAST", "Session started");
    }

    static {
        // Fills the static alias table once when the class loads, before any instance resolves a
        // language.
        initLanguageMap();
    }

    /**
     * AudioManager is looked up here when a context exists; requestAudioFocus retries the lookup
     * if this left it null.
     */
    public MsAstRtasrModel() {
        context = AppContext.getAppContext();
        executor = Executors.newSingleThreadExecutor();
        // Initialize AudioManager reference
        if (context != null) {
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 初始化语言映射表
     */
    private static void initLanguageMap() {

        // zh-CN: 普通话
        languageMap.put("zh-CN", "zh-CN");
        // Script-tagged Chinese codes are folded into locale codes: zh-Hans to zh-CN and zh-Hant
        // to zh-HK.
        languageMap.put("zh-Hans", "zh-CN");
        // zh-HK: 粤语
        languageMap.put("zh-Hant", "zh-HK");
        // The short alias cn is also folded to zh-CN.
        languageMap.put("cn", "zh-CN");
    }

    /**
     * 语言key进行映射转换
     * @param source src语言key
     * @return 映射后的语言key，无映射时返回原值
     */
    private String mapLanguageAlias(final String source) {
        // Null or empty input yields null, which the resolve methods also return for empty input.
        if (TextUtils.isEmpty(source)){
            return null;
        }
        // Codes missing from the table pass through unchanged: "zh-Hans" becomes "zh-CN", while
        // "ja" is returned as "ja".
        final String azureLang = languageMap.get(source);
        if (azureLang != null) {
            Logger.d("RTASRModelImplMsAST", "Mapped language code: "+ source + " -> " + azureLang);
            return azureLang;
        }
        return source;
    }

    /**
     * Matches the lowercased input against a fixed table of short or script codes, so "ZH-HANS"
     * and "zh-hans" both give "zh-CN"; full locale codes such as "en-US" are not listed and give
     * null.
     */
    private String toAzureLocale(final String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        // 使用IETF BCP 47标准进行静态映射
        switch (target.toLowerCase()) {
            // 中文简体
            case "zh-hans":
            case "zh":
                return "zh-CN";
            // 中文繁体
            case "zh-hant":
                return "zh-TW";
            // 中文粤语
            case "yue":
                return "zh-HK";
            // 印地文
            case "hi":
                return "hi-IN";
            // 印尼文
            case "id":
                return "id-ID";
            // 英文-美国
            case "en":
                return "en-US";
            // 泰文
            case "th":
                return "th-TH";
            // 日文
            case "ja":
                return "ja-JP";
            // 韩文
            case "ko":
                return "ko-KR";
            // 阿拉伯文
            case "ar":
                return "ar-SA";
            // 俄文
            case "ru":
                return "ru-RU";
            // 西班牙文
            case "es":
                return "es-ES";
            // 越南文
            case "vi":
                return "vi-VN";
            // 葡萄牙文
            case "pt":
                return "pt-BR";
            // 法文
            case "fr":
                return "fr-FR";
            // 德文
            case "de":
                return "de-DE";
            // 意大利文
            case "it":
                return "it-IT";
            // Any code not listed gives null, which the resolve methods treat as no match.
            default:
                return null;
        }
    }

    /**
     * Start and bind AudioRecordService
     */
    private void startAndBindService() {
        // startService keeps the service alive beyond the binding, and bindService with
        // BIND_AUTO_CREATE delivers the binder later through serviceConnection.
        Intent recordIntent = new Intent(context, AudioRecordService.class);
        context.startService(recordIntent);
        context.bindService(recordIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // bindService returns before onServiceConnected runs, so on a fresh bind this check fails
        // and recording starts from onServiceConnected instead; it only starts recording here when
        // a binding is already live.
        if (serviceBound && recordService != null) recordService.startRecording();
    }

    /**
     * Connection to AudioRecordService, forwards recorded audio to the recognizer
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The binder is assumed to be the service's AudioBinder; this cast gives direct access
            // to the service instance.
            recordService = ((AudioRecordService.AudioBinder) service).getService();
            // Set after recordService is assigned, so code that checks serviceBound together with
            // recordService sees both set.
            serviceBound = true;

            // 开启前台服务
            recordService.promoteToForeground(
                    context.getString(StyleIds.foregroundTitle), context.getString(StyleIds.foregroundContent), null
            );

            // Replaces any earlier listener; the service reports volume, recording state and raw
            // audio through it.
            recordService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onVolumeChanged(final double volumeLevel) {
                    // Volume levels pass straight to the volume callback with no scaling.
                    if (volumeCallback != null) {
                        volumeCallback.onEvent(volumeLevel);
                    }
                }

                @Override
                public void onRecordingStateChanged(final boolean isRecording) {
                    // The debug PCM file follows the recording state: a new truncated file when
                    // recording starts, closed when it stops.
                    if (isRecording) {
                        initPcmOutputStream();
                    } else {
                        closePcmOutputStream();
                    }
                }

                @Override
                public void onAudioData(final byte[] audioData, final int size) {
                    // 仅在识别运行且未取消时推送数据
                    if (!running || cancelled) {
                        return;
                    }

                    // pushStream is null before the recognizer is created and after
                    // closeRecognizerResources, so audio that arrives in those windows is not sent
                    // to the recognizer.
                    if (pushStream != null) {
                        pushStream.write(audioData);
                    }
                    // 调试用：写入本地PCM文件
                    writePcmData(audioData, 0, size);
                }
            });

            // Recording starts only if a task is still running when the binding arrives, which
            // covers the case where startAndBindService found no live binding.
            if (running) recordService.startRecording();
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Both fields are cleared so isRunning and stopRecognitionInternal stop calling into a
            // service that is gone.
            serviceBound = false;
            recordService = null;
        }
    };

    // ========== TTS Audio Focus (TTS 焦点请求与监听) ==========
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest; // 仅 API 26+ 使用

    /**
     * Runs on the worker thread from playTtsAudio; if no AudioManager can be obtained, it returns
     * without requesting focus.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            final Context appContext = AppContext.getAppContext();
            if (appContext != null) {
                audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            }
        }
        if (audioManager == null) {
            return;
        }
            // A new request is built on each call and replaces focusRequest; its listener sends
            // focus changes to onAudioFocusChange.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setOnAudioFocusChangeListener(focusChange ->
                        onAudioFocusChange(focusChange)
                )
                .build();
            // The result is only logged, and playTtsAudio starts the player whether focus is
            // granted or denied.
            int result = audioManager.requestAudioFocus(focusRequest);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Logger.d("RTASRModelImplMsAST", "Audio focus granted");
            } else {
                Logger.warn("RTASRModelImplMsAST", "Audio focus request denied: " + result);
            }
    }

    /**
     * Does nothing unless a request was made; clearing focusRequest makes a second call a no-op.
     */
    private void abandonAudioFocus() {
            if (audioManager != null && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
                Logger.d("RTASRModelImplMsAST", "Audio focus abandoned");
            }
    }

    /**
     * Initialize PCM output stream
     */
    private void initPcmOutputStream() {
        // Opens pcmFilePath for writing and truncates any previous contents; on failure pcmStream
        // keeps its previous value and writes are skipped while it is null.
        final File file = new File(pcmFilePath);
        try {
            this.pcmStream = new FileOutputStream(file);
            Logger.d("RTASRModelImplMsAST", "initPcmOutputStream");
        } catch (IOException e) {
            Logger.e("RTASRModelImplMsAST", "initPcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * Write PCM data to output stream
     */
    private void writePcmData(final byte[] data, final int offset, final int length) {
        // With no open stream, debug writes are skipped, so recognition does not depend on the
        // file.
        if (this.pcmStream == null) {
            return;
        }

        try {
            this.pcmStream.write(data, offset, length);
        } catch (IOException e) {
            Logger.e("RTASRModelImplMsAST", "writePcmData error " + e.getMessage());
        }
    }

    /**
     * Close PCM output stream
     */
    private void closePcmOutputStream() {
        // pcmStream is set to null only after a successful close, so a failed close leaves the
        // field set.
        if (this.pcmStream == null) {
            return;
        }

        try {
            this.pcmStream.close();
            this.pcmStream = null;
            Logger.d("RTASRModelImplMsAST", "closePcmOutputStream");
        } catch (IOException e) {
            Logger.d("RTASRModelImplMsAST", "closePcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * Whether the record service is bound and recording
     */
    @Override
    public boolean isRunning() {
        // Reports the service's own recording state, which can differ from the running flag while
        // a bind is pending or after cancellation.
        return serviceBound && recordService != null && recordService.isRecording();
    }

    /**
     * Mark recognition as cancelled and stop the timer
     */
    @Override
    public void reset() {
        // Whether the timer was live is read before stopTimer, so the last partial second is added
        // only when timing was active; for example, a reset 600 ms after a tick adds 600 ms.
        final boolean ticking = this.timer != null && !this.timer.isShutdown();
        this.cancelled = true;
        stopTimer();
        if (ticking) {
            // Adds the time since the last tick and reports it, so getElapsed is current at the
            // moment of the pause.
            updateDuration();
        }
    }

    /**
     * Stop recognition on the worker thread
     */
    @Override
    public void release() {
        // Stopping is queued behind any pending start or TTS task, so it runs after those tasks
        // finish.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(this::stopRecognitionInternal);
        }
    }

    /**
     * Stop recognition, shut down the worker and the record service
     */
    @Override
    public void stop() {
        // release and stopTtsAsync only queue tasks; executor.shutdown lets queued tasks finish
        // but rejects new ones, so the recognizer stop still runs after this returns.
        release();
        stopTimer();
        stopTtsAsync();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        resultCallback = null;
        // Releases whatever the shared AudioUtils helper holds, the same helper that played the
        // start alert in startTask.
        AudioUtils.release(AppContext.getAppContext());
        if (serviceBound) {
            // Unbinding happens only while bound, and the flag is cleared right away because
            // onServiceDisconnected is not called for a normal unbind.
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        // stopService ends the service that startAndBindService started with startService.
        Intent recordIntent = new Intent(context, AudioRecordService.class);
        context.stopService(recordIntent);
    }

    /**
     * Elapsed recognition time in milliseconds
     */
    @Override
    public long getElapsed() {
        // Returns the accumulated time, which is zeroed when recognition stops.
        return this.durationMs;
    }

    /**
     * Resume timing if running, otherwise start a new task with the last parameters
     */
    @Override
    public void start() {
        // Clearing cancelled resumes event handling and audio push, and resetting lastTickTime
        // keeps paused time out of the duration; for example, resuming after a five-minute pause
        // adds only the time since this call on the next tick.
        this.cancelled = false;
        this.lastTickTime = System.currentTimeMillis();
        if (this.running) {
            startTimer();
        } else {
            // If no task is running, a new task starts with the parameters of the last startTask.
            startTask(this.appId, this.recognitionLanguage, this.targetLanguage, this.translateEnabled);
        }
    }

    /**
     * Start a recognition task
     * @param appId 应用ID
     * @param recognitionLanguage 识别语言
     * @param targetLanguage 翻译目标语言
     * @param isTran 是否翻译
     */
    @Override
    public synchronized void startTask(final String appId, final String recognitionLanguage, final String targetLanguage, final boolean isTran) {
        // synchronized together with the running check prevents two concurrent calls from both
        // starting a recognizer.
        if (this.running) {
            Logger.d("RTASRModelImplMsAST", "ASR is already running");
            return;
        }

        // The alert plays before any recognizer setup, so it sounds even if setup later fails.
        AudioUtils.playAlert(AppContext.getAppContext());
        this.appId = appId;
        this.recognitionLanguage = recognitionLanguage;
        this.targetLanguage = targetLanguage;
        this.translateEnabled = isTran;
        // A fresh session id is used for each task, and the utterance and last-result state are
        // reset so results from an earlier task do not carry over.
        this.sessionId = UUID.randomUUID().toString();
        this.utteranceId = null;
        this.lastFinalResult = null;
        // Both languages must be non-null because equals is called on them; applyParams passes an
        // empty target to satisfy this.
        if (this.recognitionLanguage.equals("zh-Hans")) {
            this.recognitionLanguage = "zh-CN";
        }
        if (this.targetLanguage.equals("zh-Hans")) {
            this.targetLanguage = "zh-CN";
        }
        // The worker gets the caller's original values; mapLanguageAlias also turns zh-Hans into
        // zh-CN there, so both paths resolve the same language.
        this.running = true;
        this.cancelled = false;

        // Setup runs on the worker thread because it blocks on the SDK start future.
        executor.execute(() -> startRecognizerAsync(recognitionLanguage, isTran, targetLanguage));
    }

    /**
     * Create the translation recognizer and start continuous recognition
     */
    private void startRecognizerAsync(final String recognitionLanguage, final boolean isTran, final String targetLanguage) {
        // Any exception in setup clears running and reports error code -1, except the empty-key
        // and unsupported-language checks, which report their own codes.
        try {
            // Resources left by a task that ended through cancellation or session stop are closed
            // before new ones are created.
            this.closeRecognizerResources();

            // Get Azure Speech SDK credentials from Key class
            final String subscriptionKey = Key.getRegionalAzureApiKey();
            // With no key, no recognizer is built, running is cleared so a later startTask can try
            // again, and error code -5 is reported.
            if (TextUtils.isEmpty(subscriptionKey)) {
                Logger.e("RTASRModelImplMsAST", "Azure subscription key is empty");
                this.running = false;
                this.notifyError(new ErrorMsg("RTASRModelImplMsAST", -5, "Azure subscription key is empty"));
                return;
            }

            // Initialize Azure Speech Translation Config
            // 创建翻译配置
            this.translationConfig = SpeechTranslationConfig.fromSubscription(subscriptionKey, Key.getAzureRegion());
            // 设置源语言
            final String azureLanguage = resolveRecognitionLanguage(recognitionLanguage);
            // An unresolved source language clears running and reports code -1 before any
            // recognizer or stream exists.
            if (TextUtils.isEmpty(azureLanguage)) {
                Logger.e("RTASRModelImplMsAST", "Failed to convert language code: " + recognitionLanguage);
                this.running = false;
                this.notifyError(new ErrorMsg("RTASRModelImplMsAST", -1, "Language not supported: " + recognitionLanguage));
                return;
            }
            // The source language is always set; a translation target and voice are added only
            // below, when translation is requested.
            this.translationConfig.setSpeechRecognitionLanguage(azureLanguage);
            // 如果启用翻译，设置目标语言和Voice名称
            if (isTran && !TextUtils.isEmpty(targetLanguage)) {
                // With a non-empty target, this returns either a tag code from the translation
                // list or the aliased key itself.
                final String targetAzureLanguage = resolveTranslationLanguage(targetLanguage);
                if (!TextUtils.isEmpty(targetAzureLanguage)) {
                    // The same resolved code is the key that handleTranslationResult later uses to
                    // read the translation map.
                    this.translationConfig.addTargetLanguage(targetAzureLanguage);
                    // 设置语音合成输出语言，根据目标语言选择对应的voice
                    // Get Voice name from VoiceLocales based on target language
                    final String voiceName = VoiceLocales.lookupVoiceName(targetAzureLanguage);
                    // If no voice is found, the target language is still added and synthesis
                    // output is still enabled, without setting a voice name.
                    if (!TextUtils.isEmpty(voiceName)) {
                        this.translationConfig.setVoiceName(voiceName);
                        Logger.d("RTASRModelImplMsAST", "Set TTS voice name: " + voiceName + " for language: " + targetAzureLanguage);
                    } else {
                        Logger.warn("RTASRModelImplMsAST", "No voice name found for language: " + targetAzureLanguage);
                    }
                    // 启用语音合成输出
                    this.translationConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);
                    Logger.d("RTASRModelImplMsAST", "Translation enabled with TTS: " + azureLanguage + " -> " + targetAzureLanguage);
                } else {
                    Logger.warn("RTASRModelImplMsAST", "Failed to convert translation language code: " + targetLanguage);
                }
            }

            // Create push stream for audio input, 创建音频推送流
            this.pushStream = AudioInputStream.createPushStream();
            // Audio reaches the recognizer only through this push stream, which onAudioData feeds.
            this.audioConfig = AudioConfig.fromStreamInput(this.pushStream);
            // The recognizer holds the config and audio config, and all three are closed together
            // by closeRecognizerResources.
            this.recognizer = new TranslationRecognizer(this.translationConfig, this.audioConfig);
            // Handlers run on SDK callback threads, which is why the flags they read are volatile.
            this.recognizer.recognizing.addEventListener((object, event) -> onRecognizing(object, event));
            this.recognizer.recognized.addEventListener((object, event) -> onRecognized(object, event));
            this.recognizer.synthesizing.addEventListener((object, event) -> onSynthesizing(object, event));
            this.recognizer.canceled.addEventListener((object, event) -> onCanceled(object, event));
            this.recognizer.sessionStarted.addEventListener((object, event) -> onSessionStarted(object, event));
            this.recognizer.sessionStopped.addEventListener((object, event) -> onSessionStopped(object, event));
            // Start continuous recognition
            this.recognizer.startContinuousRecognitionAsync().get();
            // Reached only after the start future completes, so timing and recording begin once
            // recognition is active.
            Logger.info("RTASRModelImplMsAST", "Continuous translation recognition started: language=" + azureLanguage + ", isTran=" + isTran);
            // lastTickTime is reset after the blocking start, so connection time is not counted in
            // the duration.
            this.lastTickTime = System.currentTimeMillis();
            this.startTimer();
            // Start AudioRecordService
            this.startAndBindService();
        } catch (Exception e) {
            // Objects created before the failure stay in the fields until the next
            // closeRecognizerResources, which runs at the start of the next task or on stop.
            Logger.e("RTASRModelImplMsAST", "Error starting RTASR: " + e.getMessage());
            this.running = false;
            this.notifyError(new ErrorMsg("RTASRModelImplMsAST", -1, "Failed to start RTASR: " + e.getMessage()));
        }
    }

    /**
     * Closes the recognizer, push stream, audio config and translation config, in that order.
     */
    private void closeRecognizerResources() {
        // The fields are read into an array and nulled before closing, so code reading the fields
        // never sees a closed object.
        final AutoCloseable[] leftovers = {this.recognizer, this.pushStream, this.audioConfig, this.translationConfig};
        this.recognizer = null;
        this.pushStream = null;
        this.audioConfig = null;
        this.translationConfig = null;
        for (AutoCloseable leftover : leftovers) {
            try {
                // Each close has its own try, so a failure closing the recognizer does not skip
                // the stream or the configs.
                if (leftover != null) leftover.close();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMsAST", "Error closing " + leftover.getClass().getSimpleName() + ": " + e.getMessage());
            }
        }
    }

    /**
     * 启动计时器 (每秒更新一次)
     */
    private void startTimer() {
        // Any live timer is shut down before a new one is made, so two tickers never add time at
        // once.
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdown();
        }
        this.timer = Executors.newScheduledThreadPool(1);
        // Zero initial delay gives an immediate tick; each tick adds the measured gap, so
        // scheduling delay does not change the total.
        this.timer.scheduleWithFixedDelay(this::updateDuration, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        // Shutting down stops future ticks, but a tick already running still finishes.
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdown();
        }
    }

    /**
     * Called when a final recognition result is received
     */
    private void onRecognized(final Object object, final TranslationRecognitionEventArgs event) {
        // While paused, final results are dropped.
        if (this.cancelled) {
            return;
        }

        Logger.d("RTASRModelImplMsAST", "Recognized: " + event.toString());

        // Only TranslatedSpeech becomes a final result with dataState 2; NoMatch is logged, and
        // other reasons are ignored.
        if (event.getResult().getReason() == ResultReason.TranslatedSpeech) {
            this.handleTranslationResult(event, 2);
        } else if (event.getResult().getReason() == ResultReason.NoMatch) {
            Logger.d("RTASRModelImplMsAST", "No speech recognized");
        }
    }

    /**
     * Runs on the worker thread through enqueueTtsAudio, so chunks of successive results are
     * written in the order they arrived.
     */
    private void playTtsAudio(final byte[] audio) {
        try {
            // 第一次启动时申请焦点并启动AudioPlayer
            if (!this.ttsPlaying) {
                // Focus is requested and the player started only on the first chunk of a playback
                // run; later chunks go straight to write.
                requestAudioFocus();

                // If start fails, ttsPlaying stays false, so the next chunk tries again.
                boolean success = this.ttsPlayer.start();
                if (!success) {
                    Logger.e("RTASRModelImplMsAST", "Failed to start TTS AudioPlayer");
                    return;
                }

                this.ttsPlaying = true;
                Logger.d("RTASRModelImplMsAST", "TTS AudioPlayer started");
            }

            // 将（PCM）数据分块写入AudioPlayer
            int bufferSize = this.ttsPlayer.getBufferSize();
            int totalLength = audio.length;
            // Chunks are the player buffer size, and the last chunk takes the remainder: with a
            // 4096 buffer and 10000 bytes, the count is 3 and the last length is 10000 - 8192 =
            // 1808.
            int chunkSize = Math.min(bufferSize, totalLength);
            int chunkCount;
            if (chunkSize != 0) {
                // The division is rounded up; audio shorter than the buffer gives one chunk of its
                // full length, and a zero size gives zero chunks, so nothing is written.
                chunkCount = totalLength % chunkSize == 0 ? totalLength / chunkSize : totalLength / chunkSize + 1;
            } else {
                chunkCount = 0;
            }
            int lastIndex = chunkCount - 1;
            // With zero chunks, lastIndex is -1 and this value is never used because the loop does
            // not run.
            int lastLength = totalLength - chunkSize * lastIndex;

            for (int i = 0; i < chunkCount; i++) {
                int start = i * chunkSize;
                int length = i == lastIndex ? lastLength : chunkSize;

                // Each write takes an offset and length into the same array, so the audio is never
                // copied.
                this.ttsPlayer.write(audio, start, length);
            }

        } catch (Exception e) {
            Logger.e("RTASRModelImplMsAST", "Error playing TTS audio: " + e.getMessage());
        }
    }

    /**
     * The flag is cleared first, so the next chunk goes through focus request and player start
     * again.
     */
    private void stopTtsPlayback() {
        if (this.ttsPlaying) {
            this.ttsPlaying = false;

            if (this.ttsPlayer != null) {
                this.ttsPlayer.stop();
                Logger.d("RTASRModelImplMsAST", "TTS AudioPlayer stopped");
            }

            // 归还焦点
            abandonAudioFocus();
        }
    }

    /**
     * Internal stop method, releases recognizer, streams and configs
     */
    private void stopRecognitionInternal() {
        // The duration is zeroed and reported right away, so listeners see 0 as soon as a stop
        // begins.
        this.stopTimer();
        this.durationMs = 0;
        this.notifyDuration();

        // When bound, stopping the service's recording is left to close the debug file through
        // onRecordingStateChanged; otherwise the file is closed directly.
        if (this.serviceBound && this.recordService != null) {
            this.recordService.stopRecording();
        } else {
            this.closePcmOutputStream();
        }

        // running is cleared before the recognizer stops, so onAudioData stops pushing into a
        // stream that is about to close.
        this.running = false;
        this.utteranceId = null;

        // 停止TTS播放
        this.stopTtsAsync();

        // The blocking stop waits for the SDK; a failure is only logged, so the resources are
        // still closed.
        if (this.recognizer != null) {
            try {
                this.recognizer.stopContinuousRecognitionAsync().get();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMsAST", "Error stopping recognition: " + e.getMessage());
            }
        }

        // After this the fields are null, so a later startTask builds a new recognizer.
        this.closeRecognizerResources();

        // Covers the bound case, where the service's state callback may not yet have closed the
        // file.
        this.closePcmOutputStream();
        Logger.d("RTASRModelImplMsAST", "RTASR stopped");
    }

    /**
     * Called periodically to update the duration
     */
    private void updateDuration() {
        // Runs on the timer thread each second, and also from reset on the caller's thread.
        final long current = System.currentTimeMillis();
        this.durationMs += (current - this.lastTickTime);
        this.lastTickTime = current;
        this.notifyDuration();
    }

    /**
     * Notify duration callback
     */
    private void notifyDuration() {
        // A null callback is skipped, so ticks still count before a listener is set.
        if (durationCallback != null) {
            durationCallback.onEvent(durationMs);
        }
    }

    @Override
    public void applyParams(final String appId, final String langSrc) {
        // Starts recognition only, with an empty target and translation off; if a task is running,
        // the call is ignored.
        this.startTask(appId, langSrc, "", false);
    }

    /**
     * Enable or disable automatic TTS playback
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Read when each synthesized chunk arrives, so changing it affects only later chunks;
        // audio already queued still plays.
        this.autoPlay = enabled;
    }

    @Override
    public boolean isPaused() {
        // Pausing means cancelled is set by reset, not that the recorder has stopped.
        return this.cancelled;
    }

    @Override
    public boolean hasResult() {
        // Always true, whatever results have arrived.
        return true;
    }

    /**
     * Set PCM debug file path
     */
    @Override
    public void setTag(final String tag) {
        // Takes effect the next time recording starts and opens the debug file.
        this.pcmFilePath = tag;
    }

    /**
     * Set volume callback
     */
    @Override
    public void setResultListener(final ResultCallback listener) {
        // Despite the setter name, the listener becomes the volume callback.
        this.volumeCallback = listener;
    }

    @Override
    public void setDebug(final boolean bug) {
    }

    /**
     * Set result callback
     */
    @Override
    public void setCompleteListener(final ResultCallback listener) {
        // The listener becomes the result callback for RTASRData.
        this.resultCallback = listener;
    }

    /**
     * Set duration callback
     */
    @Override
    public void setErrorListener(final ResultCallback listener) {
        // The listener becomes the duration callback, called with durationMs in milliseconds.
        this.durationCallback = listener;
    }

    /**
     * Set error callback
     */
    @Override
    public void setStateListener(final ResultCallback listener) {
        // The listener becomes the error callback for ErrorMsg objects.
        this.errorCallback = listener;
    }

    @Override
    public boolean isReady() {
        // True from the moment startTask accepts a task, before the recognizer has actually
        // started.
        return this.running;
    }

    private void enqueueTtsAudio(final byte[] audio) {
        // Null or empty buffers are dropped so no empty playback task is queued.
        if (audio == null || audio.length == 0) {
            return;
        }
        // Playback shares the worker queue with start and stop, so a queued stop runs only after
        // earlier chunks are written.
        this.executor.execute(() -> playTtsAudio(audio));
    }

    /**
     * While paused, synthesized audio is dropped and never queued.
     */
    private void onSynthesizing(final Object object, final TranslationSynthesisEventArgs event) {
        if (this.cancelled) {
            return;
        }

        try {
            final byte[] audioData = event.getResult().getAudio();
            // Only non-empty payloads are processed; the header strip below assumes at least 44
            // bytes.
            if (audioData != null && audioData.length > 0) {
                Logger.d("RTASRModelImplMsAST", "TTS audio received, size: " + audioData.length + ", isAutoPlay: " + this.autoPlay);

                // 去掉前 44 字节的头部数据
                final byte[] pcmData = Arrays.copyOfRange(audioData, 44, audioData.length);

                // The stripped PCM is queued only when auto play is on; otherwise it is discarded.
                if (this.autoPlay) {
                    enqueueTtsAudio(pcmData);
                }
            }
        } catch (Exception e) {
            Logger.e("RTASRModelImplMsAST", "Error getting TTS audio: " + e.getMessage());
        }
    }

    private void stopTtsAsync() {
        // Stopping playback runs on the worker after any chunks already queued; it is skipped once
        // the worker has been shut down.
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.execute(this::stopTtsPlayback);
        }
    }

    /**
     * Handle audio focus change
     *
     * @param focusChange 焦点改变状态
     */
    public void onAudioFocusChange(int focusChange) {
        // Full and transient loss stop playback, gain is only logged, and other changes such as
        // ducking are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 失去焦点：停止 TTS
                stopTtsAsync();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger.d("RTASRModelImplMsAST", "Audio focus gained");
                break;
        }
    }

    /**
     * Called when a partial recognition result is received
     */
    private void onRecognizing(final Object object, final TranslationRecognitionEventArgs event) {
        if (this.cancelled) {
            return; // 如果已取消识别，不再处理识别结果
        }
        Logger.d("RTASRModelImplMsAST", "Recognizing: " + event.toString());

        // Only TranslatingSpeech becomes a partial result with dataState 1.
        if (event.getResult().getReason() == ResultReason.TranslatingSpeech) {
            this.handleTranslationResult(event, 1);
        }
        // 忽略中间结果的其他状态
    }

    /**
     * Called when recognition is canceled
     */
    private void onCanceled(final Object object, final TranslationRecognitionCanceledEventArgs event) {
        // Every cancellation is logged and clears running, but only an Error cancellation reaches
        // the error callback.
        Logger.e("RTASRModelImplMsAST", "Recognition canceled: " + event.getReason());

        if (event.getReason() == CancellationReason.Error) {
            final String errorDetails = event.getErrorDetails();
            Logger.e("RTASRModelImplMsAST", "Error details: " + errorDetails);
            // The SDK's numeric error code and its details text are passed on unchanged.
            this.notifyError(new ErrorMsg("RTASRModelImplMsAST", event.getErrorCode().getValue(), errorDetails));
        }

        // Resources stay open until the next closeRecognizerResources, which runs at the start of
        // the next task or on stop.
        this.running = false;
    }

    /**
     * Called when session stopped
     */
    private void onSessionStopped(final Object object, final SessionEventArgs sessionEventArgs) {
        // Runs on an SDK thread when the session ends; clearing running lets a later start() begin
        // a new task.
        Logger.d("RTASRModelImplMsAST", "Session stopped");
        this.running = false;

        // Send completion notification with last final result
        if (this.lastFinalResult != null) {
            // The stored final result is changed in place and sent again, so the object first sent
            // with dataState 2 is sent again with dataState 3 and tranState 0.
            this.lastFinalResult.setTranState(0);
            this.lastFinalResult.setDataState(3);
            this.notifyResult(this.lastFinalResult);
        }
    }

    /**
     * Notify error callback
     */
    private void notifyError(final ErrorMsg msg) {
        // Null messages and missing listeners are skipped silently.
        if (this.errorCallback != null && msg != null) {
            this.errorCallback.onEvent(msg);
        }
    }

    /**
     * Notify result callback
     */
    private void notifyResult(final RTASRData data) {
        // Each result is logged even when no listener is set.
        if (data == null) return;
        Logger.d("RTASRModelImplMsAST", "notifyRTASRData " + data);
        if (this.resultCallback != null) {
            this.resultCallback.onEvent(data);
        }
    }

    /**
     * Resolve recognition source language code to an Azure language code.
     */
    private String resolveRecognitionLanguage(final String source) {
        // Tries the recognition list first, then a translation-list code converted by
        // toAzureLocale, then toAzureLocale on the key itself; for example, "en" found in neither
        // list becomes "en-US", and an unknown code gives null.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        // 先查识别语言列表
        final String key = mapLanguageAlias(source);
        // A recognition-list code is returned as is, without the toAzureLocale conversion used by
        // the other two paths.
        final LanguageItem item = LangUtils.findLanguage(key, LangUtils.getRecognitionLanguages());
        if (item != null) {
            final String targetLang = item.getCode();
            if (!TextUtils.isEmpty(targetLang)) {
                return targetLang;
            }
        }
        // 再查翻译语言列表
        final LanguageItem channelItem = LangUtils.findLanguage(key, LangUtils.getTranslationLanguages());
        // A translation-list match counts only if its code converts through toAzureLocale;
        // otherwise the last fallback is tried.
        if (channelItem != null) {
            final String targetLang = channelItem.getCode();
            if (!TextUtils.isEmpty(targetLang)) {
                final String azureLang = toAzureLocale(targetLang);
                if (azureLang != null) {
                    return azureLang;
                }
            }
        }

        // Returns null when the key is missing from the toAzureLocale table, and the caller
        // reports that as an unsupported language.
        return toAzureLocale(key);
    }

    /**
     * Resolve translation target language code.
     */
    private String resolveTranslationLanguage(final String target) {
        // Unlike source resolution, this never returns null for non-empty input: it falls back to
        // the aliased key.
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        final String key = mapLanguageAlias(target);
        final LanguageItem item = LangUtils.findLanguage(key, LangUtils.getTranslationLanguages());
        if (item != null) {
            // The code comes from the item's tag, not from item.getCode() as in source resolution.
            final LanguageTag ltag = item.getTag();
            if (!TextUtils.isEmpty(ltag.getCode())) {
                return ltag.getCode();
            }
        }

        // A key not found in the translation list is returned unchanged, so "ja" stays "ja".
        return key;
    }

    /**
     * Handle translation result - use final SDK methods where available.
     */
    private void handleTranslationResult(final TranslationRecognitionEventArgs event, final int dataState) {
        // Called from SDK event threads with dataState 1 for partial and 2 for final results;
        // empty recognized text produces no result.
        final String recognizedText = event.getResult().getText();
        if (TextUtils.isEmpty(recognizedText)) {
            return;
        }

        // Generate or reuse utteranceId
        if (this.utteranceId == null) {
            // Partials share one id with their final result, and a new id is made only after a
            // final result clears the old one.
            this.utteranceId = UUID.randomUUID().toString();
        }
        // The id is copied before a final result clears it, so this result still carries it.
        final String uid = this.utteranceId;
        if (dataState == 2) {
            // Final Result: reset for next utterance
            this.utteranceId = null;
        }

        // If translation is off or no translation arrives, the result keeps an empty translation
        // and transBreak 0.
        String translatedText = "";
        int transBreak = 0;

        // Try to get translation from result
        if (this.translateEnabled && event.getResult().getTranslations() != null
            && !event.getResult().getTranslations().isEmpty()) {

            final String targetLanguage = this.targetLanguage;
            // Re-resolved on every event; this.targetLanguage was normalized from zh-Hans to
            // zh-CN, and the alias map gives the same key, so it matches the language added in
            // startRecognizerAsync.
            final String azureLanguage = this.resolveTranslationLanguage(targetLanguage);

            if (!TextUtils.isEmpty(azureLanguage)) {
                // Map.get gives null when the key is absent, in which case translatedText is null
                // and transBreak stays 0.
                translatedText = event.getResult().getTranslations().get(azureLanguage);
                if (!TextUtils.isEmpty(translatedText)) {
                    // transBreak equals dataState only when translated text is present, so a
                    // partial with translation has 1 and a final with translation has 2.
                    transBreak = dataState;
                }
            }
        }

        final RTASRData data = new RTASRData(
            this.appId,             // appId
            this.sessionId,         // sessionId
            dataState,              // dataState
            this.recognitionLanguage, // langSrc
            recognizedText,         // resultSrc
            transBreak,             // transBreak
            this.targetLanguage,    // langDst
            translatedText          // resultDst
        );
        // The utterance id ties the partial and final results of one utterance together.
        data.setPid(uid);

        // Save final result for completion callback
        if (dataState == 2) {
            // Only final results are kept, so the session-stop completion repeats the last final
            // result and never a partial one.
            this.lastFinalResult = data;
        }

        // Partial and final results go through the same callback; dataState tells them apart.
        this.notifyResult(data);

        // This only logs; no further step depends on this check.
        if (dataState == 2 && this.translateEnabled && !TextUtils.isEmpty(translatedText)) {
            Logger.d("RTASRModelImplMsAST", "Translation completed: " + translatedText);
        }
    }
}
