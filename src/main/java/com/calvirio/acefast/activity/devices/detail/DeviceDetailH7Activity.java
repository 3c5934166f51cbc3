/*
 * Shows the detail screen for one connected earbud device, passed in through the intent extra, and
 * lets the user change its sound preset, noise mode, child mode and game mode. Each tap in
 * ClickProxy writes a command string through BaseApplication.writeH7Command, updates the shared
 * currentDevice model and flips the matching view's selected state. Incoming characteristic data
 * replaces currentDevice and redraws the battery and bottom panel. When this device's BLE link
 * drops, the screen closes and opens either the bonded device list or the add-device screen,
 * depending on the saved history.
 */
package com.calvirio.acefast.activity.devices.detail;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.polidea.rxandroidble2.RxBleConnection;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.R;
import com.calvirio.acefast.adapter.devices.DeviceTopVpH7Adapter;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityDeviceDetailH7Binding;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailH7Activity extends BaseBleActivity {

    private final String TAG = DeviceDetailH7Activity.class.getSimpleName();

    public static String EXTRA_DEVICE = "EXTRA_DEVICE";
    /**
     * Owns every view this screen touches; it is set in init, so no other method may run before
     * init.
     */
    ActivityDeviceDetailH7Binding binding;
    /**
     * Device shown on this screen; replaced wholesale by onCharacteristicChanged when data arrives
     * for the same MAC.
     */
    MyBluetoothDevice currentDevice;
    DeviceTopVpH7Adapter deviceTopVpH7Adapter;
    /**
     * MACs handed to the next screen; the current device's MAC is added at most once, because
     * every add is guarded by a contains check.
     */
    ArrayList<String> excludeMacList = new ArrayList<>();
    BottomSheetBehavior<RelativeLayout> bottomSheetBehaviorPod;
    /**
     * Uptime of the last back press that did not close the screen; 0 until the first press.
     */
    long mBackPressedTime;
    RCSPController controller;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come before every UI setup call below, because they all read currentDevice.
        currentDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail_h7);
        // Hands a ClickProxy to the layout binding so the layout's click handlers reach the
        // methods below.
        binding.setVariable(2, new ClickProxy());
        binding.setLifecycleOwner(this);
        controller = RCSPController.getInstance();
        // Order matters only in that binding and currentDevice must both be set first.
        setBatteryUI();
        initDeviceViewPager();
        setBottomContainerUI();
        initBottomSheet();
    }

    private void setBatteryUI() {
        Logs.loge(TAG, "getBoxBattery=" + currentDevice.getBoxBattery());
        // An empty or null box battery leaves the battery views untouched.
        if (TextUtils.isEmpty(currentDevice.getBoxBattery())) {
            return;
        }
        int batteryPercent = 0;
        try {
            // Reads the box battery as a level and converts it to a percent, e.g. "4" gives (4 +
            // 1) * 10 = 50. A non-numeric value is swallowed and shows 0%.
            batteryPercent = (Integer.parseInt(currentDevice.getBoxBattery()) + 1) * 10;
        } catch (Exception e) {
        }
        binding.tvBatteryBox.setText(String.format(activity.getString(R.string.percent), batteryPercent));
        Utils.setBatteryPercent(binding.ivBatteryBox, batteryPercent);
    }

    private void initDeviceViewPager() {
        deviceTopVpH7Adapter = new DeviceTopVpH7Adapter(activity);
        binding.vpDeviceDetail.setAdapter(deviceTopVpH7Adapter);
        binding.vpDeviceDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The earbud control sheet is shown only on the first pager page and hidden on
                // every other page.
                binding.rlBottomSheetEarpod.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setBottomContainerUI() {
        // Each group highlights the view whose code matches the model: sound "0", "1" and "2", and
        // ANC "0" open, "1" transparency, "2" close. Any other code leaves the whole group
        // unselected.
        binding.tvBottomSoundOrigin.setSelected(currentDevice.getSound().equals("0"));
        binding.tvBottomSoundVocal.setSelected(currentDevice.getSound().equals("1"));
        binding.tvBottomSoundBass.setSelected(currentDevice.getSound().equals("2"));
        binding.tvBottomAncOpen.setSelected(currentDevice.getAncType().equals("0"));
        binding.tvBottomAncTrans.setSelected(currentDevice.getAncType().equals("1"));
        binding.tvBottomAncClose.setSelected(currentDevice.getAncType().equals("2"));
        binding.llBottomChild.setSelected(currentDevice.getChildModeOpen());
        binding.llBottomGame.setSelected(currentDevice.getGameModeOpen());
    }

    private void initBottomSheet() {
        bottomSheetBehaviorPod = BottomSheetBehavior.from(binding.rlBottomSheetEarpod);
        bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Dragging is off, so the sheet expands or collapses only through onBottomSheetClick; the
        // callback methods do nothing.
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

    public class ClickProxy {

        /**
         * Adds this device to the exclude list, opens the bonded device list and closes this
         * screen.
         */
        public void onTitleBackClick() {
            if (!excludeMacList.contains(currentDevice.getMac())) {
                excludeMacList.add(currentDevice.getMac());
            }
            UIHelper.showBondedDeviceListActivity(activity, excludeMacList, false);
            finish();
        }

        public void onTitleMoreClick() {
            // The dialog gets two actions. The first only disconnects. The second also drops this
            // MAC from the history list stored under KEY_HISTORY_DEVICES_STR before disconnecting.
            // Neither action closes the screen itself; that happens in onBleConnectStateChanged
            // once DISCONNECTED arrives for this MAC.
            DialogUtils.showDetailMoreDialog(activity, binding.ivTitleRight, v -> {
                if (!excludeMacList.contains(currentDevice.getMac())) {
                    excludeMacList.add(currentDevice.getMac());
                }
                // Looks the device up by MAC in the RxBle client to get the platform
                // BluetoothDevice that the RCSP controller disconnects.
                RCSPController.getInstance().disconnectDevice(BaseApplication.getRxBleClient().getBleDevice(currentDevice.getMac()).getBluetoothDevice());
            }, v -> {
                if (!excludeMacList.contains(currentDevice.getMac())) {
                    excludeMacList.add(currentDevice.getMac());
                }
                List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
                historyDeviceList.removeIf(device -> device.getMac().equals(currentDevice.getMac()));
                MMKV.defaultMMKV().putString("KEY_HISTORY_DEVICES_STR", JSON.toJSONString(historyDeviceList));
                RCSPController.getInstance().disconnectDevice(BaseApplication.getRxBleClient().getBleDevice(currentDevice.getMac()).getBluetoothDevice());
            }, null, false);
        }

        /**
         * Indexes 0 and 1 toggle the sound and ANC panels, which exclude each other, and expand
         * the sheet while one is open. Indexes 2 and 3 close both panels, collapse the sheet and
         * toggle child or game mode.
         */
        public void onBottomSheetClick(int index) {
            Logs.loge(TAG, "index=" + index);
            if (index == 0) {
                binding.llBottomSound.setSelected(!binding.llBottomSound.isSelected());
                binding.llBottomAnc.setSelected(false);
                binding.rlBottomSoundContainer.setVisibility(binding.llBottomSound.isSelected() ? View.VISIBLE : View.GONE);
                binding.rlBottomAncContainer.setVisibility(View.GONE);
                if (binding.llBottomSound.isSelected()) {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } else if (index == 1) {
                binding.llBottomSound.setSelected(false);
                binding.llBottomAnc.setSelected(!binding.llBottomAnc.isSelected());
                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                binding.rlBottomAncContainer.setVisibility(binding.llBottomAnc.isSelected() ? View.VISIBLE : View.GONE);
                if (binding.llBottomAnc.isSelected()) {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } else if (index == 2) {
                binding.llBottomSound.setSelected(false);
                binding.llBottomAnc.setSelected(false);
                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                binding.rlBottomAncContainer.setVisibility(View.GONE);
                bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The command is chosen from the selection before the toggle: a selected view
                // sends the first string, an unselected one the second. The model then gets the
                // negated old state, and the view flips last, so reordering these three lines
                // would invert the result.
                BaseApplication.getInstance().writeH7Command(binding.llBottomChild.isSelected() ? "53570304010000" : "53570304010001");
                currentDevice.setChildModeOpen(!binding.llBottomChild.isSelected());
                binding.llBottomChild.setSelected(!binding.llBottomChild.isSelected());
            } else if (index == 3) {
                binding.llBottomSound.setSelected(false);
                binding.llBottomAnc.setSelected(false);
                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                binding.rlBottomAncContainer.setVisibility(View.GONE);
                bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Same pattern as child mode: pick the command from the old state, store the new
                // state in the model, then flip the view.
                BaseApplication.getInstance().writeH7Command(binding.llBottomGame.isSelected() ? "53570306010000" : "53570306010001");
                currentDevice.setGameModeOpen(!binding.llBottomGame.isSelected());
                binding.llBottomGame.setSelected(!binding.llBottomGame.isSelected());
            }
        }

        public void onBottomSoundClick(int index) {
            if (index == 0) {
                // A command goes out only when the tapped preset is not already selected, so
                // repeat taps send nothing. The selection below is reapplied either way.
                if (!binding.tvBottomSoundOrigin.isSelected()) {
                    BaseApplication.getInstance().writeH7Command("5357030A010000");
                    currentDevice.setSound("0");
                }
                binding.tvBottomSoundOrigin.setSelected(true);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundBass.setSelected(false);
            } else if (index == 1) {
                if (!binding.tvBottomSoundVocal.isSelected()) {
                    BaseApplication.getInstance().writeH7Command("5357030A010001");
                    currentDevice.setSound("1");
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(true);
                binding.tvBottomSoundBass.setSelected(false);
            } else if (index == 2) {
                if (!binding.tvBottomSoundBass.isSelected()) {
                    BaseApplication.getInstance().writeH7Command("5357030A010002");
                    currentDevice.setSound("2");
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundBass.setSelected(true);
            }
        }

        /**
         * The button index differs from the stored code. Index 1 selects the close view and stores
         * "2", and index 2 selects the transparency view and stores "1", which matches the codes
         * setBottomContainerUI reads back.
         */
        public void onBottomAncClick(int index) {
            if (index == 0) {
                // As with sound, a command is written only on a change of selection.
                if (!binding.tvBottomAncOpen.isSelected()) {
                    BaseApplication.getInstance().writeH7Command("5357030102000000");
                    currentDevice.setAncType("0");
                }
                binding.tvBottomAncOpen.setSelected(true);
                binding.tvBottomAncTrans.setSelected(false);
                binding.tvBottomAncClose.setSelected(false);
            } else if (index == 1) {
                if (!binding.tvBottomAncClose.isSelected()) {
                    BaseApplication.getInstance().writeH7Command("5357030102000600");
                    currentDevice.setAncType("2");
                }
                binding.tvBottomAncOpen.setSelected(false);
                binding.tvBottomAncTrans.setSelected(false);
                binding.tvBottomAncClose.setSelected(true);
            } else if (index == 2) {
                if (!binding.tvBottomAncTrans.isSelected()) {
                    BaseApplication.getInstance().writeH7Command("5357030102000300");
                    currentDevice.setAncType("1");
                }
                binding.tvBottomAncOpen.setSelected(false);
                binding.tvBottomAncTrans.setSelected(true);
                binding.tvBottomAncClose.setSelected(false);
            }
        }
    }

    // A second back press within 3 seconds closes the screen
    @Override
    public void onBackPressed() {
        long curTime = SystemClock.uptimeMillis();
        long time = curTime - mBackPressedTime;
        // For example, a press at 10000 ms after an earlier one at 8500 ms gives 1500 < 3000 and
        // closes. Otherwise the new time is kept and a hint is shown.
        if (time < 3000) {
            finish();
        } else {
            mBackPressedTime = curTime;
            Utils.toastShow(activity, R.string.tip_double_click_exit);
        }
    }

    @Override
    public void onRxBleClientStateChanged(boolean isOpened) {
        // Only logs; Bluetooth on/off changes do not alter this screen.
        Logs.loge(TAG, "onBluetoothStateChanged isOpened=" + isOpened);
    }


    @Override
    protected void onDeviceClassicStateChange(boolean isConnected, BluetoothDevice device) {
        // Only logs; classic connection changes are ignored here.
        Logs.loge(TAG, "onDeviceClassicStateChange isConnected=" + isConnected);
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged-state-" + state + " device=" + device.getName() + " mac=" + device.getMac());
        if (state.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {
            // Only a disconnect of the device on this screen leaves the screen; other devices'
            // disconnects are ignored.
            if (device.getMac().equals(currentDevice.getMac())) {
                List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
                // A non-empty saved history sends the user to the bonded list; an empty or null
                // history sends them to add a device. Both get the exclude list.
                if (historyDeviceList != null && !historyDeviceList.isEmpty()) {
                    UIHelper.showBondedDeviceListActivity(activity, excludeMacList, false);
                } else {
                    UIHelper.showAddDeviceActivity(activity, excludeMacList);
                }
                finish();
            }
        }
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] values) {
        Logs.loge(TAG, "onCharacteristicChanged device=" + device.getMac().equals(currentDevice.getMac()) + " data=" + ByteUtils.byteToString(values));
        // Data for other MACs is logged but ignored.
        if (device.getMac().equals(currentDevice.getMac())) {
            // The incoming object replaces the model rather than being merged, so later taps
            // modify this new instance. The two refresh calls then redraw the battery and
            // bottom-panel selection from it.
            currentDevice = device;
            setBatteryUI();
            setBottomContainerUI();
        }
    }
}
