/*
 * Handles the buttons of the device confirm dialog that appears after a QR scan. The positive
 * button shows the loading dialog. It then switches the license with the scanned string through
 * AuthManager when the activity's deviceMode is 1, and binds the string as a device otherwise. The
 * negative button does nothing.
 */
package com.selviro.ai.ui;

import app.core.AuthManager;

import dialog.MessageDialogFragment;

public class ConnectCallback implements MessageDialogFragment.ButtonListener {

    public final SettingsActivity activity;
    public final String deviceName;

    public ConnectCallback(SettingsActivity activity, String deviceName) {
        this.activity = activity;
        this.deviceName = deviceName;
    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onPositiveClick() {

        SettingsActivity.dismissLoading(activity);
        if (SettingsActivity.getDeviceMode(activity) == 1) {
            AuthManager.getInstance().switchLicenseWithParams(deviceName, new ConnectResultListener(this));
        } else {
            SettingsActivity.connectDeviceFor(activity, deviceName);
        }
    }
}
