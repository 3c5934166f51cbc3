/*
 * Shows the user's saved devices in a RecyclerView, keeps each row's battery and connected flags
 * current, and connects to a device when its row is tapped. initData registers LiveData observers.
 * List updates go through onDeviceListChanged to the adapter, battery and connection-state updates
 * patch the row whose MAC matches, and every connect-status change starts a background thread that
 * reloads the list and may reconnect the first device. connectDevice picks one of four connection
 * calls from the item's acefastType and, for the older type, the product's ConnectType2. The
 * isConnecting flag and the loading dialog stay set until a callback clears them.
 * deviceListAdapter is created in initRecyclerView, and bindListeners and every observer
 * dereference it.
 */
package app.device.list;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import model.AppConstants;
import model.ConnectType2;
import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.utils.AceFastDeviceUtils;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceListItem;
import com.dalravik.houshuxia.ui.DeviceAddActivity;
import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.dalravik.houshuxia.ui.HomeActivity;
import com.dalravik.houshuxia.ui.aceFast.DeviceAceFastFuncListActivity;
import com.google.gson.Gson;

import app.binding.RecyclerLayoutBinding;

import app.bluetooth.DeviceManager;

import permission.PermissionUtils;

import app.device.DeviceConnectModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapter.DeviceListAdapter;

import app.base.BaseFragment;

import app.ui.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;

import app.util.HexUtils;

import app.util.Logger;

import app.viewmodel.DeviceControlViewModel;

import app.viewmodel.DeviceListViewModel;

import util.ActivityNavigator;
import app.util.BluetoothUtils;
import permission.PermissionChecker;
import util.ToastUtils;

/**
 * 设备列表
 */
public class DeviceListFragment extends BaseFragment<RecyclerLayoutBinding> {
    /**
     * Used for log lines and as the fragment-manager tag of both dialogs.
     */
    private static final String TAG = "DeviceListFragment";

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is not shared with other
     * screens.
     */
    public DeviceControlViewModel connectViewModel;

    /**
     * Loading dialog shown while a connection attempt is pending; stopScan dismisses it on every
     * path that ends the attempt.
     */
    public final LoadingDialog scanHelper = new LoadingDialog();
    /**
     * One ConfirmDialog instance is reused for the Bluetooth, permission, unbind and explanation
     * prompts, so its title, content, mode and callback are whatever the last caller set.
     */
    public final ConfirmDialog alertDialog = new ConfirmDialog();
    public DeviceListAdapter deviceListAdapter;
    public DeviceListViewModel deviceListViewModel;

    //是否正在连接中
    public boolean isConnecting = false;

