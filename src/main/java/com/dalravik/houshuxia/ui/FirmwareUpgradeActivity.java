/*
 * Shows the device's firmware version and name, and whether a newer version exists. After the user
 * confirms, it runs an OTA upgrade with live progress. The current version is read once, and each
 * newer version published by the view model's message LiveData is compared against it. Upgrade
 * callbacks drive the progress, stopped and error states. Pressing back while the upgrade runs
 * asks for confirmation before the screen closes.
 */
package com.dalravik.houshuxia.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.binding.FirmwareUpgradeBinding;
import app.ui.dialog.ConfirmDialog;
import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.OtaProgressViewModel;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;

import app.util.Logger;
import app.util.StringUtils;
import util.ToastUtils;
import app.util.VersionUtils;

public class FirmwareUpgradeActivity extends BaseActivity<FirmwareUpgradeBinding> {

    /**
     * Despite the name, this is a confirm dialog shared by the upgrade prompt and the exit prompt.
     * Each use replaces its title, message and callback.
     */
    public final ConfirmDialog loadingDialog = new ConfirmDialog();
    public OtaProgressViewModel viewModel;
    public DeviceControlViewModel versionViewModel;

    @Override
    public void bindListeners() {
        binding.upgradeButton.setOnClickListener(this::onUpgradeClick);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(OtaProgressViewModel.class);
        // The version is captured once here. Every later value from the message LiveData is
        // compared against this same string.
        String version = viewModel.getVersion();
        binding.versionText.setText(getString(R.string.t, version));
        viewModel.getMessageLiveData().observe(this, value -> updateVersionText(version, value));
        viewModel.cancel();
        versionViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);
        versionViewModel.getCurrentDeviceName().observe(this, this::showDeviceName);
        // Starting a scan lets the device-name LiveData publish, and showDeviceName fills the name
        // field.
        versionViewModel.startScan();
    }


    @Override
    public void initView() {
    }

    @Override
    public FirmwareUpgradeBinding createBinding() {
        return FirmwareUpgradeBinding.inflate(getLayoutInflater());
    }

    private void onUpgradeClick(View view) {
        // Taps are ignored while an upgrade runs, so a second OTA cannot start.
        if (viewModel.isUpgrading()) {
            return;
        }
        if (viewModel.isUpgradeNeeded()) {
            // The newest version comes from the LiveData. When it is null, confirmUpgrade returns
            // without showing anything.
            confirmUpgrade(viewModel.getMessageLiveData().getValue());
        } else {
            ToastUtils.show(this, getString(R.string.o1));
        }
    }

    private void showDeviceName(String deviceName) {
        Boolean connected = versionViewModel.getConnectStatusLive().getValue();
        binding.deviceName.setText(deviceName);
    }

    public final void updateVersionText(String currentVersion, String latestVersion) {
        updateUpgradeStatus(currentVersion, latestVersion);
    }

    public final void showOtaError() {
        binding.statusText.setText(R.string.J2);
        // An error or a cancel hides both the button and the percentage, so no retry is offered
        // from this screen.
        binding.upgradeButton.setVisibility(View.INVISIBLE);
        binding.percentText.setVisibility(View.INVISIBLE);
    }

    public final void showOtaStopped() {
        String version = viewModel.getMessageLiveData().getValue();
        // The shown version changes to the published one only when that value is non-empty.
        if (!StringUtils.isEmpty(version)) {
            binding.versionText.setText(getString(R.string.t, version));
        }
        binding.statusText.setText(R.string.L2);
        // The button stays visible but stops taking clicks after the upgrade stops.
        binding.upgradeButton.setClickable(false);
    }

    public final void showExitDialog() {
        // If the dialog is already showing, for example with the upgrade prompt, the exit prompt
        // is not shown.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setTitle(getString(R.string.I2));
        loadingDialog.setMessage(getString(R.string.H2));
        loadingDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Confirming closes the screen while the upgrade is still running. Canceling
                // leaves it running.
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    public final void confirmUpgrade(String latestVersion) {
        // With no known newer version, there is nothing to confirm.
        if (latestVersion == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setTitle(getString(R.string.J0));
        loadingDialog.setMessage(getString(R.string.G2, latestVersion));
        loadingDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The upgrade starts only from this confirm. Before that, nothing reaches the view
                // model.
                startOta();
            }

            @Override
            public void onCancel() {
            }
        });
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    public final void startOta() {
        viewModel.startUpgrade(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                Logger.debug(tag, "onStartOTA");
            }

            @Override
            public void onProgress(int type, float progress) {
                Logger.debug(tag, "onProgress type = " + type + " progress = " + progress);
                // The float progress is rounded for both the bar and the label. For example, 42.6
                // gives 43 and "43%".
                int value = Math.round(progress);
                binding.upgradeButton.setProgress(value);
                binding.percentText.setText(value + "%");
            }

            @Override
            public void onStopOTA() {
                Logger.debug(tag, "onStopOTA");
                showOtaStopped();
            }

            @Override
            public void onCancelOTA() {
                Logger.debug(tag, "onCancelOTA");
                showOtaError();
            }

            @Override
            public void onError(BaseError baseError) {
                Logger.debug(tag, "onError + " + baseError);
                showOtaError();
            }

            @Override
            public void onNeedReconnect(String mac, boolean autoUseNewMac) {
                Logger.debug(tag, "onNeedReconnect mac = " + mac + " isNeedReconnect = " + autoUseNewMac);
            }
        });
    }

    public final void updateUpgradeStatus(String currentVersion, String latestVersion) {
        // Both strings must pass isValidVersion, and the latest must compare greater than the
        // current one. If either is invalid, the up-to-date texts are shown.
        boolean upgradeNeeded = VersionUtils.isValidVersion(currentVersion)
                && VersionUtils.isValidVersion(latestVersion)
                && VersionUtils.compareVersion(latestVersion, currentVersion) > 0;
        if (upgradeNeeded) {
            binding.statusText.setText(getString(R.string.F2, latestVersion));
            binding.percentText.setText(R.string.K2);
            return;
        }
        binding.statusText.setText(R.string.o1);
        binding.percentText.setText(R.string.o);
    }

    @Override
    public void onBackPressed() {
        // During an upgrade, back opens the exit confirmation instead of closing the screen.
        if (viewModel.isUpgrading()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }
}
