// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a translating/translated event.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;

public class TranslationRecognitionEventArgs extends SessionEventArgs {
    private final TranslationRecognitionResult result;

    public TranslationRecognitionEventArgs(String sessionId, TranslationRecognitionResult result) {
        super(sessionId);
        this.result = result;
    }

    public TranslationRecognitionResult getResult() { return result; }

    @Override
    public String toString() {
        return "SessionId:" + getSessionId() + " Reason:" + result.getReason() + " Text:<" + result.getText()
                + "> Translations:" + result.getTranslations();
    }
}
