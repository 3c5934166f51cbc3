/*
 * Contract for a spoken call with an AI model: start, pause or resume recording, release, save the
 * chat history, and register untyped listeners.
 */
package app.ai;

public interface AiCallModel {
    void startAiCall();

    void setStateListener(Callback listener);

    void setHistoryListener(Callback listener);

    void setMessageListener(Callback listener);

    void pauseRecording();

    void resumeRecording();

    void release();

    void setRecordingListener(Callback listener);

    void saveChatCache();

    interface Callback {
        void accept(Object obj);
    }
}
