/*
 * Runs continuous speech recognition that automatically tells two languages apart, labels each
 * result as speaker A or B, and sends final results off for translation. A public start call
 * stores the language pair and queues setup on a single-thread executor. That setup builds an
 * Azure Speech SDK recognizer over a push audio stream, starts it, and then binds
 * AudioRecordService, whose PCM callbacks feed the push stream and whose volume and state
 * callbacks go to listeners. Recognizing and recognized events pass through
 * handleRecognitionResult, which tags partial and final text with a shared sentence ID and
 * notifies listeners, then notifies again when a translation returns. Stop and cancel are queued
 * on the same executor, so teardown runs after any pending start.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import app.ids.StyleIds;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageResult;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.selviro.ai.constant.Key;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.service.AudioRecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import app.util.Logger;
import app.util.AppContext;

/**
 * RTASR（实时语音识别 + 翻译）
 * 
 * 功能特性：
 * 1. 双语言识别：支持A语言+B语言的自动识别
 * 2. 实时语音识别：使用微软Azure Speech Service进行实时语音识别
 * 3. 语言检测：自动检测当前说话的语言
 * 4. 自动翻译：最终识别结果自动调用翻译服务
 * 5. 通过AudioRecordService录制PCM音频并回调音量
 * 
 */
public class RtasrRecognizer implements AsrEngine {

    private final static String TAG = "FreeTalkModelImplMs";
    /**
     * Exact-case lookups that resolveLanguage checks first. It is filled once by the static
     * initializer, so every instance shares the same table.
     */
    private final static Map<String, String> languageAliases = new HashMap<>();
    private Context context;
    private String tag;
    private String inLang;
    private String outLang;

    /**
     * Receives each final result with its sentence ID and calls back with a TranslateData. It is
     * destroyed in release.
     */
    private final Translator translator;
    /**
     * Single worker thread, so queued start and stop tasks run one at a time in submission order
     * and never overlap.
     */
    private final ExecutorService executor;

    // Azure语音识别相关
    private SpeechRecognizer recognizer;
    /**
     * These four SDK objects are created together in the private startRecognition and closed and
     * nulled together in stopRecognitionInternal.
     */
    private SpeechConfig speechConfig;
    private AudioConfig audioConfig;
    /**
     * Sink for microphone PCM. onAudioData writes to it, and the recognizer reads from it through
     * audioConfig.
     */
    private PushAudioInputStream pushStream;
    private AutoDetectSourceLanguageConfig autoDetectConfig;
    /**
     * Volatile because it is written on the executor and SDK threads but read by the audio
     * callback and by the public start call. It becomes true only after the recognizer has
     * actually started.
     */
    private volatile boolean running;
    
    // 句子ID管理：用于将中间结果和最终结果关联起来
    private String sentenceId;

    // 回调
    private Callback resultListener;
    /**
     * Each listener is assigned only through the setter methods at the end of the class. Any of
     * them may be null, and every notify helper checks for that before calling.
     */
    private Callback errorListener;
    private Callback volumeListener;
    private Callback stateListener;

    // 时间记录
    private long elapsedMillis;
    /**
     * Rebuilt on every recording start, because a shut-down executor cannot be reused.
     */
    private ScheduledExecutorService timer;
    /**
     * Wall-clock reference point that updateElapsed measures from. It is reset when recording
     * starts, so time spent not recording is not counted.
     */
    private long lastTimeMillis;

    // AudioRecordService相关
    private AudioRecordService recordService;
    /**
     * Set only by the service connection and by release. The binding happens asynchronously, so
     * this flag stays false for a short time after bindService returns.
     */
    private boolean serviceBound = false;

    static {
        // Runs once when the class loads, before any instance can call resolveLanguage.
        initLanguageAliases();
    }

