// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): an audio input stream.
package com.microsoft.cognitiveservices.speech.audio;

public abstract class AudioInputStream implements AutoCloseable {
    public static PushAudioInputStream createPushStream() {
        return new PushAudioInputStream();
    }

    @Override
    public void close() {
    }
}
