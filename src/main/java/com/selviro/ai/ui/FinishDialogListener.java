/*
 * Dialog button listener that finishes the EditEmailActivity held by the given VerifyCallback,
 * whichever button is pressed.
 */
package com.selviro.ai.ui;

import dialog.MessageDialogFragment;

/**
 * 修改邮箱成功弹窗的按钮监听，点击任一按钮都关闭界面。
 */
public class FinishDialogListener implements MessageDialogFragment.ButtonListener {

    /**
     * Kept only to reach its activity field.
     */
    public final VerifyCallback verifyCallback;

    public FinishDialogListener(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void onPositiveClick() {
        verifyCallback.activity.finish();
    }

    @Override
    public void onNegativeClick() {
        verifyCallback.activity.finish();
    }
}
