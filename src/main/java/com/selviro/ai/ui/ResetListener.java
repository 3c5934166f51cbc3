/*
 * Answers the license check started by ResetAction. The failure, unauthorized and authorized
 * results first dismiss the progress dialog through refreshUi. They then show the error, ask the
 * user to scan a QR code, or hide the offline entry and show the success dialog. onFallback does
 * nothing.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.core.AuthManager;

public class ResetListener implements AuthManager.AuthStateCallback {

    public final ResetAction action;

    public ResetListener(ResetAction action) {
        this.action = action;
    }

    @Override
    public void onFail2(int code, String message) {
        SettingsActivity.refreshUi(action.activity);
        SettingsActivity.showErrorFor(action.activity, code, message);
    }

    @Override
    public void onUnauthorized() {

        SettingsActivity.refreshUi(action.activity);
        SettingsActivity.triggerConfirm(action.activity);
    }

    @Override
    public void onAuthorized() {

        SettingsActivity.getBindingForOffline(action.activity).offlineAuthItem.setVisibility(View.GONE);
        SettingsActivity.refreshUi(action.activity);
        SettingsActivity.triggerInfo(action.activity);
    }

    @Override
    public void onFallback() {}
}
