// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): continuous recognition (language fixed, given, or the first auto-detect candidate).
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.Future;

public class SpeechRecognizer extends Recognizer {
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        super(speechConfig, audioConfig, speechConfig == null ? null : speechConfig.getSpeechRecognitionLanguage());
    }

    public SpeechRecognizer(SpeechConfig speechConfig, String language, AudioConfig audioConfig) {
        super(speechConfig, audioConfig, language);
    }

    public SpeechRecognizer(SpeechConfig speechConfig, AutoDetectSourceLanguageConfig autoDetect, AudioConfig audioConfig) {
        super(speechConfig, audioConfig, autoDetect == null ? null : autoDetect.getLanguages().get(0));
    }

    public Future<Void> startContinuousRecognitionAsync() {
        return startSession();
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        return stopSession();
    }

    /**
     * Partial results get offset and duration 0 in this stub, while the SDK's intermediate results
     * carry real ones.
     */
    @Override
    protected void onPartial(String sessionId, String text, double level) {
        recognizing.fireEvent(this, new SpeechRecognitionEventArgs(sessionId,
                new SpeechRecognitionResult(newResultId(), ResultReason.RecognizingSpeech, text, 0, 0, language)));
    }

    @Override
    protected void onFinal(String sessionId, String text, long offset, long duration, double level) {
        recognized.fireEvent(this, new SpeechRecognitionEventArgs(sessionId,
                new SpeechRecognitionResult(newResultId(), ResultReason.RecognizedSpeech, text, offset, duration, language)));
    }

    @Override
    protected void onCanceled(String sessionId, CancellationReason reason, CancellationErrorCode code, String details) {
        canceled.fireEvent(this, new SpeechRecognitionCanceledEventArgs(sessionId, reason, code, details));
    }
}
