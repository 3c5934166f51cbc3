// Stand-in for the iFlytek SparkChain SDK (not served): receives file transcription progress and results.
package com.iflytek.sparkchain.core.raasr;

public interface RAASRCallbacks {
    void onResult(RAASR.RaAsrResult result, Object usrTag);

    void onError(RAASR.RaAsrError error, Object usrTag);

    default void onProcess(double process, double totalSize, double speed, double time, Object usrTag) {
    }
}