    /**
     * ServiceConnection用于绑定AudioRecordService
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Android delivers this callback asynchronously after bindService. For that reason,
        // recording for a first start is usually begun here rather than in bindRecordService.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast works only because AudioRecordService returns its own AudioBinder from
            // onBind. A different binder would throw ClassCastException here.
            AudioRecordService.AudioBinder audioBinder = (AudioRecordService.AudioBinder) binder;
            recordService = audioBinder.getService();
            serviceBound = true;

            // Puts the service in the foreground, using titles from the app's resources, before
            // the recording listener is attached.
            recordService.promoteToForeground(context.getString(StyleIds.foregroundTitle), context.getString(StyleIds.foregroundText), null);

            // 设置录音事件监听器
            recordService.setListener(new AudioRecordService.AudioRecordingListener() {

                // Forwards the level in decibels unchanged to whatever callback was set through
                // setVolumeCallback.
                @Override
                public void onVolumeChanged(double volumeDb) {
                    // 更新音量
                    if (volumeListener != null) {
                        volumeListener.onEvent(volumeDb);
                    }
                }

                // The state listener hears about recording changes here and also hears false from
                // stopRecognitionInternal. The elapsed-time clock follows the recording state: its
                // reference is reset just before the timer starts, so the first tick measures from
                // this moment.
                @Override
                public void onRecordingStateChanged(boolean isRecording) {
                    notifyState(isRecording);
                    if (isRecording) {
                        lastTimeMillis = System.currentTimeMillis();
                        startTimer();
                    } else {
                        stopTimer();
                    }
                }

                // Audio is written only while the recognizer is running and the stream exists. PCM
                // that arrives before start completes, or after stop has cleared running, is
                // dropped instead of going to a closed stream.
                @Override
                public void onAudioData(byte[] pcmData, int length) {
                    // 将音频数据写入到pushStream进行识别
                    if (running && pushStream != null) {
                        pushStream.write(pcmData);
                    }
                }
            });

            // 自动开始录音
            if (running) {
                // Starts recording only if recognition is still running when the binding finishes.
                // A stop or cancel that lands in between leaves the microphone off.
                recordService.startRecording();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            recordService = null;
        }
    };

    /**
     * Each instance gets its own translator and its own serial executor, so separate recognizers
     * do not share a queue.
     */
    public RtasrRecognizer() {
        context = AppContext.getAppContext();
        translator = new MsTranslateModel();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Static because it only logs and touches no instance state.
     */
    private static void onSessionStarted(Object s, SessionEventArgs e) {
        Logger.debug(TAG, "Session started");
    }

    /**
     * 通知错误
     *
     * @param msg msg
     */
    private void notifyError(ErrorMsg msg) {
        // Null messages are dropped silently, as are all messages when no error listener is set.
        if (errorListener != null && msg != null) {
            errorListener.onEvent(msg);
        }
    }

    /**
     * 通知结果
     *
     * @param data data
     */
    private void notifyResult(RTASRData data) {
        // The same RTASRData instance can come through here twice: once with the original text,
        // and again after a translation callback has filled it in.
        if (data == null)
            return;
        Logger.debug(TAG, "notifyRTASRData " + data);

        if (resultListener != null) {
            resultListener.onEvent(data);
        }
    }

    /**
     * The parameter shadows the running field. The value sent is the recording or stopping state
     * passed by the caller, not the field.
     */
    private void notifyState(boolean running) {
        if (stateListener != null) {
            stateListener.onEvent(running);
        }
    }

    /**
     * 绑定AudioRecordService
     */
    private void bindRecordService() {
        // Calls startService before bindService so the service keeps running on its own and does
        // not live only as long as the binding.
        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        // 使用startService确保服务作为前台服务运行
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // 如果服务已绑定，立即开始录音
        if (serviceBound && recordService != null) {
            recordService.startRecording();
        }
    }

    private void startTimer() {
        // Shuts down any previous timer first, so repeated recording-start events never leave two
        // tickers adding to elapsedMillis.
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
        timer = Executors.newScheduledThreadPool(1);
        // Starts with zero initial delay and then runs once a second after each run finishes. The
        // first run adds only the few milliseconds since lastTimeMillis was reset.
        timer.scheduleWithFixedDelay(this::updateElapsed, 0L, 1L, TimeUnit.SECONDS);
    }

    /**
     * Existing ticks stop, but elapsedMillis is not cleared here; only stopRecognitionInternal
     * clears it.
     */
    private void stopTimer() {
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
    }

    /**
     * 初始化语言别名映射（用于兼容不同的语言代码格式）
     */
    private static void initLanguageAliases() {
        // Keys are case-sensitive. For example, "zh-Hant" maps to "zh-HK", while "zh-hant" misses
        // this table and is returned unchanged by resolveLanguage because it contains a hyphen.
        languageAliases.put("zh-Hans", "zh-CN");
        languageAliases.put("zh-Hant", "zh-HK");
        languageAliases.put("cn", "zh-CN");
    }

    /**
     * 将LanguageItem的langCode映射到MS Speech Service语言代码
     *
     * @param langCode 语言代码
     * @return MS Speech Service支持的语言代码，无法映射时返回null
     */
    private String mapLanguageCode(String langCode) {
        // Lowercases before matching, so "EN" and "en" both give "en-US". Any code not listed,
        // including full locales like "en-GB", gives null.
        if (TextUtils.isEmpty(langCode)) {
            return null;
        }

        // 常见语言代码映射
        String lowerCode = langCode.toLowerCase();
        switch (lowerCode) {
            case "zh":
            case "zh-hans":
                return "zh-CN";
            case "zh-hant":
                return "zh-TW";
            case "yue":
                return "zh-HK";
            case "en":
                return "en-US";
            case "ja":
                return "ja-JP";
            case "ko":
                return "ko-KR";
            case "es":
                return "es-ES";
            case "fr":
                return "fr-FR";
            case "de":
                return "de-DE";
            case "ru":
                return "ru-RU";
            case "ar":
                return "ar-SA";
            case "pt":
                return "pt-BR";
            case "it":
                return "it-IT";
            case "hi":
                return "hi-IN";
            case "th":
                return "th-TH";
            case "vi":
                return "vi-VN";
            case "id":
                return "id-ID";
            default:
                return null;
        }
    }

    /**
     * 将语言代码转换为MS Speech Service语言代码
     *
     * @param langCode 语言代码（可能是各种格式的字符串）
     * @return MS Speech Service语言代码
     */
    private String resolveLanguage(String langCode) {
        // Checks in a fixed order and stops at the first hit. For example, "cn" becomes "zh-CN" by
        // alias, "en-GB" is returned as is because of the hyphen, and "en" goes to LangUtils. A
        // primary-mode item's code is returned unmapped, a fallback-mode item's code goes through
        // mapLanguageCode, and otherwise mapLanguageCode("en") gives "en-US".
        if (TextUtils.isEmpty(langCode)) {
            return null;
        }

        // 1. 直接检查是否在别名映射中
        String aliasMapped = languageAliases.get(langCode);
        if (aliasMapped != null) {
            Logger.debug(TAG, "Mapped language code: " + langCode + " -> " + aliasMapped);
            return aliasMapped;
        }

        // 2. 如果langCode已经是MS格式（如zh-CN），直接返回
        if (langCode.contains("-")) {
            return langCode;
        }

        // 3. 尝试通过LangUtils查找LanguageItem
        LanguageItem item = LangUtils.findItem(langCode, LangUtils.getPrimaryMode());
        if (item != null) {
            String itemLangCode = item.getLangCode();
            if (!TextUtils.isEmpty(itemLangCode)) {
                return itemLangCode;
            }
        }

        // 4. 尝试在fallback模式中查找
        item = LangUtils.findItem(langCode, LangUtils.getFallbackMode());
        if (item != null) {
            String itemLangCode = item.getLangCode();
            if (!TextUtils.isEmpty(itemLangCode)) {
                String mapped = mapLanguageCode(itemLangCode);
                if (mapped != null) {
                    return mapped;
                }
            }
        }

        // 5. 如果都找不到，尝试直接映射
        return mapLanguageCode(langCode);
    }

    /**
     * 获取保底候选语言列表
     *
     * @return 候选语言列表
     */
    private List<String> candidateLanguages() {
        // Returns a new list on each call, so the caller can add to or edit the result without
        // affecting later calls.
        List<String> candidates = new ArrayList<>();

        // 添加常用语言作为候选（作为保底方案）
        candidates.add("zh-CN");  // 中文简体
        candidates.add("en-US");  // 英语
        candidates.add("es-ES");  // 西班牙语
        candidates.add("ar-SA");  // 阿拉伯语

        return candidates;
    }

    /**
     * 从识别结果中提取检测到的语言
     *
     * @param e 识别事件参数
     * @return 检测到的语言代码（如 "zh-CN"），如果检测失败则返回null
     */
    private String detectLanguage(SpeechRecognitionEventArgs e) {
        // Any failure while reading the SDK language result becomes null. handleRecognitionResult
        // then treats the text as language A.
        try {
            AutoDetectSourceLanguageResult languageResult =
                    AutoDetectSourceLanguageResult.fromResult(e.getResult());
            String detected = languageResult.getLanguage();
            Logger.debug(TAG, "Detected language: " + detected);
            return detected;
        } catch (Exception ex) {
            Logger.error(TAG, "Error getting detected language: " + ex.getMessage());
            return null;
        }
    }

    /**
     * 处理识别结果（包括中间结果RecognizingSpeech和最终结果RecognizedSpeech）
     *
     * @param text          识别的文本
     * @param detectedLang  检测到的语言代码
     * @param resultType    1=RecognizingSpeech（中间结果）, 2=RecognizedSpeech（最终结果）
     */
    private void handleRecognitionResult(String text, String detectedLang, int resultType) {
        // Blank text exits before the sentence ID is touched. An empty final result therefore does
        // not close the current sentence.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // 句子ID管理：
        // - RecognizingSpeech（中间结果，type=1）: 每个句子的第一个中间结果时创建新ID
        //   例如："Hello" -> "Hello world" -> "Hello world today"，这些都是中间结果，使用同一个UUID
        // - RecognizedSpeech（最终结果，type=2）: 使用对应的中间结果的UUID，并在处理完成后清除
        String currentSentenceId;
        if (resultType == 1) {
            // 中间结果：如果当前没有sentenceId，创建一个新的
            // 如果已有sentenceId，说明是同一个句子的后续中间结果，继续使用
            if (sentenceId == null) {
                sentenceId = UUID.randomUUID().toString();
                Logger.debug(TAG, "New sentence UUID created: " + sentenceId + " for text: " + text);
            }
            currentSentenceId = sentenceId;
        } else {
            // 最终结果：使用当前的sentenceId（应该已经被中间结果设置了）
            // 如果sentenceId为null（可能直接收到RecognizedSpeech而没有RecognizingSpeech），创建新的
            if (sentenceId == null) {
                sentenceId = UUID.randomUUID().toString();
                Logger.debug(TAG, "Final result without intermediate, new UUID: " + sentenceId + " for text: " + text);
            } else {
                Logger.debug(TAG, "Final result using UUID: " + sentenceId + " for text: " + text);
            }
            currentSentenceId = sentenceId;
            // 清除sentenceId，准备处理下一个句子
            // 注意：这里先保存sentenceId的引用，然后清除，确保当前使用的是同一个UUID
            sentenceId = null;
        }

        // Both languages are looked up in the default mode. If either is missing, the result is
        // dropped, but the sentence ID bookkeeping above has already run, so a dropped final
        // result still ends the current sentence.
        LanguageItem languageA = LangUtils.findItem(inLang, LangUtils.getDefaultMode());
        LanguageItem languageB = LangUtils.findItem(outLang, LangUtils.getDefaultMode());
        if (languageA == null || languageB == null) {
            Logger.warn(TAG, "Language item not found: inLang=" + inLang + ", outLang=" + outLang);
            return;
        }
        // The detected code goes through resolveLanguage, but the A and B codes are taken raw from
        // their items. A match needs the resolved detection to equal one of them exactly.
        String aLangCode = resolveLanguage(detectedLang);
        String inMsLang = languageA.getLangCode();
        String outMsLang = languageB.getLangCode();

        // Checks A first, then B, so if both items carry the same code, every result is labelled
        // A. If detection is null or matches neither, the result is also labelled A.
        Logger.debug(TAG, "handleRecognitionResult: " + text + ", detectedMsLang=" + aLangCode
                + ", inMsLang=" + inMsLang + ", outMsLang=" + outMsLang);

        // 判断是A语言还是B语言
        if (!TextUtils.isEmpty(aLangCode) && aLangCode.equals(inMsLang)) {
            // A语言
            final RTASRData data = new RTASRData(
                    Role.A.name(),
                    currentSentenceId,
                    resultType,
                    inLang,
                    text,
                    0,
                    outLang,
                    ""
            );
            // 先通知识别结果（保证原文先显示）
            notifyResult(data);
            // 只对最终结果（RecognizedSpeech）进行翻译
            if (resultType == 2) {
                // Only final results are translated, A into B. The data object is captured so the
                // callback can update it and notify it a second time.
                translator.startWithCallback(
                        currentSentenceId,
                        inLang,
                        outLang,
                        text,
                        re -> onTranslatedA(data, (TranslateData) re));
            }
        } else if (!TextUtils.isEmpty(aLangCode) && aLangCode.equals(outMsLang)) {
            // B语言
            final RTASRData data = new RTASRData(
                    Role.B.name(),
                    currentSentenceId,
                    resultType,
                    outLang,
                    text,
                    0,
                    inLang,
                    ""
            );
            // 先通知识别结果（保证原文先显示）
            notifyResult(data);
            // 只对最终结果（RecognizedSpeech）进行翻译
            if (resultType == 2) {
                // For B speech the direction is reversed: outLang is translated into inLang, and
                // the object's primary language is outLang.
                translator.startWithCallback(
                        currentSentenceId,
                        outLang,
                        inLang,
                        text,
                        re -> onTranslatedB(data, (TranslateData) re));
            }
        } else {
            // 无法确定，默认作为A语言
            Logger.warn(TAG, "Cannot determine language, using input language. " +
                    "detected=" + aLangCode + ", inLang=" + inMsLang + ", outLang=" + outMsLang);
            // Same fields and translation direction as the A branch. Only the role decision
            // differs, because it was a fallback.
            final RTASRData data = new RTASRData(
                    Role.A.name(),
                    currentSentenceId,
                    resultType,
                    inLang,
                    text,
                    0,
                    outLang,
                    ""
            );
            // 先通知识别结果（保证原文先显示）
            notifyResult(data);
            // 只对最终结果（RecognizedSpeech）进行翻译
            if (resultType == 2) {
                // Uses its own callback, even though its body matches the A and B callbacks.
                translator.startWithCallback(
                        currentSentenceId,
                        inLang,
                        outLang,
                        text,
                        re -> onTranslatedDefault(data, (TranslateData) re));
            }
        }
    }

    /**
     * 翻译结果回调（A语言）
     */
    private void onTranslatedA(final RTASRData data, final TranslateData translate) {
        // A null translation leaves the object as first sent, so the listener gets no second
        // notification for that sentence.
        if (translate != null) {
            data.setDataState(0);
            data.setTranState(2);
            data.setTransData(translate.getOutText());
            // 再次通知回调（带翻译结果）
            notifyResult(data);
        }
    }

    /**
     * 翻译结果回调（B语言）
     */
    private void onTranslatedB(final RTASRData data, final TranslateData translate) {
        // Updates the same fields as onTranslatedA, on the object built for a B-language result.
        if (translate != null) {
            data.setDataState(0);
            data.setTranState(2);
            data.setTransData(translate.getOutText());

            notifyResult(data);
        }
    }

    /**
     * 翻译结果回调（默认语言）
     */
    private void onTranslatedDefault(final RTASRData data, final TranslateData translate) {
        // Handles results whose language could not be matched to A or B.
        if (translate != null) {
            data.setDataState(0);
            data.setTranState(2);
            data.setTransData(translate.getOutText());
            notifyResult(data);
        }
    }

    /**
     * 识别中事件处理（中间结果）
     */
    private void onRecognizing(Object s, SpeechRecognitionEventArgs e) {
        // Filters on the result reason, so only RecognizingSpeech partials with non-empty text
        // reach the handler as type 1.
        Logger.debug(TAG, "Recognizing: " + e.toString());

        // 只处理RecognizingSpeech类型的结果
        if (e.getResult().getReason() == ResultReason.RecognizingSpeech) {
            String text = e.getResult().getText();
            if (!TextUtils.isEmpty(text)) {
                String detectedLang = detectLanguage(e);
                handleRecognitionResult(text, detectedLang, 1);
            }
        }
    }

    /**
     * 识别完成事件处理
     */
    private void onRecognized(Object s, SpeechRecognitionEventArgs e) {
        Logger.debug(TAG, "Recognized: " + e.toString());

        // Only RecognizedSpeech with text becomes a type 2 final result. NoMatch is only logged
        // and leaves any open sentence ID in place for the next partial.
        if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
            String text = e.getResult().getText();
            if (!TextUtils.isEmpty(text)) {
                String detectedLang = detectLanguage(e);

                // 处理最终识别结果
                handleRecognitionResult(text, detectedLang, 2);
            }
        } else if (e.getResult().getReason() == ResultReason.NoMatch) {
            Logger.debug(TAG, "No speech recognized");
        }
    }

