package app.ai;

import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.CancellationReason;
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
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.ErrorMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import app.util.AudioRecorder;
import util.LocaleHelper;
import app.util.Logger;

/**
 * Azure Cognitive Services - Chỉ hỗ trợ ASR (Speech-to-Text)
 * Hỗ trợ nhiều ngôn ngữ theo bảng mã ISO 2 ký tự
 */
public class AzureAsrModel implements ChatModel {

    /**
     * A single thread serialises all start and stop work, so recognizer state is only created and
     * torn down there.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AudioRecorder recorder = new AudioRecorder();
    public SpeechConfig speechConfig;
    public SpeechRecognizer recognizer;
    public AudioConfig audioConfig;
    public PushAudioInputStream pushStream;
    /**
     * Written by the recorder callback, SDK event threads and the executor, hence volatile.
     */
    public volatile boolean recording;  // Cờ đánh dấu đang ghi âm
    public volatile boolean running;
    public ChatCallback resultListener;
    public ChatCallback errorListener;
    public AutoDetectSourceLanguageConfig autoDetectConfig;  // Lưu để đóng sau

    @Override
    public void release() {
        // Dừng nhận diện và bộ ghi âm
        reset();
        // Shutdown executor
        if (executor != null && !executor.isShutdown()) {
            // Shutdown still lets the stop task queued by reset above run. Any later start or
            // reset then makes execute throw RejectedExecutionException, so this model cannot be
            // reused after release.
            executor.shutdown();
        }
        // Xóa listener để tránh giữ tham chiếu
        resultListener = null;
        errorListener = null;
    }

    @Override
    public void setCallback(ChatCallback callback) {
        this.resultListener = callback;
    }

    // ==========================================================
    // START / STOP - Hỗ trợ language parameter
    // ==========================================================

    /**
     * Dừng nhận diện và giải phóng tài nguyên trên executor.
     */
    @Override
    public void reset() {
        // Teardown runs on the same single-thread executor as start, so it always runs after any
        // start already queued and the two never overlap. Calling reset returns before the
        // recognizer is actually stopped.
        executor.execute(this::stopRecognitionInternal);
    }

    /**
     * Bắt đầu nhận diện không chỉ định ngôn ngữ (tự động phát hiện).
     */
    @Override
    public void stop() {
        // A null code takes the auto-detect branch in startRecognitionInternal, using the four
        // candidates from buildCandidateLanguages.
        startWithLanguage(null);
    }

    /**
     * Start ASR với ngôn ngữ chỉ định
     * @param languageCode Mã ngôn ngữ: "ja", "zh", "en", etc.
     */
    public void startWithLanguage(String languageCode) {
        // running becomes true only on the executor thread, after the recognizer has started.
        // Stop, cancel, session stop and a failed start all clear it.
        if (running) {
            Logger.d("ASRModelImplMs", "ASR is already running");
            return;
        }

        executor.execute(() -> startRecognitionInternal(languageCode));
    }

    // ==========================================================
    // CONFIGURE SPEECH CONFIG
    // ==========================================================

