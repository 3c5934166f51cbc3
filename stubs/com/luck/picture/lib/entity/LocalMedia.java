// Stand-in for PictureSelector's LocalMedia entity (only the entity is used): a picked file's paths.
package com.luck.picture.lib.entity;

import android.text.TextUtils;

public class LocalMedia {
    private String path;
    private String realPath;
    private String compressPath;
    private String cutPath;
    private String mimeType;
    private boolean compressed;
    private boolean cut;

    public LocalMedia() {
    }

    public LocalMedia(String path, String realPath, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getRealPath() { return realPath; }

    public void setRealPath(String realPath) { this.realPath = realPath; }

    public String getCompressPath() { return compressPath; }

    public void setCompressPath(String compressPath) { this.compressPath = compressPath; compressed = !TextUtils.isEmpty(compressPath); }

    public String getCutPath() { return cutPath; }

    public void setCutPath(String cutPath) { this.cutPath = cutPath; cut = !TextUtils.isEmpty(cutPath); }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public boolean isCompressed() { return compressed; }

    public boolean isCut() { return cut; }

    /** The path to use: cropped, else compressed, else the real file path. */
    public String getAvailablePath() {
        // In PictureSelector the later check wins, so a compressed path beats a cut one, and with
        // neither the result is path rather than realPath; this stub prefers cut and realPath.
        if (cut && !TextUtils.isEmpty(cutPath)) return cutPath;
        if (compressed && !TextUtils.isEmpty(compressPath)) return compressPath;
        return !TextUtils.isEmpty(realPath) ? realPath : path;
    }
}
