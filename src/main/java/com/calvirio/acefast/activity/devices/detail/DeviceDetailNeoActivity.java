/*
 * Shows the detail screen for one connected earbud device: battery for the case and each pod, a
 * top pager, and a bottom sheet for sound presets and gesture settings. The device arrives as a
 * serialized intent extra. It is replaced whenever a BLE notification arrives for the same MAC,
 * and the battery and sound views are then redrawn from it. Sound taps write fixed BLE commands
 * through the application object and update the device's sound code locally. A BLE disconnect of
 * this device, Bluetooth switching off, or a non-connected link on start closes the screen.
 */
package com.calvirio.acefast.activity.devices.detail;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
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
import com.calvirio.acefast.adapter.devices.DeviceTopVpNeoAdapter;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityDeviceDetailNeoBinding;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailNeoActivity extends BaseBleActivity {
    /**
     * Intent key for the MyBluetoothDevice; init reads it and nearly every method dereferences the
     * result, so callers must supply it.
     */
    public static String EXTRA_DEVICE = "EXTRA_DEVICE";
    ActivityDeviceDetailNeoBinding binding;
    MyBluetoothDevice currentDevice;
    DeviceTopVpNeoAdapter deviceTopVpNeoAdapter;
    BottomSheetBehavior<RelativeLayout> bottomSheetBehaviorPod;
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast; zero until the
     * first press.
     */
    long mBackPressedTime;
    private final String TAG = "DeviceDetailNeoActivity";
    /**
     * MACs handed to the next device-list screen; only the title back action and the two more-menu
     * actions add to it, each adding this device's MAC at most once because of the contains
     * checks.
     */
    ArrayList<String> excludeMacList = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before any UI setup, because setBatteryUI and setSoundBottomUI below take their
        // values from this object.
        currentDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail_neo);
        // binding variable id 2 holds the click proxy
        binding.setVariable(2, new ClickProxy());
        binding.setLifecycleOwner(this);
        setBatteryUI();
        initDeviceViewPager();
        setSoundBottomUI();
        initBottomSheet();

        // Sends one fixed command 400 ms after setup, posted on the creating thread's looper;
        // nothing cancels it, so it still runs if the screen finishes within that window.
        new Handler().postDelayed(() -> {
            BaseApplication.getInstance().writeBleCommand("D0D2C5C2001E0003040000A7232306007497000000000200000013044040396C54EE", currentDevice);
        }, 400L);
    }

    @Override
    protected void onA2dpServiceConnected() {
        super.onA2dpServiceConnected();
        // Connects A2DP only when an adapter exists and the audio profile is not already connected
        // to the remote device with this MAC.
        if (bluetoothAdapter != null && !Utils.isBluetoothConnected(bluetoothA2dp, bluetoothAdapter.getRemoteDevice(currentDevice.getMac()))) {
            connectA2dp(bluetoothAdapter.getRemoteDevice(currentDevice.getMac()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks the BLE link each time the screen becomes visible; any state other than
        // CONNECTED, including connecting, closes the screen.
        RxBleDevice device = BaseApplication.getRxBleClient().getBleDevice(currentDevice.getMac());
        Logs.loge(TAG, "onStart device state=" + device.getConnectionState());
        if (!device.getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setBatteryUI() {
        Logs.loge(TAG, "lb=" + currentDevice.getLeftPodBattery() + " rb=" + currentDevice.getRightPodBattery()
                + " ls=" + currentDevice.getLeftPodState() + " rs=" + currentDevice.getRightPodState());
        // Battery rows are refreshed unless both pod states are non-empty and both equal "00",
        // ignoring case. For example, left "00" and right "01" refreshes, while left "00" and
        // right "00" leaves the views as they were. Visibility uses the box battery and each pod's
        // state; the pod percentages then set the text.
        if (!(!TextUtils.isEmpty(currentDevice.getLeftPodState()) && !TextUtils.isEmpty(currentDevice.getRightPodState())
                && currentDevice.getLeftPodState().equalsIgnoreCase("00") && currentDevice.getRightPodState().equalsIgnoreCase("00"))) {
            Utils.setBatteryVisibility(binding.llBatteryBox, binding.ivBatteryBoxIcon, binding.ivBatteryBox, binding.tvBatteryBox, currentDevice.getBoxBattery());
            Utils.setBatteryVisibility(binding.llBatteryLeft, binding.ivBatteryLeftIcon, binding.ivBatteryLeft, binding.tvBatteryLeft, currentDevice.getLeftPodState());
            Utils.setBatteryVisibility(binding.llBatteryRight, binding.ivBatteryRightIcon, binding.ivBatteryRight, binding.tvBatteryRight, currentDevice.getRightPodState());
            Utils.setBatteryTextView(binding.tvBatteryLeft, binding.ivBatteryLeft, currentDevice.getLeftPodBattery());
            Utils.setBatteryTextView(binding.tvBatteryRight, binding.ivBatteryRight, currentDevice.getRightPodBattery());
        }
    }

    private void initDeviceViewPager() {
        deviceTopVpNeoAdapter = new DeviceTopVpNeoAdapter(activity);
        binding.vpDeviceDetail.setAdapter(deviceTopVpNeoAdapter);
        binding.vpDeviceDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The bottom sheet shows only on the first page; any other page index hides it.
                binding.rlBottomSheetEarpod.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setSoundBottomUI() {
        // Exactly one option is selected for sound codes "00", "01" or "02"; any other code leaves
        // all three unselected. The sound value must be non-null because equals is called on it.
        binding.tvBottomSoundOrigin.setSelected(currentDevice.getSound().equals("00"));
        binding.tvBottomSoundVocal.setSelected(currentDevice.getSound().equals("01"));
        binding.tvBottomSoundBass.setSelected(currentDevice.getSound().equals("02"));
    }

    private void initBottomSheet() {
        bottomSheetBehaviorPod = BottomSheetBehavior.from(binding.rlBottomSheetEarpod);
        bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Dragging is off, so only the state changes made in onBottomSheetClick move the sheet;
        // both callbacks are empty.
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

    @Override
    public void onBackPressed() {
        long upMillis = SystemClock.uptimeMillis();
        // A second press within 3000 ms of the toast press finishes the screen. For example, toast
        // at 10000, then a press at 12500 gives 2500 < 3000 and finishes. A press at 13500 instead
        // shows the toast again and resets the time. Uptime is used, so wall-clock changes have no
        // effect.
        if (upMillis - mBackPressedTime < 3000) {
            finish();
        } else {
            mBackPressedTime = upMillis;
            Utils.toastShow(activity, R.string.tip_double_click_exit);
        }
    }

    @Override
    public void onRxBleClientStateChanged(boolean isOpened) {
        Logs.loge(TAG, "onBluetoothStateChanged isOpened=" + isOpened);
        if (!isOpened) {
            // Bluetooth turning off hands the device to the base class exit routine; turning on is
            // only logged.
            exitWithoutCountDown(currentDevice);
        }
    }

    @Override
    protected void onDeviceClassicStateChange(boolean isConnected, BluetoothDevice currentDevice) {
        Logs.loge(TAG, "onDeviceClassicStateChange isConnected=" + isConnected);
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged-state-" + state + " device=" + device.getName() + " mac=" + device.getMac());
        // Disconnects from other MACs are ignored. The next screen depends on the stored history:
        // null or empty opens the add-device screen, otherwise the bonded list opens.
        if (state.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED) && device.getMac().equals(currentDevice.getMac())) {
            List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
            if (historyDeviceList == null || historyDeviceList.isEmpty()) {
                UIHelper.showAddDeviceActivity(activity, excludeMacList);
            } else {
                UIHelper.showBondedDeviceListActivity(activity, excludeMacList, false);
            }
            finish();
        }
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] value) {
        Logs.loge(TAG, "onCharacteristicChanged device=" + device.getMac().equals(this.currentDevice.getMac()) + " data=" + ByteUtils.byteToString(value));
        // Notifications from other devices are logged only. The incoming object replaces
        // currentDevice wholesale, so later commands and redraws use its fields.
        if (device.getMac().equals(this.currentDevice.getMac())) {
            this.currentDevice = device;
            setBatteryUI();
            setSoundBottomUI();
        }
    }

    public class ClickProxy {

        public void onTitleBackClick() {
            // Records this MAC in excludeMacList before opening the bonded list with it, then
            // closes this screen.
            if (!excludeMacList.contains(currentDevice.getMac())) {
                excludeMacList.add(currentDevice.getMac());
            }
            UIHelper.showBondedDeviceListActivity(activity, excludeMacList, false);
            finish();
        }

        public void onTitleMoreClick() {
            // The first action only adds the MAC and disposes the BLE connection. The second also
            // removes every history entry with this MAC and rewrites the stored JSON list under
            // KEY_HISTORY_DEVICES_STR before disposing.
            DialogUtils.showDetailMoreDialog(activity, binding.ivTitleRight,
                    v -> {
                        if (!excludeMacList.contains(currentDevice.getMac())) {
                            excludeMacList.add(currentDevice.getMac());
                        }
                        BaseApplication.getInstance().disposeConnection(currentDevice);
                    },
                    v -> {
                        if (!excludeMacList.contains(currentDevice.getMac())) {
                            excludeMacList.add(currentDevice.getMac());
                        }
                        List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
                        historyDeviceList.removeIf(element -> element.getMac().equals(currentDevice.getMac()));
                        MMKV.defaultMMKV().putString("KEY_HISTORY_DEVICES_STR", JSON.toJSONString(historyDeviceList));
                        BaseApplication.getInstance().disposeConnection(currentDevice);
                    }
                    , null
                    , false);
        }

        public void onBottomSheetClick(int index) {
            Logs.loge(TAG, "index=" + index);
            if (index == 2) {
//                当前音效设置
                binding.rlBottomSheetEarpod.setVisibility(View.VISIBLE);
                // Index 2 toggles the sound panel: the first tap selects it, shows the container
                // and expands the sheet, and the next tap collapses and hides it. The gesture row
                // is always cleared.
                binding.llBottomSound.setSelected(!binding.llBottomSound.isSelected());
                binding.llBottomGesture.setSelected(false);
                binding.rlBottomSoundContainer.setVisibility(binding.llBottomSound.isSelected() ? View.VISIBLE : View.GONE);

                if (binding.llBottomSound.isSelected()) {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } else if (index == 3) {
//                手势设置
                binding.rlBottomSheetEarpod.setVisibility(View.VISIBLE);
                // Index 3 always closes the sound panel and collapses the sheet first, whether or
                // not the gesture screen then opens.
                binding.llBottomSound.setSelected(false);
                binding.llBottomGesture.setSelected(false);
                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // The gesture screen opens when at least one pod state is known; only when both
                // are empty does the toast show instead.
                if (TextUtils.isEmpty(currentDevice.getLeftPodState()) && TextUtils.isEmpty(currentDevice.getRightPodState())) {
                    Utils.toastShow(activity, R.string.ble_respond_empty);
                } else {
                    UIHelper.showGestureSettingNeoActivity(activity, currentDevice);
                }
            }
        }

        public void onBottomSoundClick(int index) {
            if (index == 1) {
//                    原声
                if (!binding.tvBottomSoundOrigin.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("D0D2C5C2001E0003040000A723230600E4CF0000000002000000691F4040C257ED4C", currentDevice);
                    currentDevice.setSound("00");
                }
                // Selection is set after the write so that exactly the tapped option shows
                // selected, whether or not a command was sent.
                binding.tvBottomSoundOrigin.setSelected(true);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundBass.setSelected(false);
            } else if (index == 2) {
//                    人声
                if (!binding.tvBottomSoundVocal.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("D0D2C5C2001E0003040000A723230600279C00000000020000006A1F40405B9EB354", currentDevice);
                    currentDevice.setSound("01");
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(true);
                binding.tvBottomSoundBass.setSelected(false);

            } else if (index == 3) {
//                    低音
                if (!binding.tvBottomSoundBass.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("D0D2C5C2001E0003040000A72323060066AD00000000020000006B1F404013DB56EA", currentDevice);
                    currentDevice.setSound("02");
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundBass.setSelected(true);
            }
        }

    }

}
