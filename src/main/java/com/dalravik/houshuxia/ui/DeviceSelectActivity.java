package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ImageTextAdapter;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.ListTitleBinding;

import app.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.AppConstants;
import model.DeviceProduct;

import permission.PermissionUtils;

import app.util.BluetoothUtils;
import permission.PermissionChecker;

/**
 * Activity for selecting a device
 * Displays a list of available devices that the user can choose to connect to
 * Handles Bluetooth state, location services, and permission checking
 */
public class DeviceSelectActivity extends BaseActivity<ListTitleBinding> {

    /**
     * Shows the visible DeviceProduct entries in a three-column grid.
     */
    private final ImageTextAdapter adapter = new ImageTextAdapter();
    /**
     * Shared by the Bluetooth, location and permission dialogs, so only one can be open at a time.
     * A second request is ignored while one is showing.
     */
    private final ConfirmDialog dialog4 = new ConfirmDialog();

    // ========== Private Methods - Permission Handling ==========

    /**
     * Check and filter missing permissions
     *
     * @return Array of missing permissions
     */
    private String[] getMissingPermissions() {
        // A set drops duplicate entries, but the returned array is not in the constant list's
        // order.
        Set<String> missing = new HashSet<>();
        // SDK_INT above 30 means Android 12 (API 31) or later, which uses a different permission
        // list.
        String[] permissions = Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                ? AppConstants.PERMISSIONS_ABOVE_30
                : AppConstants.PERMISSIONS_LEGACY;
        for (String perm : permissions) {
            if (!PermissionUtils.hasPermissions(this, perm)) {
                missing.add(perm);
            }
        }
        // An empty array means everything is granted, and the caller only checks the length.
        return missing.toArray(new String[0]);
    }

    // ========== Private Methods - UI Dialogs ==========

    /**
     * Show dialog for Bluetooth disabled state
     */
    private void showBluetoothDialog() {
        if (dialog4.isShowing()) return;
        // The dialog is reused, so the icon, cancel button and callback are set on every show to
        // replace earlier settings.
        dialog4.setIconRes(0);
        dialog4.setShowCancel(true);
        dialog4.setTitle(getString(R.string.c2));
        dialog4.setMessage(getString(R.string.S1));
        dialog4.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // This action string is the platform's Bluetooth settings screen. Cancelling just
                // closes the dialog.
                Intent t = new Intent("android.settings.BLUETOOTH_SETTINGS");
                startActivity(t);
            }
        });
        dialog4.show(getSupportFragmentManager(), tag);
    }

    /**
     * Show dialog for location services disabled state
     */
    private void showLocationDialog() {
        if (dialog4.isShowing()) return;
        dialog4.setIconRes(0);
        dialog4.setShowCancel(true);
        dialog4.setTitle(getString(R.string.B1));
        dialog4.setMessage(getString(R.string.C1));
        dialog4.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                PermissionChecker.openLocationSettings(DeviceSelectActivity.this);
            }
        });
        dialog4.show(getSupportFragmentManager(), tag);
    }

    /**
     * Show permission grant dialog
     *
     * @param msg      Dialog message
     * @param callback Callback for user confirmation or cancellation
     */
    private void showPermissionDialog(String msg, ConfirmDialog.ConfirmCallback callback) {
        if (dialog4.isShowing()) return;
        // This method does not reset the icon, so whatever icon was last set on dialog4 stays.
        dialog4.setTitle(getString(R.string.C2));
        dialog4.setShowCancel(true);
        dialog4.setMessage(msg);
        dialog4.setCallback(callback);
        dialog4.show(getSupportFragmentManager(), tag);
    }

    // ========== Private Methods - Navigation ==========

    /**
     * Open device add page
     *
     * @param pid Selected device Product ID
     */
    private void openAddActivity(int pid) {
        Intent intent = new Intent(this, DeviceAddActivity.class);
        // DeviceAddActivity must read the same "filter_pid" key.
        intent.putExtra("filter_pid", pid);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    // ========== Private Methods - Event Handling ==========

    /**
     * Device item click handling
     * Check Bluetooth, location status and permissions before opening add page
     */
    private void onDeviceClicked(DeviceProduct product) {
        // 1. Check Bluetooth
        if (!BluetoothUtils.isEnabled()) {
            // The method stops here. After enabling Bluetooth, the user must tap the item again.
            showBluetoothDialog();
            return;
        }

        // 2. Check location services
        if (!PermissionChecker.isLocationEnabled(this)) {
            showLocationDialog();
            return;
        }

        // 3. Check permissions
        String[] missing = getMissingPermissions();
        if (missing.length > 0) {
            // The missing array and the product are captured here for use after the user confirms.
            showPermissionDialog(
                    getString(R.string.n2),
                    new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionUtils.with(DeviceSelectActivity.this)
                                    .permissions(missing)
                                    .callback((list, allGranted) -> {
                                        // If only some permissions are granted, nothing happens
                                        // and the user stays on the list.
                                        if (allGranted) {
                                            openAddActivity(product.getPid());
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
            return;
        }

        // 4. All conditions satisfied, navigate directly
        openAddActivity(product.getPid());
    }

    // ========== Lifecycle Methods ==========

    @Override
    public void initData() {
        // Initialize interaction listeners
        adapter.setListener(this::onDeviceClicked);
    }

    @Override
    public void bindListeners() {
        // Set in initData
    }

    @Override
    public void initView() {
        // Configure RecyclerView
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);

        // Load visible device data
        DeviceProduct[] allProduct = DeviceProduct.values();
        List<DeviceProduct> visibleData = new ArrayList<>();
        // The grid follows the enum's declaration order, and products that are not visible are
        // skipped.
        for (DeviceProduct p : allProduct) {
            if (p.isVisible()) {
                visibleData.add(p);
            }
        }

        adapter.setData(visibleData);
    }

    @Override
    public ListTitleBinding createBinding() {
        return ListTitleBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the add screen is passed up and closes this list. Any other code
        // leaves it open.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