    /**
     * 识别取消事件处理
     */
    private void onCanceled(Object s, SpeechRecognitionCanceledEventArgs e) {
        // Error details are forwarded only when the cancel reason is Error. Every cancel reason
        // clears running and queues a full teardown, so the service also stops feeding audio.
        Logger.error(TAG, "Recognition canceled: " + e.getReason());
        if (e.getReason() == CancellationReason.Error) {
            String errorDetails = e.getErrorDetails();
            Logger.error(TAG, "Error details: " + errorDetails);
            notifyError(new ErrorMsg(TAG, e.getErrorCode().getValue(), errorDetails));
        }
        running = false;
        stopRecognition();
    }

    /**
     * 会话停止事件处理
     */
    private void onSessionStopped(Object s, SessionEventArgs e) {
        // Only clears running, which stops audio writes. The recognizer and streams stay allocated
        // until stopRecognition is called.
        Logger.debug(TAG, "Session stopped");
        running = false;
    }

    /**
     * 开始语音识别（在Executor线程中执行）
     */
    private void startRecognition(String inLang, String outLang) {
        // A second start queued before the first had started finds it running and leaves it.
        if (running) return;
        // Runs on the executor. Everything is built first; running is set only after the SDK
        // confirms the start, and the audio service is bound last, so no PCM is pushed before a
        // recognizer exists.
        try {
            // 获取Azure订阅密钥
            String subscriptionKey = Key.getRegionalAzureApiKey();

            // With an empty key, the method reports error -5 and returns before any SDK object is
            // created.
            if (TextUtils.isEmpty(subscriptionKey)) {
                Logger.error(TAG, "Azure subscription key is empty");
                notifyError(new ErrorMsg(TAG, -5, "Azure subscription key is empty"));
                return;
            }

            // 创建语音配置（使用订阅密钥和服务区域）
            speechConfig = SpeechConfig.fromSubscription(subscriptionKey, Key.getAzureRegion());

            // 启用Continuous Language Identification (CLID) 以支持中途语言切换
            speechConfig.setProperty(PropertyId.SpeechServiceConnection_LanguageIdMode, "Continuous");

            // 创建PushAudioInputStream用于接收PCM音频数据
            pushStream = AudioInputStream.createPushStream();
            // The push stream is created with SDK defaults, so the PCM written by the service has
            // to match the format the SDK expects by default.
            audioConfig = AudioConfig.fromStreamInput(pushStream);

            // 创建自动语言检测配置
            // 1. 获取A语言和B语言作为候选语言
            List<String> candidateLanguages = new ArrayList<>();

            // Both ends of the pair are resolved independently. Either one may come back null.
            String aLangCode = resolveLanguage(inLang);
            String bLangCode = resolveLanguage(outLang);

            if (!TextUtils.isEmpty(aLangCode)) {
                candidateLanguages.add(aLangCode);
            }
            // A duplicate B code is skipped. For example, A and B both resolving to "en-US" leave
            // one candidate and trigger the padding below.
            if (!TextUtils.isEmpty(bLangCode) && !bLangCode.equals(aLangCode)) {
                candidateLanguages.add(bLangCode);
            }

            // 候选语言不足两个时，补充保底候选语言（最多4个）
            if (candidateLanguages.size() < 2) {
                // Padding happens only when fewer than two codes were resolved. It adds defaults
                // in list order, skipping ones already present, up to four. For example, [en-US]
                // becomes [en-US, zh-CN, es-ES, ar-SA], and an empty list becomes all four
                // defaults.
                List<String> defaultCandidates = candidateLanguages();
                for (String defaultLang : defaultCandidates) {
                    if (!candidateLanguages.contains(defaultLang) && candidateLanguages.size() < 4) {
                        candidateLanguages.add(defaultLang);
                    }
                }
            }

            Logger.debug(TAG, "Using auto-detect with candidate languages: " + candidateLanguages);

            // 创建自动检测配置（只指定候选语言，不指定单一的主语言）
            autoDetectConfig = AutoDetectSourceLanguageConfig.fromLanguages(candidateLanguages);

            // 创建语音识别器（使用自动语言检测）
            recognizer = new SpeechRecognizer(speechConfig, autoDetectConfig, audioConfig);

            // 注册事件监听器
            recognizer.recognizing.addEventListener((s, e) -> onRecognizing(s, e));
            // Handlers are attached before the start call so that no early event is missed.
            recognizer.recognized.addEventListener((s, e) -> onRecognized(s, e));
            recognizer.canceled.addEventListener((s, e) -> onCanceled(s, e));
            recognizer.sessionStarted.addEventListener((s, e) -> onSessionStarted(s, e));
            recognizer.sessionStopped.addEventListener((s, e) -> onSessionStopped(s, e));

            // 开始连续识别
            recognizer.startContinuousRecognitionAsync().get();
            // get() blocks the executor thread until the SDK start completes. A queued stop cannot
            // run before this point.
            running = true;
            Logger.info(TAG, "Continuous recognition started");
            // 绑定并启动AudioRecordService以进行音频录制
            bindRecordService();
        } catch (Exception e) {
            // Covers SDK construction and start failures alike. The caller learns of them only
            // through the error listener, as code -1.
            Logger.error(TAG, "Error starting RTASR: " + e.getMessage());
            running = false;
            notifyError(new ErrorMsg(TAG, -1, "Failed to start RTASR: " + e.getMessage()));
        }
    }

