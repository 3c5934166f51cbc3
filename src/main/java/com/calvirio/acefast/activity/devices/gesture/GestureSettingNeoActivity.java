/*
 * Lets the user choose, for each earbud and each gesture kind, which action the device runs, then
 * sends the choice over Bluetooth LE. init reads the device from the intent, builds a tab
 * indicator whose titles switch the gesture kind, and copies the device's eight current settings
 * into cmdArray. The layout calls ClickProxy, and ear and option taps change only cmdArray and
 * view selection; nothing reaches the device until onSaveClick wraps all eight slots in a
 * checksummed frame. Title clicks, ear clicks and accepted notifications all redraw through
 * initGestureState, while onRadioClick updates the rows itself. Losing Bluetooth or this device's
 * connection closes the screen.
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
import com.calvirio.acefast.databinding.ActivityGestureSettingNeoBinding;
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

public class GestureSettingNeoActivity extends BaseActivity {

    private final String TAG = "GestureSettingNeoActivity";

    /**
     * Created in init and used by every handler, so no ClickProxy method may run before init has
     * inflated the layout.
     */
    ActivityGestureSettingNeoBinding databind;
    /**
     * Comes from the intent and is replaced by the notifying device object in
     * onCharacteristicChanged; its MAC decides which connection and notification events concern
     * this screen.
     */
    MyBluetoothDevice currentDevice;
    /**
     * Eight setting slots, indexed as (gestureType - 1) * 2, plus 1 for the right ear; for
     * example, triple press on the right ear is slot 5. Each holds the action as a decimal string
     * "1" to "8", matching the eight option rows.
     */
    String[] cmdArray;

    /**
     * Intent extra key; the value must be a Serializable MyBluetoothDevice, otherwise init
     * finishes the screen.
     */
    public static String EXTRA_DEVICE = "EXTRA_DEVICE";

    /**
     * Keeps the tab indicator's highlighted title in step with the chosen gesture kind; tab index
     * equals gestureType - 1.
     */
    FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        currentDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);
        // The layout is inflated before the device check below, so a screen that finishes early
        // still has a valid binding.
        databind = DataBindingUtil.setContentView(this, R.layout.activity_gesture_setting_neo);
        // Registers ClickProxy as a layout variable so the layout's click bindings reach its
        // methods.
        databind.setVariable(1, new ClickProxy());
        databind.setLifecycleOwner(this);
        CommonNavigator navigator = new CommonNavigator(this);
        final String[] gestureActionArray = getResources().getStringArray(R.array.gesture_action);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return gestureActionArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MyClipPagerTitleView titleView = new MyClipPagerTitleView(context);
                // Shares 350 dp among the titles with integer division in pixels; for example, at
                // 1050 px and four titles, each title is 262 px wide.
                titleView.setWidth(Utils.dip2px(context, 350) / gestureActionArray.length);
                titleView.setText(gestureActionArray[index]);
                titleView.setTextSize(Utils.dip2px(context, 13));
                titleView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                titleView.setClipColor(ContextCompat.getColor(context, R.color.text_white));
                // Tab index 0 to 3 becomes gesture type 1 to 4, and the current ear is kept, so
                // switching tabs shows the same ear's setting for the new gesture.
                titleView.setOnClickListener(v -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    initGestureState(index+1, isCurrentRightEar);
                    setGestureContentView(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float indicatorHeight = context.getResources().getDimension(R.dimen.gesture_indicator_height);
                // The line is 2 dp shorter than the indicator bar, and the 1 dp offset below
                // centers it; for example, a 30 dp bar gives a 28 dp line with a 14 dp corner
                // radius.
                indicator.setLineHeight(indicatorHeight - UIUtil.dip2px(context, 1) * 2);
                indicator.setRoundRadius((indicatorHeight - UIUtil.dip2px(context, 1) * 2) / 2);
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        databind.miGestureIndicator.setBackgroundResource(R.drawable.draw_bg_gesture_indicator_gray);
        databind.miGestureIndicator.setNavigator(navigator);
        mFragmentContainerHelper.attachMagicIndicator(databind.miGestureIndicator);
        // Both pod states must be present, because they are parsed as integers here and in every
        // initGestureState call. A non-numeric state would throw NumberFormatException from
        // parseInt.
        if (currentDevice == null || TextUtils.isEmpty(currentDevice.getLeftPodState()) || TextUtils.isEmpty(currentDevice.getRightPodState())){
            finish();
            return;
        }
        // The order must match the slot index rule on cmdArray, since both onRadioClick and
        // initGestureState address slots by that rule.
        cmdArray = new String[]{currentDevice.getGestureSingleLeft(), currentDevice.getGestureSingleRight(),
                currentDevice.getGestureDoubleLeft(), currentDevice.getGestureDoubleRight(),
                currentDevice.getGestureTripleLeft(), currentDevice.getGestureTripleRight(),
                currentDevice.getGestureLongPressLeft(), currentDevice.getGestureLongPressRight()};
        int leftPodState = Integer.parseInt(currentDevice.getLeftPodState());
        int rightPodState = Integer.parseInt(currentDevice.getRightPodState());
        // The right ear is preselected only when the left pod state is 0 and the right is not. In
        // every other case, including both being 0, the left ear starts selected.
        boolean defaultSecondTag = leftPodState == 0 && rightPodState != 0;
        initGestureState(1, defaultSecondTag);
    }

    /**
     * Receives the layout's click bindings and works on the activity's fields, so it holds no
     * state of its own.
     */
    public class ClickProxy {
        public void onBackClick(){
            finish();
        }

        public void onSaveClick(){
            // The payload is the eight slots joined in slot order with no separators, so its
            // length depends on how long each stored string is.
            String cmd = cmdArray[0] + cmdArray[1] + cmdArray[2] + cmdArray[3] + cmdArray[4] + cmdArray[5] +cmdArray[6] +cmdArray[7];
            Logs.loge(TAG, "cmd = " + cmd);

            // This first checksum covers only the payload, and it must be computed before input is
            // built because input embeds it.
            String crc = ByteUtils.getCrc32CheckResult(cmd);
            Logs.loge(TAG, "crcHighToLow1 = " + crc);
            // Keeps only the last four hex characters and swaps their two byte pairs; for example,
            // a result ending in "A1B2" gives "B2A1". The CRC string must have at least four
            // characters or substring throws.
            String crc1 = crc.substring(crc.length() - 2) + crc.substring(crc.length() - 4, crc.length() - 2);
            Logs.loge(TAG, "crc1 = " + crc1);

            // A fixed header, the two-byte payload checksum, a second fixed block, the payload and
            // a fixed trailer, in that order.
            String input = "002000030400005923230600" + crc1 + "1D00000004000001" + cmd + "4040";
            Logs.loge(TAG, "input = " + input);
            // The second checksum covers the whole of input, including crc1 and the trailer, so
            // any change to input's parts must come before this line.
            crc = ByteUtils.getCrc32CheckResult(input);
            Logs.loge(TAG, "crcHighToLow2 = " + crc);
            // Reverses the last four bytes of the CRC hex string; for example, "11223344" becomes
            // "44332211". At least eight characters are needed, otherwise substring throws.
            String crc2 = crc.substring(crc.length() - 2) + crc.substring(crc.length() - 4, crc.length() - 2)
                    + crc.substring(crc.length() - 6, crc.length() - 4) + crc.substring(crc.length() - 8, crc.length() - 6);
            Logs.loge(TAG, "crc2 = " + crc2);

            // The prefix is added after the second checksum, so it is not covered by it.
            String finalCmd = "D0D2C5C2" + input + crc2;
            Logs.loge(TAG, "finalCmd = " + finalCmd);

            // Only the frame is written here; the local state is refreshed later, when
            // onCharacteristicChanged accepts a reply notification.
            BaseApplication.getInstance().writeBleCommand(finalCmd, currentDevice);
        }

        public void onEarpodClick(boolean currentRightEar){
            // The selection set on the next four lines is applied again by initGestureState, which
            // also leaves any ear whose pod state is 0 unselected.
            isCurrentRightEar = currentRightEar;
            databind.ivGestureEarpodLeft.setSelected(!isCurrentRightEar);
            databind.ivGestureEarpodRight.setSelected(isCurrentRightEar);
            databind.ivGestureEarLeft.setSelected(!isCurrentRightEar);
            databind.ivGestureEarRight.setSelected(isCurrentRightEar);
            initGestureState(currentGestureType, isCurrentRightEar);
        }

        /**
         * Stores the tapped action in the slot for the current gesture type and ear; for example,
         * type 2 on the left ear with cmd 5 sets slot 2 to "5". The change stays local until
         * onSaveClick sends it.
         */
        public void onRadioClick(int cmd){
            if (currentGestureType == 1){
                if (isCurrentRightEar){
                    cmdArray[1] = String.valueOf(cmd);
                }else {
                    cmdArray[0] = String.valueOf(cmd);
                }
            }else if (currentGestureType == 2){
                if (isCurrentRightEar){
                    cmdArray[3] = String.valueOf(cmd);
                }else {
                    cmdArray[2] = String.valueOf(cmd);
                }
            }else if (currentGestureType == 3){
                if (isCurrentRightEar){
                    cmdArray[5] = String.valueOf(cmd);
                }else {
                    cmdArray[4] = String.valueOf(cmd);
                }
            }else if (currentGestureType == 4){
                if (isCurrentRightEar){
                    cmdArray[7] = String.valueOf(cmd);
                }else {
                    cmdArray[6] = String.valueOf(cmd);
                }
            }
            // Exactly one of the eight rows ends up selected when cmd is 1 to 8. The rows are
            // updated even if currentGestureType is outside 1 to 4, in which case no slot is
            // written.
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
            // Asks for confirmation first; on confirm, a fixed, complete frame is sent as is, with
            // no checksum computed here. cmdArray is not changed here and is rebuilt only when
            // onCharacteristicChanged accepts a notification.
            DialogUtils.showConfirmDialog(activity,
                    getString(R.string.gesture_reset),
                    v -> BaseApplication.getInstance().writeBleCommand("D0D2C5C2002000030400005923230600" +
                            "340D1D0000000400E30154112367404063142D42", currentDevice));
        }
    }

    /**
     * Gesture type 1 to 4 (single, double, triple, long press), one more than the tab index; it
     * starts at 1 to match the first tab.
     */
    int currentGestureType = 1;
    /**
     * False means the left ear; init overrides it through defaultSecondTag.
     */
    boolean isCurrentRightEar;

    /**
     * Shows only the action rows offered for each tab: index 0 hides assistant and game, index 1
     * hides game, and indexes 2 and 3 hide plus and minus. Any other index leaves visibility
     * unchanged.
     */
    private void setGestureContentView(int index){
        if (index == 0){ //single
            databind.rlGesturePlay.setVisibility(View.VISIBLE);
            databind.rlGesturePrevious.setVisibility(View.VISIBLE);
            databind.rlGestureNext.setVisibility(View.VISIBLE);

            databind.rlGesturePlus.setVisibility(View.VISIBLE);
            databind.rlGestureMinus.setVisibility(View.VISIBLE);

            databind.rlGestureAssistant.setVisibility(View.GONE);
            databind.rlGestureGame.setVisibility(View.GONE);
            databind.rlGestureNothing.setVisibility(View.VISIBLE);
        }else if (index == 1){ //double
            databind.rlGesturePlay.setVisibility(View.VISIBLE);
            databind.rlGesturePrevious.setVisibility(View.VISIBLE);
            databind.rlGestureNext.setVisibility(View.VISIBLE);

            databind.rlGesturePlus.setVisibility(View.VISIBLE);
            databind.rlGestureMinus.setVisibility(View.VISIBLE);

            databind.rlGestureAssistant.setVisibility(View.VISIBLE);
            databind.rlGestureGame.setVisibility(View.GONE);
            databind.rlGestureNothing.setVisibility(View.VISIBLE);
        }else if (index == 2){ //triple
            databind.rlGesturePlay.setVisibility(View.VISIBLE);
            databind.rlGesturePrevious.setVisibility(View.VISIBLE);
            databind.rlGestureNext.setVisibility(View.VISIBLE);

            databind.rlGesturePlus.setVisibility(View.GONE);
            databind.rlGestureMinus.setVisibility(View.GONE);

            databind.rlGestureAssistant.setVisibility(View.VISIBLE);
            databind.rlGestureGame.setVisibility(View.VISIBLE);
            databind.rlGestureNothing.setVisibility(View.VISIBLE);
        }else if (index == 3){ //longPress
            databind.rlGesturePlay.setVisibility(View.VISIBLE);
            databind.rlGesturePrevious.setVisibility(View.VISIBLE);
            databind.rlGestureNext.setVisibility(View.VISIBLE);

            databind.rlGesturePlus.setVisibility(View.GONE);
            databind.rlGestureMinus.setVisibility(View.GONE);

            databind.rlGestureAssistant.setVisibility(View.VISIBLE);
            databind.rlGestureGame.setVisibility(View.VISIBLE);
            databind.rlGestureNothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the whole screen from currentGestureType, isCurrentRightEar and cmdArray, so callers
     * set those values through its parameters rather than changing views directly. Pod states are
     * reparsed on every call, so they must stay numeric.
     */
    private void initGestureState(int gestureType, boolean currentRightEar){
        currentGestureType = gestureType;
        isCurrentRightEar = currentRightEar;
        // The indicator is moved here too, so redraws from init and notifications also highlight
        // the right tab, not only title clicks.
        mFragmentContainerHelper.handlePageSelected(gestureType - 1);
        setGestureContentView(currentGestureType -1);
        int leftPodState = Integer.parseInt(currentDevice.getLeftPodState());
        int rightPodState = Integer.parseInt(currentDevice.getRightPodState());
        // A pod whose state is 0 cannot be chosen and is never shown as selected, even when
        // isCurrentRightEar points at it.
        if (leftPodState == 0){
            databind.ivGestureEarpodLeft.setEnabled(false);
            databind.ivGestureEarLeft.setEnabled(false);
            databind.ivGestureEarpodLeft.setSelected(false);
            databind.ivGestureEarLeft.setSelected(false);
        }else {
            databind.ivGestureEarpodLeft.setEnabled(true);
            databind.ivGestureEarLeft.setEnabled(true);
            databind.ivGestureEarpodLeft.setSelected(!isCurrentRightEar);
            databind.ivGestureEarLeft.setSelected(!isCurrentRightEar);
        }
        if (rightPodState == 0){
            databind.ivGestureEarpodRight.setEnabled(false);
            databind.ivGestureEarRight.setEnabled(false);
            databind.ivGestureEarpodRight.setSelected(false);
            databind.ivGestureEarRight.setSelected(false);
        }else {
            databind.ivGestureEarpodRight.setEnabled(true);
            databind.ivGestureEarRight.setEnabled(true);
            databind.ivGestureEarpodRight.setSelected(isCurrentRightEar);
            databind.ivGestureEarRight.setSelected(isCurrentRightEar);
        }
        // Reset is available only when neither pod state is 0.
        databind.btnGestureReset.setEnabled(leftPodState != 0 && rightPodState != 0);
        // Selects the row whose number equals the slot for this gesture and ear; a slot holding
        // anything other than "1" to "8" leaves every row unselected.
        if (isCurrentRightEar){
            if (currentGestureType == 1){
                databind.rlGesturePlay.setSelected(cmdArray[1].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[1].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[1].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[1].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[1].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[1].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[1].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[1].equalsIgnoreCase("8"));
            }else if (currentGestureType == 2){
                databind.rlGesturePlay.setSelected(cmdArray[3].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[3].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[3].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[3].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[3].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[3].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[3].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[3].equalsIgnoreCase("8"));
            }else if (currentGestureType == 3){
                databind.rlGesturePlay.setSelected(cmdArray[5].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[5].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[5].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[5].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[5].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[5].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[5].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[5].equalsIgnoreCase("8"));
            }else if (currentGestureType == 4){
                databind.rlGesturePlay.setSelected(cmdArray[7].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[7].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[7].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[7].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[7].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[7].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[7].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[7].equalsIgnoreCase("8"));
            }
        }else { //left
            if (currentGestureType == 1){
                databind.rlGesturePlay.setSelected(cmdArray[0].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[0].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[0].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[0].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[0].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[0].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[0].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[0].equalsIgnoreCase("8"));
            }else if (currentGestureType == 2){
                databind.rlGesturePlay.setSelected(cmdArray[2].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[2].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[2].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[2].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[2].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[2].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[2].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[2].equalsIgnoreCase("8"));
            }else if (currentGestureType == 3){
                databind.rlGesturePlay.setSelected(cmdArray[4].equalsIgnoreCase("1"));
                databind.rlGesturePrevious.setSelected(cmdArray[4].equalsIgnoreCase("2"));
                databind.rlGestureNext.setSelected(cmdArray[4].equalsIgnoreCase("3"));
                databind.rlGesturePlus.setSelected(cmdArray[4].equalsIgnoreCase("4"));
                databind.rlGestureMinus.setSelected(cmdArray[4].equalsIgnoreCase("5"));
                databind.rlGestureAssistant.setSelected(cmdArray[4].equalsIgnoreCase("6"));
                databind.rlGestureGame.setSelected(cmdArray[4].equalsIgnoreCase("7"));
                databind.rlGestureNothing.setSelected(cmdArray[4].equalsIgnoreCase("8"));
            }else if (currentGestureType == 4){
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
    public void onRxBleClientStateChanged(boolean hasBluetooth) {
        // Any loss of the Bluetooth client closes the screen, because no command could be written.
        if (!hasBluetooth) finish();
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        // The MAC is compared without regard to case. Any state other than CONNECTED for this
        // device, such as connecting or disconnecting, closes the screen.
        if (device.getMac().equalsIgnoreCase(currentDevice.getMac()) && !state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)){
            finish();
        }
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] value) {
        // The notification counts only if its device is still in the application's device map and
        // has the same MAC as this screen's device.
        if (BaseApplication.getInstance().getCurrentDeviceMap().containsKey(device.getMac()) &&
                device.getMac().equalsIgnoreCase(currentDevice.getMac())){
            String recData = ByteUtils.byteToString(value);
            // Only characters 36 to 39 of the converted notification are checked. Either of the
            // two accepted codes counts as a successful save. A notification whose text is shorter
            // than 40 characters is ignored.
            if (recData.length() >= 40 && (recData.substring(36,40).equalsIgnoreCase("1D00") || recData.substring(36,40).equalsIgnoreCase("1C00"))){
                Utils.toastShow(activity, activity.getString(R.string.modify_success));
                // The notifying device object becomes the new source of settings, so any edits in
                // cmdArray that were not yet sent are replaced by its values.
                currentDevice = device;
                cmdArray = new String[]{device.getGestureSingleLeft(), currentDevice.getGestureSingleRight(),
                        currentDevice.getGestureDoubleLeft(), currentDevice.getGestureDoubleRight(),
                        currentDevice.getGestureTripleLeft(), currentDevice.getGestureTripleRight(),
                        currentDevice.getGestureLongPressLeft(), currentDevice.getGestureLongPressRight()};
                // Keeps the current tab and ear while showing the reloaded settings.
                initGestureState(currentGestureType, isCurrentRightEar);
            }
        }
    }
}
