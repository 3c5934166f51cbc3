// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): audio of the spoken translation.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.ResultReason;

public class TranslationSynthesisResult {
    private final byte[] audio;
    private final ResultReason reason;

    public TranslationSynthesisResult(byte[] audio, ResultReason reason) {
        this.audio = audio;
        this.reason = reason;
    }

    public byte[] getAudio() { return audio; }

    public ResultReason getReason() { return reason; }
}
