// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): decodes codes from bitmaps with ZXing core (served).
package com.king.zxing.util;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import com.king.zxing.DecodeFormatManager;

import java.util.Map;

public final class CodeUtils {
    private CodeUtils() {}

    /** The text of the QR code in the bitmap, or null when none is found. */
    public static String parseQRCode(Bitmap bitmap) {
        Result r = parseCodeResult(bitmap, DecodeFormatManager.QR_CODE_HINTS);
        return r == null ? null : r.getText();
    }

    public static String parseCode(Bitmap bitmap) {
        Result r = parseCodeResult(bitmap, DecodeFormatManager.ALL_HINTS);
        return r == null ? null : r.getText();
    }

    public static Result parseCodeResult(Bitmap bitmap, Map<DecodeHintType, ?> hints) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            try {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e2) {
                return null;
            } finally {
                reader.reset();
            }
        }
    }
}
