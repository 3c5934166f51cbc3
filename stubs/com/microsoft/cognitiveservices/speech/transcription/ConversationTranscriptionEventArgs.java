// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a transcribing/transcribed event.
package com.microsoft.cognitiveservices.speech.transcription;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;

public class ConversationTranscriptionEventArgs extends SessionEventArgs {
    private final ConversationTranscriptionResult result;

    public ConversationTranscriptionEventArgs(String sessionId, ConversationTranscriptionResult result) {
        super(sessionId);
        this.result = result;
    }

    public ConversationTranscriptionResult getResult() { return result; }

    @Override
    public String toString() {
        return "SessionId:" + getSessionId() + " Reason:" + result.getReason() + " Text:<" + result.getText()
                + "> SpeakerId:" + result.getSpeakerId();
    }
}
