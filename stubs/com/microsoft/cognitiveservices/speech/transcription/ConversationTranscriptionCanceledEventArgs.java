// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a cancellation of transcription.
package com.microsoft.cognitiveservices.speech.transcription;

import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;

public class ConversationTranscriptionCanceledEventArgs extends ConversationTranscriptionEventArgs {
    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    public ConversationTranscriptionCanceledEventArgs(String sessionId, CancellationReason reason, CancellationErrorCode errorCode, String errorDetails) {
        super(sessionId, new ConversationTranscriptionResult("", ResultReason.Canceled, "", 0, 0, null, "Unknown"));
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() { return reason; }

    public CancellationErrorCode getErrorCode() { return errorCode; }

    public String getErrorDetails() { return errorDetails; }
}
