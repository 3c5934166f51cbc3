// Stand-in for ZXingLite / CameraScan (com.king, needs CameraX+Kotlin, not used here): decoding options.
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public class DecodeConfig {
    private Map<DecodeHintType, Object> hints = DecodeFormatManager.DEFAULT_HINTS;
    private boolean fullAreaScan = true;
    private float areaRectRatio = 0.8f;
    private int areaRectVerticalOffset;
    private int areaRectHorizontalOffset;

    public Map<DecodeHintType, Object> getHints() { return hints; }

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) { this.hints = hints; return this; }

    public boolean isFullAreaScan() { return fullAreaScan; }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) { this.fullAreaScan = fullAreaScan; return this; }

    public float getAreaRectRatio() { return areaRectRatio; }

    public DecodeConfig setAreaRectRatio(float areaRectRatio) { this.areaRectRatio = areaRectRatio; return this; }

    public int getAreaRectVerticalOffset() { return areaRectVerticalOffset; }

    public DecodeConfig setAreaRectVerticalOffset(int offset) { this.areaRectVerticalOffset = offset; return this; }

    public int getAreaRectHorizontalOffset() { return areaRectHorizontalOffset; }

    public DecodeConfig setAreaRectHorizontalOffset(int offset) { this.areaRectHorizontalOffset = offset; return this; }
}
