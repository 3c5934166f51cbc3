// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): conversation transcription; the speaker follows the voice level (loud = Guest-2, else Guest-1).
package com.microsoft.cognitiveservices.speech.transcription;

import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.Future;

public class ConversationTranscriber extends Recognizer {
    public final EventHandlerImpl<ConversationTranscriptionEventArgs> transcribing = new EventHandlerImpl<>();
    public final EventHandlerImpl<ConversationTranscriptionEventArgs> transcribed = new EventHandlerImpl<>();
    public final EventHandlerImpl<ConversationTranscriptionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    public ConversationTranscriber(SpeechConfig speechConfig, AudioConfig audioConfig) {
        super(speechConfig, audioConfig, speechConfig == null ? null : speechConfig.getSpeechRecognitionLanguage());
    }

    public Future<Void> startTranscribingAsync() {
        return startSession();
    }

    public Future<Void> stopTranscribingAsync() {
        return stopSession();
    }

    private static String speaker(double level) {
        return level > 8000 ? "Guest-2" : "Guest-1";
    }

    /**
     * Partial results get offset and duration 0 in this stub, while the SDK's intermediate results
     * carry real ones.
     */
    @Override
    protected void onPartial(String sessionId, String text, double level) {
        transcribing.fireEvent(this, new ConversationTranscriptionEventArgs(sessionId,
                new ConversationTranscriptionResult(newResultId(), ResultReason.RecognizingSpeech, text, 0, 0, language, "Unknown")));
    }

    @Override
    protected void onFinal(String sessionId, String text, long offset, long duration, double level) {
        transcribed.fireEvent(this, new ConversationTranscriptionEventArgs(sessionId,
                new ConversationTranscriptionResult(newResultId(), ResultReason.RecognizedSpeech, text, offset, duration, language, speaker(level))));
    }

    @Override
    protected void onCanceled(String sessionId, CancellationReason reason, CancellationErrorCode code, String details) {
        canceled.fireEvent(this, new ConversationTranscriptionCanceledEventArgs(sessionId, reason, code, details));
    }
}
