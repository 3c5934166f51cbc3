// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a synthesizing event of the translation recogniser.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;

public class TranslationSynthesisEventArgs extends SessionEventArgs {
    private final TranslationSynthesisResult result;

    public TranslationSynthesisEventArgs(String sessionId, TranslationSynthesisResult result) {
        super(sessionId);
        this.result = result;
    }

    public TranslationSynthesisResult getResult() { return result; }
}
