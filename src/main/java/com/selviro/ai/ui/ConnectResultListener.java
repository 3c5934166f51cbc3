/*
 * Receives the result of the license switch that ConnectCallback starts when deviceMode is 1. On
 * success it sets the display entry's visibility from the license type, but only when display is
 * enabled, and then reinitializes the SDK. On failure it either retries the same scanned string as
 * a device bind, or dismisses the progress dialog and shows the error.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.core.AppSettings;
import app.core.AuthManager;
import app.core.SdkInitManager;
import app.files.PathConstants;

public class ConnectResultListener implements AuthManager.AuthCallback {
    public final ConnectCallback callback;

    public ConnectResultListener(ConnectCallback connectCallback) {
        this.callback = connectCallback;
    }

    @Override
    public void onSuccess2() {
        if (AppSettings.getInstance().isShowDisplay()) {
            boolean premiumLicenseAuthorized = AuthManager.getInstance().getLicenseType() == PathConstants.LICENSE_TYPE_PREMIUM;
            SettingsActivity.getBindingForRecord(callback.activity).displayItem.setVisibility(premiumLicenseAuthorized ? View.VISIBLE : View.GONE);
        }

        // onBindDone runs from startInit's callback, so the progress dialog is dismissed and the
        // success dialog appears only after that call reports back.
        SdkInitManager.getInstance().startInit(() -> onBindDone());
    }

    public final void onBindDone() {
        SettingsActivity.refreshUi(callback.activity);
        SettingsActivity.triggerInfo(callback.activity);
    }

    @Override
    public void onFail(int code, String message) {
        // Code 109 is not reported to the user; instead the same scanned string is bound through
        // SettingsActivity.connectDevice.
        if (code == 109) {
            SettingsActivity.connectDeviceFor(callback.activity, callback.deviceName);
        } else {
            SettingsActivity.refreshUi(callback.activity);
            SettingsActivity.showErrorFor(callback.activity, code, message);
        }
    }
}
