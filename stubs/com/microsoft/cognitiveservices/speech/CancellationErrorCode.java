// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): error codes of a cancellation.
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    NoError(0), AuthenticationFailure(1), BadRequest(2), TooManyRequests(3), Forbidden(4), ConnectionFailure(5),
    ServiceTimeout(6), ServiceError(7), ServiceUnavailable(8), RuntimeError(9);

    private final int id;

    CancellationErrorCode(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
