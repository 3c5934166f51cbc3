// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a cancellation of translation.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;

import java.util.Collections;

public class TranslationRecognitionCanceledEventArgs extends TranslationRecognitionEventArgs {
    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    public TranslationRecognitionCanceledEventArgs(String sessionId, CancellationReason reason, CancellationErrorCode errorCode, String errorDetails) {
        super(sessionId, new TranslationRecognitionResult("", ResultReason.Canceled, "", 0, 0, null, Collections.emptyMap()));
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() { return reason; }

    public CancellationErrorCode getErrorCode() { return errorCode; }

    public String getErrorDetails() { return errorDetails; }
}