    /**
     * Mã ngôn ngữ trong ứng dụng (ISO 2 ký tự) → Mã Locale cho Azure
     *
     * @param appLanguageCode Mã ISO 2 ký tự của ứng dụng
     * @return Mã Locale cho Azure
     */
    public final String toAzureLocaleCode(String appLanguageCode) {
        if (TextUtils.isEmpty(appLanguageCode)) {
            return null;
        }

        // Input is lower-cased before matching, so "ZH-Hans" and "zh-hans" both give "zh-CN".
        // Unknown or empty input gives null, never a guessed locale.
        String lower = appLanguageCode.toLowerCase();
        switch (lower) {
            case "ar": return "ar-SA";
            case "bg": return "bg-BG";
            case "bn": return "bn-IN";
            case "ca": return "ca-ES";
            case "zh":
            case "zh-hans": return "zh-CN";
            case "zh-hant": return "zh-TW";
            case "cs": return "cs-CZ";
            case "da": return "da-DK";
            case "de": return "de-DE";
            case "el": return "el-GR";
            case "en": return "en-US";
            case "es": return "es-ES";
            case "et": return "et-EE";
            case "fa": return "fa-IR";
            case "fi": return "fi-FI";
            case "fr": return "fr-FR";
            case "gu": return "gu-IN";
            case "he": return "he-IL";
            case "hi": return "hi-IN";
            case "hr": return "hr-HR";
            case "hu": return "hu-HU";
            case "id": return "id-ID";
            case "it": return "it-IT";
            case "ja": return "ja-JP";
            case "kn": return "kn-IN";
            case "ko": return "ko-KR";
            case "lt": return "lt-LT";
            case "lv": return "lv-LV";
            case "ml": return "ml-IN";
            case "mr": return "mr-IN";
            case "ms": return "ms-MY";
            case "nl": return "nl-NL";
            // "no" and "nb" share one result, as do "zh" and "zh-hans". "pt" always gives "pt-BR",
            // never "pt-PT".
            case "no":
            case "nb": return "nb-NO";
            case "pa": return "pa-IN";
            case "pl": return "pl-PL";
            case "pt": return "pt-BR";  // mặc định pt-BR
            case "ro": return "ro-RO";
            case "ru": return "ru-RU";
            case "sk": return "sk-SK";
            case "sl": return "sl-SI";
            case "yue": return "zh-HK";
            case "sv": return "sv-SE";
            case "ta": return "ta-IN";
            case "te": return "te-IN";
            case "th": return "th-TH";
            case "tr": return "tr-TR";
            case "uk": return "uk-UA";
            case "ur": return "ur-PK";
            case "vi": return "vi-VN";
            default:
                // Mã không hỗ trợ thì trả null
                return null;
        }
    }

    /**
     * Resolve language code cho Speech-to-Text (MS STT)
     * <p>
     * Logic:
     * 1. Nếu languageCode đã có region → dùng trực tiếp
     * 2. Thử tìm trong LangUtils từ "stt" category → lấy msSttCode
     * 3. Thử tìm trong LangUtils từ "trans" category → lấy msTextCode
     * 4. Nếu tìm thấy từ trans (không có region) → thêm default region
     * 5. Fallback: thêm default region trực tiếp cho mã 2 ký tự
     *
     * @param languageCode Mã ngôn ngữ (2 ký tự hoặc có region)
     * @return Mã STT đã resolve hoặc null nếu không hỗ trợ
     */
    public final String resolveSttLanguage(String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return null;
        }

        String inputLanguageCode = languageCode;

        // Bước 1: Nếu đã có region (e.g., zh-CN, en-US) → dùng trực tiếp
        if (languageCode.contains("-")) {
            Logger.d("ASRModelImplMs", "Language code already has region: " + languageCode);
            return languageCode;
        }

        // Bước 2: Thử tìm trong LangUtils từ "stt" category
        LanguageItem sttItem = LangUtils.findByCode(languageCode, LangUtils.getSttLanguages());
        if (sttItem != null) {
            String msSttCode = sttItem.getMsCode();
            if (!TextUtils.isEmpty(msSttCode)) {
                Logger.d("ASRModelImplMs", "Found msSttCode: " + msSttCode + " (from: " + languageCode + ")");
                return msSttCode;
            }
        }

        // Bước 3: Thử tìm trong LangUtils từ "trans" category
        LanguageItem transItem = LangUtils.findByCode(languageCode, LangUtils.getTransLanguages());
        if (transItem != null) {
            String msTextCode = transItem.getMsCode();
            if (!TextUtils.isEmpty(msTextCode)) {
                // Bước 4: Convert text code → STT code (add default region)
                String sttCode = toAzureLocaleCode(msTextCode);
                if (sttCode != null) {
                    Logger.d("ASRModelImplMs", "Converted text trans code to STT code: " +msTextCode + " -> " + sttCode);
                    return sttCode;
                }
            }
        }

