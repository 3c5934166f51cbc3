/*
 * Runs a streaming speech recognition and translation session over the SparkChain AST client.
 * startTask stores the parameters and queues startRecognition on a single worker thread, which
 * configures and starts AST, then starts the elapsed-time timer and binds AudioRecordService. Once
 * that service connects, its audio callback writes raw PCM to a cache file and sends Opus chunks
 * to AST while running and not paused. AstResultHandler routes results back into processAsrResult,
 * handleTransResult and handleTtsResult, which report RTASRData through resultCallback and play
 * synthesized speech. The running and paused flags are shared across worker, audio and callback
 * threads.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ids.StyleIds;

import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.ast.AST;
import com.sparkchain.audio.AudioEncoder;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.service.AudioRecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.voice.VoiceCatalog;

import app.core.AppSettings;

import app.util.Logger;
import app.util.AudioPlayer;
import app.util.AudioUtils;
import app.util.AppContext;
import app.util.StringUtils;

import audio.AudioCodec;

public class RtasrModelImpl4 implements SpeechModel {
    /**
     * Defaults to a file in the app cache dir; setTag replaces it, and each recording start opens
     * whatever path is set at that moment.
     */
    public String pcmFilePath =
            AppContext.getAppContext().getCacheDir() + File.separator + "temp_record_audio.pcm";
    public OutputStream pcmStream;
    public long startTime;
    public String lastSessionId;
    public String lastLanguage;
    public String lastTranslateLang;
    public boolean lastTtsEnabled;
    /**
     * Most recent ASR result with status 2; translation results from AST are written onto this
     * object and re-sent.
     */
    public RTASRData lastData;
    public boolean serviceBound = false;
    /**
     * Set by startTask before the worker runs and cleared by stopInternal, a failed AST start, an
     * AST error or an end-marked result; audio reaches AST only while it is true.
     */
    public volatile boolean running;
    /**
     * While true, onAudioData drops incoming audio but the AST session stays open.
     */
    public volatile boolean paused;
    public long elapsedMillis;
    public String speaker;
    public SpeechModel.ResultCallback volumeCallback, elapsedCallback, resultCallback, errorCallback, ttsAudioCallback;
    public AudioRecordService recordService;
    public final Context appContext;
    public ScheduledExecutorService timer;
    public AST ast;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder) service;
            recordService = binder.getService();
            serviceBound = true;
            // Puts the service in the foreground with two app strings before any recording starts.
            recordService.promoteToForeground(
                    appContext.getString(StyleIds.xfyun_letstart),
                    appContext.getString(StyleIds.recording_audio),
                    null
            );
            recordService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onVolumeChanged(double volumeDb) {
                    if (volumeCallback != null) {
                        volumeCallback.onEvent(volumeDb);
                    }
                }

                @Override
                public void onRecordingStateChanged(boolean isRecording) {
                    // Each recording start opens a fresh PCM file and each stop closes it.
                    if (isRecording) {
                        openPcmOutputStream();
                    } else {
                        closePcmOutputStream();
                    }
                }

                @Override
                public void onAudioData(byte[] audioData, int length) {
                    // Audio arriving before AST exists, after running is cleared, or during a
                    // pause is discarded, so neither the PCM file nor AST sees it.
                    if (running && ast != null && !paused) {
                        writePcmToFile(audioData, 0, length);
                        encodeAndWriteOpus(audioData, length);
                    }
                }
            });
            // Binding completes asynchronously, so recording starts here once the service is
            // available, and only if the task is still running.
            if (running) {
                recordService.startRecording();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            recordService = null;
        }
    };

    public final Translator translator = new OverseaTranslateModel();
    /**
     * Single-thread executor, so startRecognition and stopInternal run in submission order and
     * never overlap.
     */
    public final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * Gates requesting TTS from AST; playTtsEnabled separately gates local playback.
     */
    public boolean ttsEnabled = true;
    public boolean playTtsEnabled = true;
    /**
     * Opus wideband at 16000 Hz, matching the format passed to ast.start.
     */
    public AudioEncoder encoder = new AudioEncoder(AudioCodec.OPUS_WB, 16000, 8);
    public final AudioPlayer audioBuffer = new AudioPlayer();

    public RtasrModelImpl4() {
        appContext = AppContext.getAppContext();
    }

    @Override
    public boolean isReady() {
        return running;
    }

    @Override
    public boolean hasResult() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Stores the callback that notifyRtasrData invokes for each RTASRData.
     */
    @Override
    public void setCompleteListener(SpeechModel.ResultCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Stores the callback that notifyErrorInternal invokes with ErrorMsg values.
     */
    @Override
    public void setStateListener(SpeechModel.ResultCallback callback) {
        this.errorCallback = callback;
    }

    /**
     * Stores the callback that notifyElapsed invokes with elapsedMillis.
     */
    @Override
    public void setErrorListener(SpeechModel.ResultCallback callback) {
        this.elapsedCallback = callback;
    }

    /**
     * Stores the callback that receives volume levels from the recording service.
     */
    @Override
    public void setResultListener(SpeechModel.ResultCallback callback) {
        this.volumeCallback = callback;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.playTtsEnabled = enable;
    }

    @Override
    public void reset() {
        // If the timer was still ticking, the time since its last tick is folded into
        // elapsedMillis so the total stops at the pause moment; for example, a last tick at 10000
        // ms and a pause at 10600 ms add 600.
        boolean ticking = timer != null && !timer.isShutdown();
        paused = true;
        stopTimer();
        if (ticking) {
            updateElapsedTime();
        }
    }

    @Override
    public void release() {
        // Once stop has shut the executor down, further calls do nothing instead of submitting a
        // task it cannot take.
        if (this.workExecutor == null || this.workExecutor.isShutdown()) {
            return;
        }
        // Queued rather than run directly so it runs after any startRecognition still pending on
        // the same worker.
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                stopInternal();
            }
        });
    }

    @Override
    public long getElapsed() {
        return elapsedMillis;
    }

    @Override
    public boolean isRunning() {
        return serviceBound && recordService != null && recordService.isRecording();
    }

    @Override
    public void setDebug(boolean enabled) {
    }

    @Override
    public void setTag(String filePath) {
        this.pcmFilePath = filePath;
    }

    @Override
    public void applyParams(String languageCode, String translateLang) {
        startTask(languageCode, translateLang, "", false);
    }

    @Override
    public void start() {
        paused = false;
        startTime = System.currentTimeMillis();
        // Resumes after reset while the task is still running, with startTime reset first so the
        // paused interval is not counted; otherwise starts a new task with the parameters saved by
        // the last startTask.
        if (running) {
            startTimer();
        } else {
            startTask(lastSessionId, lastLanguage, lastTranslateLang, lastTtsEnabled);
        }
    }

    @Override
    public synchronized void startTask(String sessionId, String language, String tranLanguage, boolean enableTTS) {
        // The synchronized check lets concurrent calls start at most one task; running is set
        // before the worker runs so a second call returns early.
        if (running) {
            return;
        }
        AudioUtils.playAlert(AppContext.getAppContext());
        audioBuffer.setCommunicationMode(true);
        // Gives the player the recording service's status value only when a service is already
        // bound from an earlier task.
        if (serviceBound && recordService != null) {
            audioBuffer.setSessionId2(recordService.getStatus());
        }
        audioBuffer.start();

        // Saved so start() can restart the same task after the session ends.
        this.lastLanguage = language;
        this.lastTranslateLang = tranLanguage;
        this.lastTtsEnabled = enableTTS;
        this.lastSessionId = sessionId;

        this.running = true;
        this.paused = false;
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startRecognition(sessionId, language, tranLanguage, enableTTS);
            }
        });
    }

    @Override
    public void stop() {
        // release queues stopInternal before the executors shut down; shutdown still runs queued
        // tasks but accepts no new ones, so this instance cannot start again afterwards.
        release();
        stopTimer();
        workExecutor.shutdown();
        ioExecutor.shutdown();
        // Cleared so results still arriving from AST are no longer delivered.
        resultCallback = null;
        ttsAudioCallback = null;
        AudioUtils.abandonAudioFocus(AppContext.getAppContext());
        encoder.release();
        audioBuffer.stop();
        // Unbinding only when bound, since unbinding a connection that is not registered throws.
        if (serviceBound) {
            appContext.unbindService(serviceConnection);
            serviceBound = false;
        }
        Intent stopIntent = new Intent(appContext, AudioRecordService.class);
        appContext.stopService(stopIntent);
    }

    public final void startTimer() {
        // Any earlier timer is shut down first so only one ticker updates elapsedMillis.
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
        timer = Executors.newScheduledThreadPool(1);
        // Ticks immediately, then one second after each run finishes.
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                updateElapsedTime();
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public final void stopTimer() {
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
    }

    public final void updateElapsedTime() {
        // Adds the time since the last update and moves startTime forward so each interval counts
        // once; for example, startTime 5000 and now 6200 add 1200 and set startTime to 6200.
        long currentTime = System.currentTimeMillis();
        elapsedMillis += currentTime - startTime;
        startTime = currentTime;
        notifyElapsed();
    }

    public final void stopInternal() {
        // Resets the elapsed total to zero and reports it before stopping recording, playback and
        // the AST session.
        stopTimer();
        elapsedMillis = 0;
        notifyElapsed();

        if (serviceBound && recordService != null) {
            recordService.stopRecording();
        }
        audioBuffer.stop();
        // Cleared before stopping AST so the audio callback stops writing to it.
        running = false;
        if (ast != null) {
            ast.stop(false);
        }
    }

    public final void notifyElapsed() {
        if (elapsedCallback != null) {
            elapsedCallback.onEvent(elapsedMillis);
        }
    }

    public final void bindRecordService() {
        // startService keeps the service alive apart from the binding, while bindService connects
        // asynchronously and onServiceConnected starts recording.
        Intent recordIntent = new Intent(appContext, AudioRecordService.class);
        appContext.startService(recordIntent);
        appContext.bindService(recordIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Covers a service already bound by an earlier task; otherwise recording starts in
        // onServiceConnected.
        if (serviceBound && recordService != null) {
            recordService.startRecording();
        }
    }

    public final void writePcmToFile(byte[] data, int offset, int length) {
        // Nothing is written when the file could not be opened or recording has stopped; a write
        // error is logged and that chunk is dropped.
        if (pcmStream == null) {
            return;
        }
        try {
            pcmStream.write(data, offset, length);
        } catch (IOException e) {
            Logger.e("RTASRModelImplAST", "writePcmData error " + e.getMessage());
        }
    }

    public final void openPcmOutputStream() {
        File outputFile = new File(pcmFilePath);
        try {
            // FileOutputStream truncates an existing file, so each recording keeps only its own
            // audio; on failure pcmStream keeps its previous value.
            pcmStream = new FileOutputStream(outputFile);
            Logger.d("RTASRModelImplAST", "initPcmOutputStream");
        } catch (IOException e) {
            Logger.e("RTASRModelImplAST", "initPcmOutputStream error " + e.getMessage());
        }
    }

    public final void closePcmOutputStream() {
        if (pcmStream == null) {
            return;
        }
        try {
            pcmStream.close();
            // Nulled only after a successful close, so a failed close leaves the reference in
            // place.
            pcmStream = null;
            Logger.d("RTASRModelImplAST", "closePcmOutputStream");
        } catch (IOException e) {
            Logger.d("RTASRModelImplAST", "closePcmOutputStream error " + e.getMessage());
        }
    }

    // Encodes the PCM data in frames of at most 1280 bytes and sends the Opus output to the AST session
    public final void encodeAndWriteOpus(byte[] audioData, int length) {
        // For example, 3000 bytes are encoded as chunks of 1280, 1280 and 440; a null encoder
        // output sends nothing for that chunk, and each output is cloned before ast.write.
        int offset = 0;
        while (offset < length) {
            int chunkSize = Math.min(1280, length - offset);
            byte[] chunk = new byte[chunkSize];
            System.arraycopy(audioData, offset, chunk, 0, chunkSize);
            byte[] encoded = encoder.encode(chunk, false);
            if (encoded != null) {
                ast.write(encoded.clone());
            }
            offset += chunkSize;
        }
    }

    public final void startRecognition(String sessionId, String language, String tranLanguage, boolean enableTTS) {
        // Runs on workExecutor; each start builds a new AST client for the SG region, replacing
        // any previous one.
        ast = new AST(RegionType.SG_TYPE);
        // Credentials come from Key and are set before callbacks are registered and the session
        // started.
        String appId = Key.getAstAppId();
        String apiKey = Key.getAstAccessKey();
        String apiSecret = Key.getAstAccessSecret();
        ast.setParams("ast_appid", appId);
        ast.setParams("ast_apikey", apiKey);
        ast.setParams("ast_apisecret", apiSecret);

        // The handler fixes this session's id and languages for all of its callbacks.
        AstResultHandler resultHandler = new AstResultHandler(this, sessionId, language, tranLanguage);
        ast.registerCallbacks(resultHandler);

        // Translation parameters are set only when enableTTS is true and a target language is
        // given.
        if (enableTTS) {
            if (!StringUtils.isNullOrEmpty(tranLanguage)) {
                String targetLang = tranLanguage;
                ast.setParams("target_lang", targetLang);
                ast.setParams("trans_type", "normal");
            }
        }
        // TTS additionally needs the ttsEnabled field and a non-empty target language.
        boolean useTts = ttsEnabled && enableTTS;
        if (useTts) {
            if (!StringUtils.isNullOrEmpty(tranLanguage)) {
                ast.setParams("use_tts", "true");
                ast.setParams("tts_target_lang", tranLanguage);
                ast.setParams("tts_speed", AppSettings.getInstance().getTtsSpeed());

                String speakerMap;
                // The speaker map joins target language and voice with a hyphen, so tranLanguage
                // en and speaker v1 give en-v1; without a speaker, VoiceCatalog supplies the voice
                // for the target language.
                if (!StringUtils.isNullOrEmpty(speaker)) {
                    speakerMap = tranLanguage + "-" + speaker;
                    ast.setParams("tts_speaker_map", speakerMap);
                    Logger.d("RTASRModelImplAST", "tts_speaker_map = " + speakerMap);
                } else {
                    String defaultSpeaker = VoiceCatalog.lookupVoiceName(tranLanguage);
                    speakerMap = tranLanguage + "-" + defaultSpeaker;
                    ast.setParams("tts_speaker_map", speakerMap);
                    Logger.d("RTASRModelImplAST", "tts_speaker_map = " + speakerMap);
                }
            }
        }
        ast.setParams("eng_vad_mdn", 2);
        Logger.log("RTASRModelImplAST", "lang = " + language +
                " tranLanguage = " + tranLanguage + " enableTTS = " + ttsEnabled);
        // A return of 0 means started, which begins timing and binds the recording service that
        // supplies audio.
        int ret = ast.start(language, "opus-wb", 16000, sessionId);
        Logger.d("RTASRModelImplAST", "mAST.start ret: " + ret);
        if (ret == 0) {
            startTime = System.currentTimeMillis();
            startTimer();
            bindRecordService();
        } else {
            // Any other return clears running so start() can try again, and reports error code -1
            // with the return value in the message.
            running = false;
            notifyErrorInternal(new ErrorMsg("RTASRModelImplAST", -1, "run error: " + ret));
        }
    }

    /**
     * AstResultHandler passes its callback tag, session id, source language and target language in
     * that order, so sessionId holds the tag and language holds the session id.
     */
    public final void processAsrResult(AST.ASTResult result,
                                  String sessionId,
                                  String language,
                                  String asrLanguage,
                                  String trsLanguage) {
        int status = result.getStatus();
        String data = result.getData();
        Logger.d("RTASRModelImplAST", "asr status: " + status);
        Logger.d("RTASRModelImplAST", "asr data: " + data);

        RTASRData rtasrData = new RTASRData(sessionId,
                language,
                status,
                asrLanguage,
                data,
                0,
                trsLanguage,
                "");
        // Only status 2 results get a random pid and become lastData for later translation
        // results.
        if (status == 2) {
            rtasrData.setPid(UUID.randomUUID().toString());
            lastData = rtasrData;
        }
        // Every result is reported first; the local translation below is only an addition for
        // Cantonese pairs.
        notifyRtasrData(rtasrData);
        // Between cn and cn_cantonese in either direction, no local translation is requested.
        if ("cn".equals(asrLanguage) && "cn_cantonese".equals(trsLanguage) ||
                "cn".equals(trsLanguage) && "cn_cantonese".equals(asrLanguage)) {
            return;
        }
        // Any other pair involving cn_cantonese is translated locally once the data state is 2 and
        // text remains after stripping leading punctuation; the callback fills the translation
        // into the same RTASRData object.
        if ("cn_cantonese".equals(asrLanguage) || "cn_cantonese".equals(trsLanguage)) {
            if (rtasrData.getDataState() == 2) {
                String asrText = StringUtils.stripLeadingPunctuation(rtasrData.getData());
                if (StringUtils.isNullOrEmpty(asrText)) {
                    return;
                }
                translator.startWithCallback(language,
                        asrLanguage,
                        trsLanguage,
                        asrText,
                        given -> {
                            applyTranslationResult(rtasrData, (TranslateData) given);
                        });
            }
        }
    }

    public final void handleTransResult(AST.ASTResult result) {
        AST.ASTTransResult trans = result.getTransResult();
        if (trans != null) {
            String src = trans.getSrc();
            String dst = trans.getDst();
            String from = trans.getFrom();
            String to = trans.getTo();
            int type = trans.getType();
            boolean end = trans.isEnd();

            Logger.d("RTASRModelImplAST", "trans src: " + src);
            Logger.d("RTASRModelImplAST", "trans dst: " + dst);
            Logger.d("RTASRModelImplAST", "trans from: " + from);
            Logger.d("RTASRModelImplAST", "trans to: " + to);
            Logger.d("RTASRModelImplAST", "trans type: " + type);
            Logger.d("RTASRModelImplAST", "trans end: " + end);
            // Translations attach to the most recent status-2 ASR result; before any such result
            // they are only logged, and otherwise the same object is re-sent with data state 0 and
            // translation state 2.
            if (lastData != null) {
                lastData.setDataState(0);
                lastData.setTranState(2);
                lastData.setTransData(dst);
                notifyRtasrData(lastData);
            }
        }
    }

    public final void handleTtsResult(AST.ASTResult result) {
        AST.ASTTtsResult tts = result.getTtsResult();
        if (tts != null) {
            int status = tts.getStatus();
            byte[] audioData = tts.getAudio();
            int duration = tts.getLen();
            Logger.d("RTASRModelImplAST", "tts status: " + status);
            Logger.d("RTASRModelImplAST", "tts audio len: " + duration);
            // Playback gets the full audio array, while the callback gets its own copy of the
            // first getLen() bytes.
            if (playTtsEnabled && audioData != null) {
                feedTtsBuffer(audioData);
            }
            if (audioData != null && duration > 0) {
                if (ttsAudioCallback != null) {
                    byte[] copyData = new byte[duration];
                    System.arraycopy(audioData, 0, copyData, 0, duration);
                    ttsAudioCallback.onEvent(copyData);
                }
            }
            if (status == 3) {
                Logger.d("RTASRModelImplAST", "TTS synthesis completed");
            }
        }
    }

    // Writes the TTS audio to the player in pieces no larger than the player's buffer size
    public final void feedTtsBuffer(byte[] ttsBuffer) {
        int len = ttsBuffer.length;
        // Splits into ceil(len / bufferSize) writes with the remainder last; for example, len 5000
        // and bufferSize 2048 give writes of 2048, 2048 and 904 bytes, and an empty array or zero
        // buffer size gives nothing.
        int bufferSize = Math.min(audioBuffer.getBufferSize(), len);
        int size = 0;
        if (bufferSize != 0) {
            if (len % bufferSize == 0) {
                size = len / bufferSize;
            } else {
                size = len / bufferSize + 1;
            }
        }
        int last = size - 1;
        int lastLen = len - (bufferSize * last);
        for (int i = 0; i < size; i++) {
            if (i == last) {
                audioBuffer.write(ttsBuffer, i * bufferSize, lastLen);
            } else {
                audioBuffer.write(ttsBuffer, i * bufferSize, bufferSize);
            }
        }
    }

    public final void notifyErrorInternal(ErrorMsg error) {
        // Errors are dropped when no callback is set.
        if (errorCallback != null && error != null) {
            errorCallback.onEvent(error);
        }
    }

    public final void applyTranslationResult(RTASRData data, TranslateData trs) {
        // Runs from the translator's callback; a null result leaves the data unchanged and
        // unreported.
        if (trs != null) {
            data.setDataState(0);
            data.setTranState(2);
            data.setTransData(trs.getOutText());
            notifyRtasrData(data);
        }
    }

    public final void notifyRtasrData(RTASRData data) {
        if (data == null) {
            return;
        }
        Logger.d("RTASRModelImplAST", "notifyRTASRData " + data);
        if (resultCallback != null) {
            resultCallback.onEvent(data);
        }
    }
}
