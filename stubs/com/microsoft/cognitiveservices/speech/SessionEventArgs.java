// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a session start/stop event.
package com.microsoft.cognitiveservices.speech;

public class SessionEventArgs {
    private final String sessionId;

    public SessionEventArgs(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() { return sessionId; }

    @Override
    public String toString() {
        return "SessionId:" + sessionId;
    }
}
