/*
 * Confirm-button listener for the device dialog shown after a QR scan. Confirming shows the
 * loading dialog and passes the scanned text to AuthManager.authWithParams, with AsrStartCallback
 * handling the reply; cancelling does nothing.
 */
package com.selviro.ai.ui;

import app.core.AuthManager;

import dialog.MessageDialogFragment;

/**
 * 确认设备后，使用扫码结果进行授权
 */
public class AsrStartAction implements MessageDialogFragment.ButtonListener {

    final AIImageUnderstandingActivity activity;
    private final String     text;

    public AsrStartAction(AIImageUnderstandingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onPositiveClick() {
        activity.showLoadingDialog();

        AuthManager authManager = AuthManager.getInstance();
        authManager.authWithParams(text, new AsrStartCallback(this));
    }

    @Override
    public void onNegativeClick() {

    }
}
