// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a transcription result with its speaker.
package com.microsoft.cognitiveservices.speech.transcription;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;

public class ConversationTranscriptionResult extends SpeechRecognitionResult {
    private final String speakerId;

    public ConversationTranscriptionResult(String resultId, ResultReason reason, String text, long offset, long duration,
                                           String language, String speakerId) {
        super(resultId, reason, text, offset, duration, language);
        this.speakerId = speakerId;
    }

    /** "Guest-1", "Guest-2" ... or "Unknown". */
    public String getSpeakerId() { return speakerId; }
}
