package app.ai;

/**
 * Interface for ASR engine operations.
 */
public interface AsrEngine {

    // --- Operation interface ---

    void startRecognition(String appId, String langSrc, String langDst);
    void stopRecognition();
    void release();

    // --- Query interface ---

    boolean isRecording();

    // --- Callback interface ---

    void setResultCallback(Callback callback);
    void setErrorCallback(Callback callback);
    void setVolumeCallback(Callback callback);
    void setDurationCallback(Callback callback);

    /**
     * One callback type serves results, errors, volume and duration, so receivers must check the
     * runtime type of data.
     */
    interface Callback {
        void onEvent(Object data);
    }
}
