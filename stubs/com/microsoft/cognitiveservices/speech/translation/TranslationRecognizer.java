// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): recognition with translation: each target language gets the text tagged with that language; with
// a voice name set, the first translation is also spoken as a tone (synthesizing events, then an empty
// audio block marking the end).
package com.microsoft.cognitiveservices.speech.translation;

import com.iflytek.sparkchain.core.SparkChainSim;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class TranslationRecognizer extends Recognizer {
    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationSynthesisEventArgs> synthesizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private final SpeechTranslationConfig translationConfig;

    public TranslationRecognizer(SpeechTranslationConfig config, AudioConfig audioConfig) {
        super(config, audioConfig, config == null ? null : config.getSpeechRecognitionLanguage());
        this.translationConfig = config;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        return startSession();
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        return stopSession();
    }

    private Map<String, String> translate(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        // Each target language is translated locally through SparkChainSim, partial results
        // included, unlike the Speech SDK, which receives every translation from the speech
        // service.
        for (String to : translationConfig.getTargetLanguages()) map.put(to, SparkChainSim.translate(text, language, to));
        return map;
    }

    @Override
    protected void onPartial(String sessionId, String text, double level) {
        recognizing.fireEvent(this, new TranslationRecognitionEventArgs(sessionId,
                new TranslationRecognitionResult(newResultId(), ResultReason.TranslatingSpeech, text, 0, 0, language, translate(text))));
    }

    @Override
    protected void onFinal(String sessionId, String text, long offset, long duration, double level) {
        Map<String, String> translations = translate(text);
        recognized.fireEvent(this, new TranslationRecognitionEventArgs(sessionId,
                new TranslationRecognitionResult(newResultId(), ResultReason.TranslatedSpeech, text, offset, duration, language, translations)));
        if (translationConfig.getVoiceName() != null && !translations.isEmpty()) {
            String spoken = translations.values().iterator().next();
            int rate = translationConfig.getSpeechSynthesisOutputFormat().getSampleRate();
            // The spoken translation here is a generated tone at 50 per the SparkChainSim call,
            // not the voice rendering the Speech SDK's synthesizing events carry.
            byte[] pcm = SparkChainSim.tone(spoken, rate, 50);
            int chunk = rate / 5 * 2;
            for (int i = 0; i < pcm.length; i += chunk) {
                synthesizing.fireEvent(this, new TranslationSynthesisEventArgs(sessionId,
                        new TranslationSynthesisResult(Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + chunk)), ResultReason.SynthesizingAudio)));
            }
            synthesizing.fireEvent(this, new TranslationSynthesisEventArgs(sessionId,
                    new TranslationSynthesisResult(new byte[0], ResultReason.SynthesizingAudioCompleted)));
        }
    }

    @Override
    protected void onCanceled(String sessionId, CancellationReason reason, CancellationErrorCode code, String details) {
        canceled.fireEvent(this, new TranslationRecognitionCanceledEventArgs(sessionId, reason, code, details));
    }
}
