/*
 * Shows and edits which action each touch gesture triggers on each earbud of a connected Bluetooth
 * device. `init` reads the device from the intent, builds a tab strip of gesture types and loads
 * eight stored values into `cmdArray`. It then calls `initGestureState` to paint the ear images
 * and the selected action row. `ClickProxy`, bound into the layout, changes `cmdArray`,
 * `currentGestureType` and `isCurrentRightEar`, and sends commands over BLE. Incoming
 * notifications in `onCharacteristicChanged` reload those values from the device and repaint. The
 * screen closes when Bluetooth is turned off or the device leaves the CONNECTED state.
 */
package com.calvirio.acefast.activity.devices.gesture;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseActivity;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityGestureSettingAirBinding;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.Utils;
import com.calvirio.acefast.widget.MyClipPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class GestureSettingAirActivity extends BaseActivity {
    /**
     * Intent extra key; its value must be a Serializable `MyBluetoothDevice`, read back in `init`.
     */
    public static String EXTRA_DEVICE = "EXTRA_DEVICE";
    private final String TAG = "GestureSettingAirActivity";
    ActivityGestureSettingAirBinding databind;
    MyBluetoothDevice currentDevice;
    // Left/right commands for single, double, triple and long press gestures
    String[] cmdArray;
    CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Chooses which ear's values are shown and edited: true selects the odd (right) slots of
     * `cmdArray`, false the even (left) slots.
     */
    boolean isCurrentRightEar;
    /**
     * Moves the indicator's selected tab when the selection changes from code rather than from a
     * swipe; attached to the indicator in `init`.
     */
    FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * One-based gesture type matching tab index + 1. Its left slot is `cmdArray[2*(type-1)]` and
     * its right slot is the next one, so type 3 on the right ear uses index 5.
     */
    int currentGestureType = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        // May be null; it is checked only after the indicator is built, so the tab strip is set up
        // even when the screen then finishes.
        currentDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);
        databind = DataBindingUtil.setContentView(this, R.layout.activity_gesture_setting_air);
        // Binding variable id 1 receives the click proxy, so the layout's handlers call the
        // methods of `ClickProxy`.
        databind.setVariable(1, new GestureSettingAirActivity.ClickProxy());
        databind.setLifecycleOwner(this);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The tab count comes from this array; `setGestureContentView` and `initGestureState` act
        // only for tab indices 0 to 3 (types 1 to 4).
        String[] gestureActionArray = getResources().getStringArray(R.array.gesture_action);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return gestureActionArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MyClipPagerTitleView myClipPagerTitleView = new MyClipPagerTitleView(context);
                // Splits a 350 dp width evenly across tabs in pixels with integer division. Where
                // 350 dp is 1050 px and there are four titles, each tab is 262 px wide.
                myClipPagerTitleView.setWidth(Utils.dip2px(context, 350) / gestureActionArray.length);
                myClipPagerTitleView.setText(gestureActionArray[index]);
                myClipPagerTitleView.setTextSize(Utils.dip2px(context, 13));
                myClipPagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                myClipPagerTitleView.setClipColor(ContextCompat.getColor(context, R.color.text_white));
                // A tap selects the tab and repaints with type index + 1, keeping the ear already
                // chosen.
                myClipPagerTitleView.setOnClickListener(v -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    initGestureState(index + 1, isCurrentRightEar);
                    setGestureContentView(index);
                });
                return myClipPagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float indicatorHeight = context.getResources().getDimension(R.dimen.gesture_indicator_height);
                // Leaves 1 dp above and below the line. For a 30 px indicator at 3 px per dp, the
                // line is 24 px with radius 12, a full pill, and the 1 dp offset centers it.
                float lineHeight = indicatorHeight - UIUtil.dip2px(context, 1) * 2;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return indicator;
            }
        };
        databind.miGestureIndicator.setBackgroundResource(R.drawable.draw_bg_gesture_indicator_gray);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        databind.miGestureIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(databind.miGestureIndicator);

        // `Integer.parseInt` below would throw on an empty pod state, so the screen finishes
        // first. The `return` keeps `cmdArray` and `initGestureState` from running after
        // `finish()`.
        if (currentDevice == null || TextUtils.isEmpty(currentDevice.getLeftPodState()) || TextUtils.isEmpty(currentDevice.getRightPodState())) {
            finish();
            return;
        }

        // Ordered left then right for single, double, triple and long press; every later index
        // lookup depends on this order.
        cmdArray = new String[]{
                currentDevice.getGestureSingleLeft(), currentDevice.getGestureSingleRight(),
                currentDevice.getGestureDoubleLeft(), currentDevice.getGestureDoubleRight(),
                currentDevice.getGestureTripleLeft(), currentDevice.getGestureTripleRight(),
                currentDevice.getGestureLongPressLeft(), currentDevice.getGestureLongPressRight()
        };

        // Pod states must be numeric text or `parseInt` throws; a value of 0 is treated as that
        // ear being unavailable.
        int leftPodState = Integer.parseInt(currentDevice.getLeftPodState());
        int rightPodState = Integer.parseInt(currentDevice.getRightPodState());
        // Starts on the first gesture type. The right ear is chosen only when the left state is 0
        // and the right is not; otherwise the left ear is chosen, even when both are 0.
        initGestureState(1, leftPodState == 0 && rightPodState != 0);
    }

    /**
     * Shows the subset of action rows allowed for the zero-based tab index. Tabs 2 and 3 hide Plus
     * and Minus, and Assistant is hidden only on tab 0. The Game row is hidden in every branch,
     * and an index outside 0 to 3 leaves visibility unchanged.
     */
    private void setGestureContentView(int index) {
        if (index == 0) {
            databind.rlGesturePlay.setVisibility(View.VISIBLE);
            databind.rlGesturePrevious.setVisibility(View.VISIBLE);
            databind.rlGestureNext.setVisibility(View.VISIBLE);
            databind.rlGesturePlus.setVisibility(View.VISIBLE);
            databind.rlGestureMinus.setVisibility(View.VISIBLE);
            databind.rlGestureAssistant.setVisibility(View.GONE);
            databind.rlGestureGame.setVisibility(View.GONE);
            databind.rlGestureNothing.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            databind.rlGesturePlay.setVisibility(View.VISIBLE);
            databind.rlGesturePrevious.setVisibility(View.VISIBLE);
            databind.rlGestureNext.setVisibility(View.VISIBLE);
            databind.rlGesturePlus.setVisibility(View.VISIBLE);
            databind.rlGestureMinus.setVisibility(View.VISIBLE);
            databind.rlGestureAssistant.setVisibility(View.VISIBLE);
            databind.rlGestureGame.setVisibility(View.GONE);
            databind.rlGestureNothing.setVisibility(View.VISIBLE);
        } else if (index == 2 || index == 3) {
            databind.rlGesturePlay.setVisibility(View.VISIBLE);
            databind.rlGesturePrevious.setVisibility(View.VISIBLE);
            databind.rlGestureNext.setVisibility(View.VISIBLE);
            databind.rlGesturePlus.setVisibility(View.GONE);
            databind.rlGestureMinus.setVisibility(View.GONE);
            databind.rlGestureAssistant.setVisibility(View.VISIBLE);
            databind.rlGestureGame.setVisibility(View.GONE);
            databind.rlGestureNothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the type and ear, syncs the tab and rows, then paints the ear views and the one
     * action row matching the stored value. `currentDevice` and `cmdArray` must already be set,
     * and the element it reads must be non-null, because it parses pod states and calls
     * `equalsIgnoreCase` on it.
     */
    private void initGestureState(int gestureType, boolean isCurrentRightEar) {
        this.currentGestureType = gestureType;
        this.isCurrentRightEar = isCurrentRightEar;
        mFragmentContainerHelper.handlePageSelected(gestureType - 1);
        setGestureContentView(gestureType - 1);
        int leftPodState = Integer.parseInt(currentDevice.getLeftPodState());
        int rightPodState = Integer.parseInt(currentDevice.getRightPodState());
        // A pod state of 0 disables and deselects both images of that ear, so an unavailable side
        // never appears chosen even if `isCurrentRightEar` points to it.
        if (leftPodState == 0) {
            databind.ivGestureEarpodLeft.setEnabled(false);
            databind.ivGestureEarLeft.setEnabled(false);
            databind.ivGestureEarpodLeft.setSelected(false);
            databind.ivGestureEarLeft.setSelected(false);
        } else {
            databind.ivGestureEarpodLeft.setEnabled(true);
            databind.ivGestureEarLeft.setEnabled(true);
            databind.ivGestureEarpodLeft.setSelected(!this.isCurrentRightEar);
            databind.ivGestureEarLeft.setSelected(!this.isCurrentRightEar);
        }
        if (rightPodState == 0) {
            databind.ivGestureEarpodRight.setEnabled(false);
            databind.ivGestureEarRight.setEnabled(false);
            databind.ivGestureEarpodRight.setSelected(false);
            databind.ivGestureEarRight.setSelected(false);
        } else {
            databind.ivGestureEarpodRight.setEnabled(true);
            databind.ivGestureEarRight.setEnabled(true);
            databind.ivGestureEarpodRight.setSelected(this.isCurrentRightEar);
            databind.ivGestureEarRight.setSelected(this.isCurrentRightEar);
        }
        // Reset is enabled only while both pod states are nonzero.
        databind.btnGestureReset.setEnabled(!(leftPodState == 0 || rightPodState == 0));
        // Values are compared as text "1" to "8", one per row from Play to Nothing; anything else
        // leaves every row unselected. For example, right ear, type 2 and `cmdArray[3]` = "6"
        // selects only Assistant.
        if (this.isCurrentRightEar) {
            if (currentGestureType == 1) {
                databind.rlGesturePlay.setSelected(cmdArray[1].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[1].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[1].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[1].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[1].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[1].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[1].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[1].equalsIgnoreCase("8"));

            } else if (currentGestureType == 2) {
                databind.rlGesturePlay.setSelected(cmdArray[3].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[3].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[3].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[3].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[3].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[3].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[3].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[3].equalsIgnoreCase("8"));

            } else if (currentGestureType == 3) {
                databind.rlGesturePlay.setSelected(cmdArray[5].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[5].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[5].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[5].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[5].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[5].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[5].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[5].equalsIgnoreCase("8"));

            } else if (currentGestureType == 4) {
                databind.rlGesturePlay.setSelected(cmdArray[7].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[7].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[7].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[7].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[7].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[7].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[7].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[7].equalsIgnoreCase("8"));
            }
        } else {
            // The left ear reads the even slots 0, 2, 4 and 6 for types 1 to 4.
            if (currentGestureType == 1) {
                databind.rlGesturePlay.setSelected(cmdArray[0].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[0].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[0].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[0].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[0].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[0].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[0].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[0].equalsIgnoreCase("8"));

            } else if (currentGestureType == 2) {
                databind.rlGesturePlay.setSelected(cmdArray[2].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[2].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[2].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[2].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[2].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[2].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[2].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[2].equalsIgnoreCase("8"));

            } else if (currentGestureType == 3) {
                databind.rlGesturePlay.setSelected(cmdArray[4].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[4].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[4].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[4].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[4].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[4].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[4].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[4].equalsIgnoreCase("8"));

            } else if (currentGestureType == 4) {
                databind.rlGesturePlay.setSelected(cmdArray[6].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[6].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[6].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[6].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[6].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[6].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[6].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[6].equalsIgnoreCase("8"));
            }
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    @Override
    public void onRxBleClientStateChanged(boolean enabled) {
        // With the BLE client disabled, no command can be sent, so the screen closes.
        if (!enabled) finish();
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        // Reacts only to this screen's device, matched by MAC ignoring case; any state other than
        // CONNECTED, including connecting, closes the screen.
        if (device.getMac().equalsIgnoreCase(currentDevice.getMac()) && !state.equals(RxBleConnection.RxBleConnectionState.CONNECTED))
            finish();
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] value) {
        // Ignores notifications from devices missing from the application's current device map or
        // with a different MAC.
        if (BaseApplication.getInstance().getCurrentDeviceMap().containsKey(device.getMac()) &&
                device.getMac().equalsIgnoreCase(currentDevice.getMac())) {
            String cmdStr = ByteUtils.byteToString(value);
            // Replaces the held device with the notifying instance, so the getters below read its
            // current values.
            currentDevice = device;
            // A 14-character reply starting with FC0801 shows the success toast and reloads
            // `cmdArray` from the device. Any local edits not yet confirmed are replaced, then the
            // same type and ear are repainted.
            if (cmdStr.length() == 14 && cmdStr.substring(0, 6).equalsIgnoreCase("FC0801")) {
                Utils.toastShow(activity, activity.getString(R.string.modify_success));
                cmdArray = new String[]{
                        currentDevice.getGestureSingleLeft(), currentDevice.getGestureSingleRight(),
                        currentDevice.getGestureDoubleLeft(), currentDevice.getGestureDoubleRight(),
                        currentDevice.getGestureTripleLeft(), currentDevice.getGestureTripleRight(),
                        currentDevice.getGestureLongPressLeft(), currentDevice.getGestureLongPressRight()
                };
                initGestureState(currentGestureType, isCurrentRightEar);
            } else if (cmdStr.length() == 20 && cmdStr.substring(0, 10).equalsIgnoreCase("FC06025302")) {
                Logs.loge(TAG, "device.getLeftPodState()=" + device.getLeftPodState() + " device.getRightPodState()=" + device.getRightPodState());
                if (!device.getLeftPodState().equalsIgnoreCase("00") && device.getRightPodState().equalsIgnoreCase("00")) {
                    isCurrentRightEar = false;
                } else if (device.getLeftPodState().equalsIgnoreCase("00") && !device.getRightPodState().equalsIgnoreCase("00")) {
                    isCurrentRightEar = true;
                }
                initGestureState(currentGestureType, isCurrentRightEar);
                setGestureContentView(currentGestureType - 1);
            }
        }
    }

    /**
     * Click handlers called from the layout through the binding variable set in `init`.
     */
    public class ClickProxy {
        public void onBackClick() {
            finish();
        }

        public void onSaveClick() {
            // Sends the prefix followed by the eight values joined in `cmdArray` order; with every
            // value "1", the command is "FC070102" followed by eight "1" characters.
            BaseApplication.getInstance().writeBleCommand("FC070102" + String.join("", cmdArray), currentDevice);
        }

        /**
         * The parameter shadows the field, so the outer instance is named explicitly.
         * `initGestureState` then repaints, and clears the selection again for an ear whose pod
         * state is 0.
         */
        public void onEarpodClick(boolean isCurrentRightEar) {
            GestureSettingAirActivity.this.isCurrentRightEar = isCurrentRightEar;
            databind.ivGestureEarpodLeft.setSelected(!GestureSettingAirActivity.this.isCurrentRightEar);
            databind.ivGestureEarpodRight.setSelected(GestureSettingAirActivity.this.isCurrentRightEar);
            databind.ivGestureEarLeft.setSelected(!GestureSettingAirActivity.this.isCurrentRightEar);
            databind.ivGestureEarRight.setSelected(GestureSettingAirActivity.this.isCurrentRightEar);
            initGestureState(currentGestureType, GestureSettingAirActivity.this.isCurrentRightEar);
        }

        /**
         * Stores the chosen value as text in the slot for the current type and ear, and selects
         * the matching row. Nothing is sent until `onSaveClick`. For type 4, left ear and cmd 5,
         * `cmdArray[6]` becomes "5" and only Minus is selected.
         */
        public void onRadioClick(int cmd) {
            if (currentGestureType == 1) {
                if (isCurrentRightEar) cmdArray[1] = String.valueOf(cmd);
                else cmdArray[0] = String.valueOf(cmd);
            } else if (currentGestureType == 2) {
                if (isCurrentRightEar) cmdArray[3] = String.valueOf(cmd);
                else cmdArray[2] = String.valueOf(cmd);
            } else if (currentGestureType == 3) {
                if (isCurrentRightEar) cmdArray[5] = String.valueOf(cmd);
                else cmdArray[4] = String.valueOf(cmd);
            } else if (currentGestureType == 4) {
                if (isCurrentRightEar) cmdArray[7] = String.valueOf(cmd);
                else cmdArray[6] = String.valueOf(cmd);
            }
            databind.rlGesturePlay.setSelected(cmd == 1);
            databind.rlGesturePrevious.setSelected(cmd == 2);
            databind.rlGestureNext.setSelected(cmd == 3);
            databind.rlGesturePlus.setSelected(cmd == 4);
            databind.rlGestureMinus.setSelected(cmd == 5);
            databind.rlGestureAssistant.setSelected(cmd == 6);
            databind.rlGestureGame.setSelected(cmd == 7);
            databind.rlGestureNothing.setSelected(cmd == 8);
        }

        public void onResetClick() {
            // The reset command is written only after the dialog is confirmed; it is fixed text
            // and does not use `cmdArray`. Local values change only when a later notification
            // reloads them.
            DialogUtils.showConfirmDialog(activity, getString(R.string.gesture_reset), (view) -> {
                BaseApplication.getInstance().writeBleCommand("FC0701020001", currentDevice);
            });
        }
    }

}
