// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): the language a result was detected in.
package com.microsoft.cognitiveservices.speech;

public class AutoDetectSourceLanguageResult {
    private final String language;

    private AutoDetectSourceLanguageResult(String language) {
        this.language = language;
    }

    public static AutoDetectSourceLanguageResult fromResult(SpeechRecognitionResult result) {
        return new AutoDetectSourceLanguageResult(result == null ? null : result.language);
    }

    public String getLanguage() {
        return language;
    }
}
