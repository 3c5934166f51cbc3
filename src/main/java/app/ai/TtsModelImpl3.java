/*
 * Turns queued text requests into speech with the Azure speech SDK and streams raw 16 kHz 16-bit
 * mono PCM chunks to each registered SpeechCallback. speak hands requests to a one-thread
 * scheduled executor, which queues them. playNext takes one at a time, and startPlayback submits
 * runSynthesis while isTts marks a synthesis in flight. SDK events deliver audio through
 * onSynthesizing, and the completed or canceled event schedules onPlayFinished, which closes the
 * native objects, reports the end and calls playNext for the next request. stop and release also
 * go through the executor, so they run after work already submitted.
 */
package app.ai;

import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.util.EventHandler;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.TTSRequest;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.util.Logger;

public class TtsModelImpl3 implements SpeechService{
    public final String tag = "TTSModelImplMs";
    public SpeechSynthesizer synthesizer;
    private SpeechConfig currentConfig;
    private String currentId;
    /**
     * A single thread runs enqueue, stop, cleanup and scheduled finishing in submission order.
     * Every queue access shown here runs on this thread.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public final Queue<TTSRequest> queue = new LinkedList<>();
    /**
     * The copy-on-write set lets the notify loops iterate while setCallback adds listeners. Adding
     * the same callback twice has no effect.
     */
    public final Set<SpeechCallback> listeners = new CopyOnWriteArraySet<>();
    /**
     * True from the moment startPlayback accepts a request until onPlayFinished, an error path in
     * runSynthesis or stopSynthesizer resets it. While it is true, playNext and startPlayback take
     * no new work.
     */
    public volatile boolean isTts;

    // 通知合成音频数据
    private synchronized void notifyAudio(String tag, byte[] data) {
        for (SpeechCallback listener : listeners) {
            try {
                // A listener that throws is logged and skipped, so the rest still get the chunk.
                listener.onAudioChunk(tag, data);
            } catch (Exception e) {
                Logger.e(this.tag, "Error in onPlay callback: " + e.getMessage());
            }
        }
    }

    // 通知播放结束
    private synchronized void notifyPlayEnd(String tag) {
        Logger.d(this.tag, "notifyPlayEnd tag = " + tag);
        for (SpeechCallback listener : listeners) {
            try {
                listener.onFinalResult(tag);
            } catch (Exception e) {
                Logger.e(this.tag, "Error in onPlayEnd callback: " + e.getMessage());
            }
        }
    }

    // 通知播放开始
    private synchronized void notifyPlayStart(String tag) {
        Logger.d(this.tag, "notifyPlayStart tag = " + tag);
        for (SpeechCallback listener : listeners) {
            try {
                listener.onPartialResult(tag);
            } catch (Exception e) {
                Logger.e(this.tag, "Error in onPlayStart callback: " + e.getMessage());
            }
        }
    }

    private synchronized void startPlayback(String tag, String text, String spokenMan, int speed) {
        // A busy state or empty text drops the request without requeuing it. After an empty
        // spokenMan return, nothing starts; playNext then moves on to the next queued request.
        if (isTts || TextUtils.isEmpty(text)) {
            Logger.e(this.tag, "isTts: " + isTts + ", text empty: " + TextUtils.isEmpty(text));
            return;
        }

        if (TextUtils.isEmpty(spokenMan)) {
            Logger.d(this.tag, "spokenMan is null");
            return;
        }

        Logger.d(this.tag, "playTTS text = " + text + " spokenMan = " + spokenMan);
        isTts = true;
        // isTts is set before the task is submitted, so a playNext arriving in between sees it and
        // waits.
        executor.execute(() -> runSynthesis(tag, spokenMan, text));
    }

    private void enqueue(TTSRequest request) {
        queue.add(request);
        playNext();
    }

    private synchronized void playNext() {
        if (isTts || queue.isEmpty()) {
            Logger.d(tag, "isTts: " + isTts + ", queueEmpty: " + queue.isEmpty());
            return;
        }

        TTSRequest next = queue.poll();
        if (next != null) {
            startPlayback(next.getTag(), next.getText(), next.getSpokenMan(), next.getSpeed());
            // If startPlayback refused the request because of empty text or voice, isTts stays
            // false and this recurses to the next entry. For example, queue [empty text, "hi"]
            // drops the first and starts "hi".
            if (!isTts) {
                playNext();
            }
        }
    }

