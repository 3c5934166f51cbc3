/*
 * Lists history devices and lets the user connect, open details, or select and delete entries. The
 * adapter is filled from getHistoryDeviceList. Connect taps go through a permission check to
 * bondAndConnectBle. A row tap on a connected device sends a DEVICE_DETAIL command and sets
 * isSendCMD, so the next characteristic notification opens the detail page. An edit mode driven by
 * checkMode and allCheck turns rows into checkboxes, and deletion saves the remaining list as JSON
 * to MMKV. While resumed, a 3 s Timer calls checkPermissionAndAutoConnect(true), and connection
 * callbacks swap updated device objects into rows by MAC.
 */
package com.calvirio.acefast.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.polidea.rxandroidble2.RxBleConnection;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.adapter.BondedDeviceAdapter;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityBondedDeviceListBinding;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BondedDeviceListActivity extends BaseBleActivity {
    private final String TAG = "BondedDeviceListActivity";
    String clickedDeviceMac;
    ActivityBondedDeviceListBinding binding;
    BondedDeviceAdapter bondedDeviceAdapter;
    TimerTask mTimerTask;
    Timer mTimer;
    boolean checkMode = false;
    boolean isSendCMD;
    boolean allCheck = false;
    long mBackPressedTime;
    /**
     * Intent extra read in init. True lets back finish at once. False, which is also the default
     * when the extra is absent, requires the double press in onBackPressed.
     */
    public static String KEY_CAN_GOBACK = "KEY_CAN_GOBACK";
    boolean canGoBack;

    @Override
    protected void init(Bundle savedInstanceState) {
        canGoBack = getIntent().getBooleanExtra(KEY_CAN_GOBACK, false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bonded_device_list);
        binding.setVariable(1, new ClickProxy());
        binding.setLifecycleOwner(this);
        binding.rvBondedDevice.setLayoutManager(new LinearLayoutManager(this));
        bondedDeviceAdapter = new BondedDeviceAdapter(BondedDeviceListActivity.this, getHistoryDeviceList());
        // Only these two child views deliver onItemChildClick events. Taps elsewhere on a row go
        // to the item-click listener below.
        bondedDeviceAdapter.addChildClickViewIds(R.id.tv_device_connect, R.id.iv_device_check);
        bondedDeviceAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // R.id values are not constants in this build, so the ids are compared with if/else.
            if (view.getId() == R.id.tv_device_connect) {
                    // Connect taps are ignored in edit mode, where rows act as checkboxes.
                    if (checkMode) {
                        return;
                    }
                    clickedDevice = bondedDeviceAdapter.getItem(position);
                    // If checkPermissionAndRequest returns true, bondAndConnectBle runs right
                    // away. Otherwise it runs from the callback, and only when all == true. Both
                    // callbacks replace every row whose MAC equals the reported device's
                    // (case-sensitive, no break) and refresh just those rows.
                    if (checkPermissionAndRequest((permissions, all) -> {
                        if (all) {
                            bondAndConnectBle(clickedDevice, (device) -> {
                                for (int i = 0; i < bondedDeviceAdapter.getData().size(); i++) {
                                    if (bondedDeviceAdapter.getData().get(i).getMac().equals(device.getMac())) {
                                        bondedDeviceAdapter.getData().set(i, device);
                                        bondedDeviceAdapter.notifyItemChanged(i);
                                    }
                                }
                            });
                        }
                    }, true)) {
                        bondAndConnectBle(clickedDevice, (device) -> {
                            for (int i = 0; i < bondedDeviceAdapter.getData().size(); i++) {
                                if (bondedDeviceAdapter.getData().get(i).getMac().equals(device.getMac())) {
                                    bondedDeviceAdapter.getData().set(i, device);
                                    bondedDeviceAdapter.notifyItemChanged(i);
                                }
                            }
                        });
                    }
            } else if (view.getId() == R.id.iv_device_check) {
                    if (checkMode) {
                        MyBluetoothDevice item = bondedDeviceAdapter.getItem(position);
                        boolean temp = !item.getChecked();
                        bondedDeviceAdapter.getItem(position).setChecked(temp);
                        bondedDeviceAdapter.notifyItemChanged(position);
                        // allCheck ends true only when no row is unchecked. With 3 rows and 2
                        // checked, checking the third sets it true, and unchecking any row sets it
                        // false. This local shadows the field until the assignment below.
                        boolean allCheck = true;
                        for (MyBluetoothDevice bd : bondedDeviceAdapter.getData()) {
                            if (!bd.getChecked()) {
                                allCheck = false;
                                break;
                            }
                        }
                        this.allCheck = allCheck;
                        setCheckModeUI();
                    }
            }
        });
        bondedDeviceAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Same toggle as the checkbox icon. The return stops edit-mode taps from reaching the
            // connection logic.
            if (checkMode) {
                MyBluetoothDevice item = bondedDeviceAdapter.getItem(position);
                boolean temp = !item.getChecked();
                bondedDeviceAdapter.getItem(position).setChecked(temp);
                bondedDeviceAdapter.notifyItemChanged(position);
                boolean allCheck = true;
                for (MyBluetoothDevice bd : bondedDeviceAdapter.getData()) {
                    if (!bd.getChecked()) {
                        allCheck = false;
                        break;
                    }
                }
                this.allCheck = allCheck;
                setCheckModeUI();
                return;
            }
            RxBleConnection.RxBleConnectionState state;
            // H7 rows are checked through RCSPController, other types through the RxBle client.
            // isDeviceConnected is tested first, so CONNECTED wins over the device-less
            // isConnecting check.
            if (bondedDeviceAdapter.getItem(position).getType().equals(AppConfig.ACEFAST_TYPE.H7)) {
                RCSPController rcspController = RCSPController.getInstance();
                if (rcspController.isDeviceConnected(BaseApplication.getRxBleClient().getBleDevice(bondedDeviceAdapter.getItem(position).getMac()).getBluetoothDevice())) {
                    state = RxBleConnection.RxBleConnectionState.CONNECTED;
                } else if (rcspController.isConnecting()) {
                    state = RxBleConnection.RxBleConnectionState.CONNECTING;
                } else {
                    state = RxBleConnection.RxBleConnectionState.DISCONNECTED;
                }
            } else {
                state = BaseApplication.getRxBleClient().getBleDevice(bondedDeviceAdapter.getItem(position).getMac()).getConnectionState();
            }
            Logs.loge(TAG, "itemclick state=" + state);
            // Only a CONNECTED row reacts. isSendCMD and clickedDeviceMac are set before sendCMD
            // so the reply in onCharacteristicChanged leads to the detail page. Other states just
            // log.
            if (state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
                isSendCMD = true;
                clickedDeviceMac = bondedDeviceAdapter.getItem(position).getMac();
                sendCMD(AppConfig.CMD_TYPE.DEVICE_DETAIL, bondedDeviceAdapter.getItem(position));
            }
        });
        binding.rvBondedDevice.setAdapter(bondedDeviceAdapter);
        setCheckModeUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logs.loge(TAG, "onResume");
        mTimer = new Timer();
        // Runs on the Timer thread, first immediately and then every 3000 ms. Unlike the
        // add-device screen, it calls checkPermissionAndAutoConnect(true) whatever the
        // current-device map holds, and skips only while edit mode is on.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Logs.loge(TAG, "timerTask a2dp=" + (bluetoothA2dp != null) + " currEmpty=" + BaseApplication.getInstance().getCurrentDeviceMap().isEmpty());
                if (bluetoothA2dp != null && !checkMode) {
                    checkPermissionAndAutoConnect(true);
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logs.loge(TAG, "onPause");
        // Both are cancelled and nulled so onResume can build a new Timer, because a cancelled one
        // cannot be reused.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDeviceClassicStateChange(boolean isConnected, BluetoothDevice device) {
        if (!isConnected) {
            if (excludeAutoConnMacList != null) {
                excludeAutoConnMacList.remove(device.getAddress());
            }
        }
    }

    /**
     * Called after every change to checkMode or allCheck. It keeps the edit label, bottom bar, add
     * button and select-all icon in step with those fields.
     */
    private void setCheckModeUI() {
        bondedDeviceAdapter.setCheckMode(checkMode);
        if (checkMode) {
            binding.tvBondedEdit.setText(getString(R.string.complete));
            binding.rlCheckBottom.setVisibility(View.VISIBLE);
            binding.btnAddDevice.setVisibility(View.GONE);
        } else {
            binding.tvBondedEdit.setText(getString(R.string.edit));
            binding.rlCheckBottom.setVisibility(View.GONE);
            binding.btnAddDevice.setVisibility(View.VISIBLE);
        }
        binding.ivDeviceAllcheck.setSelected(allCheck);
    }

    @Override
    protected void onDeviceBonded(BluetoothDevice device) {
        super.onDeviceBonded(device);
        // Bonding events for other devices are ignored. MACs are compared case-insensitively here,
        // unlike the equals checks on adapter rows.
        if (clickedDevice != null && clickedDevice.getMac().equalsIgnoreCase(device.getAddress())) {
            stopScanAndConnectBle(clickedDevice, (mbd) -> {
                for (int i = 0; i < bondedDeviceAdapter.getData().size(); i++) {
                    if (bondedDeviceAdapter.getData().get(i).getMac().equals(mbd.getMac())) {
                        bondedDeviceAdapter.getData().set(i, mbd);
                        bondedDeviceAdapter.notifyItemChanged(i);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            finish();
            return;
        }
        long currentTimeMillis = SystemClock.uptimeMillis();
        if (currentTimeMillis - mBackPressedTime < 3 * 1000) {
            finish();
        } else {
            mBackPressedTime = currentTimeMillis;
            Utils.toastShow(activity, R.string.tip_double_click_exit);
        }
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice mbd, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged state=" + state + " device-" + mbd.getName());
        // Every row with the same MAC is replaced by the reported object so the row shows the new
        // state.
        for (int i = 0; i < bondedDeviceAdapter.getData().size(); i++) {
            if (bondedDeviceAdapter.getData().get(i).getMac().equals(mbd.getMac())) {
                bondedDeviceAdapter.getData().set(i, mbd);
                bondedDeviceAdapter.notifyItemChanged(i);
            }
        }
        if (state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            // Navigation happens only when the current-device map holds exactly one device. With
            // two connected, the list stays open.
            if (BaseApplication.getInstance().getCurrentDeviceMap().size() == 1) {
                jumpToDeviceDetail(mbd, null);
            }
        } else if (state.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {
            if (excludeAutoConnMacList != null) {
                excludeAutoConnMacList.remove(mbd.getMac());
            }
            // The stored history is reloaded instead of checking the adapter. When it is null or
            // empty, the add-device screen opens with this MAC, and this activity is not finished
            // here.
            List<MyBluetoothDevice> deviceList = getHistoryDeviceList();
            if (deviceList == null || deviceList.isEmpty()) {
                ArrayList<String> connectedDeviceList = new ArrayList<>();
                connectedDeviceList.add(mbd.getMac());
                UIHelper.showAddDeviceActivity(activity, connectedDeviceList);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice mbd, byte[] value) {
        // isSendCMD is a one-shot flag set by the row click. The first notification after it
        // clears the flag and navigates. Later ones only refresh rows with a matching MAC through
        // setData.
        if (isSendCMD) {
            isSendCMD = false;
            jumpToDeviceDetail(mbd, null);
        } else {
            for (int i = 0; i < bondedDeviceAdapter.getData().size(); i++) {
                if (mbd.getMac().equals(bondedDeviceAdapter.getData().get(i).getMac())) {
                    bondedDeviceAdapter.setData(i, mbd);
                }
            }
        }
    }

    public class ClickProxy {
        public void onSettingsClick() {
            UIHelper.showSettingActivity(activity);
        }

        public void onAddDeviceClick() {
            checkPermissionAndJump();
        }

        /**
         * allCheck is not reset when edit mode toggles, so the select-all icon keeps its last
         * state.
         */
        public void onEditClick() {
            checkMode = !checkMode;
            setCheckModeUI();
        }

        public void onCheckAllClick() {
            allCheck = !allCheck;
            // setAllCheck pushes the new value to the adapter's rows so their checked flags follow
            // allCheck.
            bondedDeviceAdapter.setAllCheck(allCheck);
            setCheckModeUI();
        }

        public void onDeleteClick() {
            ArrayList<String> connectedDeviceList = new ArrayList<>();
            // The predicate both disconnects and decides removal. Each checked row has its MAC
            // recorded and is disconnected: H7 through RCSPController, only if it reports
            // connected, and others through disposeConnection. It then returns true and is
            // removed. Unchecked rows return false and stay.
            bondedDeviceAdapter.getData().removeIf((bd) -> {
                if (bd.getChecked()) {
                    connectedDeviceList.add(bd.getMac());
                    if (bd.getType().equals(AppConfig.ACEFAST_TYPE.H7)) {
                        RCSPController rcspController = RCSPController.getInstance();
                        BluetoothDevice device = BaseApplication.getRxBleClient().getBleDevice(bd.getMac()).getBluetoothDevice();
                        if (rcspController.isDeviceConnected(device)) {
                            rcspController.disconnectDevice(device);
                        }
                    } else {
                        BaseApplication.getInstance().disposeConnection(bd);
                    }
                }
                return bd.getChecked();
            });
            // The whole list is refreshed because any number of rows may have vanished at
            // arbitrary positions.
            bondedDeviceAdapter.notifyDataSetChanged();
            // The remaining rows overwrite the stored history as JSON under
            // KEY_HISTORY_DEVICES_STR. For example, deleting 2 of 3 devices saves a one-item
            // array.
            MMKV.defaultMMKV().putString("KEY_HISTORY_DEVICES_STR", JSON.toJSONString(bondedDeviceAdapter.getData()));
            // When nothing remains, for example with all 3 checked, the add-device screen receives
            // every removed MAC and this list closes.
            if (bondedDeviceAdapter.getData().isEmpty()) {
                UIHelper.showAddDeviceActivity(activity, connectedDeviceList);
                finish();
            }
        }
    }
}
