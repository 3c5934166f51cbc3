// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): why a synthesis was cancelled.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisCancellationDetails {
    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    private SpeechSynthesisCancellationDetails(CancellationReason reason, CancellationErrorCode errorCode, String errorDetails) {
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public static SpeechSynthesisCancellationDetails fromResult(SpeechSynthesisResult result) {
        return new SpeechSynthesisCancellationDetails(result.cancellationReason, result.errorCode, result.errorDetails);
    }

    public CancellationReason getReason() { return reason; }

    public CancellationErrorCode getErrorCode() { return errorCode; }

    public String getErrorDetails() { return errorDetails; }

    @Override
    public String toString() {
        return "CancellationReason:" + reason + " ErrorCode:" + errorCode + " ErrorDetails:" + errorDetails;
    }
}
