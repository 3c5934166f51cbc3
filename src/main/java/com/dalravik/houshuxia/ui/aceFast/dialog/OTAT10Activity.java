/*
 * Shows the firmware upgrade screen for a connected device. initData shows the current version and
 * compares it with each online version posted to the OTA view model's message LiveData. It also
 * observes battery values from the device view model and starts its scan. A button tap passes
 * state checks and a confirmation dialog before startUpgrade runs with a callback that drives the
 * progress, success and failure views. One ConfirmDialog serves both the upgrade prompt and the
 * exit prompt that back press shows during an upgrade.
 */
package com.dalravik.houshuxia.ui.aceFast.dialog;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;

import app.binding.FirmwareUpgradeBinding;

import app.ui.dialog.ConfirmDialog;

import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.OtaProgressViewModel;

import app.util.Logger;
import app.util.StringUtils;
import util.ToastUtils;
import app.util.VersionUtils;

public class OTAT10Activity extends BaseActivity<FirmwareUpgradeBinding> {
    public OtaProgressViewModel otaViewModel;
    public DeviceControlViewModel infoViewModel;
    /**
     * One instance is reused by both prompts, and each prompt overwrites the title, message and
     * callback. The isAdded check stops a second prompt from showing while one is already on
     * screen.
     */
    public final ConfirmDialog confirmDialog = new ConfirmDialog();

    private void onVersionsChanged(String currentVersion, String onlineVersion) {
        updateUpgradeHint(currentVersion, onlineVersion);
    }

    /**
     * Taps during an upgrade do nothing. When no upgrade is needed, the tap only shows a toast.
     * Otherwise the latest online version from the message LiveData is offered for confirmation.
     */
    private void onUpgradeButtonClick(View view) {
        if (otaViewModel.isUpgrading()) {
            return;
        }
        if (!otaViewModel.isUpgradeNeeded()) {
            ToastUtils.show(this, getString(R.string.already_latest_version));
            return;
        }
        // This is null until the LiveData has a value, and in that case showUpgradeConfirm returns
        // without showing anything.
        String onlineVersion = otaViewModel.getMessageLiveData().getValue();
        showUpgradeConfirm(onlineVersion);
    }

    /**
     * Shared by the cancel and error callbacks: it shows the failure hint and hides the button and
     * the percentage text.
     */
    private void resetProgressUi() {
        binding.hintText.setText(R.string.upgrade_failed);
        binding.upgradeButton.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on onStopOTA. A non-empty online version replaces the version label, and the button
     * stops taking clicks.
     */
    private void showReadyState() {
        String onlineVersion = otaViewModel.getMessageLiveData().getValue();
        if (!StringUtils.isEmpty(onlineVersion)) {
            binding.versionText.setText(getString(R.string.version_format, onlineVersion));
        }
        binding.hintText.setText(R.string.upgrade_success);
        binding.upgradeButton.setClickable(false);
    }

    private void showExitConfirm() {
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.setTitle(getString(R.string.exit_upgrade_title));
        confirmDialog.setMessage(getString(R.string.exit_upgrade_message));
        confirmDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        // The activity's simple class name serves as the fragment tag.
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    private void showUpgradeConfirm(String onlineVersion) {
        if (onlineVersion == null) {
            return;
        }
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.setTitle(getString(R.string.firmware_upgrade));
        confirmDialog.setMessage(getString(R.string.upgrade_confirm_message, onlineVersion));
        confirmDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The upgrade starts only from this confirm path, and never from the tap itself.
                registerUpgradeCallback();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    private void registerUpgradeCallback() {
        otaViewModel.startUpgrade(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                Logger.debug(tag, "onStartOTA");

            }

            @Override
            public void onProgress(int type, float progress) {
                Logger.debug(tag, "onProgress type = " + type + " progress = " + progress);
                // The float progress is rounded to the nearest int before it feeds both the button
                // and the text. For example, 42.6 becomes 43 and shows as "43%".
                int percent = Math.round(progress);
                binding.upgradeButton.setProgress(percent);
                binding.statusText.setText(percent + "%");
            }

            @Override
            public void onStopOTA() {
                Logger.debug(tag, "onStopOTA");
                showReadyState();
            }

            @Override
            public void onCancelOTA() {
                Logger.debug(tag, "onCancelOTA");
                resetProgressUi();
            }

            @Override
            public void onError(BaseError error) {
                Logger.debug(tag, "onError + " + error);
                resetProgressUi();
            }

            @Override
            public void onNeedReconnect(String mac, boolean isNeedReconnect) {
                Logger.debug(tag, "onNeedReconnect mac = " + mac + " isNeedReconnect = " + isNeedReconnect);
            }
        });
    }

    /**
     * initData passes String.valueOf of the battery value, so a null value shows as the text
     * "null".
     */
    private void setInfoText(String value) {
        Boolean connectStatus = infoViewModel.getConnectStatusLive().getValue();
        binding.infoText.setText(value);
    }

    /**
     * The new-version hint shows only when both strings pass isValidVersion and compareVersion
     * ranks the online version above the current one. Equal versions, or an invalid string on
     * either side, fall to the already-latest texts.
     */
    private void updateUpgradeHint(String currentVersion, String onlineVersion) {
        if (VersionUtils.isValidVersion(currentVersion) && VersionUtils.isValidVersion(onlineVersion)
                && VersionUtils.compareVersion(onlineVersion, currentVersion) > 0) {
            binding.hintText.setText(getString(R.string.new_version_found, onlineVersion));
            binding.statusText.setText(R.string.upgrade_now);
        } else {
            binding.hintText.setText(R.string.already_latest_version);
            binding.statusText.setText(R.string.no_update);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListeners() {
        binding.upgradeButton.setOnClickListener(this::onUpgradeButtonClick);
    }

    @Override
    public void initData() {
        // This must run before the click listener is bound, because onUpgradeButtonClick and
        // onBackPressed both read otaViewModel.
        otaViewModel = new ViewModelProvider(this).get(OtaProgressViewModel.class);
        String currentVersion = otaViewModel.getVersion();
        binding.versionText.setText(getString(R.string.version_format, currentVersion));
        // currentVersion is captured once, so every later online-version emission is compared
        // against the value read here.
        otaViewModel.getMessageLiveData().observe(this, onlineVersion -> onVersionsChanged(currentVersion, onlineVersion));

        // This runs on every initData call, which happens each time the activity is created.
        otaViewModel.cancel();

        infoViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);
        infoViewModel.getBatteryLive().observe(this, value -> setInfoText(String.valueOf(value)));
        infoViewModel.startScan();
    }



    @Override
    public FirmwareUpgradeBinding createBinding() {
        return FirmwareUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // During an upgrade, back only opens the exit prompt, and the activity finishes only when
        // that prompt is confirmed.
        if (otaViewModel.isUpgrading()) {
            showExitConfirm();
            return;
        }
        super.onBackPressed();
    }
}
