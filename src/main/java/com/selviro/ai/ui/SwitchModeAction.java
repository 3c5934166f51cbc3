/*
 * Permission callback for the online authorization entry. Once permissions are granted and the
 * device check passes, it opens the confirm dialog whose positive button sets deviceMode to 1 and
 * starts the QR scan.
 */
package com.selviro.ai.ui;

public class SwitchModeAction implements SettingsActivity.PermissionCallback {

    public final SettingsActivity activity;

    public SwitchModeAction(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {

        if (SettingsActivity.isDeviceBusy(activity)) {
            return;
        }

        SettingsActivity.triggerSwitchMode(activity);
    }

    @Override
    public void onDenied() {

    }
}
