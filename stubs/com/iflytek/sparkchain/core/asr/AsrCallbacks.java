// Stand-in for the iFlytek SparkChain SDK (not served): receives recognition results.
package com.iflytek.sparkchain.core.asr;

public interface AsrCallbacks {
    void onResult(ASR.ASRResult result, Object usrContext);

    void onError(ASR.ASRError error, Object usrContext);

    default void onBeginOfSpeech() {
    }

    default void onEndOfSpeech() {
    }

    default void onRecordVolume(double volume, int vad) {
    }
}
