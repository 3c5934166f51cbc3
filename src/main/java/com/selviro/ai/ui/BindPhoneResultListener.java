/*
 * Receives the result of the view model's editPhone call for BindPhoneActivity and turns it into
 * feedback. A network-level failure gives a generic bind-failed message. A response with errorCode
 * 0 shows the success dialog, whose buttons close the activity. Any other code shows its localized
 * error text.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;

import app.ids.StyleIds;

import app.viewmodel2.UserViewModel;

public class BindPhoneResultListener implements UserViewModel.UserCallback {

    final BindPhoneActivity bindPhoneActivity;

    public BindPhoneResultListener(BindPhoneActivity bindPhoneActivity) {
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onSuccess(Object data) {

        // data must be a non-null CommonResponse. Anything else fails in the cast here, and null
        // fails in handleResponse.
        handleResponse((CommonResponse) data);
    }

    @Override
    public void onFailure() {
        bindPhoneActivity.showMessage(false, bindPhoneActivity.getString(StyleIds.bind_phone_failed));
    }

    public void handleResponse(CommonResponse response) {
        if (response.getErrorCode() == 0) {
            // The success dialog gets a BindPhoneSuccessListener, so either button press finishes
            // the bind screen.
            bindPhoneActivity.showLoadingDialog(true, bindPhoneActivity.getString(StyleIds.bind_phone_success), new BindPhoneSuccessListener(this));
        } else {
            bindPhoneActivity.showMessage(false, ResponseCode.getCodeString(bindPhoneActivity, response.getErrorCode()));
        }
    }
}
