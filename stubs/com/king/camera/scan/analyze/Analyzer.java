// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): decodes one frame (here a Bitmap, as there is no camera).
package com.king.camera.scan.analyze;

import android.graphics.Bitmap;

import com.king.camera.scan.AnalyzeResult;

public interface Analyzer<T> {
    /** The decoded result, or null when the frame holds none. */
    AnalyzeResult<T> analyze(Bitmap frame);
}
