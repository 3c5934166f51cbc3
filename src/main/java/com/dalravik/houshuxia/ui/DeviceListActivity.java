/*
 * Shows the saved device list, keeps each row's battery and connection state current, and connects
 * a device when its row is tapped. initData wires two view models: the list, battery and
 * AceFast-device LiveData feed the adapter, and the connect-status LiveData starts a background
 * refresh that may connect the first row without navigating. connectDevice chooses a path by
 * AceFast type and then by the product's connect type. The connecting flag and a loading dialog
 * stay set until one of that path's callbacks clears both. The add button checks Bluetooth,
 * location and BLE permissions before opening DeviceAddActivity, and a long press offers to
 * disconnect.
 */
package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DeviceListAdapter;
import app.binding.DeviceListBinding;
import app.bluetooth.DeviceManager;
import battery.HexUtils;
import app.device.DeviceConnectModel;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.util.Logger;
import model.AppConstants;
import model.ConnectType2;
import model.DeviceProduct;
import permission.PermissionUtils;
import util.ActivityNavigator;
import app.util.BluetoothUtils;
import app.util.Logger;
import permission.PermissionChecker;
import util.ToastUtils;
import app.viewmodel.ConnectStatusViewModel;
import app.viewmodel.DeviceListViewModel;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.utils.AceFastDeviceUtils;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceListItem;
import com.dalravik.houshuxia.ui.aceFast.DeviceAceFastFuncListActivity;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceListActivity extends BaseActivity<DeviceListBinding> {

    /**
     * One instance is reused for every connect; showLoading checks isAdded so it is never shown
     * twice at once.
     */
    public final LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * Shared by the Bluetooth, location, permission and unbind prompts. Each show method returns
     * while it is added, so only the first prompt appears, and each call overwrites title, message
     * and callback.
     */
    public final ConfirmDialog confirmDialog = new ConfirmDialog();
    /**
     * Re-entry guard for connectDevice, which only runs while this is false. The Bluetooth-off
     * path, an unknown product and every connect or query callback set it back to false.
     */
    public boolean connecting = false;

    /**
     * Created in initView; bindListeners and the list and battery observers all dereference it.
     */
    public DeviceListAdapter deviceListAdapter;
    /**
     * Typed as DeviceListViewModel; it supplies the device list, battery and AceFast-device
     * LiveData and the connect, query, disconnect and load calls.
     */
    public DeviceListViewModel deviceConnectViewModel;
    /**
     * Typed as ConnectStatusViewModel; only its connect-status LiveData, fetchConnectStatus and
     * release are used here.
     */
    public ConnectStatusViewModel deviceListViewModel;

    /**
     * refreshConnectState runs on a worker thread and posts connectDevice through this handler, so
     * dialogs and the connecting flag are only touched on the UI thread; it also delays
     * refreshDeviceState by 1 s.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initData() {
        deviceListViewModel = new ViewModelProvider(this).get(ConnectStatusViewModel.class);
        deviceConnectViewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);

        deviceConnectViewModel.getDeviceListLiveData().observe(this, this::onDeviceListChanged);

        Logger.e(" deviceViewModel.model = " + deviceListViewModel.controller);

        deviceListViewModel.getConnectStatus().observe(this, this::updateConnectStateUi);

        deviceConnectViewModel.getBatteryLiveData().observe(this, this::updateBattery);

        deviceConnectViewModel.getConnectionStateLiveData().observe(this, this::updateBatteryFromDevice);

        // The status fetched here reaches updateConnectStateUi through the observer above; release
        // is then called on the same view model.
        deviceListViewModel.fetchConnectStatus();
        deviceListViewModel.release();

        // Fills the list LiveData, whose value reaches onDeviceListChanged.
        deviceConnectViewModel.loadDevices();
    }

    /**
     * Copies a BatteryInfo reading onto the first row whose MAC equals DeviceManager's connected
     * MAC, ignoring case, and marks that row connected. It returns without change when the list
     * LiveData has no value yet or no row matches.
     */
    private void updateBattery(BatteryInfo info) {
        String mac = DeviceManager.getInstance().getConnectedMac();
        int leftBattery = info.getLeftBattery();
        int rightBattery = info.getRightBattery();
        int caseBattery = info.getCaseBattery();
        List<DeviceListItem> deviceListItems = deviceConnectViewModel.getDeviceListLiveData().getValue();
        if (deviceListItems == null) {
            return;
        }
        int i, size;
        int matchIndex = -1;
        // A null connected MAC never matches, because equalsIgnoreCase(null) is false.
        for (i = 0, size = deviceListItems.size(); i < size; i++) {
            if (deviceListItems.get(i).getMac().equalsIgnoreCase(mac)) {
                matchIndex = i;
                break;
            }
        }

        if (matchIndex != -1) {
            DeviceListItem item = deviceListItems.get(matchIndex);
            item.setBatteryLeft(leftBattery);
            item.setBatteryCase(caseBattery);
            item.setBatteryRight(rightBattery);
            item.setConnected(true);
            // The row is changed in place and no new list is posted to the LiveData, so the
            // adapter is told to redraw everything.
            deviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.addButton.setOnClickListener(this::onScanClicked);
        deviceListAdapter.setOnItemClickListener(this::onItemClicked);
        deviceListAdapter.setOnItemLongClickListener(this::onItemLongClicked);
    }

    @Override
    public void initView() {
        deviceListAdapter = new DeviceListAdapter();
        binding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceRecyclerView.setHasFixedSize(false);
        binding.deviceRecyclerView.setAdapter(deviceListAdapter);
    }

    @Override
    public DeviceListBinding createBinding() {
        return DeviceListBinding.inflate(getLayoutInflater());
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Checks run in order: Bluetooth on, then location service on, then permissions. The first
     * failure shows its dialog and stops, so the add screen opens only when all pass.
     */
    private void onScanClicked(View view) {
        if (!BluetoothUtils.isEnabled()) {
            showBluetoothDisabledDialog();
            return;
        }
        if (!PermissionChecker.isLocationEnabled(this)) {
            showLocationDisabledDialog();
            return;
        }
        requestBlePermissions();
    }

    private void requestBlePermissions() {
        String[] missing = getMissingPermissions();
        if (missing.length > 0) {
            // The rationale prompt comes first. The system request is made only after the user
            // confirms, and the add screen opens only when the result reports granted; cancelling
            // does nothing.
            showConfirmDialog(getString(R.string.n2), new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtils.with(DeviceListActivity.this).permission(missing).request((list, z) -> onPermissionResult(list, z));
                }

                private void onPermissionResult(List list, boolean granted) {
                    if (granted) {
                        goToAddDevice();
                    }
                }

                @Override
                public void onCancel() {}
            });
        } else {
            goToAddDevice();
        }
    }

    /**
     * Above Android 11 (API 30) the new BLE permission list is checked, otherwise the old one. The
     * HashSet drops duplicates but does not keep list order, and an empty array means everything
     * is granted.
     */
    private String[] getMissingPermissions() {
        Set<String> missing = new HashSet<>();
        String[] permissions = (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) ?
                AppConstants.BLE_PERMISSIONS_NEW :
                AppConstants.BLE_PERMISSIONS_OLD;

        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(this, permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private void goToAddDevice() {
        Intent intent = new Intent(this, DeviceAddActivity.class);
        // Started for a result with request code 1.
        startActivityForResult(intent, 1);
    }

    private void showLoading() {
        // Skips when not resumed, finishing, destroyed or already showing, since showing a
        // DialogFragment after the state is saved can throw.
        if (!resumed ||isFinishing() || isDestroyed() || loadingDialog.isAdded()) return;
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    private void dismissLoadingIfAlive() {
        if (isFinishing() || isDestroyed()) return;
        // dismissAllowingStateLoss also works after onSaveInstanceState, where a plain dismiss can
        // throw.
        loadingDialog.dismissAllowingStateLoss();
    }

    /**
     * Confirm opens the system Bluetooth settings; cancel just closes the prompt.
     */
    private void showBluetoothDisabledDialog() {
        if (confirmDialog.isAdded()) return;

        confirmDialog.setType(0);
        confirmDialog.setCancelVisible(true);
        confirmDialog.setTitle(getString(R.string.c2));
        confirmDialog.setMessage(getString(R.string.S1));
        confirmDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancel() {}
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Confirm hands off to PermissionChecker to open the location settings.
     */
    private void showLocationDisabledDialog() {
        if (confirmDialog.isAdded()) return;

        confirmDialog.setType(0);
        confirmDialog.setCancelVisible(true);
        confirmDialog.setTitle(getString(R.string.B1));
        confirmDialog.setMessage(getString(R.string.C1));
        confirmDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionChecker.openLocationSettings(DeviceListActivity.this);
            }

            @Override
            public void onCancel() {}
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Unlike the Bluetooth and location prompts it never calls setType, so the shared dialog keeps
     * whatever type was set last.
     */
    public void showConfirmDialog(String message, ConfirmDialog.ConfirmCallback callback) {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(R.string.C2));
        confirmDialog.setCancelVisible(true);
        confirmDialog.setMessage(message);
        confirmDialog.setCallback(callback);
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Every status change, true or false, starts a new worker thread; the value itself is only
     * logged, so several quick changes start several refreshes.
     */
    private void updateConnectStateUi(boolean connectStatus) {
        Logger.log(tag, "updateConnectStateUI" + " = " + connectStatus);
        new Thread(this::refreshConnectState).start();
    }

    /**
     * Runs off the main thread. It waits 1 s, reloads, waits 0.5 s and then reads the LiveData's
     * current value, so the check sees the reload only if it has posted by then. Only the first
     * row is examined. An interrupt is rethrown unchecked.
     */
    public final void refreshConnectState() {
        try {
            Thread.sleep(1000);
            deviceConnectViewModel.loadDevices();
            Thread.sleep(500);

            List<DeviceListItem> deviceListItem = deviceConnectViewModel.getDeviceListLiveData().getValue();

            // Connected at system level but not inside the app: connect it silently
            if (deviceListItem != null && !deviceListItem.isEmpty() && deviceListItem.get(0).isConnected() && !deviceListItem.get(0).isInnerConnected()) {
                final DeviceListItem firstItem = deviceListItem.get(0);
                // jump is false, so a successful automatic connect does not open the function
                // screen.
                mainHandler.post(() -> connectDevice(firstItem, false));
                deviceConnectViewModel.loadDevices();
                Thread.sleep(1000);
                // Reloads once more and waits 1 s before calling release on the status view model.
                deviceListViewModel.release();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A tap passes jump true, so success opens the matching function screen.
     */
    public final void onItemClicked(DeviceListItem item) {
        connectDevice(item, true);
    }

    /**
     * With acefastType 2 the AceFast connect is used. With -1 the product lookup picks queryState
     * for BLE, queryStatus for JL or queryInfo for BT. Every callback clears the flag and
     * dismisses the loading dialog; failure shows a toast and never navigates.
     */
    public final void connectDevice(DeviceListItem item, boolean jump) {
        if (connecting) return;
        connecting = true;

        if (!BluetoothUtils.isEnabled()) {
            // Cleared before returning so a later tap can try again once Bluetooth is on.
            connecting = false;
            showBluetoothDisabledDialog();
            return;
        }

        // showLoading may skip the dialog, for example when not resumed, but the connect still
        // goes ahead.
        showLoading();

        Logger.e("item.getAcefastType() = " + item.getAcefastType());

        if (item.getAcefastType() != -1) {
            // Builds the AceFast device object from the row's name, MAC, Bluetooth MAC and type.
            MyBluetoothDevice aceFastDevice = AceFastDeviceUtils.toAceFastDevice( item.getDeviceName(), item.getMac(), item.getBtMac(), item.getAcefastType());
            deviceConnectViewModel.connect(aceFastDevice, new DeviceConnectModel.OperationCallback() {
                @Override
                public void onSuccess() {
                    Logger.e("\u8fde\u63a5AceFast\u8bbe\u5907\u6210\u529f");
                    connecting = false;
                    dismissLoadingIfAlive();
                    if (jump) {
                        ActivityNavigator.start(DeviceListActivity.this, DeviceAceFastFuncListActivity.class);
                    }
                }

                @Override
                public void onFailure() {
                    Logger.e("\u8fde\u63a5AceFast\u8bbe\u5907\u5931\u8d25");
                    connecting = false;
                    dismissLoadingIfAlive();
                    ToastUtils.show(DeviceListActivity.this, getString(R.string.W));
                }
            });

        } else {

            // Looked up by the row's brand and product ids.
            DeviceProduct deviceProduct = DeviceProduct.find(item.getBrandId(), item.getProductId());
            // A product not found, or one with any other connect type, falls to the last
            // branch, which clears the guard and the loading dialog.
            if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.BLE) {
                deviceConnectViewModel.queryState(item.getMac(), new DeviceConnectModel.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        connecting = false;
                        dismissLoadingIfAlive();
                        if (jump) {
                            // Passes the row's MAC so the function screen knows which device to
                            // drive.
                            ActivityNavigator.startWithMac(DeviceListActivity.this, item.getMac(), DeviceFuncListActivity.class);
                        }
                    }

                    @Override
                    public void onFailure() {
                        connecting = false;
                        dismissLoadingIfAlive();
                        ToastUtils.show(DeviceListActivity.this, getString(R.string.W));
                    }
                });
            } else if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.JL) {
                // Same callbacks as the BLE branch; only the view-model call differs.
                deviceConnectViewModel.queryStatus(item.getMac(), new DeviceConnectModel.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        connecting = false;
                        dismissLoadingIfAlive();
                        if (jump) {
                            ActivityNavigator.startWithMac(DeviceListActivity.this, item.getMac(), DeviceFuncListActivity.class);
                        }
                    }

                    @Override
                    public void onFailure() {
                        connecting = false;
                        dismissLoadingIfAlive();
                        ToastUtils.show(DeviceListActivity.this, getString(R.string.W));
                    }
                });
            } else if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.BT) {
                deviceConnectViewModel.queryInfo(item.getMac(), new DeviceConnectModel.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        connecting = false;
                        dismissLoadingIfAlive();
                        if (jump) {
                            ActivityNavigator.startWithMac(DeviceListActivity.this, item.getMac(), DeviceFuncListActivity.class);
                        }
                    }

                    @Override
                    public void onFailure() {
                        connecting = false;
                        dismissLoadingIfAlive();
                        ToastUtils.show(DeviceListActivity.this, getString(R.string.W));
                    }
                });
            } else {
                connecting = false;
                dismissLoadingIfAlive();
            }
        }
    }

    /**
     * A null or empty list hides the header, otherwise it is shown. Only the first row is checked
     * for missing battery: left 0, right 0 and case 50 still counts as missing, since the case
     * level is not checked. A null list leaves the adapter data untouched; an empty one is still
     * passed on.
     */
    public final void onDeviceListChanged(List<DeviceListItem> items) {
        Logger.e("deviceListViewModel = >" + new Gson().toJson(items));
        if (items == null || items.isEmpty()) {
            binding.deviceListHeader.setVisibility(View.GONE);
        } else {
            DeviceListItem item = items.get(0);
            // Connected but no battery level yet: ask the device again
            if (item.getAcefastType() != -1 && item.isInnerConnected() && item.getBatteryLeft() == 0 && item.getBatteryRight() == 0) {
                // The AceFast device is taken from the command manager's current map, keyed by the
                // row's MAC.
                MyBluetoothDevice myBluetoothDevice = AceFastCMDManager.getInstance().getCurrentDeviceMap().get(item.getMac());
                AceFastCMDManager.getInstance().writeBleCommand("FC010101010101", myBluetoothDevice);
            } else if (item.getAcefastType() == -1 && item.isInnerConnected() && item.getBatteryLeft() == 0 && item.getBatteryRight() == 0) {
                // Non-AceFast rows get refreshDeviceState one second later on the main thread.
                mainHandler.postDelayed(this::refreshDeviceState, 1000);
            }
            binding.deviceListHeader.setVisibility(View.VISIBLE);
        }
        if (items != null) {
            deviceListAdapter.setData(items);
        }
    }

    /**
     * Calls cancelSearch on the list view model.
     */
    public final void refreshDeviceState() {
        deviceConnectViewModel.cancelSearch();
    }

    /**
     * A long press offers to disconnect the row's device by MAC.
     */
    public final void onItemLongClicked(DeviceListItem item) {
        showUnbindDialog(item.getMac());
    }

    /**
     * Confirm calls disconnect with the MAC; this method does not reload the list itself.
     */
    public final void showUnbindDialog(String mac) {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(R.string.x));
        confirmDialog.setMessage(getString(R.string.y));
        confirmDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                deviceConnectViewModel.disconnect(mac);
            }

            @Override
            public void onCancel() {}
        });
        confirmDialog.setCancelVisible(true);
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * An earbud's battery hex is used only when its battery and state strings are both non-empty
     * and the state is not "00". For example, a left state of "00" with a left battery of "5A"
     * gives a null leftHex. The case needs only a non-empty value. Each string is converted by
     * HexUtils and written to the first row whose MAC equals the device's MAC, ignoring case, and
     * that row is marked connected.
     */
    public final void updateBatteryFromDevice(MyBluetoothDevice device) {

        String mac = device.getMac();

        String leftHex = !TextUtils.isEmpty(device.getLeftPodBattery())&&!TextUtils.isEmpty(device.getLeftPodState())&&!device.getLeftPodState().equalsIgnoreCase("00") ? device.getLeftPodBattery() : null;
        String caseHex = !TextUtils.isEmpty(device.getBoxBattery()) ? device.getBoxBattery() : null;
        String rightHex = !TextUtils.isEmpty(device.getRightPodBattery())&&!TextUtils.isEmpty(device.getRightPodState())&&!device.getRightPodState().equalsIgnoreCase("00") ? device.getRightPodBattery() : null;

        Logger.e("leftHex = " + leftHex + " , caseHex = " + caseHex + " , rightHex = " + rightHex);

        int leftBattery = HexUtils.hexToInt(leftHex);
        int caseBattery = HexUtils.hexToInt(caseHex);
        int rightBattery = HexUtils.hexToInt(rightHex);

        // Returns without change when the list has no value yet; otherwise the same row lookup as
        // updateBattery.
        List<DeviceListItem> deviceListItems = deviceConnectViewModel.getDeviceListLiveData().getValue();

        Logger.e("deviceListItems = " + new Gson().toJson(deviceListItems));

        if (deviceListItems == null) {
            return;
        }
        int i, size;
        int matchIndex = -1;
        for (i = 0, size = deviceListItems.size(); i < size; i++) {
            if (deviceListItems.get(i).getMac().equalsIgnoreCase(mac)) {
                matchIndex = i;
                break;
            }
        }

        if (matchIndex != -1) {
            DeviceListItem item = deviceListItems.get(matchIndex);
            item.setBatteryLeft(leftBattery);
            item.setBatteryCase(caseBattery);
            item.setBatteryRight(rightBattery);
            item.setConnected(true);
            deviceListAdapter.notifyDataSetChanged();
        }
    }
}
