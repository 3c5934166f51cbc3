package com.selviro.ai.ui;

import app.core.CallbackRegistry;

/**
 * Registered by onLanguageSelected. onGranted() resets view-model state and onDenied() shows the
 * usage-limit dialog; both need viewModel to be set.
 */
public class CallRecordTranslateCallback extends CallbackRegistry.AsrCallback {

    final CallRecordActivity callRecordActivity;

    public CallRecordTranslateCallback(CallRecordActivity callRecordActivity) {
        this.callRecordActivity = callRecordActivity;
    }

    @Override
    public void onGranted() {
        callRecordActivity.viewModel.resetState();
        // The usage check passed: recording starts with the pair set in onLanguageSelected.
        callRecordActivity.viewModel.start();
    }

    @Override
    public void onDenied() {
        callRecordActivity.showErrorDialog();
    }
}
