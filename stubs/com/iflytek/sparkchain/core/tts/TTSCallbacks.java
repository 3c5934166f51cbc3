// Stand-in for the iFlytek SparkChain SDK (not served): receives synthesised audio.
package com.iflytek.sparkchain.core.tts;

public interface TTSCallbacks {
    void onResult(TTS.TTSResult result, Object usrContext);

    void onError(TTS.TTSError error, Object usrContext);
}
