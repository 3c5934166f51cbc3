// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): base of the recognisers: consumes the pushed audio on a background thread, turns it into words
// from its energy (shared with the SparkChain stand-in), reports growing partial text and, after a
// 0.8 s pause, the final sentence; stop/close of the stream end the session.
package com.microsoft.cognitiveservices.speech;

import com.iflytek.sparkchain.core.SparkChainSim;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public abstract class Recognizer implements AutoCloseable {
    private static final long SENTENCE_GAP_MS = 800;

    public final EventHandlerImpl<SessionEventArgs> sessionStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SessionEventArgs> sessionStopped = new EventHandlerImpl<>();
    public final EventHandlerImpl<RecognitionEventArgs> speechStartDetected = new EventHandlerImpl<>();
    public final EventHandlerImpl<RecognitionEventArgs> speechEndDetected = new EventHandlerImpl<>();

    protected final SpeechConfig config;
    protected final AudioConfig audioConfig;
    protected final String language;
    private volatile String sessionId;
    private SparkChainSim.Recogniser recogniser;
    private final StringBuilder sentence = new StringBuilder();
    private long silenceMs;
    private long sentenceStartMs;
    private int utterances;

    protected Recognizer(SpeechConfig config, AudioConfig audioConfig, String language) {
        if (config == null) throw new IllegalArgumentException("speechConfig cannot be null");
        this.config = config;
        this.audioConfig = audioConfig;
        this.language = language;
    }

    /**
     * No connection is made and the subscription key is never used, unlike the SDK, which streams
     * the audio to the service; the future returned here is already complete.
     */
    protected Future<Void> startSession() {
        synchronized (this) {
            if (sessionId != null) return CompletableFuture.completedFuture(null);
            sessionId = UUID.randomUUID().toString().replace("-", "");
            recogniser = new SparkChainSim.Recogniser(language);
            sentence.setLength(0);
            silenceMs = 0;
        }
        final String sid = sessionId;
        if (audioConfig != null && audioConfig.getStream() instanceof PushAudioInputStream) {
            ((PushAudioInputStream) audioConfig.getStream()).attach(
                    data -> SparkChainSim.run(() -> process(sid, data)),
                    () -> SparkChainSim.run(() -> endOfStream(sid)));
        }
        SparkChainSim.run(() -> sessionStarted.fireEvent(this, new SessionEventArgs(sid)));
        return CompletableFuture.completedFuture(null);
    }

    protected Future<Void> stopSession() {
        final String sid;
        synchronized (this) {
            sid = sessionId;
            if (sid == null) return CompletableFuture.completedFuture(null);
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        SparkChainSim.run(() -> {
            finish(sid);
            done.complete(null);
        });
        return done;
    }

    private void process(String sid, byte[] data) {
        String partial = null, closed = null;
        boolean started = false;
        long offset = 0, duration = 0;
        synchronized (this) {
            if (!sid.equals(sessionId)) return;
            long before = recogniser.durationMs();
            String words = recogniser.feed(data);
            long chunk = recogniser.durationMs() - before;
            if (!words.isEmpty()) {
                if (sentence.length() == 0) {
                    started = true;
                    sentenceStartMs = before;
                }
                silenceMs = 0;
                sentence.append(words);
                partial = sentence.toString().trim();
            } else if (sentence.length() > 0) {
                silenceMs += chunk;
                if (silenceMs >= SENTENCE_GAP_MS) {
                    closed = close(sentence.toString().trim());
                    offset = sentenceStartMs;
                    duration = recogniser.durationMs() - silenceMs - sentenceStartMs;
                    sentence.setLength(0);
                }
            }
        }
        if (started) speechStartDetected.fireEvent(this, new RecognitionEventArgs(sid, sentenceStartMs * 10000));
        if (partial != null) onPartial(sid, partial, level());
        if (closed != null) {
            utterances++;
            onFinal(sid, closed, offset * 10000, duration * 10000, level());
            speechEndDetected.fireEvent(this, new RecognitionEventArgs(sid, (offset + duration) * 10000));
        }
    }

    private String close(String text) {
        boolean zh = language != null && language.toLowerCase().startsWith("zh");
        return text.isEmpty() ? text : text + (zh ? "。" : ".");
    }

    private double level() {
        return recogniser == null ? 0 : recogniser.level();
    }

    private void finish(String sid) {
        String closed = null;
        long offset = 0, duration = 0;
        synchronized (this) {
            if (!sid.equals(sessionId)) return;
            if (sentence.length() > 0) {
                closed = close(sentence.toString().trim());
                offset = sentenceStartMs;
                duration = recogniser.durationMs() - sentenceStartMs;
                sentence.setLength(0);
            }
            sessionId = null;
        }
        if (audioConfig != null && audioConfig.getStream() instanceof PushAudioInputStream) {
            ((PushAudioInputStream) audioConfig.getStream()).detach();
        }
        if (closed != null) onFinal(sid, closed, offset * 10000, duration * 10000, level());
        sessionStopped.fireEvent(this, new SessionEventArgs(sid));
    }

    private void endOfStream(String sid) {
        synchronized (this) {
            if (!sid.equals(sessionId)) return;
        }
        onCanceled(sid, CancellationReason.EndOfStream, CancellationErrorCode.NoError, "");
        finish(sid);
    }

    /** A growing partial text of the current sentence. */
    protected abstract void onPartial(String sessionId, String text, double level);

    /** A closed sentence (offset and duration in 100-ns ticks). */
    protected abstract void onFinal(String sessionId, String text, long offset, long duration, double level);

    protected abstract void onCanceled(String sessionId, CancellationReason reason, CancellationErrorCode code, String details);

    protected static String newResultId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Only ends a running session here, unlike the SDK, whose close also releases the recogniser's
     * native handle.
     */
    @Override
    public void close() {
        String sid;
        synchronized (this) {
            sid = sessionId;
        }
        if (sid != null) SparkChainSim.run(() -> finish(sid));
    }
}
