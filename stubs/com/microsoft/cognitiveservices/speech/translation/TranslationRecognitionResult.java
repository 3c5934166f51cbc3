// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): recognised text with its translations (target language -> text).
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;

import java.util.Collections;
import java.util.Map;

public class TranslationRecognitionResult extends SpeechRecognitionResult {
    private final Map<String, String> translations;

    public TranslationRecognitionResult(String resultId, ResultReason reason, String text, long offset, long duration,
                                        String language, Map<String, String> translations) {
        super(resultId, reason, text, offset, duration, language);
        this.translations = Collections.unmodifiableMap(translations);
    }

    public Map<String, String> getTranslations() { return translations; }
}
