// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a speech start/end detection event.
package com.microsoft.cognitiveservices.speech;

public class RecognitionEventArgs extends SessionEventArgs {
    private final long offset;

    public RecognitionEventArgs(String sessionId, long offset) {
        super(sessionId);
        this.offset = offset;
    }

    public long getOffset() { return offset; }
}
