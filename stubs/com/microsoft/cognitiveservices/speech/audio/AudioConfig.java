// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): where recognition audio comes from.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig implements AutoCloseable {
    private final AudioInputStream stream;

    private AudioConfig(AudioInputStream stream) {
        this.stream = stream;
    }

    public static AudioConfig fromStreamInput(AudioInputStream stream) {
        if (stream == null) throw new IllegalArgumentException("audioStream cannot be null");
        return new AudioConfig(stream);
    }

    public AudioInputStream getStream() {
        return stream;
    }

    @Override
    public void close() {
    }
}
