/*
 * Adapts the compressor's listener to the picker's result callback: each key is reported with the
 * compressed file's absolute path on success, or with null on error.
 */
package com.dalravik.houshuxia.ui;

import java.io.File;

import compress.CompressListener;

import callback.CompressResultCallback;

public class CompressCallback implements CompressListener {
    private final CompressResultCallback callback;

    public CompressCallback(CompressResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String key, File file) {
        if (callback != null) {
            callback.onResult(key, file.getAbsolutePath());
        }
    }

    @Override
    public void onError(String key, Throwable e) {
        if (callback != null) {
            callback.onResult(key, null);
        }
    }
}
