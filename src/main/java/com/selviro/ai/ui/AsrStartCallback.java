/*
 * Handles the reply to authWithParams. Both outcomes hide the activity's loading dialog; success
 * then opens the pay confirmation, and failure shows the coded error message.
 */
package com.selviro.ai.ui;

import app.core.AuthManager;

/**
 * 处理授权返回信息
 */
public class AsrStartCallback implements AuthManager.AuthCallback {

    private final AsrStartAction action;

    public AsrStartCallback(AsrStartAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess2() {
        this.action.activity.hideLoadingDialog();
        this.action.activity.showPayConfirm();
    }

    @Override
    public void onFail(int code, String message) {
        this.action.activity.hideLoadingDialog();
        this.action.activity.showErrorMessage(code, message);
    }
}
