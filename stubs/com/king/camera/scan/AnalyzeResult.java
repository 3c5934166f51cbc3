// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): one decoded frame.
package com.king.camera.scan;

import android.graphics.Bitmap;

public class AnalyzeResult<T> {
    private final Bitmap bitmap;
    private final T result;

    public AnalyzeResult(Bitmap bitmap, T result) {
        this.bitmap = bitmap;
        this.result = result;
    }

    public Bitmap getBitmap() { return bitmap; }

    public T getResult() { return result; }
}
