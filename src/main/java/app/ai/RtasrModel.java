/*
 * Streams microphone audio to the SparkChain real-time speech recognizer, reports recognized text
 * with its translation, and tracks how long recording has run. startTask stores the session
 * settings and queues startRecognition on a single-thread executor. startRecognition builds and
 * configures the engine for the region and language, starts it, starts the elapsed timer, and then
 * either binds AudioRecordService or opens the PCM file. The service listener passes each audio
 * buffer to sendAudio and also to the PCM file. RtasrCallbackImpl turns engine results into
 * RTASRData for the listeners and asks the translator to translate sentences whose data state is
 * 2. The running and paused flags, together with the encoder lock, are shared by the service,
 * executor, timer and engine callback threads.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ids.StyleIds;

import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.sparkchain.audio.AudioEncoder;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.data.response.RTASRRawResultOversea;
import com.selviro.ai.service.AudioRecordService;
import com.zqc.opencc.android.lib.ChineseConverter;

import app.files.PathConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

import app.core.AppSettings;

import audio.AudioCodec;

import app.util.AppContext;
import app.util.AudioUtils;
import com.zqc.opencc.android.lib.ConversionType;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.StringUtils;

public class RtasrModel implements SpeechModel {
    private String sourceLang;
    private String targetLang;
    private String tag;
    private final Context appContext;
    /**
     * Set in startTask and cleared on a start failure, an engine error, an end-of-stream result,
     * stopInternal and stop; audio is forwarded and encoded only while it is true.
     */
    private volatile boolean running;
    private OutputStream pcmStream;
    private SpeechModel.ResultCallback resultListener;
    private SpeechModel.ResultCallback errorListener;
    private SpeechModel.ResultCallback durationListener;
    private SpeechModel.ResultCallback volumeListener;
    /**
     * Time of the last timer tick; each tick adds the gap since this moment to elapsedMillis, so
     * paused periods are left out of the total.
     */
    private long startTime;
    private long elapsedMillis;
    private final ExecutorService executor;
    private ScheduledExecutorService timer;
    private boolean localRecord;
    /**
     * Holds the last localRecord argument of startTask so that start() can restart a session with
     * the same value.
     */
    private boolean saveAudio;
    /**
     * Also serves as the lock that keeps stop from releasing the encoder while sendAudio is
     * encoding a chunk.
     */
    private AudioEncoder encoder;
    private RTASR rtasr;
    private final Translator dataHandler;
    private volatile boolean paused;
    /**
     * Last non-zero speaker role seen in results; 0 means no role has been reported in this
     * session.
     */
    private int role = 0;
    /**
     * Most recent non-final result; it is re-sent with data state 3 when the engine reports the
     * end of the stream.
     */
    private RTASRData lastData;
    private String pcmFilePath;
    private boolean speakerDiarization;

    private AudioRecordService audioService;
    private boolean serviceBound = false;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AudioRecordService.AudioBinder b = (AudioRecordService.AudioBinder) binder;
            audioService = b.getService();
            serviceBound = true;
            // Promotes the service to the foreground, using the record notification title and
            // text, before any recording starts.
            audioService.promoteToForeground(appContext.getString(StyleIds.recordNotificationTitle), appContext.getString(StyleIds.recordNotificationContent), null);
            audioService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onRecordingStateChanged(boolean recording) {
                    // The PCM file follows the service's recording state: it is opened when
                    // recording starts and closed when recording stops.
                    if (recording) {
                        openPcmStream();
                    } else {
                        closePcmStream();
                    }
                }

                @Override
                public void onVolumeChanged(double db) {
                    if (volumeListener != null) {
                        volumeListener.onEvent(db);
                    }
                }

                @Override
                public void onAudioData(byte[] data, int bytesRead) {
                    // Audio is dropped when no session is running, when the executor has not yet
                    // created the engine, while paused, or when localRecord is set.
                    if (!running || rtasr == null || paused || localRecord) {
                        return;
                    }
                    writeAudioChunk(data);
                    writePcm(data, 0, data.length);
                }
            });

            // bindService returns before this callback runs, so on a first bind this is where
            // recording actually begins, but only if the session is still running.
            if (running && !localRecord) {
                audioService.startRecording();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            audioService = null;
        }
    };

    public RtasrModel() {
        // Default PCM path in the app cache directory; setTag replaces it.
        this.pcmFilePath = AppContext.getAppContext().getCacheDir() + File.separator + "temp_record_audio.pcm";
        this.appContext = AppContext.getAppContext();
        this.dataHandler = new OverseaTranslateModel();
        this.executor = Executors.newSingleThreadExecutor();
        this.encoder = new AudioEncoder(AudioCodec.SPEEX_WB, 16000, 7);
    }


    @Override
    public void setTag(String pcmFilePath) {
        this.pcmFilePath = pcmFilePath;
    }

    @Override
    public void setCompleteListener(SpeechModel.ResultCallback callback) {
        this.resultListener = callback;
    }

    @Override
    public void setErrorListener(SpeechModel.ResultCallback callback) {
        this.durationListener = callback;
    }

    @Override
    public void setResultListener(SpeechModel.ResultCallback callback) {
        this.volumeListener = callback;
    }

    @Override
    public void setStateListener(SpeechModel.ResultCallback callback) {
        this.errorListener = callback;
    }

    /**
     * Starts a session with an empty target language and localRecord false, using the given tag as
     * the session tag.
     */
    @Override
    public void applyParams(String tag, String lang) {
        startTask(tag, lang, "", false);
    }

    @Override
    public void start() {
        // Resuming only restarts the timer from now, so time spent paused is not added; if no
        // session is running, a full startTask runs with the stored settings.
        this.paused = false;
        this.startTime = System.currentTimeMillis();
        if (this.running) {
            startTimer();
        } else {
            startTask(this.tag, this.sourceLang, this.targetLang, this.saveAudio);
        }
    }

    @Override
    public void stop() {
        // release must run before executor.shutdown, because release skips queuing stopInternal
        // once the executor is shut down; shutdown still lets the queued task finish.
        release();
        stopTimer();
        executor.shutdown();
        dataHandler.destroy();
        resultListener = null;

        AudioUtils.abandonAudioFocus(AppContext.getAppContext());
        role = 0;
        synchronized (encoder) {
            // Cleared inside the encoder lock, so sendAudio, which checks running under the same
            // lock, cannot encode after the encoder is released.
            running = false;
            encoder.release();
        }
        if (serviceBound) {
            appContext.unbindService(serviceConnection);
            serviceBound = false;
        }
        // The service was started with startService as well as bound, so it must also be stopped
        // explicitly.
        Intent intent = new Intent(appContext, AudioRecordService.class);
        appContext.stopService(intent);
    }

    @Override
    public void setDebug(boolean b) {

    }

    @Override
    public void setEnabled(boolean b) {

    }

    @Override
    public void reset() {
        // Checks whether the timer was ticking before stopping it, so the time since the last tick
        // is added only once. For example, with ticks at 0 s and 1 s, a reset at 1.4 s adds 400
        // ms, and a second reset adds nothing.
        boolean ticking = timer != null && !timer.isShutdown();
        this.paused = true;
        stopTimer();
        if (ticking) {
            updateElapsed();
        }
    }

    @Override
    public boolean isReady() {
        return this.running;
    }

    @Override
    public boolean isRunning() {
        // True only while the bound recording service reports that it is recording, which is not
        // the same as isReady.
        return serviceBound && audioService != null && (audioService.isRecording());
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public long getElapsed() {
        return this.elapsedMillis;
    }

    @Override
    public boolean hasResult() {
        return false;
    }


    @Override
    public synchronized void startTask(String tag, String srcLang, String dstLang, boolean localRecord) {
        // Because the method is synchronized and checks this flag, a second call during an active
        // session is ignored.
        if (running) return;

        AudioUtils.playAlert(AppContext.getAppContext());

        this.sourceLang = srcLang;
        this.targetLang = dstLang;
        this.saveAudio = localRecord;
        this.tag = tag;

        this.role = 0;
        // Set before the asynchronous start so that a repeated call is rejected at once, even
        // before the engine exists.
        running = true;
        paused = false;

        executor.execute(() -> startRecognition(srcLang, dstLang, tag));
    }

    /**
     * Runs on the executor thread, so it is ordered with the stopInternal tasks that release
     * queues.
     */
    private void startRecognition(String lang, String tranLanguage, String tag) {
        int region = AppSettings.getInstance().getRegion();

        // REGION_EU selects the EU endpoint, and every other region uses the SG endpoint.
        if (region == PathConstants.REGION_EU) {
        rtasr = new RTASR(null, RegionType.EU_TYPE);
        } else {
        rtasr = new RTASR(null, RegionType.SG_TYPE);
        }
        rtasr.registerCallbacks(new RtasrCallbackImpl(this, lang, tranLanguage, tag));

        LanguageItem item = VoiceCatalog.findVoice(lang, VoiceCatalog.getIstVoices());
        // running is reset so that a later startTask can try again; the callbacks are registered,
        // but the engine is never started.
        if (item == null) {
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIfOversea", -1, "unsupported language:" + lang));
            return;
        }

        String lid = item.getLang();
        String accent = item.getAccent();
        String domain = item.getDomain();

        Logger.debug("RTASRModelImplIfOversea", "lang:" + lid + " accent:" + accent + " domain:" + domain);
        rtasr.lang(lid);
        rtasr.OstAccent(accent);
        rtasr.OstDomain(domain);
        rtasr.vadMdn(2);
        rtasr.OstDwa("wpgs");
        rtasr.OstSpkdia(speakerDiarization ? 2 : 0);

        // Speex encoding is declared to the engine only for the SG region.
        if (region == PathConstants.REGION_SG) {
            rtasr.OstEncoding("speex");
        }

        // A language type of "cn" maps to 1, and any other value maps to 3.
        rtasr.OstLanguageType(item.getLanguageType().equals("cn") ? 1 : 3);
        Logger.info("RTASRModelImplIfOversea", "lang = " + lang + " tranLanguage = " + tranLanguage);
        int ret = rtasr.start(tag);
        Logger.debug("RTASRModelImplIfOversea", "mRTASR.start ret:" + ret);
        // A return value of 0 means the engine started; timing counts from this point rather than
        // from startTask.
        if (ret == 0) {
            startTime = System.currentTimeMillis();
            startTimer();
            if (!localRecord) {
                bindRecordService();
            } else {
                openPcmStream();
            }
        } else {
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIfOversea", -1, "run error:" + ret));
        }
    }


    /**
     * In the EU region the raw buffer is written unchanged. Otherwise it is cut into pieces of at
     * most 1280 bytes, each encoded separately; for example, 3000 bytes become 1280, 1280 and 440.
     */
    private void sendAudio(byte[] buffer) {
        if (AppSettings.getInstance().getRegion() == PathConstants.REGION_EU) {
            rtasr.write(buffer);
        } else {
            int totalLength = buffer.length;
            int chunkSize = 1280;
            for (int offset = 0; offset < totalLength; ) {
                int currentChunkSize = Math.min(chunkSize, totalLength - offset);
                byte[] chunk = new byte[currentChunkSize];
                System.arraycopy(buffer, offset, chunk, 0, currentChunkSize);
                offset += currentChunkSize;

                // Speex编码并发送
                byte[] encoded;
                synchronized (encoder) {
                    // If the session stopped in the meantime, the rest of the buffer is dropped
                    // rather than passed to an encoder that may already be released.
                    if (!running) return;
                    encoded = encoder.encode(chunk, false);
                }
                if (encoded != null) {
                    // 克隆编码数据并发送
                    rtasr.write(encoded.clone());
                }
            }
        }
    }

    private void notifyError(ErrorMsg msg) {
        if (errorListener != null && msg != null) {
            errorListener.onEvent(msg);
        }
    }

    private void notifyResultData(RTASRData data) {
        // 实时文字回调
        if (data == null) return;
        Logger.debug("RTASRModelImplIfOversea", "notifyRTASRData " + data);
        if (resultListener != null) {
            resultListener.onEvent(data);
        }
    }

    private void notifyDuration() {
        if (durationListener != null) {
            durationListener.onEvent(elapsedMillis);
        }
    }


    /**
     * Asynchronous: it only queues stopInternal, and it does nothing once stop has shut the
     * executor down.
     */
    @Override
    public void release() {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(this::stopInternal);
        }
    }


    /**
     * 绑定服务
     */
    private void bindRecordService() {
        // Starting the service before binding keeps it alive apart from the binding, which is why
        // stop calls stopService too.
        Intent intent = new Intent(appContext, AudioRecordService.class);
        // 先启动Service
        appContext.startService(intent);
        // 再绑定Service
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Right after the bind request this is normally still false, so on a first bind recording
        // is started from onServiceConnected instead.
        if (serviceBound && audioService != null) {
            audioService.startRecording();
        }
    }

    /**
     * 开启录音定时器
     */
    private void startTimer() {
        // Any previous ticker is shut down first so that only one adds time; the initial delay of
        // 0 adds the time since startTime right away.
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
        timer = Executors.newScheduledThreadPool(1);
        // 启动定时任务，每1秒执行一次
        timer.scheduleWithFixedDelay(this::updateElapsed, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 更新耗时
     */
    private void updateElapsed() {
        // Adds the gap since the previous tick and moves startTime forward. For example, startTime
        // 10 000 and now 11 020 add 1 020 ms and set startTime to 11 020.
        long current = System.currentTimeMillis();
        long deltaTime = current - startTime;
        elapsedMillis += deltaTime;
        startTime = current;
        notifyDuration();
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
    }

    private void stopInternal() {
        stopTimer();
        // Listeners receive 0 as the final duration.
        elapsedMillis = 0; // 持续时间从0计时
        notifyDuration();
        // When the service is bound, stopping recording closes the PCM file through the
        // recording-state callback; otherwise the file is closed here.
        if (serviceBound && audioService != null) {
            audioService.stopRecording();
        } else {
            closePcmStream();
        }

        if (rtasr != null) {
            rtasr.stop();
        }
        running = false;
    }

    private void openPcmStream() {
        File pcmFile = new File(pcmFilePath);

        try {
            // A FileOutputStream built this way truncates any existing file, so each recording
            // starts a fresh PCM file; if opening fails, the stream stays null and writes are
            // skipped.
            pcmStream = new FileOutputStream(pcmFile);
            Logger.debug("RTASRModelImplIfOversea", "initPcmOutputStream");
        } catch (IOException e) {
            Logger.error("RTASRModelImplIfOversea", "initPcmOutputStream error " + e.getMessage());
        }
    }

    private void writePcm(byte[] audioData, int off, int len) {
        if (pcmStream == null) return;
        try {
            pcmStream.write(audioData, off, len);
        } catch (IOException e) {
            Logger.error("RTASRModelImplIfOversea", "writePcmData error " + e.getMessage());
        }
    }

    private void closePcmStream() {
        if (pcmStream == null) return;
        try {
            pcmStream.close();
            // Nulled only after a successful close, so writePcm ignores audio that arrives after
            // the file is closed.
            pcmStream = null;
            Logger.debug("RTASRModelImplIfOversea", "closePcmOutputStream");
        } catch (IOException e) {
            Logger.debug("RTASRModelImplIfOversea", "closePcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * Keeps the languages and tag fixed when recognition started, so later changes to the model's
     * fields do not affect results of this session.
     */
    private static class RtasrCallbackImpl implements RTASRCallbacks {

        private final RtasrModel model;
        private final String sourceLang;
        private final String targetLang;
        private final String tag;

        public RtasrCallbackImpl(RtasrModel model, String sourceLang, String targetLang, String tag) {
            this.model = model;
            this.sourceLang = sourceLang;
            this.targetLang = targetLang;
            this.tag = tag;
        }

        /**
         * A null translation is ignored. Otherwise the same data object is re-sent with data state
         * 0, translation state 2 and the translated text followed by a space.
         */
        private void translateAndNotify(RTASRData data, TranslateData tran) {
            if (tran != null) {
                data.setDataState(0);
                data.setTranState(2);
                data.setTransData(tran.getOutText() + " ");
                model.notifyResultData(data);
            }
        }

        @Override
        public void onError(RTASR.RtAsrError err, Object tag) {
            Logger.debug("RTASRModelImplIfOversea", "errorcode:" + err.getCode());
            Logger.debug("RTASRModelImplIfOversea", "errortag:" + (String) tag);
            // Marks the session as stopped and freezes the elapsed time before reporting the
            // engine's error code.
            model.running = false;
            model.stopTimer();
            model.notifyError(new ErrorMsg("RTASRModelImplIfOversea", -1, "error:" + err.getCode()));
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RTASR.RtAsrResult result, Object tag) {
            String sid = result.getSid();
            String data = result.getData();
            // The engine text is converted with OpenCC: S2T for zh-Hant and S2TW for zh-TW. The
            // translation below gets the same treatment based on the target language.
            if ("zh-Hant".equals(sourceLang)) {
                data = ChineseConverter.convert(data, ConversionType.S2T, AppContext.getAppContext());
            } else if ("zh-TW".equals(sourceLang)) {
                data = ChineseConverter.convert(data, ConversionType.S2TW, AppContext.getAppContext());
            }

            String transResult = result.getTransResult().getDst();
            if ("zh-Hant".equals(targetLang)) {
                transResult = ChineseConverter.convert(transResult, ConversionType.S2T, AppContext.getAppContext());
            } else if ("zh-TW".equals(targetLang)) {
                transResult = ChineseConverter.convert(transResult, ConversionType.S2TW, AppContext.getAppContext());
            }

            Logger.debug("RTASRModelImplIfOversea", "-----------------------------------");
            Logger.debug("RTASRModelImplIfOversea", "data:" + data);

            // 解析JSON数据
            String rawResult = result.getRawResult();
            // The speaker role is read from the raw JSON only when diarization is on; a parse
            // failure is logged and the role stays 0.
            int role = 0;
            if (model.speakerDiarization) {
                try {
                    RTASRRawResultOversea oversea = JsonUtil.fromJson(rawResult, RTASRRawResultOversea.class);
                    if (oversea != null && oversea.getData() != null) {
                        Integer tmp = oversea.getData().getRole();
                        if (tmp != null) {
                            role = tmp;
                            Logger.debug("RTASRModelImplIfOversea", "role:" + role);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("RTASRModelImplIfOversea", "Error parsing JSON: " + e.getMessage());
                }
            }

            // A role of 0, or the current role, keeps the model's role, and a new non-zero role
            // replaces it. For example, with model role 1, a result role of 0 gives 1, and a
            // result role of 2 switches the model to 2.
            if (role == 0 || role == model.role) {
                role = model.role;
            } else {
                model.role = role;
            }

            Logger.debug("RTASRModelImplIfOversea", "data status:" + result.getStatus());
            Logger.debug("RTASRModelImplIfOversea", "src:" + result.getTransResult().getSrc());
            Logger.debug("RTASRModelImplIfOversea", "dst:" + transResult);
            Logger.debug("RTASRModelImplIfOversea", "transstatus:" + result.getTransResult().getStatus());
            Logger.debug("RTASRModelImplIfOversea", "sid:" + sid);
            Logger.debug("RTASRModelImplIfOversea", "tag:" + tag);
            Logger.debug("RTASRModelImplIfOversea", "-----------------------------------");

            RTASRData rtasrData = new RTASRData((String) tag,
                    sid,
                    result.getStatus(),
                    sourceLang,
                    data,//识别结果临时句
                    result.getTransResult().getStatus(),
                    targetLang,
                    transResult
            );
            rtasrData.setRole(role);

            // 根据句子状态处理翻译
            if (result.getStatus() == 2) {
                //为一句话生成一个唯一id
                rtasrData.setPid(UUID.randomUUID().toString());
            }
            // Status 3 ends the stream: the last result is re-sent marked with data state 3, or
            // this result if none came before, and the session stops running.
            if (result.getStatus() != 3) {
                model.lastData = rtasrData;
                model.notifyResultData(rtasrData);
            } else {
                if (model.lastData == null) model.lastData = rtasrData;
                model.lastData.setDataState(3);
                model.notifyResultData(model.lastData);
                Logger.info("RTASRModelImplIfOversea", "isEnd");
                model.running = false;
            }
            // Leading punctuation is stripped before translating; empty text is not sent. The
            // translator reports back asynchronously, and the result is sent again with its
            // translation.
            if (rtasrData.getDataState() == 2) {
                String result1 = StringUtils.stripLeadingPunctuation(rtasrData.getData());
                if (StringUtils.isNullOrEmpty(result1)) {
                    return;
                }
                model.dataHandler.startWithCallback(this.tag, sourceLang, targetLang, result1, out -> translateAndNotify(rtasrData, (TranslateData) out));
            }
        }
    }


    /**
     * Each buffer from the recording service passes through here to sendAudio.
     */
    private void writeAudioChunk(byte[] data) {
        sendAudio(data);
    }
}
