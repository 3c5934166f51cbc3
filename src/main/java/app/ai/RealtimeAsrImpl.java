/*
 * Streams microphone audio from a bound recording service into a speech recognizer and turns the
 * results into transcript and translation events for registered callbacks. startRecognition stores
 * the languages and queues startAsr on a single-thread executor. When the recognizer starts,
 * startAsr starts the elapsed-time timer and binds the service, whose connection callback wires
 * audio frames into the recognizer. RecognitionCallbacks reads and updates this object's state
 * through the static helpers. Start and stop both go through the same executor, so they run one
 * after another.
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
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.util.AppContext;
import app.util.Logger;

public class RealtimeAsrImpl implements AsrEngine {
    public final Context context;
    public final AiChatBridge translator;
    /**
     * Single worker thread that runs each queued startAsr and doStopRecognition in submission
     * order.
     */
    public final ExecutorService executor;
    /**
     * Volatile because the audio listener and recognizer callbacks read it, and these may run on
     * other threads.
     */
    public volatile boolean recognizing;

    /**
     * Ticks updateElapsed once a second while a session runs; it is replaced on each start and
     * shut down on stop.
     */
    public ScheduledExecutorService scheduler;
    public AsrEngine.Callback dataListener;
    public AsrEngine.Callback errorListener;
    public AsrEngine.Callback stateListener;
    public AsrEngine.Callback volumeListener;
    public AsrEngine.Callback timeListener;

    public String language;
    public String translateLanguage;
    public String tag;
    public volatile boolean paused;
    public ASR asr;
    /**
     * Number of transcriptions already emitted in this session; RecognitionCallbacks reads from
     * this index and advances it.
     */
    public int segmentIndex;
    public AudioRecordService audioService;
    public boolean serviceBound = false;
    /**
     * startTime marks the last tick, and elapsedTime is the running total in milliseconds.
     */
    public long startTime;
    public long elapsedTime;




    public RealtimeAsrImpl() {
        this.context = AppContext.getAppContext();
        this.translator =new MtModelImpl();



        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * These static relays and accessors are how RecognitionCallbacks reaches this engine's state
     * and notifications.
     */
    public static void relayData(RealtimeAsrImpl owner, RTASRData data) {
        owner.notifyData(data);
    }

    public static void relayVoiceActivity(RealtimeAsrImpl owner, boolean active) {
        owner.notifyVoiceActivity(active);
    }

    public static Context getContext(RealtimeAsrImpl owner) {
        return owner.context;
    }

    public static ASR getAsr(RealtimeAsrImpl owner) {
        return owner.asr;
    }

    public static AudioRecordService getAudioService(RealtimeAsrImpl owner) {
        return owner.audioService;
    }

    public static AsrEngine.Callback getVolumeListener(RealtimeAsrImpl owner) {
        return owner.volumeListener;
    }

    public static boolean isRecognizing(RealtimeAsrImpl owner) {
        return owner.recognizing;
    }

    public static boolean isPaused(RealtimeAsrImpl owner) {
        return owner.paused;
    }

    public static int getSegmentIndex(RealtimeAsrImpl owner) {
        return owner.segmentIndex;
    }

    public static AiChatBridge getTranslator(RealtimeAsrImpl owner) {
        return owner.translator;
    }

    public static String getLanguage(RealtimeAsrImpl owner) {
        return owner.language;
    }

    public static String getTag(RealtimeAsrImpl owner) {
        return owner.tag;
    }

    public static String getTranslateLanguage(RealtimeAsrImpl owner) {
        return owner.translateLanguage;
    }

    public static void setAudioService(RealtimeAsrImpl owner, AudioRecordService service) {
        owner.audioService = service;
    }

    public static void setRecognizing(RealtimeAsrImpl owner, boolean recognizing) {
        owner.recognizing = recognizing;
    }

    public static void setServiceBound(RealtimeAsrImpl owner, boolean bound) {
        owner.serviceBound = bound;
    }

    public static void setSegmentIndex(RealtimeAsrImpl owner, int segmentIndex) {
        owner.segmentIndex = segmentIndex;
    }

    @Override
    public void release() {
        // stopRecognition only queues the stop, but shutdown still runs already-queued tasks, so
        // the recorder and recognizer are still stopped.
        this.stopRecognition();
        this.stopTimer();
        this.executor.shutdown();
        this.translator.destroy();
        // Unbinding a connection that is not bound throws IllegalArgumentException, so the flag
        // guards the call.
        if (this.serviceBound) {
            this.context.unbindService(this.serviceConnection);
            this.serviceBound = false;
        }

        // The service was also started with startService, so it must be stopped explicitly as well
        // as unbound.
        Intent serviceIntent = new Intent(this.context, AudioRecordService.class);
        this.context.stopService(serviceIntent);
    }

    @Override
    public boolean isRecording() {
        // Reports false until the connection callback has delivered the service, and again after a
        // disconnect.
        return this.serviceBound && this.audioService != null && this.audioService.isRecording();
    }

    @Override
    public void stopRecognition() {
        this.executor.execute(this::doStopRecognition);
    }

    /**
     * The callback given here receives the voice-activity booleans from notifyVoiceActivity.
     */
    @Override
    public void setResultCallback(AsrEngine.Callback cb) {
        this.stateListener = cb;
    }




    @Override
    public synchronized void startRecognition(String tag, String language, String translateLanguage) {
        // Setting recognizing before queueing makes repeated calls no-ops until the session ends.
        // segmentIndex returns to 0 so the callbacks read the new recognizer's transcriptions from
        // the start.
        if (!this.recognizing) {
            this.language = language;
            this.translateLanguage = translateLanguage;
            this.tag = tag;
            this.recognizing = true;
            this.paused = false;
            this.segmentIndex = 0;
            this.executor.execute(() -> {
                this.startAsr(language, translateLanguage);
            });
        }
    }

    @Override
    public void setDurationCallback(AsrEngine.Callback cb) {
        // The callback given here is the one notifyError calls with ErrorMsg values.
        this.errorListener = cb;
    }

    @Override
    public void setErrorCallback(AsrEngine.Callback cb) {
        // The callback given here receives RTASRData results from notifyData.
        this.dataListener = cb;
    }

    @Override
    public void setVolumeCallback(AsrEngine.Callback cb) {
        this.volumeListener = cb;
    }

    /**
     * Builds a fresh recognizer and callback object for each session. Only a return code of 0
     * starts the timer and binds the recorder. Any other code clears recognizing so a later start
     * is accepted, and reports the code through notifyError.
     */
    public final void startAsr(String language, String translateLanguage) {
        this.asr = new ASR("mul_cn", "slm", "mandarin");
        this.asr.registerCallbacks(new RecognitionCallbacks(this, language, translateLanguage));
        AudioAttributes attribute = new AudioAttributes();
        this.asr.vgap(1000);
        this.asr.vadEos(60000);
        int ret = this.asr.start(attribute, "FreeTalkModelImplIf");
        Logger.d("FreeTalkModelImplIf", "asr.arun ret:" + ret);
        if (ret == 0) {
            this.startTime = System.currentTimeMillis();
            this.startTimer();
            this.bindAudioService();
        } else {
            this.recognizing = false;
            this.notifyError(new ErrorMsg("FreeTalkModelImplIf", -1, "run error:" + ret));
        }

    }

    /**
     * Adds the time since the last tick to the total and moves the mark; e.g. startTime 10000 and
     * now 11000 add 1000 ms and set startTime to 11000.
     */
    public final void updateElapsed() {
        long now = System.currentTimeMillis();
        this.elapsedTime += now - this.startTime;
        this.startTime = now;
        this.notifyElapsed();
    }

    /**
     * Resets the total to 0 and reports it, then stops recording and the recognizer. recognizing
     * is cleared last, so a new start is accepted only after all this.
     */
    public final void doStopRecognition() {
        this.stopTimer();
        this.elapsedTime = 0L;
        this.notifyElapsed();
        if (this.serviceBound && this.audioService != null) {
            this.audioService.stopRecording();
        }

        if (this.asr != null) {
            this.asr.stop(true);
        }

        this.recognizing = false;
    }

    public final void notifyError(ErrorMsg each) {
        if (this.errorListener != null && each != null) {
            this.errorListener.onEvent(each);
        }

    }

    public final void notifyData(RTASRData each) {
        if (each != null) {
            Logger.d("FreeTalkModelImplIf", "notifyRTASRData " + each);
            if (this.dataListener != null) {
                this.dataListener.onEvent(each);
            }

        }
    }

    public final void notifyVoiceActivity(boolean each) {
        if (this.stateListener != null) {
            this.stateListener.onEvent(each);
        }

    }

    public final void notifyElapsed() {
        if (this.timeListener != null) {
            this.timeListener.onEvent(this.elapsedTime);
        }

    }

    /**
     * Flag 1 is BIND_AUTO_CREATE. The connection callback normally arrives later, so on a first
     * bind recording starts from onServiceConnected; this branch covers a service that is already
     * connected.
     */
    public final void bindAudioService() {
        Intent serviceIntent = new Intent(this.context, AudioRecordService.class);
        this.context.startService(serviceIntent);
        this.context.bindService(serviceIntent, this.serviceConnection, 1);
        if (this.serviceBound && this.audioService != null) {
            this.audioService.startRecording();
        }

    }

    public final void startTimer() {
        // Shutting down the previous scheduler keeps two timers from adding time at once.
        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            this.scheduler.shutdown();
        }

        this.scheduler = Executors.newScheduledThreadPool(1);
        // The zero initial delay gives listeners a value immediately on start.
        this.scheduler.scheduleWithFixedDelay(this::updateElapsed, 0L, 1L, TimeUnit.SECONDS);
    }

    public final void stopTimer() {
        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            this.scheduler.shutdown();
        }

    }

    /**
     * Receives the service instance and promotes the service to the foreground with two string
     * resources. It then routes the service's volume, recording-state and audio-frame events to
     * this engine.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder)service;
            RealtimeAsrImpl.this.audioService = binder.getService();
            RealtimeAsrImpl.this.serviceBound = true;
            RealtimeAsrImpl.this.audioService.promoteToForeground(RealtimeAsrImpl.this.context.getString(StyleIds.itemW), RealtimeAsrImpl.this.context.getString(StyleIds.itemK7), null);
            RealtimeAsrImpl.this.audioService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onVolumeChanged(double each) {
                    if (RealtimeAsrImpl.this.volumeListener != null) {
                        RealtimeAsrImpl.this.volumeListener.onEvent(each);
                    }

                }

                @Override
                public void onRecordingStateChanged(boolean each) {
                    RealtimeAsrImpl.this.notifyVoiceActivity(each);
                }

                @Override
                public void onAudioData(byte[] each, int each2) {
                    // Frames that arrive while paused, before the recognizer exists, or after a
                    // stop are dropped.
                    if (RealtimeAsrImpl.this.recognizing && RealtimeAsrImpl.this.asr != null && !RealtimeAsrImpl.this.paused) {
                        RealtimeAsrImpl.this.asr.write(each);
                    }

                }
            });
            // Recording starts only if a session is still active when the connection arrives.
            if (RealtimeAsrImpl.this.recognizing) {
                RealtimeAsrImpl.this.audioService.startRecording();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both makes isRecording false and keeps stop from calling a service that is
            // gone.
            RealtimeAsrImpl.this.serviceBound = false;
            RealtimeAsrImpl.this.audioService = null;
        }
    };
}
