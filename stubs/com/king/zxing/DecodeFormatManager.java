// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): decode hint sets.
package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public final class DecodeFormatManager {
    private DecodeFormatManager() {}

    public static final Map<DecodeHintType, Object> QR_CODE_HINTS = createHints(EnumSet.of(BarcodeFormat.QR_CODE));
    public static final Map<DecodeHintType, Object> ALL_HINTS = createHints(EnumSet.allOf(BarcodeFormat.class));
    public static final Map<DecodeHintType, Object> DEFAULT_HINTS = createHints(EnumSet.of(BarcodeFormat.QR_CODE,
            BarcodeFormat.CODE_128, BarcodeFormat.EAN_13, BarcodeFormat.UPC_A, BarcodeFormat.DATA_MATRIX));

    public static Map<DecodeHintType, Object> createHints(EnumSet<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return Collections.unmodifiableMap(hints);
    }
}
