/*
 * Shows and controls one connected pair of earbuds, passed in as a serialized MyBluetoothDevice:
 * battery for each pod and the case, the sound preset, a bottom sheet for sound and gesture
 * settings, and a menu to disconnect, remove or update the device. init reads the device, draws
 * the UI from it and writes a BLE command. onStart writes another command and closes the screen
 * unless the BLE link is CONNECTED. onResume asks the server for an OTA version; MyHandler stores
 * the answer in otaBean, which later decides whether the update option is offered. Each
 * characteristic update for the same MAC replaces currentDevice and redraws the battery and sound
 * views.
 */
package com.calvirio.acefast.activity.devices.detail;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.R;
import com.calvirio.acefast.adapter.devices.DeviceTopVpAirAdapter;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.bean.OtaBean;
import com.calvirio.acefast.bean.ServerBaseBean;
import com.calvirio.acefast.databinding.ActivityDeviceDetailAirBinding;
import com.calvirio.acefast.http.ApiHelper;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceDetailAirActivity extends BaseBleActivity {

    private final String TAG = "DeviceDetailAirActivity";

    /**
     * Intent key under which callers must put a Serializable MyBluetoothDevice; init reads it
     * without a null check, and every later method dereferences the result.
     */
    public static String EXTRA_DEVICE = "EXTRA_DEVICE";

    ActivityDeviceDetailAirBinding binding;

    /**
     * Device state that all UI methods read. onCharacteristicChanged replaces it with the object
     * from the callback, so values read from it can change after each update.
     */
    MyBluetoothDevice currentDevice;

    /**
     * Stays null until a server response with code 1 arrives; while null the OTA option is passed
     * as not available.
     */
    OtaBean otaBean;

    MyHandler handler;

    /**
     * Uptime in milliseconds of the last back press that did not close the screen; starts at 0.
     */
    long mBackPressedTime;
    /**
     * MAC addresses handed to the device list screens. The current MAC is added on title back,
     * disconnect and remove, with a contains check so it appears at most once.
     */
    ArrayList<String> excludeMacList = new ArrayList<>();
    BottomSheetBehavior<RelativeLayout> bottomSheetBehaviorPod;

    DeviceTopVpAirAdapter deviceTopVpAirAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device must be read before the UI calls below, since each of them reads
        // currentDevice.
        currentDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail_air);
        // data binding variable id of the click proxy
        binding.setVariable(2, new ClickProxy());
        binding.setLifecycleOwner(this);
        // Created before onResume runs, because the OTA request hands this handler to ApiHelper.
        handler = new MyHandler(this);
        setBatteryUI();
        initDeviceViewPager();
        setSoundBottomUI();
        sendSelfSoundCmd();
        initBottomSheet();
    }

    @Override
    protected void onA2dpServiceConnected() {
        super.onA2dpServiceConnected();
        //手动连接A2DP设备
        if (bluetoothAdapter != null) {
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(currentDevice.getMac());
            // A connect request is made only when Utils reports the classic A2DP link as not
            // connected, so an already connected headset is left alone.
            if (!Utils.isBluetoothConnected(bluetoothA2dp, device)) {
                connectA2dp(bluetoothAdapter.getRemoteDevice(currentDevice.getMac()));
            }
        }
    }

    @Override
    protected void onStart() {
        // The command is written each time the screen becomes visible, before the state check. Any
        // state other than CONNECTED, including CONNECTING, closes the screen.
        super.onStart();
        BaseApplication.getInstance().writeBleCommand("FC010101010101", currentDevice);
        RxBleDevice bleDevice = BaseApplication.getRxBleClient().getBleDevice(currentDevice.getMac());
        Logs.loge(TAG, "onStart device state=" + bleDevice.getConnectionState());
        if (!bleDevice.getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume; message id 1 is the case that MyHandler parses.
        ApiHelper.get_air_ota_version(handler, 1);
    }

    /**
     * The views are left untouched only when box battery, left state and right state are all
     * non-empty and equal "00" (any case); any other combination redraws all three rows.
     */
    private void setBatteryUI() {
        Logs.loge(TAG, "lb=" + currentDevice.getLeftPodBattery()
                + " rb=" + currentDevice.getRightPodBattery()
                + " boxb=" + currentDevice.getBoxBattery()
                + " ls=" + currentDevice.getLeftPodState()
                + " rs=" + currentDevice.getRightPodState()
        );
        if (TextUtils.isEmpty(currentDevice.getBoxBattery())
                || TextUtils.isEmpty(currentDevice.getLeftPodState())
                || TextUtils.isEmpty(currentDevice.getRightPodState())
                || !currentDevice.getBoxBattery().equalsIgnoreCase("00")
                || !currentDevice.getLeftPodState().equalsIgnoreCase("00")
                || !currentDevice.getRightPodState().equalsIgnoreCase("00")
        ) {
            Utils.setBatteryVisibility(binding.llBatteryLeft, binding.ivBatteryLeftIcon, binding.ivBatteryLeft, binding.tvBatteryLeft, currentDevice.getLeftPodState());
            Utils.setBatteryVisibility(binding.llBatteryRight, binding.ivBatteryRightIcon, binding.ivBatteryRight, binding.tvBatteryRight, currentDevice.getRightPodState());

            // Case row state. Example: left "01", right "02", box "50" gives boxState "50"; left
            // "01", right "01" keeps "00".
            String boxState = "00";
            // If both pod states are null the inner test is skipped, so boxState stays "00" even
            // though both are empty; if only one is null it takes the box battery value.
            if (currentDevice.getLeftPodState() != null
                    || currentDevice.getRightPodState() != null
            ) {
                if (TextUtils.isEmpty(currentDevice.getLeftPodState())
                        || TextUtils.isEmpty(currentDevice.getRightPodState())
                        || currentDevice.getLeftPodState().equals("02")
                        || currentDevice.getRightPodState().equals("02")
                ) {
                    boxState = currentDevice.getBoxBattery();
                }
            }
            Utils.setBatteryVisibility(binding.llBatteryBox, binding.ivBatteryBoxIcon, binding.ivBatteryBox, binding.tvBatteryBox, boxState);

            // Levels are set after visibility, so each row is shown or hidden first and then
            // filled with its battery string.
            Utils.setBatteryTextView(binding.tvBatteryLeft, binding.ivBatteryLeft, currentDevice.getLeftPodBattery());
            Utils.setBatteryTextView(binding.tvBatteryRight, binding.ivBatteryRight, currentDevice.getRightPodBattery());
            Utils.setBatteryTextView(binding.tvBatteryBox, binding.ivBatteryBox, currentDevice.getBoxBattery());
        }
    }

    private void initDeviceViewPager() {
        deviceTopVpAirAdapter = new DeviceTopVpAirAdapter(activity);
        binding.vpDeviceDetail.setAdapter(deviceTopVpAirAdapter);
        binding.vpDeviceDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps sound values "0", "1", "3" and "4" to the four preset tabs; any other value leaves all
     * tabs unselected. getSound must not be null here.
     */
    private void setSoundBottomUI() {
        binding.tvBottomSoundOrigin.setSelected(currentDevice.getSound().equals("0"));
        binding.tvBottomSoundVocal.setSelected(currentDevice.getSound().equals("1"));
        binding.tvBottomSoundBass.setSelected(currentDevice.getSound().equals("3"));
        binding.tvBottomSoundCustom.setSelected(currentDevice.getSound().equals("4"));
    }

    /**
     * Written once in init and again whenever an update shows that the self-made sound value
     * differs from the stored one.
     */
    private void sendSelfSoundCmd() {
        BaseApplication.getInstance().writeBleCommand("FC050201926a", currentDevice);
    }

    /**
     * The sheet cannot be dragged, so only onBottomSheetClick changes whether it is expanded or
     * collapsed.
     */
    private void initBottomSheet() {
        bottomSheetBehaviorPod = BottomSheetBehavior.from(binding.rlBottomSheetEarpod);
        bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehaviorPod.setDraggable(false);

        bottomSheetBehaviorPod.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Two presses within 3000 ms close the screen. Example: a press at 10000 ms records the time
     * and shows a toast; a press at 12500 ms (2500 later) finishes; a press at 13500 ms instead
     * starts a new window.
     */
    @Override
    public void onBackPressed() {
        long t = SystemClock.uptimeMillis();
        if (t - mBackPressedTime < 3000) {
            finish();
        } else {
            mBackPressedTime = t;
            Utils.toastShow(activity, R.string.tip_double_click_exit);
        }
    }

    /**
     * When the Bluetooth adapter turns off, the screen exits at once for the current device.
     */
    @Override
    public void onRxBleClientStateChanged(boolean isOpened) {
        Logs.loge(TAG, "onBluetoothStateChanged isOpened=" + isOpened);
        if (!isOpened) {
            exitWithoutCountDown(currentDevice);
        }
    }

    @Override
    protected void onDeviceClassicStateChange(boolean isConnected, BluetoothDevice device) {
        Logs.loge(TAG, "onDeviceClassicStateChange isConnected=" + isConnected);
    }

    /**
     * Only a DISCONNECTED state for this screen's MAC is handled. It opens the add-device screen
     * when there is no history, otherwise the bonded list, passing the exclude list, then closes
     * this screen.
     */
    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged-state-" + state + " device=" + device.getName() + " mac=" + device.getMac());
        if (state.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED) && device.getMac().equals(currentDevice.getMac())) {
            List<MyBluetoothDevice> list = getHistoryDeviceList();
            if (list == null || list.isEmpty()) {
                UIHelper.showAddDeviceActivity(activity, excludeMacList);
            } else {
                UIHelper.showBondedDeviceListActivity(activity, excludeMacList, false);
            }
            finish();
        }
    }

    /**
     * Updates for other MACs are only logged.
     */
    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] characteristicValue) {
        Logs.loge(TAG, "onCharacteristicChanged device=" + (device.getMac().equals(currentDevice.getMac())) + " data=" + ByteUtils.byteToString(characteristicValue));
        if (device.getMac().equals(currentDevice.getMac())) {
            Logs.loge(TAG, "sendSelfSoundCmd currentDevice=" + currentDevice.getSound() + " currSelf=" + currentDevice.getSelfMadeSound());
            // The self-made sound is compared against the old currentDevice before it is replaced
            // below; after the assignment the two would be the same object. A null stored value
            // also triggers the command.
            if (currentDevice.getSelfMadeSound() == null || !currentDevice.getSelfMadeSound().equals(device.getSelfMadeSound())) {
                sendSelfSoundCmd();
            }
            currentDevice = device;
            setBatteryUI();
            setSoundBottomUI();
        }
    }

    /**
     * Static, and holds the activity weakly, so queued messages do not keep a closed screen alive;
     * messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<DeviceDetailAirActivity> weakReference;

        MyHandler(DeviceDetailAirActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeviceDetailAirActivity activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    // msg.obj is read as JSON text. Only code 1 replaces otaBean, with the data
                    // field parsed as OtaBean; other codes and other message ids leave it as it
                    // was.
                    ServerBaseBean bean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    Logs.loge(activity.TAG, bean.toString());
                    if (bean.getCode() == 1) {
                        activity.otaBean = JSON.parseObject(bean.getData().toString(), OtaBean.class);
                    }
                    break;

            }
        }
    }


    /**
     * Non-static inner class bound to the layout as the click target, so its handlers read and
     * change the activity's fields directly.
     */
    public class ClickProxy {
        /**
         * Unlike a double back press, this marks the device as excluded and opens the bonded list
         * before closing.
         */
        public void onTitleBackClick() {
            if (!excludeMacList.contains(currentDevice.getMac())) {
                excludeMacList.add(currentDevice.getMac());
            }
            UIHelper.showBondedDeviceListActivity(activity, excludeMacList, false);
            finish();
        }

        /**
         * Opens the menu with disconnect, remove and update actions. The last argument offers the
         * update only when otaBean exists and its version, read by parseVersion, exceeds the
         * device version, read by parseVersionHex.
         */
        public void onTitleMoreClick() {
            DialogUtils.showDetailMoreDialog(activity, binding.ivTitleRight, view -> {
                //断开连接
                if (!excludeMacList.contains(currentDevice.getMac())) {
                    excludeMacList.add(currentDevice.getMac());
                }
                // Only the connection is dropped here; if a DISCONNECTED state for this MAC
                // follows, onBleConnectStateChanged handles navigation.
                BaseApplication.getInstance().disposeConnection(currentDevice);
            }, view -> {
                //移除设备
                if (!excludeMacList.contains(currentDevice.getMac())) {
                    excludeMacList.add(currentDevice.getMac());
                }
                // getHistoryDeviceList must return a non-null, modifiable list here. Every entry
                // with this MAC is removed and the rest is stored back as JSON under the history
                // key.
                List<MyBluetoothDevice> list = getHistoryDeviceList();
                list.removeIf(device -> device.getMac().equals(currentDevice.getMac()));
                MMKV.defaultMMKV().putString("KEY_HISTORY_DEVICES_STR", JSON.toJSONString(list));

                BaseApplication.getInstance().disposeConnection(currentDevice);
            }, view -> {

                //OTA升级
                int leftPodState = TextUtils.isEmpty(currentDevice.getLeftPodState()) ? 0 : Integer.parseInt(currentDevice.getLeftPodState());
                // Pod states are parsed as decimal integers, with empty strings counted as 0.
                // Example: "01" and "00" give 1 and 0, so the toast is shown; an update needs both
                // non-zero.
                int rightPodState = TextUtils.isEmpty(currentDevice.getRightPodState()) ? 0 : Integer.parseInt(currentDevice.getRightPodState());
                Logs.loge(TAG, "leftPodState=" + leftPodState + " rightPodState=" + rightPodState);
                if (leftPodState == 0 || rightPodState == 0) {
                    Utils.toastShow(activity, getString(R.string.ota_must_connect_both));
                    return;
                }
                UIHelper.showOtaAirActivity(activity, currentDevice, otaBean);

            }, otaBean != null && Utils.parseVersion(otaBean.getVersion()) > Utils.parseVersionHex(currentDevice.getVersion()));
        }

        /**
         * Type 2 toggles the sound panel and expands or collapses the sheet to match. Type 3
         * closes the panel and opens gesture settings. Other types do nothing.
         */
        public void onBottomSheetClick(int type) {
            if (type == 2) {
                //音效
                binding.llBottomSound.setSelected(!binding.llBottomSound.isSelected());
                binding.llBottomGesture.setSelected(false);
                binding.rlBottomSoundContainer.setVisibility(binding.llBottomSound.isSelected() ? View.VISIBLE : View.GONE);
                if (binding.llBottomSound.isSelected()) {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } else if (type == 3) {
                //手势动作
                binding.llBottomSound.setSelected(false);
                binding.llBottomGesture.setSelected(false);
                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The gesture screen opens if at least one pod state is present; only both empty
                // shows the toast.
                if (TextUtils.isEmpty(currentDevice.getLeftPodState()) && TextUtils.isEmpty(currentDevice.getRightPodState())) {
                    Utils.toastShow(activity, R.string.ble_respond_empty);
                } else {
                    UIHelper.showGestureSettingAirActivity(activity, currentDevice);
                }

            }
        }

        /**
         * Click types 1, 2, 4 and 5 select the tabs that setSoundBottomUI maps to sound values 0,
         * 1, 3 and 4. A command is written only when the tab was not already selected. Tabs change
         * locally at once, and the next device update can redraw them.
         */
        public void onBottomSoundClick(int type) {
            if (type == 1) {
                if (!binding.tvBottomSoundOrigin.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0502029200", currentDevice);
                }
                binding.tvBottomSoundOrigin.setSelected(true);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundBass.setSelected(false);
                binding.tvBottomSoundCustom.setSelected(false);
            } else if (type == 2) {
                if (!binding.tvBottomSoundVocal.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0502029201", currentDevice);
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(true);
                binding.tvBottomSoundBass.setSelected(false);
                binding.tvBottomSoundCustom.setSelected(false);
            } else if (type == 4) {
                if (!binding.tvBottomSoundBass.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0502029203", currentDevice);
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundBass.setSelected(true);
                binding.tvBottomSoundCustom.setSelected(false);
            } else if (type == 5) {
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundBass.setSelected(false);
                binding.tvBottomSoundCustom.setSelected(true);
                // The custom tab writes no command itself; the EQ dialog gets the current device.
                DialogUtils.showT10EqDialog(DeviceDetailAirActivity.this, currentDevice, null);
            }
        }
    }
}
