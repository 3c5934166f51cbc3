// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): why a result was produced.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch(0), Canceled(1), RecognizingSpeech(2), RecognizedSpeech(3), RecognizingIntent(4), RecognizedIntent(5),
    TranslatingSpeech(6), TranslatedSpeech(7), SynthesizingAudio(8), SynthesizingAudioCompleted(9),
    RecognizingKeyword(10), RecognizedKeyword(11), SynthesizingAudioStarted(12);

    private final int id;

    ResultReason(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
