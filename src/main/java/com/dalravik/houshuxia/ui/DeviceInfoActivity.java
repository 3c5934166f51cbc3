/*
 * Shows the product chosen earlier, taken from intent extras, and gates entry to the scan screen.
 * On next it checks Bluetooth, location services and runtime permissions in that order, then opens
 * DeviceModelScanActivity with the same extras. Skip opens DeviceListActivity and finishes this
 * screen along with DeviceModelListActivity. A single confirmDialog serves the permission,
 * Bluetooth and location prompts, so only one can show at a time.
 */
package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import model.AppConstants;
import model.DeviceProduct;
import model.DeviceSmallType;

import app.binding.ProfileHeaderBinding;

import app.ui.dialog.ConfirmDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.bluetooth.ActivityCallbacks;

import permission.PermissionUtils;

import util.ActivityNavigator;
import app.util.BluetoothUtils;
import permission.PermissionChecker;

public class DeviceInfoActivity extends BaseActivity<ProfileHeaderBinding> {

    /**
     * Shared by all three prompts. Each show method returns without changes while it is already
     * showing.
     */
    public final ConfirmDialog confirmDialog = new ConfirmDialog();

    /**
     * Both come from intent extras in initData and are forwarded unchanged to
     * DeviceModelScanActivity. Either may be null.
     */
    public DeviceSmallType deviceCategory;
    public DeviceProduct product;

    @Override
    public ProfileHeaderBinding createBinding() {
        return ProfileHeaderBinding.inflate(getLayoutInflater());
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Each failed check shows its dialog and stops. Nothing re-checks on its own, so the user taps
     * next again after fixing the setting.
     */
    private void onNextClick(View v) {
        if (!BluetoothUtils.isEnabled()) {
            showBluetoothDialog();
            return;
        }
        if (!PermissionChecker.isLocationEnabled(this)) {
            showLocationDialog();
            return;
        }
        requestPermissionsThenScan();
    }

    /**
     * Asks ActivityCallbacks to finish DeviceModelListActivity after opening the list and
     * finishing this screen.
     */
    private void onSkipClick(View v) {
        ActivityNavigator.start(this, DeviceListActivity.class);
        finish();
        ActivityCallbacks.getInstance().finishActivity(DeviceModelListActivity.class);
    }

    /**
     * The title argument is used as the positive-button text, and the title is always the fixed
     * tip string.
     */
    public void showConfirmDialog(String title, ConfirmDialog.ConfirmCallback callback) {
        if (confirmDialog.isShowing()) return;
        confirmDialog.setTitle(getString(R.string.dialog_tip_title));
        confirmDialog.setCancelable(true);
        confirmDialog.setPositiveText(title);
        confirmDialog.setListener(callback);
        confirmDialog.show(getSupportFragmentManager(), this.tag);
    }

    @Override
    public void initData() {
        deviceCategory = (DeviceSmallType) getIntent().getSerializableExtra("device_small_type");
        // A missing category leaves the layout's default text and background. A missing product
        // returns before any product fields are filled.
        if (deviceCategory != null) {
            binding.textStats.setText(deviceCategory.getName());
            binding.getRoot().setBackgroundResource(deviceCategory.getBackgroundRes());
        }
        product = (DeviceProduct) getIntent().getSerializableExtra("device_product");
        if (product == null) return;
        binding.textBio.setText(product.getDisplayName());
        binding.imageBadge.setImageResource(product.getIconRes());
        binding.textName.setText(product.getDescription());
    }

    @Override
    public void bindListeners() {
        binding.imageAvatar.setOnClickListener(this::onBackClick);
        binding.buttonFollow.setOnClickListener(this::onNextClick);
        binding.buttonEdit.setOnClickListener(this::onSkipClick);
    }

    @Override
    public void initView() {}

    public final void requestPermissionsThenScan() {
        String[] missing = getMissingPermissions();
        // Permissions are requested only after the user confirms. The scan opens only if the
        // request reports all granted, and cancelling does nothing.
        if (missing.length > 0) {
            showConfirmDialog(getString(R.string.scan_permission_tip), new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtils.with(DeviceInfoActivity.this)
                            .permissions(missing)
                            .request((granted, all) -> onPermissionResult(granted, all));
                }

                @Override
                public void onCancel() {}

                private void onPermissionResult(List<String> granted, boolean all) {
                    if (all) {
                        openModelScan();
                    }
                }
            });
            return;
        }
        // With nothing missing, the scan opens at once without a prompt.
        openModelScan();
    }

    // Permissions for the running Android version that are not yet granted.
    public final String[] getMissingPermissions() {
        Set<String> missing = new HashSet<>();
        // SDK levels above R (30), meaning 31 and up, check PERMISSIONS_API_31; older versions
        // check PERMISSIONS_LEGACY.
        String[] perms = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? AppConstants.PERMISSIONS_API_31 : AppConstants.PERMISSIONS_LEGACY;
        for (String perm : perms) {
            if (!PermissionUtils.hasPermissions(this, perm)) {
                missing.add(perm);
            }
        }
        // An empty array means every permission for this version is already granted.
        return missing.toArray(new String[0]);
    }

    public final void openModelScan() {
        Intent intent = new Intent(this, DeviceModelScanActivity.class);
        intent.putExtra("device_small_type", deviceCategory);
        intent.putExtra("device_product", product);
        startActivity(intent);
    }

    public final void showBluetoothDialog() {
        if (confirmDialog.isShowing()) return;
        confirmDialog.setIconRes(0);
        confirmDialog.setCancelable(true);
        confirmDialog.setTitle(getString(R.string.bluetooth_disabled_title));
        confirmDialog.setPositiveText(getString(R.string.bluetooth_disabled_tip));
        confirmDialog.setListener(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Only opens system settings; Bluetooth is checked again only when next is tapped.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }

            @Override
            public void onCancel() {}
        });
        confirmDialog.show(getSupportFragmentManager(), this.tag);
    }

    public final void showLocationDialog() {
        if (confirmDialog.isShowing()) return;
        confirmDialog.setIconRes(0);
        confirmDialog.setCancelable(true);
        confirmDialog.setTitle(getString(R.string.location_disabled_title));
        confirmDialog.setPositiveText(getString(R.string.location_disabled_tip));
        confirmDialog.setListener(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionChecker.openLocationSettings(DeviceInfoActivity.this);
            }

            @Override
            public void onCancel() {}
        });
        confirmDialog.show(getSupportFragmentManager(), this.tag);
    }
}
