package com.dalravik.houshuxia.ui;

import java.io.File;

import compress.CompressListener;

import listener.CompressResult;

/**
 * Reports each compressed file's absolute path back under its key. On failure, the same key is
 * reported with a null path.
 */
public class CompressCallback implements CompressListener {
    private final CompressResult callback;

    public CompressCallback(CompressResult callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String key, File file) {
        if (callback != null) {
            callback.onCompressed(key, file.getAbsolutePath());
        }
    }

    @Override
    public void onError(String key, Throwable e) {
        if (callback != null) {
            callback.onCompressed(key, null);
        }
    }
}
