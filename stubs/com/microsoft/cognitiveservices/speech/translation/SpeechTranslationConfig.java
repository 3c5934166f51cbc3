// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): translation configuration: target languages and the voice that speaks the translation.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.SpeechConfig;

import java.util.ArrayList;
import java.util.List;

public class SpeechTranslationConfig extends SpeechConfig {
    private final List<String> targetLanguages = new ArrayList<>();
    private String voiceName;

    private SpeechTranslationConfig(String subscriptionKey, String region) {
        super(subscriptionKey, region);
    }

    public static SpeechTranslationConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechTranslationConfig(subscriptionKey, region);
    }

    public void addTargetLanguage(String value) {
        // A null language is silently ignored here, unlike the Speech SDK, which rejects a null or
        // empty value with an exception.
        if (value != null && !targetLanguages.contains(value)) targetLanguages.add(value);
    }

    public void removeTargetLanguage(String value) {
        targetLanguages.remove(value);
    }

    public List<String> getTargetLanguages() {
        return new ArrayList<>(targetLanguages);
    }

    public void setVoiceName(String value) {
        voiceName = value;
    }

    public String getVoiceName() {
        return voiceName;
    }
}
