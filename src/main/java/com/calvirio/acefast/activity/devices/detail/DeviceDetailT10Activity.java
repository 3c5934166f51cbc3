/*
 * Shows and controls one BLE device with left and right pods and a box: battery levels, a two-page
 * pager that swaps between a pod bottom sheet and a box-light bottom sheet, and controls for
 * light, sound preset, gestures and low-latency mode. Taps reach ClickProxy through data binding,
 * update the selected states locally and write fixed command strings over BLE through the
 * application object. Each notification from this device replaces currentDevice and re-runs the
 * setXxxUI methods so the screen follows the device. An OTA version fetched in onResume is stored
 * by MyHandler and gates the update entry of the more menu, while a disconnect or Bluetooth being
 * switched off closes the screen.
 */
package com.calvirio.acefast.activity.devices.detail;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.R;
import com.calvirio.acefast.adapter.devices.DeviceBottomVpT10Adapter;
import com.calvirio.acefast.adapter.devices.DeviceTopVpT10Adapter;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.bean.OtaBean;
import com.calvirio.acefast.bean.ServerBaseBean;
import com.calvirio.acefast.databinding.ActivityDeviceDetailT10Binding;
import com.calvirio.acefast.http.ApiHelper;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.utils.Utils;
import com.calvirio.acefast.widget.BoldTransitionTitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class DeviceDetailT10Activity extends BaseBleActivity {
    private final String TAG = DeviceDetailT10Activity.class.getSimpleName();
    /**
     * Intent key under which the caller must put a serializable MyBluetoothDevice; init reads it
     * first, and every later method dereferences currentDevice.
     */
    public static String EXTRA_DEVICE = "EXTRA_DEVICE";

    ActivityDeviceDetailT10Binding binding;

    /**
     * Uptime in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press after launch only shows the toast.
     */
    long mBackPressedTime;

    /**
     * Latest snapshot of the device; onCharacteristicChanged replaces the whole object, so code
     * should read it again each time it is needed.
     */
    MyBluetoothDevice currentDevice;
    /**
     * MAC addresses handed to the device-list screens; each add is guarded by contains, so the
     * current MAC appears at most once.
     */
    ArrayList<String> excludeMacList = new ArrayList<>();
    MyHandler handler;
    /**
     * Stays null until MyHandler gets a response with code 1, and while null the more menu is told
     * no update is available.
     */
    OtaBean otaBean;

    DeviceTopVpT10Adapter deviceTopVpT10Adapter;
    DeviceBottomVpT10Adapter deviceBottomVpT10Adapter;
    /**
     * Two localized titles shared by the navigator count and the box pager adapter, so both always
     * have the same number of pages.
     */
    String[] BOTTOM_BOX_TITLE;

    /**
     * Both behaviors are made non-draggable in initBottomSheet, so only onBottomSheetClick changes
     * their state.
     */
    BottomSheetBehavior<RelativeLayout> bottomSheetBehaviorPod;
    BottomSheetBehavior<RelativeLayout> bottomSheetBehaviorBox;

    @Override
    protected void init(Bundle savedInstanceState) {
        currentDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);

        // The binding has to exist before the setXxxUI and init calls below, since all of them
        // write to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail_t10);
        // Registers ClickProxy as a binding variable so the layout's click handlers call its
        // methods.
        binding.setVariable(2, new ClickProxy());
        binding.setLifecycleOwner(this);

        // Created before onResume runs, because the OTA request there passes this handler to
        // receive its reply.
        handler = new MyHandler(this);

        setBatteryUI();
        initDeviceViewPager();
        initBoxLightBottom();
        setLightBottomUI();
        setSoundBottomUI();
        // Asks the device for its self-made sound data at startup; onCharacteristicChanged sends
        // the same command again whenever that value changes.
        sendSelfSoundCmd();
        setLowlatencyBottomUI();
        initBottomSheet();
    }

    @Override
    protected void onA2dpServiceConnected() {
        super.onA2dpServiceConnected();
        // Connects A2DP only when the adapter exists and the remote device for this MAC is not yet
        // connected through the A2DP profile.
        if (bluetoothAdapter != null &&
                !Utils.isBluetoothConnected(bluetoothA2dp, bluetoothAdapter.getRemoteDevice(currentDevice.getMac())))
            connectA2dp(bluetoothAdapter.getRemoteDevice(currentDevice.getMac()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Writes a fixed command before the connection check below, so the write is attempted even
        // when the screen is about to close.
        BaseApplication.getInstance().writeBleCommand("FC010101010101", currentDevice);

        RxBleDevice device = BaseApplication.getRxBleClient().getBleDevice(currentDevice.getMac());
        Logs.loge(TAG, "onStart device state=" + device.getConnectionState());
        // Leaves the screen whenever the BLE link is in any state other than CONNECTED, for
        // example after returning from the background with the link dropped.
        if (!device.getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so otaBean is refreshed each time the user comes back; the reply
        // reaches MyHandler as message 1.
        ApiHelper.get_common_ota_version(handler, 1);
    }

    private void setBatteryUI() {
        Logs.loge(TAG, "lb=" + currentDevice.getLeftPodBattery() + " rb=" + currentDevice.getRightPodBattery()
                + " boxb=" + currentDevice.getBoxBattery()
                + " ls=" + currentDevice.getLeftPodState() + " rs=" + currentDevice.getRightPodState());

        // The battery views are updated unless all three of box battery, left state and right
        // state are non-empty and equal "00", ignoring case. For example "00","00","00" skips the
        // update, while "00","01","00" or an empty box battery runs it.
        if (TextUtils.isEmpty(currentDevice.getBoxBattery()) ||
                TextUtils.isEmpty(currentDevice.getLeftPodState()) ||
                TextUtils.isEmpty(currentDevice.getRightPodState()) ||
                (!currentDevice.getBoxBattery().equalsIgnoreCase("00") ||
                        !currentDevice.getLeftPodState().equalsIgnoreCase("00") ||
                        !currentDevice.getRightPodState().equalsIgnoreCase("00")))
        {
            Utils.setBatteryVisibility(binding.llBatteryLeft, binding.ivBatteryLeftIcon,
                    binding.ivBatteryLeft, binding.tvBatteryLeft, currentDevice.getLeftPodState());
            Utils.setBatteryVisibility(binding.llBatteryRight, binding.ivBatteryRightIcon,
                    binding.ivBatteryRight, binding.tvBatteryRight, currentDevice.getRightPodState());

            // The box row receives state "00" by default and the real box battery string only when
            // at least one pod state is non-null and either state is empty or "02". For example
            // left "02" and right "01" passes the box battery, but both "01" keeps "00".
            String boxState = "00";
            if ((currentDevice.getLeftPodState() != null || currentDevice.getRightPodState() != null) &&
                    (TextUtils.isEmpty(currentDevice.getLeftPodState()) ||
                            TextUtils.isEmpty(currentDevice.getRightPodState()) ||
                            currentDevice.getLeftPodState().equals("02") ||
                            currentDevice.getRightPodState().equals("02"))) {
                boxState = currentDevice.getBoxBattery();
            }

            Utils.setBatteryVisibility(binding.llBatteryBox, binding.ivBatteryBoxIcon,
                    binding.ivBatteryBox, binding.tvBatteryBox, boxState);

            // Level text and icons are set for all three rows even when setBatteryVisibility was
            // given state "00" for a row.
            Utils.setBatteryTextView(binding.tvBatteryLeft, binding.ivBatteryLeft,
                    currentDevice.getLeftPodBattery());
            Utils.setBatteryTextView(binding.tvBatteryRight, binding.ivBatteryRight,
                    currentDevice.getRightPodBattery());
            Utils.setBatteryTextView(binding.tvBatteryBox, binding.ivBatteryBox,
                    currentDevice.getBoxBattery());
        }

    }

    private void initDeviceViewPager() {
        deviceTopVpT10Adapter = new DeviceTopVpT10Adapter(activity);
        binding.vpDeviceDetail.setAdapter(deviceTopVpT10Adapter);
        binding.vpDeviceDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows only the right arrow and the pod sheet, and any other page shows
                // the left arrow and the box sheet, so exactly one sheet is visible after a page
                // change.
                binding.ivToLeft.setVisibility(i == 0 ? View.GONE: View.VISIBLE);
                binding.ivToRight.setVisibility(i == 0 ? View.VISIBLE: View.GONE);

                binding.rlBottomSheetEarpod.setVisibility(i == 0 ? View.VISIBLE:View.GONE);
                binding.rlBottomSheetEarbox.setVisibility(i == 0 ? View.GONE:View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    private void initBoxLightBottom() {
        BOTTOM_BOX_TITLE = new String[] {
                getResources().getString(R.string.light_breathe),
                getResources().getString(R.string.light_color),
        };
        // Arrays.asList returns a fixed-size view backed by BOTTOM_BOX_TITLE, so titles and
        // adapter data stay in step.
        List<String> mBoxDataList = Arrays.asList(BOTTOM_BOX_TITLE);
        deviceBottomVpT10Adapter = new DeviceBottomVpT10Adapter(activity, mBoxDataList, currentDevice);
        binding.vpBottomLightBox.setAdapter(deviceBottomVpT10Adapter);

        CommonNavigator navigator = new CommonNavigator(activity);
        // Adjust mode spreads the two titles evenly across the indicator width instead of letting
        // it scroll.
        navigator.setAdjustMode(true);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return BOTTOM_BOX_TITLE.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldTransitionTitleView titleView = new BoldTransitionTitleView(context);
                titleView.setText(mBoxDataList.get(index));
                titleView.setNormalColor(ContextCompat.getColor(activity, R.color.text_gray));
                titleView.setSelectedColor(ContextCompat.getColor(activity, R.color.end_color));
                // Tapping a title jumps the box pager to that page, and the bind call below moves
                // the indicator when the pager is swiped.
                titleView.setOnClickListener(v -> {
                    binding.vpBottomLightBox.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(activity, R.color.end_color));
                return indicator;
            }
        };
        navigator.setAdapter(adapter);

        binding.miBottomLightBox.setNavigator(navigator);
        ViewPagerHelper.bind(binding.miBottomLightBox, binding.vpBottomLightBox);
    }

    private void setLightBottomUI() {
        // Only the string "0" shows the light as off; any other value, including an unexpected
        // one, shows it as selected.
        if (currentDevice.getPodLight().equals("0")) {
            binding.llBottomLight.setSelected(false);
        } else {
            binding.llBottomLight.setSelected(true);
        }
    }

    private void setSoundBottomUI() {
        // Sound values "0" to "4" select one of the five preset views; any other value leaves all
        // five unselected.
        binding.tvBottomSoundOrigin.setSelected(currentDevice.getSound().equals("0"));
        binding.tvBottomSoundVocal.setSelected(currentDevice.getSound().equals("1"));
        binding.tvBottomSoundLive.setSelected(currentDevice.getSound().equals("2"));
        binding.tvBottomSoundBass.setSelected(currentDevice.getSound().equals("3"));
        binding.tvBottomSoundCustom.setSelected(currentDevice.getSound().equals("4"));
    }

    private void sendSelfSoundCmd() {
        BaseApplication.getInstance().writeBleCommand("FC050201926a", currentDevice);
    }

    private void setLowlatencyBottomUI() {
        // true puts the dot on the right option and false on the left, which matches what
        // onBottomLowLatencyClick sets for index 2 and index 1.
        if (currentDevice.getLowLatencyMode()) {
            binding.ivBottomLowlatencyLeft.setImageDrawable(null);
            binding.ivBottomLowlatencyRight.setImageResource(R.drawable.ic_switch_dot);
        } else {
            binding.ivBottomLowlatencyLeft.setImageResource(R.drawable.ic_switch_dot);
            binding.ivBottomLowlatencyRight.setImageDrawable(null);
        }
    }

    private void initBottomSheet() {
        bottomSheetBehaviorPod = BottomSheetBehavior.from(binding.rlBottomSheetEarpod);
        // Both sheets start collapsed; the callbacks below are empty, so state changes trigger
        // nothing extra.
        bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehaviorPod.setDraggable(false);
        bottomSheetBehaviorPod.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        bottomSheetBehaviorBox = BottomSheetBehavior.from(binding.rlBottomSheetEarbox);
        bottomSheetBehaviorBox.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehaviorBox.setDraggable(false);
        bottomSheetBehaviorBox.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }


    public class ClickProxy {
        public void onTitleBackClick() {
            // Before opening the bonded list, adds this MAC to the exclusion list, then finishes
            // so this screen is not left underneath.
            if (!excludeMacList.contains(currentDevice.getMac())) {
                excludeMacList.add(currentDevice.getMac());
            }

            UIHelper.showBondedDeviceListActivity(
                    DeviceDetailT10Activity.this.activity, excludeMacList, false);
            DeviceDetailT10Activity.this.finish();
        }

        public void onTitleMoreClick() {
            // Passes three actions to the dialog helper in order, then a flag. The first action
            // excludes and disconnects the device. The second also removes it from the JSON
            // history stored in MMKV. The third opens OTA when allowed.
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
                        List<MyBluetoothDevice> deviceList = getHistoryDeviceList();
                        // Matches by MAC, so every history entry for this device is dropped before
                        // the list is written back under the same key.
                        deviceList.removeIf(item -> item.getMac().equals(currentDevice.getMac()));
                        MMKV.defaultMMKV().putString("KEY_HISTORY_DEVICES_STR", JSON.toJSONString(deviceList));
                        BaseApplication.getInstance().disposeConnection(currentDevice);
                    },
                    v -> {
                        // Pod states are parsed as decimal, with empty treated as 0, so "02"
                        // becomes 2. OTA opens only when both parsed values are non-zero.
                        int leftPodState = TextUtils.isEmpty(currentDevice.getLeftPodState()) ? 0 :
                                Integer.parseInt(currentDevice.getLeftPodState());
                        int rightPodState = TextUtils.isEmpty(currentDevice.getRightPodState()) ? 0 :
                                Integer.parseInt(currentDevice.getRightPodState());
                        Logs.loge(TAG, "leftPodState=" + leftPodState + " rightPodState=" + rightPodState);

                        if (leftPodState == 0 || rightPodState == 0)
                            Utils.toastShow(activity, getString(R.string.ota_must_connect_both));
                        else
                            UIHelper.showOtaT10Activity(activity, currentDevice, otaBean);
                    },
                    otaBean != null &&
                            Utils.parseVersion(otaBean.getVersion()) > Utils.parseVersionHex(currentDevice.getVersion()));
        }

        public void onVpPagerSelectedClick(int position) {
            binding.vpDeviceDetail.setCurrentItem(position);
        }

        public void onBottomSheetClick(int index) {
            Logs.loge(TAG, "index=" + index + " selected=" + binding.llBottomLight.isSelected());

            // Index 1 is the light toggle. The command depends on the state before the tap, and
            // then the selection is flipped, so the command sent always matches the new state.
            if (index == 1) {
                binding.rlBottomSheetEarpod.setVisibility(View.VISIBLE);
                binding.rlBottomSheetEarbox.setVisibility(View.GONE);

                if (binding.llBottomLight.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0401060001", currentDevice);
                } else {
                    BaseApplication.getInstance().writeBleCommand("FC0401060101", currentDevice);
                }

                // The sound, gesture and low-latency items are cleared and their containers hidden
                // so only the light item can look active.
                binding.llBottomLight.setSelected(!binding.llBottomLight.isSelected());
                binding.llBottomSound.setSelected(false);
                binding.llBottomGesture.setSelected(false);
                binding.llBottomLowlatency.setSelected(false);

                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                binding.rlBottomLowlatencyContainer.setVisibility(View.GONE);
                bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            else if (index == 2) {
                binding.rlBottomSheetEarpod.setVisibility(View.VISIBLE);
                binding.rlBottomSheetEarbox.setVisibility(View.GONE);

                // Index 2 toggles the sound panel; the sheet expands only while the item is
                // selected, and a second tap collapses it.
                binding.llBottomSound.setSelected(!binding.llBottomSound.isSelected());
                binding.llBottomGesture.setSelected(false);
                binding.llBottomLowlatency.setSelected(false);

                binding.rlBottomSoundContainer.setVisibility(binding.llBottomSound.isSelected() ?
                        View.VISIBLE:View.GONE);
                binding.rlBottomLowlatencyContainer.setVisibility(View.GONE);

                if (binding.llBottomSound.isSelected())
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            else if (index == 3) {
                binding.rlBottomSheetEarpod.setVisibility(View.VISIBLE);
                binding.rlBottomSheetEarbox.setVisibility(View.GONE);

                // Index 3 clears the other pod items and collapses the sheet before leaving; the
                // light selection is left as it is.
                binding.llBottomSound.setSelected(false);
                binding.llBottomGesture.setSelected(false);
                binding.llBottomLowlatency.setSelected(false);

                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                binding.rlBottomLowlatencyContainer.setVisibility(View.GONE);
                bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // Gesture settings open unless both pod states are empty, which covers the case
                // where the device has not yet answered.
                if (TextUtils.isEmpty(currentDevice.getLeftPodState()) &&
                        TextUtils.isEmpty(currentDevice.getRightPodState())) {
                    Utils.toastShow(activity, R.string.ble_respond_empty);
                } else {
                    UIHelper.showGestureSettingT10Activity(activity, currentDevice);
                }
            }
            else if (index == 4) {
                binding.rlBottomSheetEarpod.setVisibility(View.VISIBLE);
                binding.rlBottomSheetEarbox.setVisibility(View.GONE);

                binding.llBottomSound.setSelected(false);
                binding.llBottomGesture.setSelected(false);
                // Index 4 toggles the low-latency panel and expands or collapses the sheet in the
                // same way as index 2.
                binding.llBottomLowlatency.setSelected(!binding.llBottomLowlatency.isSelected());

                binding.rlBottomSoundContainer.setVisibility(View.GONE);
                binding.rlBottomLowlatencyContainer.setVisibility(
                        binding.llBottomLowlatency.isSelected() ? View.VISIBLE:View.GONE);

                if (binding.llBottomLowlatency.isSelected())
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    bottomSheetBehaviorPod.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            else if (index == 5) {
                // Index 5 switches to the box sheet and toggles its light panel; the pod sheet is
                // hidden but its items keep their selections.
                binding.rlBottomSheetEarpod.setVisibility(View.GONE);
                binding.rlBottomSheetEarbox.setVisibility(View.VISIBLE);

                binding.llBottomLightBox.setSelected(!binding.llBottomLightBox.isSelected());

                binding.rlBottomLightContainerBox.setVisibility(binding.llBottomLightBox.isSelected() ?
                        View.VISIBLE : View.GONE);

                if (binding.llBottomLightBox.isSelected()) {
                    // When the panel opens and both pod states are "00" or "01", a tip is shown,
                    // but the sheet still expands.
                    if (("00".equals(currentDevice.getLeftPodState()) ||
                            "01".equals(currentDevice.getLeftPodState())) &&
                            ("00".equals(currentDevice.getRightPodState()) ||
                                    "01".equals(currentDevice.getRightPodState()))) {
                        Utils.toastShow(activity, getString(R.string.tip_both_inside));
                    }

                    bottomSheetBehaviorBox.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehaviorBox.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        }

        public void onBottomSoundClick(int index) {
            if (index == 1) {
                // The command is written only when the tapped preset was not already selected, so
                // repeated taps send nothing; the five views then behave like a single-choice
                // group.
                if (!binding.tvBottomSoundOrigin.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0502029200", currentDevice);
                }
                binding.tvBottomSoundOrigin.setSelected(true);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundLive.setSelected(false);
                binding.tvBottomSoundBass.setSelected(false);
                binding.tvBottomSoundCustom.setSelected(false);
            }
            else if (index == 2) {
                if (!binding.tvBottomSoundVocal.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0502029201", currentDevice);
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(true);
                binding.tvBottomSoundLive.setSelected(false);
                binding.tvBottomSoundBass.setSelected(false);
                binding.tvBottomSoundCustom.setSelected(false);
            }
            else if (index == 3) {
                if (!binding.tvBottomSoundLive.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0502029202", currentDevice);
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundLive.setSelected(true);
                binding.tvBottomSoundBass.setSelected(false);
                binding.tvBottomSoundCustom.setSelected(false);
            }
            else if (index == 4) {
                if (!binding.tvBottomSoundBass.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0502029203", currentDevice);
                }
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundLive.setSelected(false);
                binding.tvBottomSoundBass.setSelected(true);
                binding.tvBottomSoundCustom.setSelected(false);
            }
            else if (index == 5) {
                binding.tvBottomSoundOrigin.setSelected(false);
                binding.tvBottomSoundVocal.setSelected(false);
                binding.tvBottomSoundLive.setSelected(false);
                binding.tvBottomSoundBass.setSelected(false);
                binding.tvBottomSoundCustom.setSelected(true);
                DialogUtils.showT10EqDialog(DeviceDetailT10Activity.this, currentDevice, null);
            }
        }

        public void onBottomLowLatencyClick(int index) {
            if (index == 1) {
                // The dot drawable holds the low-latency state. A command is written only when the
                // tapped side had no dot, so tapping the active side only redraws.
                if (binding.ivBottomLowlatencyLeft.getDrawable() == null) {
                    BaseApplication.getInstance().writeBleCommand("FC0503032100", currentDevice);
                }
                binding.ivBottomLowlatencyLeft.setImageResource(R.drawable.ic_switch_dot);
                binding.ivBottomLowlatencyRight.setImageDrawable(null);
            }
            else if (index == 2) {
                if (binding.ivBottomLowlatencyRight.getDrawable() == null) {
                    BaseApplication.getInstance().writeBleCommand("FC0503032101", currentDevice);
                }
                binding.ivBottomLowlatencyLeft.setImageDrawable(null);
                binding.ivBottomLowlatencyRight.setImageResource(R.drawable.ic_switch_dot);
            }
        }
    }


    @Override
    public void onBackPressed() {
        long curTime = SystemClock.uptimeMillis();
        // Finishes when two presses come within 3000 ms. Example: a press at 10000 stores the
        // time, and a press at 12500 gives 2500 and finishes. A press at 14000 instead gives 4000,
        // so it stores the time and toasts again.
        if ((curTime - mBackPressedTime) < 3000) {
            finish();
        } else {
            mBackPressedTime = curTime;
            Utils.toastShow(activity, R.string.tip_double_click_exit);
        }
    }

    @Override
    public void onRxBleClientStateChanged(boolean isOpened) {
        Logs.loge(TAG, "onBluetoothStateChanged isOpened=" + isOpened);
        // Only the switch-off case is handled; turning Bluetooth on does nothing here.
        if (!isOpened) {
            exitWithoutCountDown(currentDevice);
        }
    }

    @Override
    protected void onDeviceClassicStateChange(boolean isConnected, BluetoothDevice device) {
        Logs.loge(TAG, "onDeviceClassicStateChange isConnected=" + isConnected);
    }


    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged-state-" + state
                + " device=" + device.getName() + " mac=" + device.getMac());

        // Disconnects of other devices are ignored. For this device, the next screen is the bonded
        // list when a saved history exists and the add-device screen otherwise, and both receive
        // excludeMacList.
        if (state.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED) &&
                device.getMac().equals(currentDevice.getMac())) {
            List<MyBluetoothDevice> deviceList = getHistoryDeviceList();
            if (deviceList != null && !deviceList.isEmpty()) {
                //show history list
                UIHelper.showBondedDeviceListActivity(activity, excludeMacList, false);
            } else {
                //show add list
                UIHelper.showAddDeviceActivity(activity, excludeMacList);
            }
            finish();
        }
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice receivedDevice, byte[] value) {
        Logs.loge(TAG, "onCharacteristicChanged device=" +
                receivedDevice.getMac().equals(currentDevice.getMac())
                + " data=" + ByteUtils.byteToString(value));

        // Notifications from other devices are only logged.
        if (receivedDevice.getMac().equals(currentDevice.getMac())) {
            Logs.loge(TAG, "sendSelfSoundCmd currentDevice=" + currentDevice.getSound()
                    + " currSelf=" + currentDevice.getSelfMadeSound());

            // This comparison has to come before currentDevice is replaced below, because
            // afterwards it would compare the object with itself. The command is also re-sent
            // while the stored value is still null.
            if (currentDevice.getSelfMadeSound() == null ||
                    !currentDevice.getSelfMadeSound().equals(receivedDevice.getSelfMadeSound()))
                sendSelfSoundCmd();

            // The UI refresh below reads only the new object, and the pager adapter is given the
            // same instance.
            currentDevice = receivedDevice;

            setBatteryUI();
            setLightBottomUI();
            setSoundBottomUI();
            setLowlatencyBottomUI();

            // The box pager adapter keeps its own device reference, so it must be updated as well
            // or it would keep the snapshot from init.
            deviceBottomVpT10Adapter.setDevice(currentDevice);
        }
    }

    /**
     * Static, holding the activity through a weak reference, so pending messages do not keep a
     * closed activity alive. Messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<DeviceDetailT10Activity> weakReference;

        MyHandler(DeviceDetailT10Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeviceDetailT10Activity activity = weakReference.get();
            if (activity == null) return;

            switch (msg.what) {
                case 1: // OTA version response
                    ServerBaseBean responseBodyRecord =
                            JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    Logs.loge(activity.TAG, responseBodyRecord.toString());
                    // Only a response code of 1 replaces otaBean; any other code keeps the
                    // previous value, which may still be null.
                    if (responseBodyRecord.getCode() == 1) {
                        activity.otaBean = JSON.parseObject(
                                responseBodyRecord.getData().toString(), OtaBean.class);
                    }
                    break;
            }
        }
    }
}