    /**
     * Adds the real time since the last tick rather than a fixed second. For example,
     * lastTimeMillis 10000 and now 11004 adds 1004 ms and moves the reference to 11004.
     */
    private void updateElapsed() {
        final long nowMillis = System.currentTimeMillis();
        elapsedMillis += nowMillis - lastTimeMillis;
        lastTimeMillis = nowMillis;
    }

    /**
     * 停止语音识别（在Executor线程中执行）
     */
    private void stopRecognitionInternal() {
        // Clearing running first stops onAudioData from writing to pushStream before the stream is
        // closed below.
        running = false;
        stopTimer();
        elapsedMillis = 0;
        
        // 停止录音
        if (serviceBound && recordService != null) {
            // Recording stops, but the service stays bound, so a later start can begin recording
            // right away from bindRecordService.
            recordService.stopRecording();
        }
        
        // 清理句子ID，确保下次启动时状态干净
        sentenceId = null;
        
        // Listeners hear false before teardown, even if the SDK calls below fail.
        notifyState(false);

        // Each shutdown step has its own try block, so a failure while stopping or closing one
        // object still lets the later objects close and be nulled.
        if (recognizer != null) {
            try {
                recognizer.stopContinuousRecognitionAsync().get();
            } catch (Exception e) {
                Logger.error(TAG, "Error stopping recognition: " + e.getMessage());
            }

            try {
                recognizer.close();
            } catch (Exception e) {
                Logger.error(TAG, "Error closing recognizer: " + e.getMessage());
            }
            recognizer = null;
        }

        if (pushStream != null) {
            try {
                pushStream.close();
            } catch (Exception e) {
                Logger.error(TAG, "Error closing push stream: " + e.getMessage());
            }
            pushStream = null;
        }

        if (audioConfig != null) {
            try {
                audioConfig.close();
            } catch (Exception e) {
                Logger.error(TAG, "Error closing audio config: " + e.getMessage());
            }
            audioConfig = null;
        }

        if (autoDetectConfig != null) {
            try {
                autoDetectConfig.close();
            } catch (Exception e) {
                Logger.error(TAG, "Error closing auto detect config: " + e.getMessage());
            }
            autoDetectConfig = null;
        }

        if (speechConfig != null) {
            try {
                speechConfig.close();
            } catch (Exception e) {
                Logger.error(TAG, "Error closing speech config: " + e.getMessage());
            }
            speechConfig = null;
        }

        Logger.debug(TAG, "RTASR stopped");
    }

