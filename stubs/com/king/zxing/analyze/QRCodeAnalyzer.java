// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): finds QR codes in frames.
package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.util.CodeUtils;

public class QRCodeAnalyzer implements Analyzer<Result> {
    private final DecodeConfig config;

    public QRCodeAnalyzer() {
        this(new DecodeConfig().setHints(DecodeFormatManager.QR_CODE_HINTS));
    }

    public QRCodeAnalyzer(DecodeConfig config) {
        this.config = config == null ? new DecodeConfig() : config;
    }

    @Override
    public AnalyzeResult<Result> analyze(Bitmap frame) {
        Bitmap area = frame;
        if (!config.isFullAreaScan() && frame != null) {
            // Scan only the centred square (shifted by the offsets) that the ratio describes.
            int size = (int) (Math.min(frame.getWidth(), frame.getHeight()) * config.getAreaRectRatio());
            int left = (frame.getWidth() - size) / 2 + config.getAreaRectHorizontalOffset();
            int top = (frame.getHeight() - size) / 2 + config.getAreaRectVerticalOffset();
            left = Math.max(0, Math.min(left, frame.getWidth() - size));
            top = Math.max(0, Math.min(top, frame.getHeight() - size));
            if (size > 0) area = Bitmap.createBitmap(frame, left, top, size, size);
        }
        Result r = CodeUtils.parseCodeResult(area, config.getHints());
        return r == null ? null : new AnalyzeResult<>(frame, r);
    }
}
