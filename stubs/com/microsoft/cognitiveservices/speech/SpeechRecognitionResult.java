// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a recognition result.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult extends RecognitionResult {
    public SpeechRecognitionResult(String resultId, ResultReason reason, String text, long offset, long duration, String language) {
        super(resultId, reason, text, offset, duration, language);
    }
}
