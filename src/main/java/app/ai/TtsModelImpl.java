/*
 * Synthesizes text requests one at a time with an online TTS engine and passes the audio chunks to
 * registered callbacks. speak hands each request to a single-thread scheduled executor, which
 * queues it and calls playNext; playNext starts playText only when nothing is playing. The playing
 * flag, queue, current engine and playingSource are shared between the executor thread and the
 * engine callbacks. A request ends on error, on a failed start, or one second after the engine
 * reports status 2, and then the next queued request begins; stop clears the queue and interrupts
 * the current one. Listeners get the start through onPartialResult, the audio through onAudioChunk
 * and the end through onFinalResult.
 */
package app.ai;

import android.text.TextUtils;

import app.util.Logger;
import com.iflytek.sparkchain.core.tts.OnlineTTS;
import com.iflytek.sparkchain.core.tts.TTS;
import com.iflytek.sparkchain.core.tts.TTSCallbacks;
import com.selviro.ai.data.TTSRequest;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TtsModelImpl implements SpeechService {
    private final String tag = "TTSModelImpl";
    /**
     * With one thread, queued enqueue and stopPlayback tasks and the delayed end checks run one
     * after another in submission order.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    // 是否正在播放
    private volatile boolean playing;
    private OnlineTTS tts;
    private final Queue queue = new LinkedList<TTSRequest>(); // 添加队列来存储待播放的文本
    /**
     * A callback added twice is kept once, and notifications can loop over the set while callbacks
     * are being added.
     */
    private final Set<SpeechCallback> listeners = new CopyOnWriteArraySet<>();
    /**
     * Tag of the request currently playing, reported when stopPlayback interrupts it.
     */
    private String playingSource;

    public TtsModelImpl() {
    }

    @Override
    public void release() {
        stop();
        executor.shutdown();
        queue.clear();
        listeners.clear();
    }

    @Override
    public synchronized void speak(TTSRequest request) {
        if (request == null) return;
        // Returns at once; queuing happens on the executor. After release the shut-down executor
        // rejects the task with RejectedExecutionException.
        executor.execute(() -> enqueue(request));
    }

    @Override
    public void synthesize(TTSRequest ttsRequest) {
        if (ttsRequest != null) {
            // Bypasses the queue and the executor and runs playText on the caller's thread; if
            // something is already playing, this request is dropped and the next queued one is
            // tried.
            playText(ttsRequest.getTag(), ttsRequest.getText(), ttsRequest.getSpokenMan(), ttsRequest.getSpeed());
        }
    }

    @Override
    public void stop() {
        // After release, stop does nothing.
        if (executor == null || executor.isShutdown()) {
            return;
        }
        executor.execute(this::stopPlayback);
    }

    @Override
    public void setCallback(SpeechCallback speechCallback) {
        listeners.add(speechCallback);
    }

    // _____________________ TTS 入队列 OR 调用播发 ____________________
    private synchronized void enqueue(TTSRequest request) {
        queue.add(request);
        // 发送语音合成请求
        playNext();
    }

    /**
     * 停止所有播放
     */
    private void stopPlayback() {
        // Read before playing is cleared below.
        String endTag = playing ? playingSource : tag;
        if (tts != null) {
            Logger.log(tag, "stopTTS = " + tts);
            tts.stop();
        }
        playing = false;
        queue.clear();
        // Reports the end with the tag of the interrupted request, or this class's own tag when
        // nothing was playing.
        notifyPlayEnd(endTag);
    }

    // _______________________ Callback 通知方法 ____________________
    // 通知合成的音频数据
    private synchronized void notifyAudio(String source, byte[] bytes) {
        for (SpeechCallback listener : listeners) {
            listener.onAudioChunk(source, bytes);
        }
    }

    // 通知播放完毕
    private synchronized void notifyPlayEnd(String tag) {
        Logger.d(this.tag, "notifyPlayEnd tag = " + tag);
        for (SpeechCallback listener : listeners) {
            listener.onFinalResult(tag);
        }
    }

    // 通知播放开始
    private synchronized void notifyPlayStart(String tag) {
        Logger.d(this.tag, "notifyPlayStart tag = " + tag);
        for (SpeechCallback listener : listeners) {
            listener.onPartialResult(tag);
        }
    }

    // _______________________ 播放处理 ____________________
    // 文本转语音上播放
    private synchronized void playText(String source, String text, String languageSpokesman, int speed) {
        // A request that arrives while another plays, or with empty text or no voice, is dropped,
        // not requeued.
        if (playing || TextUtils.isEmpty(text)) {
            Logger.e(tag, "is TTS or text is null");
            playNext();
            return;
        }
        if (TextUtils.isEmpty(languageSpokesman)) {
            Logger.d(tag, "languageSpokesman is null");
            playNext();
            return;
        }
        Logger.d(tag, "playTTS text = " + text + " languageSpokesman = " + languageSpokesman);
        // 设置文本转语音中
        playingSource = source;
        playing = true;
        // 初始化 TTS
        OnlineTTS onlineTts = new OnlineTTS(languageSpokesman);
        tts = onlineTts;
        Logger.log(tag, "TTS = " + tts);
        notifyPlayStart(source);

        // 注册tts回调方法
        TTSCallbacks tcbs = new TTSCallbacks() {
            @Override
            public void onResult(TTS.TTSResult ttsResult, Object usrTag) {
                String utag = (String) usrTag;
                byte[] audioData = ttsResult.getData();
                notifyAudio(utag, audioData);
                int status = ttsResult.getStatus();
                // At status 2 the end is handled one second later on the executor. The check that
                // this engine is still current and still playing skips that end if stop ran or a
                // newer request took over meanwhile.
                if (status == 2) {  // 合成结束
                    if (executor != null && !executor.isShutdown()) {
                        executor.schedule(() -> {
                            synchronized (TtsModelImpl.this) {
                                if (TtsModelImpl.this.tts == onlineTts && TtsModelImpl.this.playing) {
                                    this.onEnd(onlineTts, utag);
                                }
                            }
                        }, 1, TimeUnit.SECONDS);
                    }
                }
            }

            @Override
            public void onError(TTS.TTSError ttsError, Object usrTag) {
                onlineTts.stop();
                notifyPlayEnd(source);
                Logger.d(tag, "TTS.TTSError error " + ttsError.getCode());
                playing = false;
                playNext();
            }

            public void onEnd(OnlineTTS tts, String utag) {
                tts.stop();
                // 通知 播放完毕
                notifyPlayEnd(utag);
                Logger.d(tag, "TTS end normal");
                playing = false;
                // 处理下一个请求
                playNext();
            }
        };

        // 注册TTS回调接口
        tts.registerCallbacks(tcbs);
        tts.auf("audio/L16;rate=16000");
        // 设置音频编码格式
        tts.aue("raw");
        // 配置合成音频的音调
        tts.pitch(50);
        // 配置合成音频的语速
        tts.speed(speed);
        // 设置背景音
        tts.bgs(0);
        // 执行语音合成操作,Online TTS
        Logger.d(tag, "tts.arun start");
        // source is the user tag that the engine passes back as usrTag, and that tag is what
        // onResult reports with each audio chunk.
        int ret = tts.aRun(text, source);
        Logger.d(tag, "tts.arun ret:" + ret);
        // A non-zero start gets the same cleanup as onError: stop, report the end, clear playing,
        // then try the next request.
        if (ret != 0) {
            tts.stop();
            notifyPlayEnd(source);
            playing = false;
            playNext();
        }
    }

    /**
     * 播放队列中的下一个请求
     */
    private synchronized void playNext() {
        // The playing check makes sure a new request starts only after the current one has ended.
        if (playing || queue.isEmpty()) {
            Logger.e(tag, "is TTS");
            return;
        }
        // 从队列中取出下一个文本
        TTSRequest ttsRequest = (TTSRequest) queue.poll();
        if (ttsRequest != null) {
            playText(ttsRequest.getTag(), ttsRequest.getText(), ttsRequest.getSpokenMan(), ttsRequest.getSpeed());
        }
    }
}
