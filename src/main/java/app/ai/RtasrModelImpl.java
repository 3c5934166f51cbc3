/*
 * Drives live speech recognition on audio from a bound AudioRecordService, using either
 * SparkChain's ASR engine with a separate translator or its RTASR engine with built-in
 * translation. startTask records the session parameters and queues runTask on a single-thread
 * executor, which picks RTASR for Uyghur or Tibetan codes and ASR otherwise. release queues doStop
 * on the same executor, so starting and stopping never overlap. While running is set, recorded
 * audio goes to whichever engine rtasrMode selects, and a one-second timer adds up elapsed time.
 * Results, volume, recording state, durations and errors leave through the ResultCallback fields;
 * stop shuts the executor down, so the instance cannot be started again.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ids.StyleIds;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;

public class RtasrModelImpl implements SpeechModel {

    private final Context context;
    private AudioRecordService audioService;
    private ASR asr;
    private RTASR rtasr;

    /**
     * Single thread that runs runTask and doStop in the order they were submitted.
     */
    private final ExecutorService executor;
    final Translator translator;
    /**
     * Volatile because startTask, the SDK callbacks and doStop write it on different threads, and
     * the recorder's audio callback reads it.
     */
    volatile boolean running;

    /**
     * elapsedTime is the running total in milliseconds; startTime is the time of the last tick,
     * not of the session start.
     */
    private long elapsedTime;
    private long startTime;
    private ScheduledExecutorService timer;

    private ResultCallback dataCallback;
    private ResultCallback volumeCallback;
    private ResultCallback errorCallback;
    private ResultCallback speechStateCallback;
    private ResultCallback durationCallback;
    private boolean rtasrMode;
    private String sessionId;
    /**
     * Package-visible so AsrCallback can read the current parameters when it converts, translates
     * and restarts.
     */
    String srcLang;
    String language;
    String dialect;
    boolean translate;
    private boolean serviceBound = false;
    private boolean wpgsEnabled;
    /**
     * lastData and pid are shared with AsrCallback, and startTask resets both for each session.
     */
    RTASRData lastData;
    String pid;

    @Override
    public void start() {
    }

    @Override
    public void setResultListener(ResultCallback callback) {
        // The callback stored here receives volume values from the recording service, not
        // recognition data.
        this.volumeCallback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setErrorListener(ResultCallback callback) {
        // The callback stored here receives the elapsed milliseconds sent by notifyDuration.
        this.durationCallback = callback;
    }

    @Override
    public boolean isReady() {
        // True from startTask until an error or doStop, even before the recorder is bound;
        // isRunning instead requires the bound service to be recording.
        return running;
    }

    @Override
    public boolean isRunning() {
        return serviceBound && audioService != null && audioService.isRecording();
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void setStateListener(ResultCallback callback) {
        // The callback stored here receives the ErrorMsg objects sent by notifyError.
        this.errorCallback = callback;
    }

    @Override
    public boolean hasResult() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void setCompleteListener(ResultCallback callback) {
        // The callback stored here receives every RTASRData event from both engines.
        this.dataCallback = callback;
    }

    @Override
    public void setDebug(boolean enabled) {
    }

    @Override
    public void applyParams(String srcLang, String language) {
        // Passes no dialect and translate false; the flag affects only the RTASR path, since
        // AsrCallback translates status-2 results without checking it.
        startTask(srcLang, language, null, false);
    }

    private void runTask(String srcLang, String language, String dialect, boolean translate) {
        // The dialect is checked too, so a Uyghur or Tibetan code there also selects RTASR, where
        // the dialect serves as the translation target.
        if (StringUtils.equalsNullSafe(language, "cn_uyghur")
                || StringUtils.equalsNullSafe(language, "cn_tibetan")
                || StringUtils.equalsNullSafe(dialect, "cn_uyghur")
                || StringUtils.equalsNullSafe(dialect, "cn_tibetan")) {
            startRtasr(sessionId, srcLang, language, dialect, translate);
            return;
        }
        startAsr(sessionId, srcLang, language, dialect, translate);
    }

    void startAsr(final String sessionId, final String srcLang, final String language, final String dialect, final boolean translate) {
        // The language must be among VoiceCatalog's minority voices; otherwise running is cleared
        // and an error is reported before any engine or recorder starts.
        LanguageItem item = VoiceCatalog.findVoice(language, VoiceCatalog.getMinorityVoices());
        if (item == null) {
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIfAll", -1, "not find language"));
            return;
        }
        // Each call builds a new ASR with its own AsrCallback, replacing the one in asr;
        // AsrCallback calls this again after each status-2 result to keep recognizing.
        rtasrMode = false;
        asr = new ASR(item.getAsrLanguage(), item.getAsrDomain(), item.getAsrAccent());
        asr.registerCallbacks(new AsrCallback(this, srcLang, sessionId, language, dialect));
        AudioAttributes audioAttributes = new AudioAttributes();
        // wpgs is requested only for zh_cn and en_us, and wpgsEnabled records that choice.
        if (item.getAsrLanguage().equals("zh_cn") || item.getAsrLanguage().equals("en_us")) {
            asr.dwa("wpgs");
            wpgsEnabled = true;
        } else {
            wpgsEnabled = false;
        }
        asr.vgap(1000);
        asr.vadEos(60000);
        int ret = asr.start(audioAttributes, "RTASRModelImplIfAll");
        Logger.debug("RTASRModelImplIfAll", "asr.arun ret:" + ret);
        // On success the clock restarts from now, but elapsedTime is not reset, so restarts within
        // one session keep adding to the same total.
        if (ret == 0) {
            startTime = System.currentTimeMillis();
            startTimer();
            startRecordService();
        } else {
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIfAll", -1, "run error:" + ret));
        }
    }

    private void startRtasr(final String sessionId, final String srcLang, final String language, final String dialect, final boolean translate) {
        rtasrMode = true;
        rtasr = new RTASR(Key.getIflyRtasrKey());
        rtasr.registerCallbacks(new RTASRCallbacks() {
            @Override
            public void onResult(RTASR.RtAsrResult rtAsrResult, Object o) {
                String sid = rtAsrResult.getSid();
                String data = rtAsrResult.getData();
                String transData = rtAsrResult.getTransResult().getDst();
                Logger.debug("RTASRModelImplIfAll", "-----------------------------------");
                Logger.debug("RTASRModelImplIfAll", "data:" + data);
                Logger.debug("RTASRModelImplIfAll", "data status:" + rtAsrResult.getStatus());
                Logger.debug("RTASRModelImplIfAll", "src:" + rtAsrResult.getTransResult().getSrc());
                Logger.debug("RTASRModelImplIfAll", "dst:" + transData);
                Logger.debug("RTASRModelImplIfAll", "transstatus:" + rtAsrResult.getTransResult().getStatus());
                Logger.debug("RTASRModelImplIfAll", "sid:" + sid);
                Logger.debug("RTASRModelImplIfAll", "tag:" + o);
                Logger.debug("RTASRModelImplIfAll", "-----------------------------------");
                int status = rtAsrResult.getStatus();
                int transtatus = rtAsrResult.getTransResult().getStatus();
                RTASRData rtDataModle = new RTASRData(srcLang, sessionId, status, language, data, transtatus, dialect, transData);
                // Status 2 gets a fresh pid and becomes lastData; a translation with status 2
                // reuses lastData's pid so listeners can match it to its transcript. When both are
                // 2 in one callback, the same object is sent twice.
                if (status == 2) {
                    rtDataModle.setPid(UUID.randomUUID().toString());
                    lastData = rtDataModle;
                    notifyRtasrData(rtDataModle);
                }
                if (transtatus == 2 && lastData != null) {
                    rtDataModle.setPid(lastData.getPid());
                    notifyRtasrData(rtDataModle);
                }
            }

            @Override
            public void onError(RTASR.RtAsrError rtAsrError, Object o) {
                int errCode = rtAsrError.getCode();
                Logger.debug("RTASRModelImplIfAll", "errorcode:" + errCode);
                String tag = (String) o;
                Logger.debug("RTASRModelImplIfAll", "errortag:" + tag);
                // As in the ASR path, running is cleared before release, so audio stops being
                // written while doStop waits in the queue.
                running = false;
                release();
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

        });

        rtasr.lang(language);
        rtasr.transType("normal");
        rtasr.vadMdn(2);
        // With translate set, the dialect is passed as the target language; without it only
        // transcription is requested.
        if (translate) {
            rtasr.transStrategy(2);
            rtasr.targetLang(dialect);
        }
        int ret = rtasr.start(srcLang);
        Logger.debug("RTASRModelImplIfAll", "rtasr.start ret:" + ret);
        if (ret == 0) {
            startTime = System.currentTimeMillis();
            startTimer();
            startRecordService();
        } else {
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIfAll", -1, "run error:" + ret));
        }
    }

    private void doStop() {
        Logger.debug("RTASRModelImplIfAll", "stopRTASR");
        // Only RTASR mode sends a closing copy of lastData here, with data state 3 and translation
        // state 0; ASR mode does this in AsrCallback.onTranslated.
        if (lastData != null && rtasrMode) {
            lastData.setDataState(3);
            lastData.setTranState(0);
            notifyRtasrData(lastData);
        }
        stopTimer();
        // Reset to zero and reported so listeners see the clock cleared.
        elapsedTime = 0;
        notifyDuration();
        if (serviceBound && audioService != null) {
            audioService.stopRecording();
        }
        // asr and rtasr are never nulled, so each engine used in an earlier session is stopped
        // again here.
        if (asr != null) {
            asr.stop(false);
        }
        if (rtasr != null) {
            rtasr.stop();
        }
        running = false;
    }

    @Override
    public long getElapsed() {
        return elapsedTime;
    }

    /**
     * Adds the time since the last tick, not since the session start, then moves startTime
     * forward; e.g. startTime 10000 and now 11020 adds 1020 ms and sets startTime to 11020. Runs
     * on the timer thread.
     */
    private void tick() {
        long now = System.currentTimeMillis();
        elapsedTime += now - startTime;
        startTime = now;
        notifyDuration();
    }

    void notifyRtasrData(RTASRData data) {
        if (data == null) {
            return;
        }
        Logger.debug("RTASRModelImplIfAll", "notifyRTASRData " + data);
        if (dataCallback != null) {
            dataCallback.onEvent(data);
        }
    }

    private void notifySpeechState(boolean speaking) {
        if (speechStateCallback != null) {
            speechStateCallback.onEvent(speaking);
        }
    }

    private void notifyDuration() {
        if (durationCallback != null) {
            durationCallback.onEvent(elapsedTime);
        }
    }

    private void notifyError(ErrorMsg msg) {
        if (errorCallback != null && msg != null) {
            errorCallback.onEvent(msg);
        }
    }

    private void startTimer() {
        // Any earlier timer is shut down so that restarts from AsrCallback leave only one ticking;
        // the first run fires at once and adds close to zero.
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
        timer = Executors.newScheduledThreadPool(1);
        timer.scheduleWithFixedDelay(() -> tick(), 0, 1, TimeUnit.SECONDS);
    }

    private void stopTimer() {
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
    }

    public RtasrModelImpl() {
        context = AppContext.getAppContext();
        translator = new OverseaTranslateModel();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * bindService connects asynchronously, so on a first start serviceBound is still false and
     * recording begins in onServiceConnected; this branch only covers a service that is already
     * bound.
     */
    private void startRecordService() {
        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (serviceBound && audioService != null) {
            audioService.startRecording();
        }
    }

    @Override
    public synchronized void startTask(final String srcLang, final String language, final String dialect, final boolean translate) {
        // A start while running is ignored, and synchronized keeps two callers from both passing
        // this check.
        if (running) {
            return;
        }
        this.language = language;
        this.dialect = dialect;
        this.srcLang = srcLang;
        this.translate = translate;
        running = true;
        // Per-session state is cleared before the task is queued, so callbacks of the new session
        // never see the previous lastData or pid.
        lastData = null;
        wpgsEnabled = false;
        pid = null;
        sessionId = UUID.randomUUID().toString();
        executor.execute(() -> runTask(srcLang, language, dialect, translate));
    }

    @Override
    public void release() {
        // Returns at once; doStop runs after any runTask already queued.
        executor.execute(this::doStop);
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder) service;
            audioService = binder.getService();
            serviceBound = true;
            // The service is moved to the foreground with the recording notification texts before
            // any recording starts.
            audioService.promoteToForeground(context.getString(StyleIds.recordNotificationTitle), context.getString(StyleIds.recordNotificationContent), null);
            audioService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onVolumeChanged(double volume) {
                    if (volumeCallback != null) {
                        volumeCallback.onEvent(volume);
                    }
                }

                @Override
                public void onRecordingStateChanged(boolean isRecording) {
                    notifySpeechState(isRecording);
                }

                @Override
                public void onAudioData(byte[] data, int length) {
                    // Audio that arrives while not running is dropped; otherwise it goes to the
                    // engine of the current mode, or nowhere if that engine is not yet created.
                    if (running) {
                        if (rtasrMode) {
                            if (rtasr != null) {
                                rtasr.write(data);
                            }
                        } else if (asr != null) {
                            asr.write(data);
                        }
                    }
                }
            });
            // Starts recording when a session is already active, which covers the start that
            // startRecordService could not make before binding finished.
            if (running) {
                audioService.startRecording();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            audioService = null;
        }
    };

    @Override
    public void stop() {
        // release only queues doStop; executor.shutdown still lets queued tasks run, so doStop
        // finishes after this method returns, while the unbinding below happens at once.
        if (running) {
            release();
        }
        stopTimer();
        executor.shutdown();
        translator.destroy();
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        context.stopService(serviceIntent);
    }
}
