/*
 * Records microphone PCM into one fixed temp file in the cache directory, keeps the recording time
 * across pauses and hands out the file path through callbacks. reset() opens the file and starts
 * the mic and timer. stop() pauses: audio is dropped and the duration frozen. pause() resumes, and
 * start() tears everything down so reset() can run again. File lookups, deletion and the
 * stop-and-return step all go through one single-thread executor, so they run in the order they
 * were submitted. The first listener gets the running duration every 500 ms and on each pause.
 */
package app.ai;

import com.bluetrum.abaudiotool.AudioTool;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.RTASRData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ids.ServiceLocator;
import app.util.AppContext;
import app.util.AudioRecorder;
import app.util.Logger;
import app.chat.ChatCallbacks;

/**
 * 卡片录音模型实现：管理录音状态、计时与临时 PCM 文件。
 */
public class CardRecordModelImpl implements  VoiceControl{

    /**
     * Fixed path, so each new recording truncates and overwrites the last.
     */
    private String tempFilePath = AppContext.getAppContext().getCacheDir() + File.separator + "temp_card_record_audio.pcm";

    // 音频处理核心组件
    private SpeechModel recorder;
    // 麦克风（16 kHz 单声道 16 bit PCM）
    private final AudioRecorder mic = new AudioRecorder();
    private VoiceControl.Token audioCallback;
    private VoiceControl.ResultCallback durationCallback;
    private VoiceControl.StateListener stateCallback;

    // 状态标志
    private volatile boolean recording = false;
    /**
     * While true, the mic callback drops incoming data and no timer runs.
     */
    private volatile boolean paused = false;
    /**
     * Written by the timer thread and by stop(), and read by getDuration() from other threads.
     */
    private volatile long totalDuration = 0;
    /**
     * elapsedMs is the time summed from finished running segments. startTime is when the current
     * segment began, or 0 when none is running.
     */
    private long elapsedMs = 0;
    private long startTime = 0;

    // 调度器和线程池
    private ScheduledExecutorService scheduler;
    /**
     * A single thread, so file lookups and deletion run in submission order. After start() shuts
     * it down, close() skips deleting the temp file until reset() creates a new one.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ExecutorService workerExecutor;
    /**
     * Opened by reset(), written from the mic callback, and closed by stopAndGetFilePath or
     * start().
     */
    private FileOutputStream pcmOutputStream;

    /**
     * Destroyed and zeroed by start() when nonzero.
     */
    private long decoderHandle = 0L;

    // 音频数据缓存
    private final Map<String, AIChatListItem> items = new LinkedHashMap<>();
    private final Map<String, RTASRData> asrResults = new LinkedHashMap<>();

    private String tag;

    public CardRecordModelImpl() {
        ServiceLocator.getInstance().getThirdService();
    }

    private final ChatCallbacks.ResultListener dataListener = new ChatBindingListener(CardRecordModelImpl.this);

    private final ChatCallbacks.StatusListener resultListener = new ChatStatusListener(CardRecordModelImpl.this);

    private final ChatCallbacks.StatusListener errorListener = new ChatStatusListener(this);


    // 工具方法
    private void deleteTempFile() {
        // Without an app context nothing is deleted.
        if (AppContext.getAppContext() == null)
            return;
        File tempFile = new File(tempFilePath);
        if (tempFile.exists()) {
            boolean deleted = tempFile.delete();
            Logger.d("CardRecordModelImpl", "cleanTempFile result " + deleted);
        }
    }

    /**
     * Reports null when the file is absent, so callers must handle a null path.
     */
    private void returnTempFilePath(ResultCallback callback) {
        if (AppContext.getAppContext() == null)
            callback.onResult(null);
        else {
            File tempFile = new File(tempFilePath);
            if (tempFile.exists()) callback.onResult(tempFilePath);
            else callback.onResult(null);
        }
    }

    private void stopAndGetFilePath(ResultCallback callback) {
        // Closing first ends writing before the path is handed out. After this the mic callback
        // sees a null stream and drops data.
        closePcmOutputStream();
        if (AppContext.getAppContext() == null)
            callback.onResult(null);
        else {
            File tempFile = new File(tempFilePath);
            if (tempFile.exists()) callback.onResult(tempFilePath);
            else callback.onResult(null);
        }
    }


    // 通知录音时长
    private void notifyDuration() {
        VoiceControl.ResultCallback listener = durationCallback;
        if (listener != null) {
            listener.onResult(totalDuration);
        }
    }

