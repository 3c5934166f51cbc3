// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): why a session was cancelled.
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error(1), EndOfStream(2), CancelledByUser(3);

    private final int id;

    CancellationReason(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
