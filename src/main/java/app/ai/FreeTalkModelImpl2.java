/*
 * Runs two-way speech recognition with translation. startRecognition stores the tag and languages
 * and queues ASR setup on a single-thread executor, so starts, stops and encoder release run one
 * after another. Once the ASR opens, a one-second timer reports elapsed time, and an audio
 * recording service is started and bound. Its audio is cut into frames, encoded as speex-wb and
 * written to the ASR. AsrResultHandler reads and updates running, segmentIndex, sid and the
 * languages through the package-private accessors and emits results through notifyRtasr.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ids.StyleIds;
import app.util.AppContext;
import app.util.Logger;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.sparkchain.audio.AudioEncoder;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FreeTalkModelImpl2 implements AsrEngine {
    private final Context context;
    private final Translator translator;
    private final ExecutorService executor;
    private AudioEncoder encoder;

    //asr
    private ASR asr;
    /**
     * The setters route events as follows: setErrorCallback's callback gets RTASRData,
     * setDurationCallback's gets ErrorMsg, setResultCallback's gets recording-state booleans, and
     * setVolumeCallback's gets amplitudes.
     */
    private Callback partialListener;
    private Callback volumeListener;
    private String language;
    private String tranLanguage;
    private String sid;
    /**
     * Set true by startRecognition before the ASR opens. It is cleared when the ASR fails to open,
     * on stop, and by AsrResultHandler before a restart or on error.
     */
    private volatile boolean running; //false=stop
    /**
     * Set by release and reset by startRecognition; while it is true, audio is not written to the
     * ASR.
     */
    private volatile boolean stopping;
    /**
     * Count of transcriptions in the current ASR result list already handled; reset to 0 on each
     * start.
     */
    private int segmentIndex = 0;

    //duration
    private Callback durationListener;
    private ScheduledExecutorService scheduler;
    private long startTime;
    private long elapsedMs;

    // speaking
    private Callback speakingListener;
    private Callback errorListener;
    private AudioRecordService recordService;
    private boolean bound = false;

    public FreeTalkModelImpl2() {
        this.context = AppContext.getAppContext();
        this.translator = new OverseaTranslateModel();
        this.executor = Executors.newSingleThreadExecutor();
        this.encoder = new AudioEncoder(audio.AudioCodec.SPEEX_WB, 16000, 7);
    }

    @Override
    public void setResultCallback(Callback g) {
        speakingListener = g;
    }

    @Override
    public void setDurationCallback(Callback h) {
        errorListener = h;
    }

    @Override
    public void setErrorCallback(Callback d) {
        partialListener = d;
    }

    @Override
    public void setVolumeCallback(Callback e) {
        volumeListener = e;
    }

    @Override
    public synchronized void startRecognition(String tag, String language, String tranLanguage) {
        // Returning while running makes repeat starts no-ops. Because running is set here, before
        // the queued setup runs, a second call made in the meantime is also ignored.
        if (running) {
            return;
        }
        this.language = language;
        this.tranLanguage = tranLanguage;
        this.sid = tag;
        running = true;
        stopping = false;
        segmentIndex = 0;
        executor.execute(() -> startAsr(language, tranLanguage));
    }

    private void startAsr(String from, String to) {
        asr = new ASR("mq_cbm", "iat", "mandarin");
        AsrResultHandler callbacks = new AsrResultHandler(this, from, to);
        asr.registerCallbacks(callbacks);
        AudioAttributes audioAttriute = new AudioAttributes();
        audioAttriute.setChannels(1);
        audioAttriute.setEncoding("speex-wb");
        audioAttriute.setSampleRate(16000);
        audioAttriute.setBitdepth(16);
        asr.vgap(1000);
        asr.vadEos(60 * 1000);
        String tag = "FreeTalkModelImplIfOversea";
        int ret = asr.start(audioAttriute, tag);
        Logger.d(tag, "asr.arun ret:" + ret);
        //0 for opened, others for error code
        if (0 == ret) {
            startTime = System.currentTimeMillis();
            startTimer();
            startService();
        } else {
            // Clearing running lets a later startRecognition try again; the error message carries
            // the ASR return code.
            running = false;
            String prefixTag = "FreeTalkModelImplIfOversea";
            int errCode = ret;
            String message = "run error:" + errCode;
            notifyError(new ErrorMsg(prefixTag, -1, message));
        }
    }

    /**
     * Adds the time since the last tick: with startTime 10000, a tick at 11003 adds 1003 and moves
     * startTime to 11003. The first tick, scheduled with zero delay, adds almost nothing.
     */
    private void tick() {
        long now = System.currentTimeMillis();
        elapsedMs += (now - startTime);
        startTime = now;
        notifyDuration();
    }

    private void stopInternal() {
        // Runs on the executor after any queued startAsr. elapsedMs goes back to 0, and that zero
        // is reported before recording and the ASR are stopped.
        stopTimer();
        elapsedMs = 0;
        notifyDuration();
        if (bound && null != recordService) {
            recordService.stopRecording();
        }
        if (null != asr) {
            asr.stop(true);
        }
        running = false;
    }

    @Override
    public void stopRecognition() {
        executor.execute(this::stopInternal);
    }

    private void notifyError(ErrorMsg msg) {
        if (null == errorListener) {
            return;
        }
        if (null == msg) {
            return;
        }
        errorListener.onEvent(msg);
    }

    private void notifyRtasrData(RTASRData data) {
        if(null ==data){
            return;
        }
        Logger.d("FreeTalkModelImplIfOversea","notifyRTASRData "+data);
        if (null == partialListener) {
            return;
        }
        partialListener.onEvent(data);
    }

    private void notifySpeaking(boolean speaking) {
        if (null == speakingListener) {
            return;
        }
        speakingListener.onEvent(speaking);
    }

    private void notifyDuration() {
        if (null == durationListener) {
            return;
        }
        durationListener.onEvent(elapsedMs);
    }

    private void startService() {
        Intent intent = new Intent(context, AudioRecordService.class);
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        //it's asynchronous, so we need to wait for the service to connect.
        if (bound && null != recordService) {
            recordService.startRecording();
        }
    }


    private void startTimer() {
        // Shutting down any previous scheduler keeps a single ticking timer per run.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // duration display
        scheduler.scheduleWithFixedDelay(this::tick, 0, 1, TimeUnit.SECONDS);
    }

    private void stopTimer() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    @Override
    public boolean isRecording() {
        // False until the service connection has arrived.
        return bound && recordService != null && recordService.isRecording();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder) service;
            recordService = binder.getService();
            bound = true;
            // promote to foreground
            recordService.promoteToForeground(context.getString(StyleIds.foregroundTitle), context.getString(StyleIds.foregroundContent), null);
            recordService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onRecordingStateChanged(boolean recording) {
                    notifySpeaking(recording);
                }

                @Override
                public void onAudioData(byte[] data, int length) {
                    // forward to ASR
                    if (running && null != asr && !stopping) {
                        writeAudio(data, length);
                    }
                }

                @Override
                public void onVolumeChanged(double amplitude) {
                    //forward the recording voice amplitude
                    if (null != volumeListener) {
                        volumeListener.onEvent(amplitude);
                    }
                }
            });
            if (running) recordService.startRecording();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            recordService = null;
        }
    };

    // Write PCM data -> Asr
    private void writeAudio(byte[] data, int length) {
        final int frameSize = 1280; // 1280 bytes -> 40 ms of 16 kHz 16-bit mono
        int offset = 0;
        // Example: 3000 bytes are written as frames of 1280, 1280 and 440 bytes; a frame whose
        // encoder output is null writes nothing.
        while (offset < length) {
            int remaining = Math.min(frameSize, length - offset);
            byte[] chunk = new byte[remaining];
            System.arraycopy(data, offset, chunk, 0, remaining);
            byte[] proto = encoder.encode(chunk, false);
            if (proto != null) {
                // A clone is written so the ASR gets its own array.
                asr.write(proto.clone());
            }
            offset += remaining;
        }
    }

    @Override
    public void release() {
        // stopping is set first so audio callbacks stop writing at once. stopInternal and then
        // encoder.release are queued on the executor in that order, and shutdown still lets the
        // queued tasks run.
        stopping = true;
        stopRecognition();
        stopTimer();
        executor.execute(() -> encoder.release());
        executor.shutdown();
        translator.destroy();
        // Unbinding only when bound, followed by stopService, ends the recording service started
        // in startService.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        Intent intent = new Intent(context, AudioRecordService.class);
        context.stopService(intent);
    }

    // Accessors used by AsrResultHandler
    void setRunning(boolean running) {
        // Lets AsrResultHandler clear running so its restart passes the guard in startRecognition.
        this.running = running;
    }

    String getSid() {
        return sid;
    }

    String getLanguage() {
        return language;
    }

    String getTranLanguage() {
        return tranLanguage;
    }

    int getSegmentIndex() {
        return segmentIndex;
    }

    void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    Translator getTranslator() {
        return translator;
    }

    void notifyRtasr(RTASRData data) {
        notifyRtasrData(data);
    }
}