    private void stopSynthesizer() {
        if (synthesizer != null) {
            Logger.log(tag, "stopTTS");
            try {
                isTts = false;
                queue.clear();
                // Listeners get an end notice for the current id here, because the completion
                // handler is removed next and onPlayFinished will not run for it.
                notifyPlayEnd(currentId);
                synthesizer.SynthesisStarted.removeEventListener(startedHandler);
                synthesizer.Synthesizing.removeEventListener(synthesizingHandler);
                synthesizer.SynthesisCompleted.removeEventListener(completedHandler);
                // completedHandler was added for both completion and cancellation, so it is
                // removed from both.
                synthesizer.SynthesisCanceled.removeEventListener(completedHandler);
                synthesizer.close();
                synthesizer = null;
                if (currentConfig != null) {
                    currentConfig.close();
                    currentConfig = null;
                }
            } catch (Exception e) {
                Logger.e(tag, "Error stopping synthesizer: " + e.getMessage());
            }
        }
    }

    public EventHandler startedHandler;
    public EventHandler synthesizingHandler;
    public EventHandler completedHandler;

    @Override
    public void release() {
        stop();
        if (executor != null && !executor.isShutdown()) {
            // The queue clear is submitted after the stop task from stop(), so it runs after it.
            // shutdown lets already submitted tasks finish but accepts no new ones.
            executor.execute(queue::clear);
            executor.shutdown();
        }
        listeners.clear();
    }

    @Override
    public synchronized void speak(TTSRequest request) {
        if (request == null) return;
        // Enqueueing on the executor keeps queue access on one thread. Once release has shut the
        // executor down, execute throws RejectedExecutionException.
        executor.execute(() -> enqueue(request));
    }

    @Override
    public void synthesize(TTSRequest request) {
        if (request != null) {
            // Bypasses the queue: the request starts at once if idle and is dropped if a synthesis
            // is already running.
            startPlayback(request.getTag(), request.getText(), request.getSpokenMan(), request.getSpeed());
        }
    }