    /**
     * Bound to the main looper so that work from the autoConnectLastDevice thread, and delayed
     * refreshes, run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        connectViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);

        // Unlike connectViewModel, this one is obtained from the requireActivity() owner. It is observed with this
        // fragment as the lifecycle owner.
        deviceListViewModel = new ViewModelProvider(requireActivity()).get(DeviceListViewModel.class);
        // The list observer is registered first so later battery and state callbacks can read the
        // current value of getDeviceListLiveData.
        deviceListViewModel.getDeviceListLiveData().observe(this, this::onDeviceListChanged);

        Logger.e(" deviceViewModel.model = " + connectViewModel);
        // The boolean itself only reaches a log line; any emission starts updateConnectState.
        connectViewModel.getConnectStatusLive().observe(this, it -> updateConnectState(it));

        deviceListViewModel.getBatteryLiveData().observe(this, batteryInfo -> updateBattery(batteryInfo));
        deviceListViewModel.getConnectionStateLiveData().observe(this, device -> updateDeviceBattery(device));

        connectViewModel.fetchConnectStatus();
        connectViewModel.stopListening();
    }

    /**
     * Battery values arrive as hex strings on the device. A pod's value is used only when its
     * state string is non-empty and not "00". For example, left state "00" with battery "50"
     * leaves leftHex null. The case value is used whenever it is non-empty. The three parsed ints
     * are written to the row with the same MAC, which is then marked connected.
     */
    private void updateDeviceBattery(MyBluetoothDevice device) {
        String mac = device.getMac();

        String leftHex = null;
        String caseHex = null;
        String rightHex = null;

        if (!TextUtils.isEmpty(device.getLeftPodBattery()) && !TextUtils.isEmpty(device.getLeftPodState()) && !device.getLeftPodState().equalsIgnoreCase("00")) {
            leftHex = device.getLeftPodBattery();
        }

        if (!TextUtils.isEmpty(device.getRightPodBattery()) && !TextUtils.isEmpty(device.getRightPodState()) && !device.getRightPodState().equalsIgnoreCase("00")) {
            rightHex = device.getRightPodBattery();
        }

        if (!TextUtils.isEmpty(device.getBoxBattery())) {
            caseHex = device.getBoxBattery();
        }

        Logger.e( "leftHex = " + leftHex + " , caseHex = " + caseHex + " , rightHex = " + rightHex);

        int battery1 = HexUtils.parseHex(leftHex);
        int battery2 = HexUtils.parseHex(caseHex);
        int battery3 = HexUtils.parseHex(rightHex);

        // Mutates items inside the list LiveData already holds; no new value is posted, so the
        // screen refreshes only through notifyDataSetChanged below.
        List<DeviceListItem> deviceListItems = deviceListViewModel.getDeviceListLiveData().getValue();

        Logger.e("deviceListItems = " + new Gson().toJson(deviceListItems));

        if (deviceListItems != null) {
            int index = -1;

            for (int i = 0, size = deviceListItems.size(); i < size; i++) {
                // Case-insensitive, so "aa:bb" from the device matches "AA:BB" stored on the item.
                // When no row matches, or the list is null, nothing changes.
                if (deviceListItems.get(i).getMac().equalsIgnoreCase(mac)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                DeviceListItem deviceListItem = deviceListItems.get(index);
                deviceListItem.setBatteryLeft(battery1);
                deviceListItem.setBatteryCase(battery2);
                deviceListItem.setBatteryRight(battery3);
                deviceListItem.setConnected(true);

                // Redraws every row because the changed object was edited in place and its
                // position is not reported.
                deviceListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Guards run in order: the HomeActivity flag, the in-progress flag, then Bluetooth being on.
     * openDeviceControl is true from a tap and false from auto-connect, so a reconnect never opens
     * a screen.
     */
    private void connectDevice(DeviceListItem item, boolean openDeviceControl) {
        // The host from requireActivity() must be a HomeActivity, or this cast throws.
        if (!((HomeActivity) requireActivity()).isBaseFlagSet()) {
            return;
        }

        if(isConnecting) {
            return;
        }

        // Set before any asynchronous call, so a second tap while a callback is pending returns at
        // the check above.
        isConnecting = true;

        //检测蓝牙是否开启
        if (!BluetoothUtils.isEnabled()) {
            // Cleared again because no attempt was started; otherwise every later tap would be
            // ignored.
            isConnecting = false;
            openBluetoothSettingsDialog();
            return;
        }

        // The loading dialog is shown before branching; each callback below, and the
        // unknown-product branch, dismisses it.
        showScanDialog();

        Logger.e( "item.getAcefastType() = " + item.getAcefastType());

        // An acefastType of -1 marks the older device kind. Any other value goes to the speaker
        // path in the else branch.
        if (item.getAcefastType() == -1) {
            // 说明是旧类型设备连接 沿用之前的连接方式
            DeviceProduct deviceProduct = DeviceProduct.find(item.getBrandId(), item.getProductId());
            // The product looked up from brand and product id decides the call. BLE uses
            // queryState, JL uses queryStatus and BT uses queryInfo, and all three handle success
            // and failure the same way.
            if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.BLE) {
                deviceListViewModel.queryState(item.getMac(), new DeviceConnectModel.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        isConnecting = false;

                        stopScan();


                        // Only a user tap opens the function list, passing the item's MAC.
                        if (openDeviceControl) {
                            ActivityNavigator.startWithMac(requireActivity(), item.getMac(), DeviceFuncListActivity.class);
                        }
                    }

                    @Override
                    public void onFailure() {
                        isConnecting = false;
                        stopScan();
                        // All failure paths show the same R.string.W toast after the flag and
                        // dialog are cleared.
                        ToastUtils.show(requireContext(), getString(R.string.W));
                    }
                });
            }else if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.JL){
                deviceListViewModel.queryStatus(item.getMac(), new DeviceConnectModel.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        isConnecting = false;

                        stopScan();

                        if (openDeviceControl) {
                            ActivityNavigator.startWithMac(requireActivity(), item.getMac(), DeviceFuncListActivity.class);
                        }
                    }

                    @Override
                    public void onFailure() {
                        isConnecting = false;
                        stopScan();
                        ToastUtils.show(requireContext(), getString(R.string.W));
                    }
                });
            }
            else if(deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.BT){
                deviceListViewModel.queryInfo(item.getMac(), new DeviceConnectModel.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        isConnecting = false;

                        stopScan();

                        if (openDeviceControl) {
                            ActivityNavigator.startWithMac(requireActivity(), item.getMac(), DeviceFuncListActivity.class);
                        }
                    }

                    @Override
                    public void onFailure() {
                        isConnecting = false;
                        stopScan();
                        ToastUtils.show(requireContext(), getString(R.string.W));
                    }
                });
            } else {
                // No matching product, or another connect type: the attempt ends silently, with no
                // toast.
                isConnecting = false;
                stopScan();
            }
        } else {
            //针对我们新增得音箱设备类型
            MyBluetoothDevice bluetoothDevice = AceFastDeviceUtils.toAceFastDevice(item.getDeviceName(), item.getMac(), item.getBtMac(), item.getAcefastType());
            // Builds a MyBluetoothDevice from the item's name, MAC, btMac and type. On success it
            // opens DeviceAceFastFuncListActivity, which, unlike the older path, receives no MAC.
            deviceListViewModel.connect(bluetoothDevice, new DeviceConnectModel.OperationCallback() {
                @Override
                public void onSuccess() {
                    Logger.e("连接AceFast设备成功");

                    isConnecting = false;

                    stopScan();

                    if (openDeviceControl) {
                        ActivityNavigator.start(requireActivity(), DeviceAceFastFuncListActivity.class);
                    }
                }

                @Override
                public void onFailure() {
                    Logger.e("连接AceFast设备失败");

                    isConnecting = false;

                    stopScan();

                    ToastUtils.show(requireContext(), getString(R.string.W));
                }
            });
        }
    }

    /**
     * 连接状态更新
     *
     * @param connected 状态
     */
    private void updateConnectState(boolean connected) {
        Logger.log(TAG,
                "updateConnectStateUI = " + connected);

        // autoConnectLastDevice sleeps for up to 2.5 seconds, so it runs on a new thread; each
        // status change starts another one.
        new Thread(this::autoConnectLastDevice).start();
    }

    /**
     * Unlike updateDeviceBattery, the MAC comes from DeviceManager's current device, not from the
     * event. The values are already ints, so no hex parsing is done.
     */
    private void updateBattery(BatteryInfo batteryInfo) {
        String mac = DeviceManager.getInstance().getCurrentMac();
        int left = batteryInfo.getLeftBattery();
        int right = batteryInfo.getRightBattery();
        int caseB = batteryInfo.getCaseBattery();

        List<DeviceListItem> deviceListItems = deviceListViewModel.getDeviceListLiveData().getValue();
        if (deviceListItems != null) {
            int index = -1;

            for (int i = 0, size = deviceListItems.size(); i < size; i++) {
                if (deviceListItems.get(i).getMac().equalsIgnoreCase(mac)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                DeviceListItem deviceListItem = deviceListItems.get(index);
                deviceListItem.setBatteryLeft(left);
                deviceListItem.setBatteryCase(caseB);
                deviceListItem.setBatteryRight(right);
                deviceListItem.setConnected(true);

                deviceListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void stopScan() {
        scanHelper.dismiss();
    }


    /**
     * 绑定监听器
     */
    @Override
    public void bindListeners() {

        // Tapping the container starts the add-device flow, not a scan dialog.
        binding.container.setOnClickListener((v) -> {
            onScanClick(v);
        });
        // Requires initRecyclerView to have created the adapter first, or these calls fail on
        // null.
        deviceListAdapter.setOnItemClickListener(item -> {
            onDeviceClick(item);
        });
        deviceListAdapter.setOnUnbindListener(item -> {
            onDeviceUnbindRequest(item);
        });
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    public void initRecyclerView() {
        deviceListAdapter = new DeviceListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Declares that row content can change the list's size, so RecyclerView re-measures it on
        // updates.
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setAdapter(deviceListAdapter);
    }

    /**
     * 获取当前对应的xml实体类
     *
     * @param inflater  布局加载器
     * @param container 父容器
     * @return 实体类
     */
    @Override
    public RecyclerLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return RecyclerLayoutBinding.inflate(inflater, container, false);
    }

    /**
     * 设备列表点击
     *
     * @param item 哪一项
     */
    public final void onDeviceClick(DeviceListItem item) {
        connectDevice(item, true);
    }

    /**
     * Runs off the main thread. It waits 1000 ms, reloads, then waits 500 ms and reads whatever
     * list LiveData holds by then. Only the first item is examined, and a reconnect is attempted
     * only if it is flagged connected. It then reloads again, waits 1000 ms and calls
     * stopListening.
     */
    public final void autoConnectLastDevice() {
        try {
            Thread.sleep(1000);
            deviceListViewModel.loadDevices();
            Thread.sleep(500);

            List<DeviceListItem> deviceListItems = deviceListViewModel.getDeviceListLiveData().getValue();

            if (deviceListItems != null && !deviceListItems.isEmpty() && deviceListItems.get(0).isConnected()) {
                DeviceListItem item = deviceListItems.get(0);
                mainHandler.post(() -> {
                    // Checked when the posted task runs, because the fragment may have been
                    // detached during the sleeps.
                    if (isAdded()) {
                        connectDevice(item, false);
                    }
                });

                deviceListViewModel.loadDevices();

                Thread.sleep(1000);

                connectViewModel.stopListening();
            }

        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so it propagates out of this thread's run.
            throw new RuntimeException(e);
        }
    }

    /**
     * 设备列表更新
     *
     * @param matched 新列表
     */
    private void onDeviceListChanged(List<DeviceListItem> matched) {
        Logger.e( "deviceListViewModel = >" + new Gson().toJson(matched));

        // A null or empty list returns before setItems, so the adapter keeps showing its previous
        // rows.
        if (matched == null || matched.isEmpty()) {
            return;
        }

        DeviceListItem deviceListItem = matched.get(0);

        // Only the first item is inspected. If it is inner-connected with both pod batteries at 0,
        // the speaker type gets a fixed BLE command sent to the device that AceFastCMDManager maps
        // to its MAC. The older type instead gets refreshDevices scheduled 1000 ms later.
        if(deviceListItem.getAcefastType() != -1) {
            //新的音箱
            if(deviceListItem.isInnerConnected()) {
                if(deviceListItem.getBatteryLeft() == 0 && deviceListItem.getBatteryRight() == 0) {
                    AceFastCMDManager aceFastCMDManager = AceFastCMDManager.getInstance();
                    aceFastCMDManager.writeBleCommand("FC010101010101", aceFastCMDManager.getCurrentDeviceMap().get(deviceListItem.getMac()));
                }
            }
        }else{
            //旧的音箱
            if(deviceListItem.isInnerConnected()) {
                if(deviceListItem.getBatteryLeft() == 0 && deviceListItem.getBatteryRight() == 0) {
                    mainHandler.postDelayed(this::refreshDevices, 1000);
                }
            }
        }

        deviceListAdapter.setItems(matched);
    }

    /**
     * Only calls cancelSearch on the list view model.
     */
    private void refreshDevices() {
        deviceListViewModel.cancelSearch();
    }

    /**
     * 点击添加设备按钮
     *
     * @param v View
     */
    private void onScanClick(View v) {
        // Order matters: Bluetooth must be on, then PermissionChecker must pass, and only then are
        // missing runtime permissions requested before DeviceAddActivity opens.
        if (!BluetoothUtils.isEnabled()) {
            openBluetoothSettingsDialog();
            return;
        }

        if (!PermissionChecker.isAllowed(requireContext())) {
            showPermissionDialog();
            return;
        }

        requestPermissions();
    }

    private void startAddDeviceActivity() {
        Intent intent = new Intent(getContext(), DeviceAddActivity.class);
        // Started with request code 1.
        startActivityForResult(intent, 1);
    }

    /**
     * Checks each permission on its own and collects the ungranted ones in a HashSet, which drops
     * duplicates and does not keep order. The result is an empty array when everything is granted.
     */
    private String[] getMissingPermissions() {
        Set<String> missingPermissions = new HashSet<>();

        // SDK_INT must exceed R (30), so API 30 takes the pre-31 list and API 31 takes the API31
        // list.
        String[] permissions = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ?
                AppConstants.PERMISSIONS_API31 :
                AppConstants.PERMISSIONS_PRE_API31;

        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(getContext(), new String[]{permission})) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions.toArray(new String[0]);
    }

    private void requestPermissions() {
        String[] permissions = getMissingPermissions();

        // With any permission missing, the user first sees an explanation. Only a request where
        // every permission is granted opens the add screen; partial grants or a cancel do nothing.
        if (permissions.length > 0) {
            showConfirmDialog(getString(R.string.n2),
                    new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            PermissionUtils.with(DeviceListFragment.this.getContext())
                                    .permission(permissions)
                                    .request((grantedList, allGranted) -> {
                                        if (allGranted) {
                                            startAddDeviceActivity();
                                        }
                                    });
                        }
                    });
        } else {
            startAddDeviceActivity();
        }
    }

    private void onDeviceUnbindRequest(DeviceListItem item) {
        // The item's MAC is captured now and used later by the dialog's confirm action.
        showUnbindDialog(item.getMac());
    }

    private void showUnbindDialog(String mac) {
        // All prompts share one alertDialog. Each show method returns without touching it when
        // isAdded() is true.
        if (alertDialog.isAdded()) {
            return;
        }

        alertDialog.setTitle(getString(R.string.x));
        alertDialog.setContent(getString(R.string.y));
        alertDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Unbinding only calls disconnect with the MAC; the list is not changed here.
                deviceListViewModel.disconnect(mac);
            }
        });
        alertDialog.setShowCancel(true);
        // Mode is never set here, so the dialog keeps whatever mode an earlier prompt left on the
        // shared instance.
        alertDialog.show(getChildFragmentManager(), TAG);
    }

    private void showScanDialog() {
        // Prevents adding the same DialogFragment twice while a previous attempt's dialog is still
        // attached.
        if (scanHelper.isAdded()) {
            return;
        }
        scanHelper.show(getChildFragmentManager(), TAG);
    }


    private void openBluetoothSettingsDialog() {
        if (alertDialog.isAdded()) {
            return;
        }

        alertDialog.setMode(0);

        alertDialog.setShowCancel(true);
        alertDialog.setTitle(getString(R.string.c2));
        alertDialog.setContent(getString(R.string.S1));

        alertDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Opens the system Bluetooth settings; nothing waits for the user, so they must
                // tap again after returning.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });

        alertDialog.show(getChildFragmentManager(), TAG);
    }

    private void showPermissionDialog() {
        if (alertDialog.isAdded()) {
            return;
        }

        alertDialog.setMode(0);
        alertDialog.setShowCancel(true);
        alertDialog.setTitle(getString(R.string.B1));
        alertDialog.setContent(getString(R.string.C1));

        alertDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Sends the user to the app's settings through PermissionChecker, since this path
                // does not request permissions directly.
                PermissionChecker.openSettings(requireContext());
            }
        });

        alertDialog.show(getChildFragmentManager(), TAG);
    }

    /**
     * Title is fixed to R.string.C2 and only the message varies. If the shared dialog is already
     * attached, the callback is dropped, so requestPermissions then makes no request.
     */
    private void showConfirmDialog(String message, ConfirmDialog.ConfirmCallback callback) {
        if (alertDialog.isAdded()) {
            return;
        }
        alertDialog.setTitle(getString(R.string.C2));
        alertDialog.setShowCancel(true);
        alertDialog.setContent(message);
        alertDialog.setCallback(callback);
        alertDialog.show(getChildFragmentManager(), TAG);
    }
}
