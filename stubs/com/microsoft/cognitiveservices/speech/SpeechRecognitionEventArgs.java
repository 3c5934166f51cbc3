// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a recognising/recognised event.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionEventArgs extends SessionEventArgs {
    private final SpeechRecognitionResult result;

    public SpeechRecognitionEventArgs(String sessionId, SpeechRecognitionResult result) {
        super(sessionId);
        this.result = result;
    }

    public SpeechRecognitionResult getResult() { return result; }

    @Override
    public String toString() {
        return "SessionId:" + getSessionId() + " ResultId:" + result.getResultId() + " Reason:" + result.getReason()
                + " Recognized text:<" + result.getText() + ">.";
    }
}
