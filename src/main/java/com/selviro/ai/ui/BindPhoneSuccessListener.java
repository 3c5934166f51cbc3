/*
 * Handles both buttons of the bind-success dialog the same way: each one finishes
 * BindPhoneActivity, reached through the result listener's activity reference.
 */
package com.selviro.ai.ui;

import dialog.MessageDialogFragment;

public class BindPhoneSuccessListener implements MessageDialogFragment.ButtonListener {

    final BindPhoneResultListener resultListener;

    public BindPhoneSuccessListener(BindPhoneResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onNegativeClick() {
        resultListener.bindPhoneActivity.finish();
    }

    @Override
    public void onPositiveClick() {
        resultListener.bindPhoneActivity.finish();
    }
}
