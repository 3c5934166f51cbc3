// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): the scan session: feeds frames to the analyzer and reports results (no camera here; frames come from analyzeFrame).
package com.king.camera.scan;

import android.graphics.Bitmap;

import com.king.camera.scan.analyze.Analyzer;

public class CameraScan<T> {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);

        default void onScanResultFailure() {
        }
    }

    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean playBeep;
    private boolean vibrate;

    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan<T> setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public boolean isAnalyzeImage() {
        return analyzeImage;
    }

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void release() {
        analyzer = null;
        callback = null;
    }

    /** Hands one camera frame to the analyzer; a result goes to the callback while analysing is on. */
    public boolean analyzeFrame(Bitmap frame) {
        if (!analyzeImage || analyzer == null || frame == null) return false;
        AnalyzeResult<T> result = analyzer.analyze(frame);
        if (callback == null) return result != null;
        if (result != null) {
            callback.onScanResultCallback(result);
            return true;
        }
        callback.onScanResultFailure();
        return false;
    }
}
