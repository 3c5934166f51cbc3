/*
 * Shows and edits which action each gesture triggers on each earbud of a connected device, and
 * writes the result back over BLE. init reads the device from the intent and builds one tab per
 * gesture kind. It copies the device's eight gesture values into cmdArray and draws the first tab.
 * Tab taps, earbud taps and incoming notifications all lead back to initGestureState, which
 * redraws ear selection and the highlighted action from cmdArray and the pod states. Radio taps
 * edit cmdArray in place, and onSaveClick sends the whole array; a matching reply then reloads
 * cmdArray from the device.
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
import com.calvirio.acefast.databinding.ActivityGestureSettingT10Binding;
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

public class GestureSettingT10Activity extends BaseActivity {
    /**
     * Intent key under which the caller passes a serializable MyBluetoothDevice; init finishes the
     * screen if it is absent or lacks pod states.
     */
    public static String EXTRA_DEVICE = "EXTRA_DEVICE";
    ActivityGestureSettingT10Binding databind;
    private final String TAG = "GestureSettingT10Activity";

    MyBluetoothDevice currentDevice;
    CommonNavigatorAdapter commonNavigatorAdapter;
    FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Eight gesture values in a fixed order: even indices are left ear, odd are right, paired as
     * single, double, triple and long press. The slot is (currentGestureType - 1) * 2 + (right ? 1
     * : 0); for example, double press on the right ear is (2 - 1) * 2 + 1 = 3. The values are
     * compared against "1" to "8" and sent unchanged in the save command.
     */
    String[] cmdArray;
    /**
     * 1-based gesture type, so tab i maps to i + 1. Only values 1 to 4 pick a slot pair in
     * cmdArray; any other value leaves rows unhighlighted and radio taps unsaved.
     */
    int currentGestureType = 1;
    /**
     * Chooses which ear's slot is shown and edited. It is set only by initGestureState,
     * onEarpodClick and the pod-state reply branch of onCharacteristicChanged.
     */
    boolean isCurrentRightEar;

    @Override
    protected void init(Bundle savedInstanceState) {
        // May be null; it is checked only after the layout and indicator are set up, so the screen
        // is built even when it is about to close.
        currentDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);
        databind = DataBindingUtil.setContentView(GestureSettingT10Activity.this, R.layout.activity_gesture_setting_t10);
        // The layout's click handlers reach the ClickProxy methods through this binding variable.
        databind.setVariable(1, new ClickProxy());
        databind.setLifecycleOwner(this);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        String[] gestureActionArray = getResources().getStringArray(R.array.gesture_action);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return gestureActionArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                MyClipPagerTitleView commonPagerTitleView = new MyClipPagerTitleView(context);
                // Each title gets an equal share of 350dp, using integer pixel division; for
                // example, with four titles and 3 px per dp, each is 1050 / 4 = 262 px wide.
                commonPagerTitleView.setWidth(Utils.dip2px(context, 350) / gestureActionArray.length);
                commonPagerTitleView.setText(gestureActionArray[i]);
                commonPagerTitleView.setTextSize(Utils.dip2px(context, 13));
                commonPagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                commonPagerTitleView.setClipColor(ContextCompat.getColor(context, R.color.text_white));
                // A tab tap moves the indicator, stores the 1-based type i + 1 with the current
                // ear, and redraws highlights and row visibility for that tab.
                commonPagerTitleView.setOnClickListener(view -> {
                    mFragmentContainerHelper.handlePageSelected(i);
                    initGestureState(i + 1, isCurrentRightEar);
                    setGestureContentView(i);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float indicatorHeight = context.getResources().getDimension(R.dimen.gesture_indicator_height);
                float lineMargin = UIUtil.dip2px(context, 1);
                // The line fills the indicator height minus a 1dp margin top and bottom, and a
                // radius of half that rounds its ends. For example, a 30 px height with a 3 px
                // margin gives a 24 px line with a 12 px radius.
                indicator.setLineHeight(indicatorHeight - lineMargin * 2);
                indicator.setRoundRadius((indicatorHeight - lineMargin * 2) / 2);
                indicator.setYOffset(lineMargin);
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        databind.miGestureIndicator.setBackgroundResource(R.drawable.draw_bg_gesture_indicator_gray);
        databind.miGestureIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(databind.miGestureIndicator);

        // This must run before any pod state is parsed, because init and initGestureState call
        // Integer.parseInt on both states, which throws on an empty string.
        if (currentDevice == null ||
                TextUtils.isEmpty(currentDevice.getLeftPodState()) ||
                TextUtils.isEmpty(currentDevice.getRightPodState())) {
            finish();
            return;
        }
        // The order here must match the slot formula used by initGestureState and onRadioClick,
        // and the byte order expected by onSaveClick.
        cmdArray = new String[]{
                currentDevice.getGestureSingleLeft(), currentDevice.getGestureSingleRight(),
                currentDevice.getGestureDoubleLeft(), currentDevice.getGestureDoubleRight(),
                currentDevice.getGestureTripleLeft(), currentDevice.getGestureTripleRight(),
                currentDevice.getGestureLongPressLeft(), currentDevice.getGestureLongPressRight()};

        int leftState = Integer.parseInt(currentDevice.getLeftPodState());
        int rightState = Integer.parseInt(currentDevice.getRightPodState());
        // The right ear starts selected only when the left state parses to 0 and the right does
        // not. Any other combination, including both worn, starts on the left. This local value
        // reaches the field through initGestureState.
        boolean isCurrentRightEar = (leftState == 0 && rightState != 0);

        initGestureState(1, isCurrentRightEar);
    }

    /**
     * Takes the 0-based tab index. Tab 0 shows every row except assistant and game, tab 1 adds
     * assistant, and tabs 2 and 3 show assistant but hide plus and minus. Game is hidden in every
     * branch, and any other index leaves visibility unchanged.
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
     * Central redraw. It stores the type and ear, syncs the indicator and rows, then sets ear
     * images and the reset button from pod states and highlights the row matching the selected
     * slot. cmdArray, databind and parseable pod states must already be in place, so it is called
     * only after init passes its checks.
     */
    private void initGestureState(int index, boolean isCurrentRightEar) {
        this.currentGestureType = index;
        this.isCurrentRightEar = isCurrentRightEar;
        mFragmentContainerHelper.handlePageSelected(currentGestureType - 1);
        setGestureContentView(currentGestureType - 1);

        int leftState = Integer.parseInt(currentDevice.getLeftPodState());
        int rightState = Integer.parseInt(currentDevice.getRightPodState());
        // A state of 0 disables and deselects that ear no matter what isCurrentRightEar says, so
        // an ear that is not worn is never shown as selected.
        if (leftState == 0) {
            //未佩戴指导
            databind.ivGestureEarpodLeft.setEnabled(false);
            databind.ivGestureEarLeft.setEnabled(false);
            databind.ivGestureEarpodLeft.setSelected(false);
            databind.ivGestureEarLeft.setSelected(false);
        } else {
            //选中为右耳时，左耳是非选中状态
            databind.ivGestureEarpodLeft.setEnabled(true);
            databind.ivGestureEarLeft.setEnabled(true);
            databind.ivGestureEarpodLeft.setSelected(!isCurrentRightEar);
            databind.ivGestureEarLeft.setSelected(!isCurrentRightEar);
        }

        if (rightState == 0) {
            //未佩戴指导
            databind.ivGestureEarpodRight.setEnabled(false);
            databind.ivGestureEarRight.setEnabled(false);
            databind.ivGestureEarpodRight.setSelected(false);
            databind.ivGestureEarRight.setSelected(false);
        } else {
            //选中为右耳时，右耳是选中状态
            databind.ivGestureEarpodRight.setEnabled(true);
            databind.ivGestureEarRight.setEnabled(true);
            databind.ivGestureEarpodRight.setSelected(isCurrentRightEar);
            databind.ivGestureEarRight.setSelected(isCurrentRightEar);
        }
        //重置
        databind.btnGestureReset.setEnabled(leftState != 0 && rightState != 0);

        // Each branch reads one slot and selects only the row whose code equals it. For example,
        // with the right ear and type 3 it reads cmdArray[5], and "6" selects the assistant row. A
        // value outside "1" to "8" leaves every row deselected.
        if (isCurrentRightEar) {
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
            // The left ear uses even slots: 0, 2, 4 and 6 for types 1 to 4.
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
    public void onRxBleClientStateChanged(boolean scanEnable) {
        // Closes the screen when the BLE client reports that scanning is not enabled.
        if (!scanEnable) {
            finish();
        }
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice myBluetoothDevice, RxBleConnection.RxBleConnectionState rxBleConnectionState) {
        // Any state other than CONNECTED for this screen's MAC closes it. The MAC comparison
        // ignores case, and events for other devices are ignored.
        if (myBluetoothDevice.getMac().equalsIgnoreCase(currentDevice.getMac()) && !rxBleConnectionState.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            finish();
        }
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice myBluetoothDevice, byte[] bytes) {
        // Drops notifications from devices that are not in the application's current-device map or
        // that differ from this screen's device.
        if (!BaseApplication.getInstance().getCurrentDeviceMap().containsKey(myBluetoothDevice.getMac())) {
            return;
        }
        if (!myBluetoothDevice.getMac().equalsIgnoreCase(currentDevice.getMac())) {
            return;
        }
        // The bytes are turned into a string for prefix and length checks. currentDevice is then
        // replaced by the notified instance, so the getters below read its fields.
        String string = ByteUtils.byteToString(bytes);
        currentDevice = myBluetoothDevice;
        // A 14-character reply with this prefix shows the modify-success toast and reloads
        // cmdArray from the device, replacing any unsaved radio edits. It then redraws the same
        // tab and ear.
        if (string.length() == 14 && string.substring(0, 6).equalsIgnoreCase("FC0801")) {
            Utils.toastShow(activity, activity.getString(R.string.modify_success));
            cmdArray = new String[]{
                    currentDevice.getGestureSingleLeft(), currentDevice.getGestureSingleRight(),
                    currentDevice.getGestureDoubleLeft(), currentDevice.getGestureDoubleRight(),
                    currentDevice.getGestureTripleLeft(), currentDevice.getGestureTripleRight(),
                    currentDevice.getGestureLongPressLeft(), currentDevice.getGestureLongPressRight()};
            initGestureState(currentGestureType, isCurrentRightEar);
        } else if (string.length() == 20 && string.substring(0, 10).equalsIgnoreCase("FC06025302")) {
            Logs.loge(TAG, "device.getLeftPodState()=" + currentDevice.getLeftPodState() + " device.getRightPodState()=" + currentDevice.getRightPodState());
            if (!currentDevice.getLeftPodState().equalsIgnoreCase("00") &&
                    currentDevice.getRightPodState().equalsIgnoreCase("00")) {
                isCurrentRightEar = false;
            } else if (currentDevice.getLeftPodState().equalsIgnoreCase("00") &&
                    !currentDevice.getRightPodState().equalsIgnoreCase("00")) {
                isCurrentRightEar = true;
            }
            initGestureState(currentGestureType, isCurrentRightEar);
            // Reapplies row visibility for the current 0-based tab after the redraw.
            setGestureContentView(currentGestureType - 1);
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    /**
     * Handlers called from the layout binding; they read and write the activity's fields directly
     * and depend on init having passed its checks.
     */
    public class ClickProxy {

        public void onBackClick() {
            finish();
        }

        public void onSaveClick() {
            // The command is a fixed prefix followed by the eight slot values joined in cmdArray
            // order. For example, all slots "1" gives "FC070102" followed by "11111111". Success
            // shows up later as a reply in onCharacteristicChanged.
            String code = "FC0701" + "02" + String.join("", cmdArray);
            BaseApplication.getInstance().writeBleCommand(code, currentDevice);
        }

        public void onEarpodClick(boolean bool) {
            // The ear images are set directly here and then set again by initGestureState from the
            // pod states, so an ear that is not worn still ends up disabled and deselected.
            isCurrentRightEar = bool;
            databind.ivGestureEarpodLeft.setSelected(!isCurrentRightEar);
            databind.ivGestureEarpodRight.setSelected(isCurrentRightEar);
            databind.ivGestureEarLeft.setSelected(!isCurrentRightEar);
            databind.ivGestureEarRight.setSelected(isCurrentRightEar);
            initGestureState(currentGestureType, isCurrentRightEar);
        }

        /**
         * action is a row code from 1 to 8, using the same mapping initGestureState reads back.
         * The code is stored in the slot for the current type and ear and is only sent when
         * onSaveClick runs. The rows are highlighted straight from action, even when the type is
         * outside 1 to 4 and nothing was stored.
         */
        public void onRadioClick(final int action) {
            if (currentGestureType == 1) {
                if (isCurrentRightEar) {
                    cmdArray[1] = String.valueOf(action);
                } else {
                    cmdArray[0] = String.valueOf(action);
                }
            } else if (currentGestureType == 2) {
                if (isCurrentRightEar) {
                    cmdArray[3] = String.valueOf(action);
                } else {
                    cmdArray[2] = String.valueOf(action);
                }
            } else if (currentGestureType == 3) {
                if (isCurrentRightEar) {
                    cmdArray[5] = String.valueOf(action);
                } else {
                    cmdArray[4] = String.valueOf(action);
                }
            } else if (currentGestureType == 4) {
                if (isCurrentRightEar) {
                    cmdArray[7] = String.valueOf(action);
                } else {
                    cmdArray[6] = String.valueOf(action);
                }
            }
            databind.rlGesturePlay.setSelected(action == 1);
            databind.rlGesturePrevious.setSelected(action == 2);
            databind.rlGestureNext.setSelected(action == 3);
            databind.rlGesturePlus.setSelected(action == 4);
            databind.rlGestureMinus.setSelected(action == 5);
            databind.rlGestureAssistant.setSelected(action == 6);
            databind.rlGestureGame.setSelected(action == 7);
            databind.rlGestureNothing.setSelected(action == 8);
        }

        public void onResetClick() {
            // Sends a fixed command only after the user confirms. cmdArray is not changed here, so
            // any new values arrive through onCharacteristicChanged.
            DialogUtils.showConfirmDialog(activity, getString(R.string.gesture_reset), view -> {
                String code = "FC0701" + "02" + "0001";
                BaseApplication.getInstance().writeBleCommand(code, currentDevice);
            });
        }
    }
}
