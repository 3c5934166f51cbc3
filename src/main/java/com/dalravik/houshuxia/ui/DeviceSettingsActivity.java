/*
 * Shows settings for the current device and coordinates the rename, device search, firmware and
 * reset actions. initData wires three view models from the activity's store: the settings model
 * fills the device name into two labels, the control model supplies battery levels and a
 * connection status, and the name model fills the custom name label. Rename sends the dialog text
 * to the name model and reports its Boolean result. Reset first checks the cached battery levels,
 * then sets pendingReset and asks the settings model to refresh; a later false connection status
 * finishes the activity and passes the current device tag on only if a reset was pending.
 */
package com.dalravik.houshuxia.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.ProfileSettingsBinding;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.InputDialog;

import app.bluetooth.DeviceManager;

import model.AppConstants;
import model.DeviceCategory;
import model.DeviceProduct;

import permission.PermissionUtils;

import util.ActivityNavigator;
import util.ToastUtils;

import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.DeviceNameViewModel;
import app.viewmodel.DeviceSettingsViewModel;

public class DeviceSettingsActivity extends BaseActivity<ProfileSettingsBinding> {
    private DeviceSettingsViewModel viewModel;
    private DeviceControlViewModel batteryViewModel;
    private DeviceNameViewModel nameViewModel;
    /**
     * Shared by the success, failure and permission dialogs; each show method returns early while
     * it is already up, so overlapping requests are dropped.
     */
    private final ConfirmDialog dialog5 = new ConfirmDialog();
    /**
     * Both stay 0 until the first battery update arrives, which blocks the reset dialog for
     * non-headset devices until then.
     */
    private int leftBattery;
    private int rightBattery;
    private InputDialog inputDialog = new InputDialog();
    /**
     * Set when the user confirms a reset and cleared in onResetResult, so the device tag is handed
     * over only for a status change that follows a reset request.
     */
    private boolean pendingReset = false;

    private void setDeviceName(String name) {
        binding.label1.setText(name);
        binding.label3.setText(name);
    }

    private void onNameClicked(View view) {
        showRenameDialog();
    }

    private void onDeviceSearchClicked(View view) {
        // Only the legacy permission set is checked here, regardless of SDK level; when any is
        // missing the user must confirm an explanation dialog before the system request, and
        // navigation happens only if every requested permission is granted.
        if (!PermissionUtils.hasPermissions(this, AppConstants.PERMISSIONS_LEGACY)) {
            String msg = getString(R.string.D1);
            showPermissionDialog(msg, new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtils.with(DeviceSettingsActivity.this)
                            .permissions(AppConstants.PERMISSIONS_LEGACY)
                            .callback((list, allGranted) -> {
                                if (allGranted) ActivityNavigator.navigate(DeviceSettingsActivity.this, DeviceFindActivity.class);
                            });
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            ActivityNavigator.navigate(this, DeviceFindActivity.class);
        }

    }

    private void onFirmwareClicked(View view) {
        ActivityNavigator.navigate(this, FirmwareUpgradeActivity.class);
    }

    private void onResetClicked(View view) {
        showResetDialog();
    }

    private void showFailureDialog() {
        if (dialog5.isShowing()) return;
        dialog5.setTitle(getString(R.string.r0));
        dialog5.setMessage(getString(R.string.o0));
        dialog5.setShowCancel(false);
        dialog5.show(getSupportFragmentManager(), tag);
    }

    private void setNameText(String name) {
        binding.label2.setText(name);
    }

    private void showRenameDialog() {
        if (inputDialog.isShowing()) return;
        inputDialog.setTitle(getString(R.string.r0));
        inputDialog.setHint(getString(R.string.Q0));
        // Prefills the input with the custom name currently shown in label2.
        inputDialog.setInputText(binding.label2.getText().toString());
        inputDialog.setCallback(new InputDialog.InputDialogCallback() {
            @Override
            public void onConfirm(String text) {
                // The untyped result is cast to Boolean: true shows the success dialog, false the
                // failure dialog.
                nameViewModel.query(text, result -> {
                    if ((Boolean) result) {
                        showSuccessDialog();
                    } else {
                        showFailureDialog();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        inputDialog.show(getSupportFragmentManager(), tag);
    }

    private void showSuccessDialog() {
        if (dialog5.isShowing()) return;
        dialog5.setTitle(getString(R.string.q0));
        dialog5.setMessage(getString(R.string.p0));
        dialog5.setShowCancel(false);
        dialog5.show(getSupportFragmentManager(), tag);
    }

    private void showPermissionDialog(String msg, ConfirmDialog.ConfirmCallback callback) {
        if (dialog5.isShowing()) return;
        dialog5.setShowCancel(true);
        dialog5.setIconRes(0);
        dialog5.setTitle(getString(R.string.C2));
        dialog5.setMessage(msg);
        dialog5.setCallback(callback);
        dialog5.show(getSupportFragmentManager(), tag);
    }

    private void updateBattery(BatteryInfo info) {
        this.leftBattery = info.getLeftBattery();
        this.rightBattery = info.getRightBattery();
    }

    @Override
    public void initData() {
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(DeviceSettingsViewModel.class);
        viewModel.getMessageLiveData().observe(this, this::setDeviceName);
        viewModel.stop();
        batteryViewModel = provider.get(DeviceControlViewModel.class);
        batteryViewModel.getBatteryLive().observe(this, this::updateBattery);
        batteryViewModel.release();
        batteryViewModel.getConnectStatusLive().observe(this, this::onResetResult);
        binding.row5.setOnClickListener(this::onResetClicked);
        // Read device custom name on entering the page
        nameViewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        nameViewModel.getResultLiveData().observe(this, this::setNameText);
        nameViewModel.stop();
    }

    @Override
    public void bindListeners() {
        binding.row4.setOnClickListener(this::onNameClicked);
        binding.row3.setOnClickListener(this::onDeviceSearchClicked);
        binding.row6.setOnClickListener(this::onFirmwareClicked);
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.b));
        DeviceProduct product = DeviceManager.getInstance().getCurrentProduct();
        if (product == null) return;
        // The firmware row shows only for products that support firmware upgrades; with no current
        // product the method returns before this, leaving the row as the layout defines it.
        binding.row6.setVisibility(product.isFirmwareSupported() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ProfileSettingsBinding createBinding() {
        return ProfileSettingsBinding.inflate(getLayoutInflater());
    }

    /**
     * Only a false status acts, and it finishes the activity whether or not a reset was requested.
     * When pendingReset was set, it first passes DeviceManager's current tag to setDeviceTag and
     * clears the flag, so a later false status does not repeat it.
     */
    private void onResetResult(Boolean result) {
        if (!result) {
            if (pendingReset) {
                pendingReset = false;
                String deviceTag = DeviceManager.getInstance().getCurrentDeviceTag();
                viewModel.setDeviceTag(deviceTag);
            }
            finish();
        }
    }

    private void showResetDialog() {
        // Both earbuds must report battery unless the device is a headset
        if ((leftBattery == 0 || rightBattery == 0)
                && DeviceManager.getInstance().getCurrentCategory() != DeviceCategory.DEVICE_TYPE_HEADSET) {
            ToastUtils.show(this, getString(R.string.M1));
            return;
        }
        String confirm = getResources().getString(R.string.n);
        String cancel = getResources().getString(R.string.Q1);
        String msg = getString(R.string.v2);
        showDetailedDialog(msg, confirm, cancel, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Marks the reset before refresh so that a false connection status reported
                // afterwards is recognised in onResetResult.
                pendingReset = true;
                viewModel.refresh();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
