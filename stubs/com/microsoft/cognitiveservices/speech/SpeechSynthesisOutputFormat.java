// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): synthesis audio formats (raw PCM ones produce 16-bit mono at their rate).
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisOutputFormat {
    Raw8Khz16BitMonoPcm(8000), Raw16Khz16BitMonoPcm(16000), Raw24Khz16BitMonoPcm(24000), Raw48Khz16BitMonoPcm(48000),
    Riff16Khz16BitMonoPcm(16000), Riff24Khz16BitMonoPcm(24000);

    private final int sampleRate;

    SpeechSynthesisOutputFormat(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