    /**
     * stopRecognition only queues the teardown. ExecutorService.shutdown still runs tasks already
     * submitted, so the queued stop runs after this method has continued with unbinding and
     * stopping the service.
     */
    @Override
    public void release() {
        stopRecognition();
        stopTimer();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        if (translator != null) {
            translator.destroy();
        }
        // Only resultListener is cleared here. The other listener fields keep their references.
        resultListener = null;
        // 解绑服务
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        // 停止服务
        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        context.stopService(serviceIntent);
    }

    /**
     * Reports the service's own recording flag. While unbound, and before the asynchronous bind
     * finishes, it returns false.
     */
    @Override
    public boolean isRecording() {
        if (serviceBound && recordService != null) {
            return recordService.isRecording();
        }
        return false;
    }

    /**
     * Returns right away. Teardown happens later on the executor, after any start already queued.
     */
    @Override
    public void stopRecognition() {
        executor.execute(this::stopRecognitionInternal);
    }

    /**
     * Stores the callback as the state listener, which receives the Boolean values passed to
     * notifyState.
     */
    @Override
    public void setResultCallback(Callback callback) {
        stateListener = callback;
    }

    /**
     * Synchronized, but running becomes true only later on the executor, so calls made before
     * setup finishes both pass this check. The stored tag and languages are what
     * handleRecognitionResult reads later.
     */
    @Override
    public synchronized void startRecognition(String tag, String language, String tranLanguage) {
        Logger.debug(TAG, "startRTASR");
        if (running) {
            Logger.debug(TAG, "ASR is already running");
            return;
        }

        Logger.debug(TAG, "tag: " + tag + ", language: " + language + ", tranLanguage: " + tranLanguage);
        this.tag = tag;
        this.inLang = language;
        this.outLang = tranLanguage;

        // 初始化句子ID（每次启动识别时重置）
        sentenceId = null;

        executor.execute(() -> startRecognition(language, tranLanguage));
    }

    /**
     * Stores the callback as the error listener, which receives ErrorMsg objects from notifyError.
     */
    @Override
    public void setDurationCallback(Callback callback) {
        errorListener = callback;
    }

    /**
     * Stores the callback as the result listener, which receives RTASRData objects from
     * notifyResult.
     */
    @Override
    public void setErrorCallback(Callback callback) {
        resultListener = callback;
    }

    /**
     * Stores the callback that receives volume levels in decibels from the recording service.
     */
    @Override
    public void setVolumeCallback(Callback callback) {
        volumeListener = callback;
    }
}
