/*
 * Confirm callback for the find-device permission prompt. Confirming requests PERMISSIONS_LEGACY
 * and opens DeviceFindActivity once all of them are granted. Cancelling does nothing.
 */
package com.dalravik.houshuxia.ui;

import model.AppConstants;

import app.ui.dialog.ConfirmDialog;

import java.util.List;

import permission.PermissionUtils;

import util.ActivityNavigator;

public class FindDevicePermissionCallback implements ConfirmDialog.ConfirmCallback {
    public final DeviceFuncListActivity activity;

    public FindDevicePermissionCallback(DeviceFuncListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PermissionUtils.with(activity)
                .permissions(AppConstants.PERMISSIONS_LEGACY)
                .request((granted, all) -> onPermissionResult(granted, all));
    }

    @Override
    public void onCancel() {}

    /**
     * When all is false, nothing opens and the user stays on the function list.
     */
    public final void onPermissionResult(List<String> granted, boolean all) {
        if (all) {
            ActivityNavigator.start(activity, DeviceFindActivity.class);
        }
    }
}
