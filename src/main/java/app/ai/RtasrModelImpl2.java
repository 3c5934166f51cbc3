/*
 * Streams microphone audio, or audio supplied some other way, into the Azure Speech SDK for
 * continuous speech recognition, with optional speaker diarization and translation of each final
 * result. startTask resolves the language and then, on a single-thread executor, builds a
 * push-stream recognizer or conversation transcriber, starts a one-second elapsed timer and binds
 * the recording service whose audio is pushed into the stream. SDK events become RTASRData objects
 * that share one id per utterance and reach the data callback; translations re-send the same
 * object later. reset pauses through stopRequested, start resumes, and release or stop tear the
 * session down on the same executor.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import app.ids.StyleIds;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriber;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionResult;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.service.AudioRecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import app.util.AudioUtils;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;

public class RtasrModelImpl2 implements SpeechModel {
    /**
     * Alias table used by applyLanguageAlias before language lookup. It is filled once by the
     * static initializer and maps a caller's code to a speech locale.
     */
    public static final Map languageAliases = new HashMap();
    public final Context appContext;
    public final ExecutorService executor;
    public final AiChatBridge translator;
    /**
     * Accumulated recording time in milliseconds. onTimerTick adds the time since startTimeMillis,
     * and stopInternal sets it back to zero.
     */
    public long elapsedMillis;
    public SpeechModel.ResultCallback errorCallback;
    /**
     * Set from startTask until the session stops, is cancelled or fails to start. It is read from
     * SDK callback threads and the audio listener, hence volatile. startTask refuses a second
     * session while it is set.
     */
    public volatile boolean running;
    public String sourceLanguage;
    /**
     * Base for the next elapsed increment. Each tick moves it forward, and start resets it so a
     * paused interval is not counted.
     */
    public long startTimeMillis;
    public SpeechModel.ResultCallback amplitudeCallback;
    public SpeechModel.ResultCallback dataCallback;
    public SpeechModel.ResultCallback elapsedCallback;
    public AudioConfig audioConfig;
    public ConversationTranscriber conversationTranscriber;
    public String appId;
    public SpeechConfig speechConfig;
    public AudioRecordService audioService;
    public boolean serviceBound = false;
    /**
     * Pause flag set by reset and cleared by start and startTask. While it is set, recognition
     * events are dropped and captured audio is neither pushed nor written to the PCM file.
     */
    public volatile boolean stopRequested;
    public String targetLanguage;
    public String sessionId;
    /**
     * Id shared by every intermediate result of the current utterance and by its final result.
     * handleResult clears it after a final result so the next utterance gets a new one.
     */
    public String utteranceId;
    public PushAudioInputStream pushStream;
    public ScheduledExecutorService timerExecutor;
    public SpeechRecognizer speechRecognizer;
    public boolean translationEnabled;
    /**
     * Most recent final result. It is re-sent with dataState 3 as the session's close-out when the
     * session stops.
     */
    public RTASRData lastFinalData;
    public boolean diarizationEnabled;
    /**
     * Set when the session stopped before the last final result received its translation, so
     * applyTranslation sends the close-out instead.
     */
    public boolean pendingFinalize;
    /**
     * When set, startRecognition opens the PCM file and starts the timer but starts no recording
     * service.
     */
    public boolean externalAudioMode;
    /**
     * Default PCM capture file in the app cache directory. setTag replaces the path, and each open
     * truncates the file.
     */
    public String pcmCachePath = AppContext.getAppContext().getCacheDir() + File.separator + "temp_record_audio.pcm";
    public OutputStream pcmStream;

    static {
        initLanguageAliases();
    }

    /**
     * Tasks submitted to the single-thread executor run one at a time in submission order, so a
     * release queued after startTask runs only after startup has finished.
     */
    public RtasrModelImpl2() {
        this.appContext = AppContext.getAppContext();
        this.translator = new MsTranslateModel();
        this.executor = Executors.newSingleThreadExecutor();
    }

    private static void initLanguageAliases() {
        languageAliases.put("zh-Hans", "zh-CN");
        languageAliases.put("zh-Hant", "zh-HK");
        languageAliases.put("cn", "zh-CN");
    }

    /**
     * Opens a new FileOutputStream on pcmCachePath, replacing earlier content. On failure the
     * error is logged and pcmStream keeps its previous value.
     */
    private void openPcmOutputStream() {
        File file = new File(pcmCachePath);
        try {
            pcmStream = new FileOutputStream(file);
            Logger.d("RTASRModelImplMs", "initPcmOutputStream");
        } catch (IOException e) {
            Logger.e("RTASRModelImplMs", "initPcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * A second call is a no-op, which matters because stopInternal can reach this twice. If close
     * throws, the field is not cleared.
     */
    private void closePcmOutputStream() {
        if (null == pcmStream) return;
        try {
            pcmStream.close();
            pcmStream = null;
            Logger.d("RTASRModelImplMs", "closePcmOutputStream");
        } catch (IOException e) {
            Logger.d("RTASRModelImplMs", "closePcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * Writes are silently skipped while no stream is open, for example before recording starts or
     * after stopInternal.
     */
    private void writePcmData(byte[] data, int offset, int length) {
        if (null == pcmStream) return;
        try {
            pcmStream.write(data, offset, length);
        } catch (IOException e) {
            Logger.e("RTASRModelImplMs", "writePcmData error " + e.getMessage());
        }
    }

    /**
     * Null results are dropped. The same RTASRData object can arrive here more than once: first as
     * a result, later with its translation or close-out state.
     */
    private void notifyData(RTASRData data) {
        if (data == null) return;

        Logger.d("RTASRModelImplMs", "notifyRTASRData " + data.toString());

        if (dataCallback != null) {
            dataCallback.onEvent(data);
        }
    }

    private void notifyError(ErrorMsg data) {
        if (errorCallback != null && data != null) {
            errorCallback.onEvent(data);
        }
    }

    /**
     * Sends the current elapsedMillis, boxed as a Long, to the elapsed callback.
     */
    private void notifyElapsed() {
        if (elapsedCallback != null) {
            elapsedCallback.onEvent(elapsedMillis);
        }
    }

    @Override
    public void setTag(String tag) {
        // Uses the tag as the path of the PCM capture file. It takes effect at the next
        // openPcmOutputStream.
        pcmCachePath = tag;
    }

    @Override
    public void start() {
        // Resumes after reset. Clearing stopRequested lets events and audio through again, and
        // moving startTimeMillis to now keeps the paused interval out of elapsedMillis. If no
        // session is running, a new one starts with the parameters of the last startTask.
        stopRequested = false;
        startTimeMillis = System.currentTimeMillis();
        if (running) {
            startTimer();
        } else {
            startTask(appId, sourceLanguage, targetLanguage, translationEnabled);
        }
    }

    @Override
    public void reset() {
        // Checked before stopTimer shuts the timer down, so the final tick below happens only if
        // the timer was active.
        boolean ticking = timerExecutor != null && !timerExecutor.isShutdown();
        stopRequested = true;
        stopTimer();
        if (ticking) {
            // Adds the part-second since the last tick. Example: last tick at 5000 ms and reset at
            // 5400 ms adds 400 ms; start at 9000 ms then rebases, so the 3600 ms pause is skipped.
            onTimerTick();
        }
    }

    @Override
    public void stop() {
        // release only queues stopInternal. The shutdown below still lets that queued task run,
        // but no new task is accepted afterwards.
        release();
        stopTimer();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        if (translator != null) {
            translator.destroy();
        }
        // Cleared here, so results raised after this point, including a close-out, reach no data
        // listener.
        dataCallback = null;

        AudioUtils.abandonAudioFocus(AppContext.getAppContext());

        // Recording is stopped and the service unbound before it is stopped. Clearing serviceBound
        // makes isRunning report false.
        if (serviceBound) {
            if (audioService != null) {
                audioService.stopRecording();
            }
            appContext.unbindService(serviceConnection);
            serviceBound = false;
        }
        Intent intent = new Intent(appContext, AudioRecordService.class);
        appContext.stopService(intent);
    }

    @Override
    public void release() {
        // Teardown runs asynchronously on the executor, behind any startup still in progress. Once
        // the executor is shut down, nothing is queued.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(this::stopInternal);
        }
    }

    @Override
    public synchronized void startTask(String appId, String language, String target, boolean isTran) {
        if (running) {
            Logger.d("RTASRModelImplMs", "ASR is already running");
            return;
        }

        AudioUtils.playAlert(AppContext.getAppContext());

        this.appId = appId;
        this.sourceLanguage = language;
        this.targetLanguage = target;
        this.translationEnabled = isTran;
        // Each startTask issues a new session id and clears the utterance and close-out state left
        // by a previous session.
        this.sessionId = UUID.randomUUID().toString();
        this.utteranceId = null;
        this.lastFinalData = null;

        // Only the exact code "zh-Hans" is rewritten in the stored fields. startRecognition
        // receives the caller's original language and resolves it through resolveLanguage.
        if (this.sourceLanguage.equals("zh-Hans")) {
            this.sourceLanguage = "zh-CN";
        }
        if (this.targetLanguage.equals("zh-Hans")) {
            this.targetLanguage = "zh-CN";
        }

        running = true;
        stopRequested = false;

        executor.execute(() -> startRecognition(language, isTran));
    }

    @Override
    public void applyParams(String appId, String sourceLanguage) {
        // Starts a recognition-only session, with an empty target and translation off.
        startTask(appId, sourceLanguage, "", false);
    }

    /**
     * Runs on the executor in this order: key check, config, language resolution, push stream and
     * audio config, recognizer or transcriber with listeners, a blocking start, then the timer and
     * audio source. The audio source starts only after the blocking start returns.
     */
    public final void startRecognition(String language, boolean isTran) {
        try {
            String subscriptionKey = Key.getRegionalAzureApiKey();

            // An empty key ends startup with error code -5 before any SDK object is created.
            // running is cleared so a later startTask can retry.
            if (TextUtils.isEmpty(subscriptionKey)) {
                Logger.e("RTASRModelImplMs", "Azure subscription key is empty");
                running = false;
                notifyError(new ErrorMsg("RTASRModelImplMs", -5, "Azure subscription key is empty"));
                return;
            }

            speechConfig = SpeechConfig.fromSubscription(subscriptionKey, Key.getAzureRegion());
            String speechLanguage = resolveLanguage(language);
            // A resolution failure is reported with code -1 after stopInternal closes the speech
            // config just created.
            if (TextUtils.isEmpty(speechLanguage)) {
                Logger.e("RTASRModelImplMs", "Failed to convert language code: " + language);
                stopInternal();
                running = false;
                notifyError(new ErrorMsg("RTASRModelImplMs", -1, "Language not supported: " + language));
                return;
            }

            speechConfig.setSpeechRecognitionLanguage(speechLanguage);

            // A push stream lets this class feed audio bytes itself, from the recording service
            // listener.
            pushStream = AudioInputStream.createPushStream();
            audioConfig = AudioConfig.fromStreamInput(pushStream);

            if (diarizationEnabled) {
                // With diarization on, a ConversationTranscriber is used and intermediate results
                // also carry speaker ids. setDebug turns this mode on.
                speechConfig.setProperty(PropertyId.SpeechServiceResponse_DiarizeIntermediateResults, "true");
                conversationTranscriber = new ConversationTranscriber(speechConfig, audioConfig);
                conversationTranscriber.transcribing.addEventListener((s, e) -> onTranscribing(s, e));
                conversationTranscriber.transcribed.addEventListener((s, e) -> onTranscribed(s, e));
                conversationTranscriber.canceled.addEventListener((s, e) -> onTranscriptionCanceled(s, e));
                conversationTranscriber.sessionStarted.addEventListener((s, e) -> onTranscriberSessionStarted(s, e));
                conversationTranscriber.sessionStopped.addEventListener((s, e) -> onTranscriberSessionStopped(s, e));
                // get() blocks the executor thread until the SDK reports that transcription
                // started, or it throws into the catch below.
                conversationTranscriber.startTranscribingAsync().get();
            } else {
                speechRecognizer = new SpeechRecognizer(speechConfig, speechLanguage, audioConfig);
                speechRecognizer.recognizing.addEventListener((s, e) -> onRecognizing(s, e));
                speechRecognizer.recognized.addEventListener((s, e) -> onRecognized(s, e));
                speechRecognizer.canceled.addEventListener((s, e) -> onRecognitionCanceled(s, e));
                speechRecognizer.sessionStarted.addEventListener((s, e) -> onSessionStarted(s, e));
                speechRecognizer.sessionStopped.addEventListener((s, e) -> onRecognitionSessionStopped(s, e));
                speechRecognizer.startContinuousRecognitionAsync().get();
            }

            Logger.log("RTASRModelImplMs", "Continuous recognition started: language=" + speechLanguage + ", isTran=" + isTran
                    + ", diarization=" + diarizationEnabled);

            // In the default mode the recording service is started and bound. Otherwise only the
            // PCM file and the timer are opened, and this class pushes no audio.
            if (!externalAudioMode) {
                startTimeMillis = System.currentTimeMillis();
                startTimer();
                startAudioService();
            } else {
                openPcmOutputStream();
                startTimeMillis = System.currentTimeMillis();
                startTimer();
                Logger.d("RTASRModelImplMs", "External audio data mode, audio recording started");
            }
        } catch (Exception e) {
            // Any failure during startup tears down what was created, clears running and reports
            // code -1 with the exception message.
            Logger.e("RTASRModelImplMs", "Error starting RTASR: " + e.getMessage());
            stopInternal();
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplMs", -1, "Failed to start RTASR: " + e.getMessage()));
        }
    }

    public static void onSessionStarted(Object sender, SessionEventArgs e) {
        Logger.d("RTASRModelImplMs", "Session started");
    }

    public static void onTranscriberSessionStarted(Object sender, SessionEventArgs e) {
        Logger.d("RTASRModelImplMs", "Session started (transcriber)");
    }

    public final void onRecognizing(Object sender, SpeechRecognitionEventArgs e) {
        // Events arriving while paused are dropped. Only RecognizingSpeech results are sent, as
        // intermediate state 1.
        if (stopRequested) return;
        Logger.d("RTASRModelImplMs", "Recognizing: " + e.toString());
        if (e.getResult().getReason() == ResultReason.RecognizingSpeech) {
            handleResult(e.getResult(), 1);
        }
    }

    public final void onRecognized(Object sender, SpeechRecognitionEventArgs e) {
        // Final results go out as state 2. NoMatch is only logged, so utteranceId stays set for
        // the next speech.
        if (stopRequested) return;
        Logger.d("RTASRModelImplMs", "Recognized: " + e.toString());
        if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
            handleResult(e.getResult(), 2);
        } else if (e.getResult().getReason() == ResultReason.NoMatch) {
            Logger.d("RTASRModelImplMs", "No speech recognized");
        }
    }

    public final void onTranscribing(Object sender, ConversationTranscriptionEventArgs e) {
        if (stopRequested) return;
        Logger.d("RTASRModelImplMs", "Transcribing: " + e.toString());
        // Passed on without a reason check; handleResult still drops results with empty text.
        handleResult(e.getResult(), 1);
    }

    public final void onTranscribed(Object sender, ConversationTranscriptionEventArgs e) {
        if (stopRequested) return;
        Logger.d("RTASRModelImplMs", "Transcribed: " + e.toString());
        if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
            handleResult(e.getResult(), 2);
        } else if (e.getResult().getReason() == ResultReason.NoMatch) {
            Logger.d("RTASRModelImplMs", "No speech recognized");
        }
    }

    // tranState: 1 = intermediate result, 2 = final result
    public final void handleResult(SpeechRecognitionResult result, int tranState) {
        String text = result.getText();
        // Empty text returns before an id is created, so no utterance id is used up.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Example: intermediate "hel" creates id A and intermediate "hello" reuses A. The final
        // "hello there" is sent with A and clears it, and the next intermediate creates B.
        if (utteranceId == null) {
            utteranceId = UUID.randomUUID().toString();
        }
        String pid = utteranceId;
        if (tranState == 2) {
            utteranceId = null;
        }

        RTASRData data = new RTASRData(
                appId,
                sessionId,
                tranState,
                sourceLanguage,
                text,
                0,
                targetLanguage,
                ""
        );
        // Only transcriber results carry a speaker id. Without diarization, no role is set here.
        if (diarizationEnabled && result instanceof ConversationTranscriptionResult) {
            ConversationTranscriptionResult transResult = (ConversationTranscriptionResult) result;
            int role = parseSpeakerId(transResult.getSpeakerId());
            data.setRole(role);
        }
        data.setPid(pid);

        // Remembered before delivery so a session-stopped handler can close out with the last
        // final result.
        if (tranState == 2) {
            lastFinalData = data;
        }
        notifyData(data);

        // Translation is requested only for final results, keyed by the utterance id. Its callback
        // mutates and re-sends this same data object.
        if (translationEnabled && tranState == 2) {
            if (StringUtils.isNullOrEmpty(text)) return;
            translator.startWithCallback(pid, sourceLanguage, targetLanguage, text, translateData ->
                    applyTranslation(data, (TranslateData) translateData));
        }
    }

    public final void applyTranslation(RTASRData data, TranslateData translateData) {
        // Re-sends the original result with dataState 0, tranState 2 and the translated text plus
        // a trailing space. A null translation is ignored.
        if (translateData == null) return;
        data.setDataState(0);
        data.setTranState(2);
        data.setTransData(translateData.getOutText() + " ");
        notifyData(data);

        // The session already stopped while this translation was pending: finish the last result now
        if (pendingFinalize && !running) {
            pendingFinalize = false;
            // The close-out uses lastFinalData, which is a different object from data when an
            // earlier utterance's translation arrives late. It is sent with tranState 0 and
            // dataState 3.
            lastFinalData.setTranState(0);
            lastFinalData.setDataState(3);
            notifyData(lastFinalData);
        }
    }

    public final void onRecognitionCanceled(Object sender, SpeechRecognitionCanceledEventArgs e) {
        // Only Error cancellations raise the error callback, with the SDK error code. Every
        // cancellation clears the running flag.
        Logger.e("RTASRModelImplMs", "Recognition canceled: " + e.getReason());
        if (e.getReason() == CancellationReason.Error) {
            String errorDetails = e.getErrorDetails();
            Logger.e("RTASRModelImplMs", "Error details: " + errorDetails);
            notifyError(new ErrorMsg("RTASRModelImplMs", e.getErrorCode().getValue(), errorDetails));
        }
        running = false;
    }

    public final void onTranscriptionCanceled(Object sender, ConversationTranscriptionCanceledEventArgs e) {
        Logger.e("RTASRModelImplMs", "Transcription canceled: " + e.getReason());
        if (e.getReason() == CancellationReason.Error) {
            String errorDetails = e.getErrorDetails();
            Logger.e("RTASRModelImplMs", "Error details: " + errorDetails);
            notifyError(new ErrorMsg("RTASRModelImplMs", e.getErrorCode().getValue(), errorDetails));
        }
        running = false;
    }

    public final void onRecognitionSessionStopped(Object sender, SessionEventArgs e) {
        // running is cleared first, so a translation arriving later sees the session ended and can
        // send a deferred close-out.
        Logger.d("RTASRModelImplMs", "Session stopped");
        running = false;
        // With translation on, a final close-out is only sent once the last result carries a
        // translation. Otherwise it is deferred, and applyTranslation sends it when the
        // translation arrives after the session ends.
        if (lastFinalData != null) {
            // Example: with translation on, the last final result "hi" has no translation yet, so
            // pendingFinalize is set and nothing is sent. When its translation arrives,
            // applyTranslation sends the translated result and then the close-out.
            if (translationEnabled && StringUtils.isNullOrEmpty(lastFinalData.getTransData())) {
                pendingFinalize = true;
            } else {
                pendingFinalize = false;
                lastFinalData.setTranState(0);
                lastFinalData.setDataState(3);
                notifyData(lastFinalData);
            }
        }
    }

    public final void onTranscriberSessionStopped(Object sender, SessionEventArgs e) {
        // Same close-out rule as the recognizer's session-stopped handler, for the diarization
        // path.
        Logger.d("RTASRModelImplMs", "Session stopped (transcriber)");
        running = false;
        if (lastFinalData != null) {
            if (translationEnabled && StringUtils.isNullOrEmpty(lastFinalData.getTransData())) {
                pendingFinalize = true;
            } else {
                pendingFinalize = false;
                lastFinalData.setTranState(0);
                lastFinalData.setDataState(3);
                notifyData(lastFinalData);
            }
        }
    }

    private void startTimer() {
        // Any previous timer is shut down first so only one ticks. The first tick runs at once,
        // and each later one runs a second after the previous one finishes.
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdown();
        }
        timerExecutor = Executors.newScheduledThreadPool(1);
        timerExecutor.scheduleWithFixedDelay(this::onTimerTick, 0, 1, TimeUnit.SECONDS);
    }

    public final void onTimerTick() {
        // Example: with startTimeMillis at 1000, ticks at 1000 and 2003 add 0 and then 1003 ms,
        // leaving startTimeMillis at 2003. This runs on the timer thread and also from reset.
        long currentTimeMillis = System.currentTimeMillis();
        elapsedMillis += (currentTimeMillis - startTimeMillis);
        startTimeMillis = currentTimeMillis;
        notifyElapsed();
    }

    private void stopTimer() {
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdown();
        }
    }

    public final void stopInternal() {
        // Tears down in this order: timer; elapsed time reset to 0 and reported; audio source;
        // recognizer or transcriber, stopped with a blocking wait and then closed; push stream;
        // audio config; speech config; PCM file. Each SDK step catches and logs its own failure so
        // later steps still run. Each field is nulled, so a repeated call skips it.
        stopTimer();
        elapsedMillis = 0;
        notifyElapsed();

        // With a bound service, its recording is stopped; otherwise the PCM file is closed here.
        // The closePcmOutputStream at the end covers both cases.
        if (serviceBound && audioService != null) {
            audioService.stopRecording();
        } else {
            closePcmOutputStream();
        }

        running = false;
        // Cleared before the blocking stop so the next session starts without a leftover utterance
        // id.
        utteranceId = null;

        if (speechRecognizer != null) {
            try {
                speechRecognizer.stopContinuousRecognitionAsync().get();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMs", "Error stopping recognition: " + e.getMessage());
            }
            try {
                speechRecognizer.close();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMs", "Error closing recognizer: " + e.getMessage());
            }
            speechRecognizer = null;
        }

        if (conversationTranscriber != null) {
            try {
                conversationTranscriber.stopTranscribingAsync().get();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMs", "Error stopping transcription: " + e.getMessage());
            }
            try {
                conversationTranscriber.close();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMs", "Error closing conversation transcriber: " + e.getMessage());
            }
            conversationTranscriber = null;
        }

        if (pushStream != null) {
            try {
                pushStream.close();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMs", "Error closing push stream: " + e.getMessage());
            }
            pushStream = null;
        }
        if (audioConfig != null) {
            try {
                audioConfig.close();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMs", "Error closing audio config: " + e.getMessage());
            }
            audioConfig = null;
        }
        if (speechConfig != null) {
            try {
                speechConfig.close();
            } catch (Exception e) {
                Logger.e("RTASRModelImplMs", "Error closing speech config: " + e.getMessage());
            }
            speechConfig = null;
        }

        closePcmOutputStream();

        Logger.d("RTASRModelImplMs", "RTASR stopped");
    }

    @Override
    public long getElapsed() {
        // The value as of the last tick, reset or stopInternal.
        return elapsedMillis;
    }

    @Override
    public void setResultListener(SpeechModel.ResultCallback listener) {
        // Stores the listener as amplitudeCallback, which receives each volume level in dB from
        // the recording service.
        this.amplitudeCallback = listener;
    }

    @Override
    public void setErrorListener(SpeechModel.ResultCallback listener) {
        // Stores the listener as elapsedCallback, which receives elapsedMillis on each tick and on
        // stopInternal.
        this.elapsedCallback = listener;
    }

    @Override
    public boolean hasResult() {
        // Always false for this model.
        return false;
    }

    @Override
    public boolean isRunning() {
        // Reports the recording service's state. It is false in external audio mode or before the
        // service is bound, even while recognition runs; isReady reports the recognition flag
        // instead.
        if (serviceBound && audioService != null) {
            return audioService.isRecording();
        }
        return false;
    }

    @Override
    public boolean isPaused() {
        // True after reset until the next start or startTask.
        return stopRequested;
    }

    @Override
    public void setStateListener(SpeechModel.ResultCallback listener) {
        // Stores the listener as errorCallback, which receives ErrorMsg objects for startup
        // failures and SDK error cancellations.
        this.errorCallback = listener;
    }

    @Override
    public void setCompleteListener(SpeechModel.ResultCallback listener) {
        // Stores the listener as dataCallback, which receives every RTASRData result, translation
        // and close-out.
        this.dataCallback = listener;
    }

    /**
     * Has no effect in this model.
     */
    @Override
    public void setEnabled(boolean active) {
    }

    @Override
    public boolean isReady() {
        return running;
    }

    @Override
    public void setDebug(boolean debug) {
        // Turns speaker diarization on or off. startRecognition reads it on its next run to choose
        // the transcriber.
        this.diarizationEnabled = debug;
    }

    /**
     * Bound by startAudioService. On connection it keeps the service in the foreground with a
     * recording notification, installs the audio listener and starts recording if a session is
     * already running.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder) service;
            audioService = binder.getService();
            serviceBound = true;

            audioService.promoteToForeground(
                    appContext.getString(StyleIds.recording_notification_title),
                    appContext.getString(StyleIds.recording_notification_text),
                    null
            );

            audioService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onAudioData(byte[] data, int length) {
                    // Audio is passed on only while a session runs and is not paused, so paused
                    // audio is neither recognized nor saved.
                    if (running && !stopRequested) {
                        if (pushStream != null) {
                            pushStream.write(data);
                        }
                        writePcmData(data, 0, length);
                    }
                }

                @Override
                public void onVolumeChanged(double db) {
                    if (amplitudeCallback != null) {
                        amplitudeCallback.onEvent(db);
                    }
                }

                @Override
                public void onRecordingStateChanged(boolean isRecording) {
                    // The PCM file follows the service's recording state: it is opened when
                    // recording starts and closed when it stops.
                    if (isRecording) {
                        openPcmOutputStream();
                    } else {
                        closePcmOutputStream();
                    }
                }
            });

            // Covers the usual case, where binding completes after startAudioService has already
            // returned.
            if (running) {
                audioService.startRecording();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the binding so isRunning and stopInternal stop using the service.
            serviceBound = false;
            audioService = null;
        }
    };

    private void startAudioService() {
        // bindService completes asynchronously through serviceConnection. The check below starts
        // recording at once only if a binding from an earlier session is still in place.
        Intent intent = new Intent(appContext, AudioRecordService.class);
        appContext.startService(intent);
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (serviceBound && audioService != null) {
            audioService.startRecording();
        }
    }

    public final String resolveLanguage(String language) {
        // Tries, in order: the alias table, a match in the Azure language list, a match in the
        // general list mapped through mapToSpeechLocale, and finally mapToSpeechLocale on the
        // aliased code. Example: "en" with no list match yields "en-US". A code that no step knows
        // yields null, which startRecognition reports as unsupported.
        if (TextUtils.isEmpty(language)) return null;
        String aliasLang = applyLanguageAlias(language);
        LanguageItem azureItem = LangUtils.findLanguage(aliasLang, LangUtils.getAzureLanguages());
        if (azureItem != null) {
            String code = azureItem.getCode();
            if (!TextUtils.isEmpty(code)) return code;
        }
        LanguageItem azureLangItem = LangUtils.findLanguage(aliasLang, LangUtils.getLanguages());
        if (azureLangItem != null) {
            String userLangCode = azureLangItem.getCode();
            if (!TextUtils.isEmpty(userLangCode)) {
                String mappedCode = mapToSpeechLocale(userLangCode);
                if (mappedCode != null) {
                    return mappedCode;
                }
            }
        }
        return mapToSpeechLocale(aliasLang);
    }

    public final String applyLanguageAlias(String language) {
        // Returns the code unchanged when no alias exists; for example, "cn" becomes "zh-CN".
        if (TextUtils.isEmpty(language)) return null;
        String mapped = (String) languageAliases.get(language);
        if (mapped != null) {
            Logger.d("RTASRModelImplMs", "Mapped language code: " + language + " -> " + mapped);
            return mapped;
        }
        return language;
    }

    public final int parseSpeakerId(String speakerId) {
        // Takes the number after the last hyphen, or the whole id when there is no hyphen. "a-2"
        // gives 2, "3" gives 3, and an empty or non-numeric id gives 0.
        if (TextUtils.isEmpty(speakerId)) return 0;
        try {
            if (speakerId.contains("-")) {
                return Integer.parseInt(speakerId.substring(speakerId.lastIndexOf("-") + 1));
            }
            return Integer.parseInt(speakerId);
        } catch (Exception e) {
            Logger.e("RTASRModelImplMs", "parseSpeakerId error: " + e.getMessage());
            return 0;
        }
    }

    public final String mapToSpeechLocale(String code) {
        // Matching ignores case, so "ZH" and "zh" both give "zh-CN". Full locales such as "zh-CN"
        // become "zh-cn", match no case and return null.
        if (TextUtils.isEmpty(code)) return null;
        switch (code.toLowerCase()) {
            case "en":
                return "en-US";
            case "hi":
                return "hi-IN";
            case "zh-hans":
            case "zh":
                return "zh-CN";
            case "yue":
                return "zh-HK";
            case "es":
                return "es-ES";
            case "fr":
                return "fr-FR";
            case "ar":
                return "ar-SA";
            case "pt":
                return "pt-BR";
            case "ru":
                return "ru-RU";
            case "de":
                return "de-DE";
            case "ja":
                return "ja-JP";
            case "ko":
                return "ko-KR";
            case "it":
                return "it-IT";
            case "vi":
                return "vi-VN";
            case "th":
                return "th-TH";
            case "zh-hant":
                return "zh-TW";
            case "id":
                return "id-ID";
        }
        return null;
    }
}
