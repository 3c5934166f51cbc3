// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): text to speech: the text spoken as tones (90 ms per character, pitch per character) in 200 ms
// Synthesizing pieces, then SynthesisCompleted with the whole audio; empty text is cancelled.
package com.microsoft.cognitiveservices.speech;

import com.iflytek.sparkchain.core.SparkChainSim;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class SpeechSynthesizer implements AutoCloseable {
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> Synthesizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCompleted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCanceled = new EventHandlerImpl<>();

    private final SpeechConfig config;
    private volatile boolean closed;

    /**
     * The audio configuration is ignored and nothing is played, unlike the SDK, whose one-argument
     * constructor plays the speech on the default speaker.
     */
    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        if (speechConfig == null) throw new IllegalArgumentException("speechConfig cannot be null");
        this.config = speechConfig;
    }

    public SpeechSynthesizer(SpeechConfig speechConfig) {
        this(speechConfig, null);
    }

    public Future<SpeechSynthesisResult> SpeakTextAsync(final String text) {
        final CompletableFuture<SpeechSynthesisResult> future = new CompletableFuture<>();
        final String id = UUID.randomUUID().toString().replace("-", "");
        SparkChainSim.run(() -> {
            if (closed || text == null || text.isEmpty()) {
                SpeechSynthesisResult r = new SpeechSynthesisResult(id, ResultReason.Canceled, new byte[0],
                        CancellationReason.Error, CancellationErrorCode.BadRequest, closed ? "synthesizer closed" : "empty text");
                SynthesisCanceled.fireEvent(this, new SpeechSynthesisEventArgs(r));
                future.complete(r);
                return;
            }
            SynthesisStarted.fireEvent(this, new SpeechSynthesisEventArgs(
                    new SpeechSynthesisResult(id, ResultReason.SynthesizingAudioStarted, new byte[0], null, null, null)));
            int rate = config.getSpeechSynthesisOutputFormat().getSampleRate();
            byte[] pcm = SparkChainSim.tone(text, rate, 50);
            int chunk = rate / 5 * 2;
            for (int i = 0; i < pcm.length && !closed; i += chunk) {
                Synthesizing.fireEvent(this, new SpeechSynthesisEventArgs(new SpeechSynthesisResult(id, ResultReason.SynthesizingAudio,
                        Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + chunk)), null, null, null)));
            }
            SpeechSynthesisResult done = new SpeechSynthesisResult(id, ResultReason.SynthesizingAudioCompleted, pcm, null, null, null);
            SynthesisCompleted.fireEvent(this, new SpeechSynthesisEventArgs(done));
            future.complete(done);
        });
        return future;
    }

    @Override
    public void close() {
        closed = true;
    }
}
