// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): service configuration. A subscription key and region are required (else IllegalArgumentException,
// as the SDK throws); the key is not checked against any service.
package com.microsoft.cognitiveservices.speech;

import java.util.EnumMap;
import java.util.Map;

public class SpeechConfig implements AutoCloseable {
    protected final Map<PropertyId, String> properties = new EnumMap<>(PropertyId.class);
    private SpeechSynthesisOutputFormat outputFormat = SpeechSynthesisOutputFormat.Riff16Khz16BitMonoPcm;

    protected SpeechConfig(String subscriptionKey, String region) {
        if (subscriptionKey == null || subscriptionKey.isEmpty()) throw new IllegalArgumentException("subscriptionKey cannot be null or empty");
        if (region == null || region.isEmpty()) throw new IllegalArgumentException("region cannot be null or empty");
        properties.put(PropertyId.SpeechServiceConnection_Key, subscriptionKey);
        properties.put(PropertyId.SpeechServiceConnection_Region, region);
        properties.put(PropertyId.SpeechServiceConnection_RecoLanguage, "en-US");
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig(subscriptionKey, region);
    }

    public void setSpeechRecognitionLanguage(String value) {
        properties.put(PropertyId.SpeechServiceConnection_RecoLanguage, value);
    }

    public String getSpeechRecognitionLanguage() {
        return properties.get(PropertyId.SpeechServiceConnection_RecoLanguage);
    }

    public void setSpeechSynthesisVoiceName(String value) {
        properties.put(PropertyId.SpeechServiceConnection_SynthVoice, value);
    }

    public String getSpeechSynthesisVoiceName() {
        return properties.get(PropertyId.SpeechServiceConnection_SynthVoice);
    }

    public void setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat format) {
        if (format != null) outputFormat = format;
    }

    public SpeechSynthesisOutputFormat getSpeechSynthesisOutputFormat() {
        return outputFormat;
    }

    public void setProperty(PropertyId id, String value) {
        properties.put(id, value);
    }

    public String getProperty(PropertyId id) {
        return properties.get(id);
    }

    /**
     * Does nothing here, unlike the SDK, whose close releases the configuration's native handle.
     */
    @Override
    public void close() {
    }
}
