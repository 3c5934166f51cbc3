// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a synthesis event.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisEventArgs {
    private final SpeechSynthesisResult result;

    public SpeechSynthesisEventArgs(SpeechSynthesisResult result) {
        this.result = result;
    }

    public SpeechSynthesisResult getResult() { return result; }
}