        // Bước 5: Fallback - thử add default region cho 2-char code
        String defaultRegionCode = toAzureLocaleCode(languageCode);
        if (defaultRegionCode != null) {
            Logger.d("ASRModelImplMs", "Added default region directly: " + languageCode + " -> " + defaultRegionCode);
            return defaultRegionCode;
        }

        Logger.e("ASRModelImplMs", "Failed to convert language code: " + inputLanguageCode);
        return null;
    }

    /**
     * 构建候选语言列表，包含 zh-CN、en-US、es-ES 以及系统语言或备用语言
     */
    public final List<String> buildCandidateLanguages() {
        // The result always has exactly four distinct entries. The first three are fixed, and the
        // fourth is either a system language outside them or a fallback. fallbackLanguage only
        // returns fr-FR, ja-JP or de-DE, none of which repeat the defaults.
        List<String> candidates = new ArrayList<>();

        // 添加三个默认语言
        candidates.add("zh-CN");
        candidates.add("en-US");
        candidates.add("es-ES");

        // 获取系统语言作为额外候选
        String systemLanguage = getSystemLanguage();
        if (!TextUtils.isEmpty(systemLanguage)) {
            // 如果系统语言不在前三个中，则添加为第四个语言
            if (!systemLanguage.equals("zh-CN") && !systemLanguage.equals("en-US") && !systemLanguage.equals("es-ES")) {
                candidates.add(systemLanguage);
                Logger.d("ASRModelImplMs", "Added system language to candidate list: " + systemLanguage);
            } else {
                // 如果系统语言已经在前三个中，则添加一个默认的备用语言
                String fallbackLanguage = fallbackLanguage();
                candidates.add(fallbackLanguage);
                Logger.d("ASRModelImplMs", "System language is already in list, using fallback: " + fallbackLanguage);
            }
        } else {
            // 如果无法获取系统语言，添加默认备用语言
            String fallbackLanguage = fallbackLanguage();
            candidates.add(fallbackLanguage);
            Logger.d("ASRModelImplMs", "Failed to get system language, using fallback: " + fallbackLanguage);
        }

        return candidates;
    }

    /**
     * 获取默认备用语言（如果系统语言无法获取时使用）
     *
     * @return 默认备用语言
     */
    public final String fallbackLanguage() {
        try {
            Locale systemLocale = LocaleHelper.getSystemLocale();
            if (systemLocale != null) {
                String systemLangCode = systemLocale.getLanguage().toLowerCase();
                // Only the language part is checked, so the country does not matter. For example,
                // zh_TW and zh_CN both give fr-FR. Any exception, a null locale or another
                // language gives ja-JP.
                if (systemLangCode.startsWith("zh") || systemLangCode.startsWith("ja") || systemLangCode.startsWith("ko")) {
                    return "fr-FR";
                }
                if (systemLangCode.startsWith("ar") || systemLangCode.startsWith("he") || systemLangCode.startsWith("fa")) {
                    return "ja-JP";
                }
                if (systemLangCode.startsWith("ru") || systemLangCode.startsWith("uk") || systemLangCode.startsWith("pl")) {
                    return "de-DE";
                }
            }
        } catch (Exception e) {
            Logger.e("ASRModelImplMs", "Error getting fallback language: " + e.getMessage());
        }

        // 默认返回日语
        return "ja-JP";
    }

    /**
     * 获取系统语言作为第四个候选语言
     *
     * @return 系统语言的 locale 格式（e.g., "th-TH"）或 null
     */
    public final String getSystemLanguage() {
        try {
            // 获取系统 Locale
            Locale systemLocale = LocaleHelper.getSystemLocale();
            if (systemLocale != null) {
                String language = systemLocale.getLanguage();  // 获取ISO 639-1 语言代码（如 "en", "ja"）
                String country = systemLocale.getCountry();    // 获取ISO 3166-1 国家代码（如 "US", "JP"）

                // 构建 locale 格式（language-COUNTRY）
                if (!TextUtils.isEmpty(country)) {
                    String systemLanguageCode = language + "-" + country.toUpperCase();

                    // 检查 Azure 是否支持此语言
                    if (isSupportedLanguage(systemLanguageCode)) {
                        Logger.d("ASRModelImplMs", "System language: " + language + ", country: " + country + ", converted to: " + systemLanguageCode);
                        return systemLanguageCode;
                    }
                } else {
                    // 只有语言代码，没有国家代码，尝试转换为 Azure 格式
                    String azureLocaleCode = toAzureLocaleCode(language);
                    if (!TextUtils.isEmpty(azureLocaleCode) && isSupportedLanguage(azureLocaleCode)) {
                        Logger.d("ASRModelImplMs", "System language: " + language + ", country: " + country + ", converted to: " + azureLocaleCode);
                        return azureLocaleCode;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("ASRModelImplMs", "Error getting system language: " + e.getMessage());
        }

        // 如果无法获取系统语言，返回 null（将在调用处使用默认备用语言）
        return null;
    }

    /**
     * 检查语言是否被 Azure Speech Service 支持
     *
     * @param languageCode 语言代码（格式：language-COUNTRY 或仅 language）
     * @return 如果支持返回 true，否则返回 false
     */
    public final boolean isSupportedLanguage(String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return false;
        }

        // 常见的 Azure Speech Service 支持的语言列表
        String[] supportedLanguages = {
                "zh-CN", "zh-TW", "zh-HK",  // 中文
                "en-US", "en-GB", "en-AU", "en-CA", "en-IN",  // 英语
                "es-ES", "es-MX", "es-AR",  // 西班牙语
                "fr-FR", "fr-CA",  // 法语
                "de-DE",  // 德语
                "it-IT",  // 意大利语
                "pt-BR", "pt-PT",  // 葡萄牙语
                "ja-JP",  // 日语
                "ko-KR",  // 韩语
                "ru-RU",  // 俄语
                "ar-SA", "ar-EG",  // 阿拉伯语
                "hi-IN",  // 印地语
                "th-TH",  // 泰语
                "vi-VN",  // 越南语
                "id-ID",  // 印尼语
                "tr-TR",  // 土耳其语
                "pl-PL",  // 波兰语
                "nl-NL",  // 荷兰语
                "sv-SE",  // 瑞典语
                "da-DK",  // 丹麦语
                "fi-FI",  // 芬兰语
                "nb-NO",  // 挪威语
                "cs-CZ",  // 捷克语
                "hu-HU"   // 匈牙利语
        };

        // Matching is exact and case-sensitive, so "zh-cn" misses here and is only accepted if
        // LangUtils finds it.
        for (String supported : supportedLanguages) {
            if (supported.equals(languageCode)) {
                return true;
            }
        }

        // 也检查 LangUtils 中的语言
        LanguageItem item = LangUtils.findByCode(languageCode, LangUtils.getTransLanguages());
        return item != null;
    }

    // ==========================================================
    // EVENT HANDLERS
    // ==========================================================

    public static void onSessionStarted(Object s, SessionEventArgs e) {
        Logger.d("ASRModelImplMs", "Session started");
    }

    public final void onRecognizing(Object s, SpeechRecognitionEventArgs e) {
        // Partial hypotheses are sent with type 0 while speech is still in progress. Empty text
        // sends nothing.
        if (e.getResult().getReason() == ResultReason.RecognizingSpeech) {
            String text = e.getResult().getText();
            if (!TextUtils.isEmpty(text)) {
                dispatchResult(new ASRData(0, text));
            }
        }
    }

    public final void onRecognized(Object s, SpeechRecognitionEventArgs e) {
        if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
            String text = e.getResult().getText();
            if (!TextUtils.isEmpty(text)) {
                // Each final phrase is dispatched twice with the same text, first as type 1 and
                // then as type 2. NoMatch and empty results dispatch nothing.
                dispatchResult(new ASRData(1, text));
                dispatchResult(new ASRData(2, text));
            }
        } else if (e.getResult().getReason() == ResultReason.NoMatch) {
            Logger.d("ASRModelImplMs", "No speech recognized");
        }
    }

    public final void onCanceled(Object s, SpeechRecognitionCanceledEventArgs e) {
        Logger.e("ASRModelImplMs", "Recognition canceled: " + e.getReason());
        // Only an error cancellation reaches the error listener. Other reasons only clear the
        // flags. The recognizer and streams stay allocated until reset or the next start runs
        // stopRecognitionInternal.
        if (e.getReason() == CancellationReason.Error) {
            String errorDetails = e.getErrorDetails();
            Logger.e("ASRModelImplMs", "Error details: " + errorDetails);
            dispatchError(new ErrorMsg("ASRModelImplMs", e.getErrorCode().getValue(), errorDetails));
        }
        // 取消时，设置 ASR 状态为未运行，并重置录音标志
        running = false;
        recording = false;
    }

    public final void onSessionStopped(Object s, SessionEventArgs e) {
        Logger.d("ASRModelImplMs", "Session stopped");
        // Session 停止时，设置 ASR 状态为未运行，并重置录音标志
        running = false;
        recording = false;
    }

    // ==========================================================
    // START RECOGNITION
    // ==========================================================

    public final void startRecognitionInternal(String languageCode) {
        try {
            // 1. Lấy subscription key
            String subscriptionKey = Key.getRegionalAzureApiKey();
            if (TextUtils.isEmpty(subscriptionKey)) {
                Logger.e("ASRModelImplMs", "Azure subscription key is empty");
                dispatchError(new ErrorMsg("ASRModelImplMs", -5, "Azure subscription key is empty"));
                return;
            }

            // Close any recognizer, streams and configs left from an earlier start before
            // replacing them.
            stopRecognitionInternal();

            // 2. Cấu hình speech
            speechConfig = SpeechConfig.fromSubscription(subscriptionKey, Key.getAzureRegion());

            // The push stream must exist before the AudioConfig that reads from it. The recorder
            // callback writes into this same field.
            pushStream = AudioInputStream.createPushStream();
            audioConfig = AudioConfig.fromStreamInput(pushStream);

            // 3. Configure language
            if (!TextUtils.isEmpty(languageCode)) {
                // Resolve language code (2-char hoặc có region)
                String sttLanguage = resolveSttLanguage(languageCode);
                if (!TextUtils.isEmpty(sttLanguage)) {
                    speechConfig.setSpeechRecognitionLanguage(sttLanguage);
                    Logger.d("ASRModelImplMs", "Set recognition language: " + sttLanguage + " (from: " + languageCode + ")");
                    // 使用单一语言
                    recognizer = new SpeechRecognizer(speechConfig, audioConfig);
                } else {
                    Logger.warn("ASRModelImplMs", "Failed to convert language code: " +languageCode + ", using auto-detect");
                    // 无法转换的语言也使用多语言（至少包含zh-CN, en-US, es-ES, 和系统语言）
                    autoDetectConfig = AutoDetectSourceLanguageConfig.fromLanguages(buildCandidateLanguages());
                    recognizer = new SpeechRecognizer(speechConfig, autoDetectConfig, audioConfig);
                }
            } else {
                // 没有语言指定，使用多语言（包含zh-CN, en-US, es-ES, 和系统语言）
                Logger.d("ASRModelImplMs", "No language specified, using auto-detect with candidate languages");
                autoDetectConfig = AutoDetectSourceLanguageConfig.fromLanguages(buildCandidateLanguages());
                recognizer = new SpeechRecognizer(speechConfig, autoDetectConfig, audioConfig);
            }

            // 5. Register event handlers
            recognizer.recognizing.addEventListener((s, e) -> onRecognizing(s, e));
            recognizer.recognized.addEventListener((s, e) -> onRecognized(s, e));
            recognizer.canceled.addEventListener((s, e) -> onCanceled(s, e));
            recognizer.sessionStarted.addEventListener((s, e) -> onSessionStarted(s, e));
            recognizer.sessionStopped.addEventListener((s, e) -> onSessionStopped(s, e));

            // 6. Start continuous recognition
            recognizer.startContinuousRecognitionAsync().get();
            running = true;
            Logger.info("ASRModelImplMs", "Continuous recognition started");
            // 7. Start audio recording
            recorder.setCallback(new RecorderCallback(this));
            recorder.startRecording();
        } catch (Exception e) {
            // Objects created before the failure stay in their fields. The next
            // stopRecognitionInternal closes whatever is non-null.
            Logger.e("ASRModelImplMs", "Error starting ASR: " + e.getMessage());
            // 发生异常时，设置 ASR 状态为未运行，并重置录音标志
            running = false;
            recording = false;
            dispatchError(new ErrorMsg("ASRModelImplMs", -1, "Failed to start ASR: " + e.getMessage()));
        }
    }

    private void dispatchResult(ASRData data) {
        if (data == null) {
            return;
        }
        if (resultListener != null) {
            resultListener.onResult(data);
        }
    }

    private void dispatchError(ErrorMsg errorMsg) {
        if (errorListener != null && errorMsg != null) {
            errorListener.onResult(errorMsg);
        }
    }

    // ==========================================================
    // STOP RECOGNITION
    // ==========================================================

    public final void stopRecognitionInternal() {
        // Order matters here. The recorder is stopped first so nothing more is written to
        // pushStream. The recognizer is stopped and closed before the stream and configs it was
        // built from.
        running = false;
        recorder.stopRecording();
        recording = false;  // 录音已停止，重置 flag
        if (this.recognizer != null) {
            // Each step has its own try so a failure in one still lets the rest of the resources
            // be closed.
            try {
                this.recognizer.stopContinuousRecognitionAsync().get();
            } catch (Exception e) {
                Logger.e("ASRModelImplMs", "Error stopping recognition: " + e.getMessage());
            }
            try {
                this.recognizer.close();
            } catch (Exception e) {
                Logger.e("ASRModelImplMs", "Error closing recognizer: " + e.getMessage());
            }
            // Fields are nulled after closing, so a repeated stop skips those resources instead of
            // closing them twice.
            this.recognizer = null;
        }
        if (pushStream != null) {
            try {
                pushStream.close();
            } catch (Exception e) {
                Logger.e("ASRModelImplMs", "Error closing push stream: " + e.getMessage());
            }
            pushStream = null;
        }
        if (audioConfig != null) {
            try {
                audioConfig.close();
            } catch (Exception e) {
                Logger.e("ASRModelImplMs", "Error closing audio config: " + e.getMessage());
            }
            audioConfig = null;
        }

        if (autoDetectConfig != null) {
            try {
                autoDetectConfig.close();
            } catch (Exception e) {
                Logger.e("ASRModelImplMs", "Error closing auto detect config: " + e.getMessage());
            }
            autoDetectConfig = null;
        }

        if (speechConfig != null) {
            try {
                speechConfig.close();
            } catch (Exception e) {
                Logger.e("ASRModelImplMs", "Error closing speech config: " + e.getMessage());
            }
            speechConfig = null;
        }
        Logger.d("ASRModelImplMs", "ASR stopped");
    }

    // ==========================================================
    // AUDIO RECORDER CALLBACK
    // ==========================================================

    private static final class RecorderCallback implements AudioRecorder.RecordCallback {

        private final AzureAsrModel azureAsrModel;

        private RecorderCallback(AzureAsrModel azureAsrModel) {
            this.azureAsrModel = azureAsrModel;
        }

        @Override
        public void onAudioData(byte[] data, int length) {
            // pushStream is read on every call. Once stopRecognitionInternal has nulled it,
            // incoming audio is dropped instead of written.
            if (azureAsrModel.pushStream != null && data != null && length > 0) {
                azureAsrModel.pushStream.write(data);
            }
        }

        @Override
        public void onVolume(double volume) {
            // 不处理音量数据
        }

        @Override
        public void onStart() {
            // recording follows the recorder's own start and stop callbacks. It is also cleared
            // directly by stop, cancel and session stop.
            azureAsrModel.recording = true;
            Logger.d("ASRModelImplMs", "Audio recording started");
        }

        @Override
        public void onStop() {
            azureAsrModel.recording = false;
            Logger.d("ASRModelImplMs", "Audio recording ended");
        }

    }
}
