/*
 * Declares a speech synthesis service taking TTSRequest objects, reporting per-request results and
 * audio chunks through SpeechCallback, with stop and release.
 */
package app.ai;

import com.selviro.ai.data.TTSRequest;

public interface SpeechService {
    void synthesize(TTSRequest request);

    void speak(TTSRequest request);

    void stop();

    void release();

    void setCallback(SpeechCallback callback);

    interface SpeechCallback {
        void onPartialResult(String requestId);
        void onFinalResult(String requestId);
        void onAudioChunk(String requestId, byte[] pcmData);
    }
}