    // 关闭计时器
    private void shutdownScheduler() {
        // scheduler is nulled only here, so a later startTimer() builds a fresh one.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    // 关闭PCM文件流
    private void closePcmOutputStream() {
        if (pcmOutputStream == null) return;
        try {
            pcmOutputStream.close();
            pcmOutputStream = null;
            Logger.d("CardRecordModelImpl", "closePcmOutputStream");
        } catch (IOException e) {
            Logger.e("CardRecordModelImpl", "closePcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * Teardown despite the name: it closes the stream, stops the timer, shuts the executor,
     * destroys any decoder, clears flags, and stops the recorder and mic. recording becomes false,
     * which lets reset() start again.
     */
    @Override
    public void start() {
        // 清理执行器
        closePcmOutputStream();
        shutdownScheduler();

        // addListener and setSecondListener submit to this executor, so they need reset() to have
        // run after this.
        if (executor != null && !executor.isShutdown()) executor.shutdown();

        if (workerExecutor != null && !workerExecutor.isShutdown()) {
            workerExecutor.shutdown();
            workerExecutor = null;
        }

        if (decoderHandle != 0L) {
            AudioTool.destroyDecoder(decoderHandle);
            decoderHandle = 0L;
        }
        // 重置状态
        recording = false;
        paused = false;
        totalDuration = 0;
        elapsedMs = 0;

        if (recorder != null) recorder.stop();
        mic.release();
    }

    @Override
    public boolean isActive() {
        return recording;
    }

    @Override
    public void stop() {
        // Acts only on a running, unpaused recording, so repeated calls do nothing.
        if (recording && !paused) {
            paused = true;
            shutdownScheduler();
            long currentTime = System.currentTimeMillis();
            if (startTime > 0) {
                // Example: a segment begun at 10,000 ms and stopped at 13,500 ms adds 3,500 ms to
                // elapsedMs.
                elapsedMs += (currentTime - startTime);
                startTime = 0;
            }
            // Sets the exact total at the pause instead of the last 500 ms tick.
            totalDuration = elapsedMs;
            notifyDuration();

            if (recorder != null) {
                // The mic keeps capturing; its data is dropped because paused is now true.
                recorder.release();
            }

            VoiceControl.StateListener listener = stateCallback;
            if (listener != null) {
                listener.onDone();
            }
        }
    }

    @Override
    public long getDuration() {
        return totalDuration;
    }

    @Override
    public void pause() {
        // Resumes what stop() paused: only while recording and paused, it clears paused, restarts
        // the timer from the time kept so far and fires onReady.
        if (recording && paused) {
            paused = false;
            startTimer();
            VoiceControl.StateListener listener = stateCallback;
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    @Override
    public void resume() {
        // Not implemented
    }

    @Override
    public List<AIChatListItem> getItems() {
        return new ArrayList<>(items.values());
    }

    @Override
    public void setItem(VoiceControl.Token token) {
        this.audioCallback = token;
    }

    @Override
    public void setFirstListener(VoiceControl.ResultCallback statsListener) {
        this.durationCallback = statsListener;
    }

    @Override
    public void setSecondListener(VoiceControl.ResultCallback dataListener) {
        // A null listener is ignored.
        if (dataListener == null) return;
        // Queued behind earlier file tasks. It closes the stream, then reports the path, or null
        // if there is no file.
        executor.execute(() -> {
            stopAndGetFilePath(dataListener);
        });
    }

    /**
     * Starts a new recording: the microphone's PCM goes to the temp file (truncated), audio is
     * dropped while paused, and the timer reports the duration every 500 ms.
     */
    @Override
    public void reset() {
        // Ignored while recording, even when paused; start() must clear recording first.
        if (recording) return;
        // Replaces the executor that start() shut down, so file tasks work again.
        if (executor.isShutdown()) executor = Executors.newSingleThreadExecutor();
        try {
            // Opening truncates any old file. On failure no state changes and no listener fires.
            pcmOutputStream = new FileOutputStream(tempFilePath);
        } catch (IOException e) {
            Logger.e("CardRecordModelImpl", "open pcm error " + e.getMessage());
            return;
        }
        elapsedMs = 0;
        totalDuration = 0;
        paused = false;
        recording = true;
        mic.setCallback(new AudioRecorder.RecordCallback() {
            @Override public void onAudioData(byte[] data, int len) {
                FileOutputStream out = pcmOutputStream;
                // Reads the field once, so a close on another thread that nulls it can't cause a
                // null write here.
                if (paused || out == null) return;
                try {
                    out.write(data, 0, len);
                } catch (IOException e) {
                    Logger.e("CardRecordModelImpl", "write pcm error " + e.getMessage());
                }
            }
            @Override public void onVolume(double db) { }
            @Override public void onStart() { }
            @Override public void onStop() { }
        });
        mic.startRecording();
        // Starts timing from elapsedMs = 0, and the first tick comes after 500 ms.
        startTimer();
        VoiceControl.StateListener listener = stateCallback;
        if (listener != null) {
            listener.onReady();
        }
    }

    // 开始计时：每 500 ms 通知一次累计时长
    private void startTimer() {
        shutdownScheduler();
        // begin marks the segment start and base holds the time from earlier segments. Example:
        // base 3,500 ms, and a tick 1,000 ms after begin reports 4,500 ms.
        final long begin = startTime = System.currentTimeMillis();
        final long base = elapsedMs;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(() -> {
            // Runs on the scheduler thread, so the duration listener is called off the caller's
            // thread.
            totalDuration = base + (System.currentTimeMillis() - begin);
            notifyDuration();
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setSource(String tag) {
        this.tag = tag;
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
        // After start() the executor is shut down, so the temp file is kept until reset() makes a
        // new one.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(() -> deleteTempFile());
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void addListener(VoiceControl.ResultCallback callback) {
        if (callback == null) return;
        // The path is reported later on the executor thread, or null if the file is missing.
        executor.execute(() -> returnTempFilePath(callback));
    }

    @Override
    public void removeListener(VoiceControl.ResultCallback callback) {
        // Not implemented
    }

    @Override
    public String getSource() {
        // Joins the ASR texts in insertion order; an empty map gives "".
        StringBuilder sb = new StringBuilder();
        List<RTASRData> results = new ArrayList<>(asrResults.values());
        for (RTASRData data : results) {
            sb.append(data.getData());
        }
        return sb.toString();
    }

    @Override
    public void setStateListener(VoiceControl.StateListener callback) {
        this.stateCallback = callback;
    }

    @Override
    public String getName() {
        // Returns what setSource stored, or null before any call.
        return tag;
    }
}