    @Override
    public void stop() {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(this::stopSynthesizer);
        }
    }

    @Override
    public void setCallback(SpeechCallback callback) {
        listeners.add(callback);
    }

    public final void runSynthesis(String id, String spokenMan, String text) {
        SpeechSynthesizer synthesizer = null;
        SpeechConfig speechConfig = null;
        try {
            String azureApiKey = Key.getRegionalAzureApiKey();
            // Without a key nothing is created. State is reset, listeners get an end notice, and
            // the queue advances just as after a finished request.
            if (TextUtils.isEmpty(azureApiKey)) {
                Logger.e(tag, "Azure subscription key is empty");
                isTts = false;
                notifyPlayEnd(id);
                playNext();
                return;
            }
            speechConfig = SpeechConfig.fromSubscription(azureApiKey, Key.getAzureRegion());
            speechConfig.setSpeechSynthesisVoiceName(spokenMan);
            // Using 16kHz sample rate
            speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);
            // With a null audio config the SDK plays nothing itself, so audio reaches listeners
            // only as the PCM chunks from Synthesizing events.
            synthesizer = new SpeechSynthesizer(speechConfig, null);
            // Stored so stopSynthesizer can close this synthesizer and config and report currentId
            // as ended.
            this.synthesizer = synthesizer;
            currentConfig = speechConfig;
            currentId = id;

            notifyPlayStart(id);

            // Setup event handlers
            startedHandler = (EventHandler<SpeechSynthesisEventArgs>) (s, e) -> onSynthesisStarted(s, e);
            synthesizingHandler = (EventHandler<SpeechSynthesisEventArgs>) (s, e) -> onSynthesizing(id, s, e);
            // Effectively final copies for the lambda
            final SpeechConfig finalConfig = speechConfig;
            final SpeechSynthesizer finalSynth = synthesizer;
            // The completion handler captures this call's own synthesizer and config, so the
            // scheduled cleanup closes exactly these objects whatever this.synthesizer holds by
            // then.
            completedHandler = (EventHandler<SpeechSynthesisEventArgs>) (s, e) -> onSynthesisCompleted(finalSynth, finalConfig, id, s, e);

            // All listeners are attached before SpeakTextAsync so no early event is missed. That
            // call returns without waiting, and results arrive only through these events.
            synthesizer.SynthesisStarted.addEventListener(startedHandler);
            synthesizer.Synthesizing.addEventListener(synthesizingHandler);
            synthesizer.SynthesisCompleted.addEventListener(completedHandler);
            synthesizer.SynthesisCanceled.addEventListener(completedHandler);

            // Start synthesis
            synthesizer.SpeakTextAsync(text);

        } catch (Exception e) {
            Logger.e(tag, "Error in playTTS: " + e.getMessage());
            // Only objects created in this call are closed. Listeners are then told the request
            // ended, and the queue moves on, as in onPlayFinished.
            if (synthesizer != null) {
                try {
                    synthesizer.close();
                } catch (Exception ex) {
                    Logger.e(tag, "Error closing synthesizer on error: " + ex.getMessage());
                }
                this.synthesizer = null;
            }
            if (speechConfig != null) {
                try {
                    speechConfig.close();
                } catch (Exception ex) {
                    Logger.e(tag, "Error closing speechConfig on error: " + ex.getMessage());
                }
            }
            notifyPlayEnd(id);
            isTts = false;
            playNext();
        }
    }

    public final void onSynthesisStarted(Object sender, SpeechSynthesisEventArgs e) {
        Logger.d(tag, "Synthesis started");
    }

    public final void onSynthesizing(String id, Object sender, SpeechSynthesisEventArgs e) {
        SpeechSynthesisResult result = e.getResult();
        // Each Synthesizing event carries the next chunk of audio. Empty chunks are skipped, and
        // the result is closed afterwards to free its native memory.
        byte[] audioBytes = result.getAudioData();
        if (audioBytes != null && audioBytes.length > 0) {
            notifyAudio(id, audioBytes);
        }
        result.close();
    }

    public final void onSynthesisCompleted(SpeechSynthesizer synthesizer, SpeechConfig speechConfig, String id, Object sender, SpeechSynthesisEventArgs e) {
        Logger.d(tag, "Synthesis completed");
        SpeechSynthesisResult result = e.getResult();

        // Success and cancellation end the same way; the reason only changes what is logged.
        if (result.getReason() == ResultReason.SynthesizingAudioCompleted) {
            Logger.d(tag, "Speech synthesis completed successfully");
        } else if (result.getReason() == ResultReason.Canceled) {
            SpeechSynthesisCancellationDetails cancellation = SpeechSynthesisCancellationDetails.fromResult(result);
            Logger.e(tag, "Speech synthesis canceled: " + cancellation.getReason() +
                ", ErrorDetails: " + cancellation.getErrorDetails());
        }

        // Close result
        result.close();

        // Close native resources on the executor after a short delay
        executor.schedule(() -> onPlayFinished(synthesizer, speechConfig, id), 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the executor 100 ms after completion, off the SDK callback thread. Resetting isTts
     * and calling playNext here is what chains queued requests one after another.
     */
    public final void onPlayFinished(SpeechSynthesizer synthesizer, SpeechConfig speechConfig, String id) {
        try {
            synthesizer.close();
        } catch (Exception ex) {
            Logger.e(tag, "Error closing synthesizer: " + ex.getMessage());
        }

        // Clear the stored synthesizer reference
        this.synthesizer = null;

        try {
            speechConfig.close();
        } catch (Exception ex) {
            Logger.e(tag, "Error closing speechConfig: " + ex.getMessage());
        }

        // Notify end and continue playback queue
        notifyPlayEnd(id);
        Logger.d(tag, "TTS end normal");
        // isTts is cleared after the end notice, so playNext below sees an idle state and starts
        // the next queued request, if any.
        isTts = false;
        playNext();
    }
}
