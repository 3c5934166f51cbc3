// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): candidate languages for language detection.
package com.microsoft.cognitiveservices.speech;

import java.util.ArrayList;
import java.util.List;

public class AutoDetectSourceLanguageConfig implements AutoCloseable {
    private final List<String> languages;

    private AutoDetectSourceLanguageConfig(List<String> languages) {
        this.languages = languages;
    }

    public static AutoDetectSourceLanguageConfig fromLanguages(List<String> languages) {
        if (languages == null || languages.isEmpty()) throw new IllegalArgumentException("languages cannot be null or empty");
        return new AutoDetectSourceLanguageConfig(new ArrayList<>(languages));
    }

    public List<String> getLanguages() {
        return languages;
    }

    /**
     * Does nothing here, unlike the SDK, whose close releases the configuration's native handle.
     */
    @Override
    public void close() {
    }
}
