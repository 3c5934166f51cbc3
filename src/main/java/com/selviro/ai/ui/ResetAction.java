/*
 * Permission callback for the offline authorization entry. Once permissions are granted and the
 * device check passes, it shows the loading dialog, sets deviceMode to 0 and starts AuthManager's
 * license check, which ResetListener answers.
 */
package com.selviro.ai.ui;

import app.core.AuthManager;

public class ResetAction implements SettingsActivity.PermissionCallback {

    public final SettingsActivity activity;

    public ResetAction(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {

        // When isDeviceBusy returns true it has already shown a not-ready dialog or a toast, so
        // this method only stops here.
        if (SettingsActivity.isDeviceBusy(activity)) {
            return;
        }

        SettingsActivity.dismissLoading(activity);
        // 设置模式
        SettingsActivity.setDeviceMode(activity, 0);
        AuthManager.getInstance().checkLicenseAndAuth(new ResetListener(this));
    }

    @Override
    public void onDenied() {

    }
}
