// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a synthesis result (16-bit mono PCM in the configured format's rate).
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult implements AutoCloseable {
    private final String resultId;
    private final ResultReason reason;
    private final byte[] audioData;
    final CancellationReason cancellationReason;
    final CancellationErrorCode errorCode;
    final String errorDetails;

    SpeechSynthesisResult(String resultId, ResultReason reason, byte[] audioData,
                          CancellationReason cancellationReason, CancellationErrorCode errorCode, String errorDetails) {
        this.resultId = resultId;
        this.reason = reason;
        this.audioData = audioData;
        this.cancellationReason = cancellationReason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public String getResultId() { return resultId; }

    public ResultReason getReason() { return reason; }

    public byte[] getAudioData() { return audioData; }

    public long getAudioLength() { return audioData == null ? 0 : audioData.length; }

    /**
     * Empty in this stub, whereas the SDK's close releases the result's native handle.
     */
    @Override
    public void close() {
    }
}
