// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): base of recognition results.
package com.microsoft.cognitiveservices.speech;

public class RecognitionResult implements AutoCloseable {
    private final String resultId;
    private final ResultReason reason;
    private final String text;
    private final long offset;
    private final long duration;
    final String language;

    protected RecognitionResult(String resultId, ResultReason reason, String text, long offset, long duration, String language) {
        this.resultId = resultId;
        this.reason = reason;
        this.text = text;
        this.offset = offset;
        this.duration = duration;
        this.language = language;
    }

    public String getResultId() { return resultId; }

    public ResultReason getReason() { return reason; }

    public String getText() { return text; }

    /** In 100-ns ticks. */
    public long getOffset() { return offset; }

    /** In 100-ns ticks. */
    public long getDuration() { return duration; }

    /**
     * Empty in this stub, whereas the SDK's close releases the result's native handle.
     */
    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return "ResultId:" + resultId + " Reason:" + reason + " Recognized text:<" + text + ">.";
    }
}
