/*
 * Receives the result of the email change and shows it on the held EditEmailActivity. Success
 * shows a dialog whose buttons close the screen through FinishDialogListener. Any other error code
 * shows the ResponseCode message, and onFailure shows the generic modify-failed text.
 */
package com.selviro.ai.ui;

import app.ids.StyleIds;

import com.selviro.ai.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;

import app.viewmodel2.UserViewModel;

/**
 * 修改邮箱请求的回调。
 *
 * 这个对象只负责把结果转给 EditEmailActivity 显示，自身不直接操作界面。
 */
public class VerifyCallback implements UserViewModel.UserCallback<CommonResponse> {
    public final EditEmailActivity activity;

    /**
     * 创建 VerifyCallback。
     */
    public VerifyCallback(EditEmailActivity activity) {
        this.activity = activity;
    }

    /**
     * 后端返回结果。
     *
     * errorCode 为 0 表示邮箱修改成功，点击弹窗按钮后关闭界面；否则显示错误信息。
     *
     * @param response 修改邮箱接口返回结构，通过 errorCode 判断是否成功
     */
    public void onResponse(CommonResponse response) {
        if (response.getErrorCode() == 0) {
            activity.showResultDialogWithCallback(true, activity.getString(StyleIds.modifySuccess), new FinishDialogListener(this));
        } else {
            activity.showResultDialog(false, ResponseCode.getCodeString(activity, response.getErrorCode()));
        }
    }

    /**
     * 请求失败。
     */
    @Override
    public void onFailure() {
        activity.showResultDialog(false, activity.getString(StyleIds.modifyFailed));
    }

    @Override
    public void onSuccess(CommonResponse data) {
        // Forwards to onResponse, so a successful call with a non-zero errorCode still ends in the
        // error branch.
        onResponse(data);
    }
}
