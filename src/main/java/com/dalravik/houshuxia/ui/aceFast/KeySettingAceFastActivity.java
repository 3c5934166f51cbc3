/*
 * Lets the user view and change which action each ear of the connected device runs for four kinds
 * of tap gesture, and writes the chosen mapping to the device over BLE. The mapping lives in
 * cmdArray as eight numeric strings, one per gesture and ear, first filled from the device and
 * then rewritten by the user's choices or by GESTURE data notifications. tabIndex picks the
 * gesture pair and sideIndex picks the ear. refreshGestureList rebuilds the option list and marks
 * the value that cmdArray holds for that pair. Battery readings decide which ear the user may
 * select, and a disconnect closes the screen.
 */
package com.dalravik.houshuxia.ui.aceFast;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastDataCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import app.binding.ListScreenBinding;

import app.bluetooth.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import adapters.GestureAdapter;

import beans.GestureItem;

import battery.HexUtils;

import app.util.Logger;

public class KeySettingAceFastActivity  extends BaseActivity<ListScreenBinding> implements OnAceFastDataCallback,
        OnAceFastConnectStateCallback {
    /**
     * Assigned in initData; selectTab loops over and indexes into this array, so no tab may be
     * selected before it is set.
     */
    public TextView[] tabViews = null;
    /**
     * Ranges over 0 to 3 and picks a pair in cmdArray: 0 single tap, 1 double tap, 2 triple tap, 3
     * long press.
     */
    public int tabIndex = 0;
    /**
     * 0 is the left ear and 1 the right; the cmdArray slot is tabIndex * 2 + sideIndex, so tab 2
     * with the right ear reads and writes cmdArray[5].
     */
    public int sideIndex = 0;
    public GestureAdapter adapter;
    public List<GestureItem> items = new ArrayList<>();

    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();
    public MyBluetoothDevice device = null;//当前设备
    /**
     * Fixed order of left then right for each gesture in turn; entries are parsed as decimal
     * integers and joined unchanged into the write command, so each must be a numeric string.
     */
    public String[] cmdArray;//当前按键指令集合
    public DeviceProduct product = null;
    /**
     * Stays 0 when the ear has no valid reading; the side click handlers accept an ear only when
     * its level is above 0.
     */
    public int leftBatteryLevel=0;
    public int rightBatteryLevel=0;


    @Override
    public void initData() {
        // Lets GESTURE and other data updates reach onGetAceFastDataInfo; onDestroy removes the
        // registration.
        AceFastDataNotifyHelper.getInstance().registerOnAceFastDataCallback(this);
        String mac = DeviceManager.getInstance().getCurrentMac();
        // Found by the current MAC; the array below calls getters on it, so the map must hold an
        // entry for that MAC.
        device = cmdManager.getCurrentDeviceMap().get(mac);
        Logger.e("currentDevice = "+ new Gson().toJson(device));

        cmdArray = new String[]{
                device.getGestureSingleLeft(),//单击左耳
                device.getGestureSingleRight(),//单击右耳
                device.getGestureDoubleLeft(),//双击左耳
                device.getGestureDoubleRight(),//双击右耳
                device.getGestureTripleLeft(),//三连击左耳
                device.getGestureTripleRight(),//三连击右耳
                device.getGestureLongPressLeft(),//长按左耳
                device.getGestureLongPressRight(),//长按右耳
        };
        Logger.e("cmdArray = "+new Gson().toJson(cmdArray));
        // This uses the adapter that initView creates. If initView returned early with no
        // product, the adapter is null and the list is not drawn.
        refreshGestureList();
        refreshBatteryLevels();

        // Set after refreshGestureList, which does not touch tabViews; selectTab below needs it,
        // so it must stay before that call.
        tabViews = new TextView[]{ binding.firstLabel, binding.secondLabel, binding.thirdLabel, binding.fourthLabel };


        // Sends this fixed command to the device each time the screen's data is set up.
        cmdManager.writeBleCommand("FC07015303010A", device);

        // FA006 hides the first and fourth tabs in initView, so the screen opens on the second
        // tab, which maps to the double-tap pair.
        if(product == DeviceProduct.FA006){
            selectTab(1);
        }
    }

    @Override
    public ListScreenBinding createBinding() {
        return ListScreenBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindListeners() {
        binding.firstLabel.setOnClickListener(this::onTabOneClick);
        binding.secondLabel.setOnClickListener(this::onTabTwoClick);
        binding.thirdLabel.setOnClickListener(this::onTabThreeClick);
        binding.fourthLabel.setOnClickListener(this::onTabFourClick);
        // The second and third rows choose the left and right ear.
        binding.secondRow.setOnClickListener(this::onLeftSelectClick);
        binding.thirdRow.setOnClickListener(this::onRightSelectClick);
        //重置 FC0701020001,
        binding.titleBar.setRightClickListener(this::onResetClick);
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.b));
        // With no product the method returns here, so the adapter stays null and the
        // connection-state callback is never registered.
        product = DeviceManager.getInstance().getProduct();
        Logger.e("product = "+new Gson().toJson(product));
        if (product == null) return;
        binding.thirdIcon.setImageResource(product.getPrimaryIconRes());
        binding.fourthIcon.setImageResource(product.getSecondaryIconRes());

        adapter = new GestureAdapter();
        adapter.setItems(items);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // A tap on an option saves it at once for the current gesture and ear.
        adapter.setOnItemClickListener(item -> {
            saveGestureItem(item);
        });
        AceFastDeviceHelper.getInstance().registerOnAceFastConnectStateCallback(this);

        // FA006 keeps only the second and third tabs visible.
        if(product == DeviceProduct.FA006){
            binding.firstLabel.setVisibility(View.GONE);
            binding.fourthLabel.setVisibility(View.GONE);
        }
    }

    /**
     * An ear counts only when its battery and state strings are both non-empty and its state is
     * not "00"; otherwise null goes to HexUtils.parseBattery. When exactly one ear ends with a
     * non-zero level, that ear is selected automatically. When both or neither are non-zero,
     * sideIndex is kept. For example, if the left state is "00" and the right parses to a non-zero
     * value, selectSide(false) runs.
     */
    public final void refreshBatteryLevels() {
        // 获取左耳电池百分比（仅当耳机状态正常时）
        String leftPodBattery = device.getLeftPodBattery();
        String leftPodState = device.getLeftPodState();
        if (!TextUtils.isEmpty(leftPodBattery) && !TextUtils.isEmpty(leftPodState) && !leftPodState.equalsIgnoreCase("00")) {
        } else {
            leftPodBattery = null;
        }

        // 获取右耳电池百分比（仅当耳机状态正常时）
        String rightPodBattery = device.getRightPodBattery();
        String rightPodState = device.getRightPodState();
        if (!TextUtils.isEmpty(rightPodBattery) && !TextUtils.isEmpty(rightPodState) && !rightPodState.equalsIgnoreCase("00")) {
        } else {
            rightPodBattery = null;
        }

        // 将字符串转换为整数
        leftBatteryLevel = HexUtils.parseBattery(leftPodBattery);
        rightBatteryLevel = HexUtils.parseBattery(rightPodBattery);
        if (leftBatteryLevel != 0 && rightBatteryLevel == 0) {
            selectSide(true);
        } else if (leftBatteryLevel == 0 && rightBatteryLevel != 0) {
            selectSide(false);
        }
    }

    private void onTabOneClick(View view) {
        selectTab(0);
    }

    private void onTabTwoClick(View view) {
        selectTab(1);
    }

    private void onTabThreeClick(View view) {
        selectTab(2);
    }

    private void onTabFourClick(View view) {
        selectTab(3);
    }

    private void onLeftSelectClick(View view) {
        // An ear with no usable battery level cannot be chosen.
        if(leftBatteryLevel > 0){
            selectSide(true);
        }
    }

    private void onRightSelectClick(View view) {
        if(rightBatteryLevel > 0){
            selectSide(false);
        }
    }

    private void onResetClick(View view) {
        // cmdArray is left as is, so the list changes only if new gesture data comes in through
        // handleDataUpdate.
        cmdManager.writeBleCommand("FC0701020001", device);
    }

    /**
     * Clears every tab to a transparent background and the normal text colour, then highlights
     * only the chosen one.
     */
    private void selectTab(int index) {
        int normalBg = 0x00000000;
        int normalText = R.color.h;
        for (TextView tabView : tabViews) {
            tabView.setBackgroundColor(normalBg);
            tabView.setTextColor(getResources().getColor(normalText));
        }

        tabViews[index].setBackgroundResource(R.drawable.c);
        tabViews[index].setTextColor(getResources().getColor(R.color.d));

        // Must be set before refreshGestureList, which reads the selected value from this tab's
        // pair.
        tabIndex = index;
        refreshGestureList();
    }

    private void selectSide(boolean leftSelected) {
        // Set first so the refresh below reads the pair entry for the new ear.
        sideIndex = leftSelected ? 0 : 1;
        if (leftSelected) {
            // The selected ear's icon is shown at full size and the other at 0.6 scale.
            binding.thirdIcon.setScaleX(1);
            binding.thirdIcon.setScaleY(1);
            binding.fourthIcon.setScaleX(0.6f);
            binding.fourthIcon.setScaleY(0.6f);
            binding.firstIcon.setImageResource(R.mipmap.b);
            binding.secondIcon.setImageResource(R.mipmap.c);
        } else {
            binding.thirdIcon.setScaleX(0.6f);
            binding.thirdIcon.setScaleY(0.6f);
            binding.fourthIcon.setScaleX(1);
            binding.fourthIcon.setScaleY(1);
            binding.firstIcon.setImageResource(R.mipmap.a);
            binding.secondIcon.setImageResource(R.mipmap.d);
        }
        refreshGestureList();
    }

    public final void refreshGestureList() {
        // The adapter exists only when initView found a product.
        if (adapter == null) {
            return;
        }
        // items is the same list handed to the adapter in initView, so it is refilled in place and
        // the adapter is then notified.
        items.clear();
        items.add(new GestureItem(R.string.Y1, 0x01));
        items.add(new GestureItem(R.string.d2, 0x02));
        items.add(new GestureItem(R.string.N1, 0x03));
        // Options 0x04 and 0x05 appear only on the first two tabs, or on any tab for FA006, and
        // 0x07 appears only for FA006. For example, on tab 2 for another product the list holds 1,
        // 2, 3, 6 and 8.
        if (tabIndex == 0 || tabIndex == 1 || product == DeviceProduct.FA006) {
            items.add(new GestureItem(R.string.R0, 0x04));
            items.add(new GestureItem(R.string.v, 0x05));
        }
        items.add(new GestureItem(R.string.S2, 0x06));
        if(product == DeviceProduct.FA006){
            items.add(new GestureItem(R.string.V0, 0x07));
        }
        items.add(new GestureItem(R.string.P1, 0x08));
        adapter.notifyDataSetChanged();

        // Stays -1 when tabIndex is outside 0 to 3.
        int selectedValue = -1;
        switch (tabIndex) {
            case 0:
                // Integer.valueOf throws NumberFormatException when the entry is null or not a
                // decimal number.
                selectedValue = sideIndex == 0 ? Integer.valueOf(cmdArray[0]) : Integer.valueOf(cmdArray[1]);
                break;
            case 1:
                selectedValue = sideIndex == 0 ? Integer.valueOf(cmdArray[2]) : Integer.valueOf(cmdArray[3]);
                break;
            case 2:
                selectedValue = sideIndex == 0 ? Integer.valueOf(cmdArray[4]) : Integer.valueOf(cmdArray[5]);
                break;
            case 3:
                selectedValue = sideIndex == 0 ? Integer.valueOf(cmdArray[6]) : Integer.valueOf(cmdArray[7]);
                break;
        }
        adapter.setSelectedValue(selectedValue);

    }

    /**
     * Stores the option value as a decimal string in the slot for the current tab and ear, then
     * sends the whole array. For example, tab 1 with the right ear and value 5 sets cmdArray[3] to
     * "5".
     */
    public final void saveGestureItem(GestureItem item) {
        switch (tabIndex) {
            case 0:
                if(sideIndex == 0) {cmdArray[0] = ""+ item.value;} else {cmdArray[1] = ""+ item.value;}
                break;
            case 1:
                if(sideIndex == 0) {cmdArray[2] = ""+ item.value;} else {cmdArray[3] = ""+ item.value;}
                break;
            case 2:
                if(sideIndex == 0) {cmdArray[4] = ""+ item.value;} else {cmdArray[5] = ""+ item.value;}
                break;
            case 3:
                if(sideIndex == 0) {cmdArray[6] = ""+ item.value;} else {cmdArray[7] = ""+ item.value;}
                break;
        }

        // For FA006 the single-tap and long-press slots, whose tabs are hidden, are always sent as
        // "8".
        if(product == DeviceProduct.FA006){
                cmdArray[0] = "8";
                cmdArray[1] = "8";
                cmdArray[6] = "8";
                cmdArray[7] = "8";
        }
        // 发送命令
        cmdManager.writeBleCommand("FC070102"+String.join("", cmdArray), device);
    }

    @Override
    public void onConnectSuccess(MyBluetoothDevice device) {

    }

    @Override
    public void onDisConnect(MyBluetoothDevice device) {
        // Closes the screen when the device disconnects.
        finish();
    }

    @Override
    public void onGetAceFastDataInfo(AceFastDataType type, MyBluetoothDevice device) {
        // Drops updates that arrive while the activity is closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Keeps the device object passed in, then moves the UI work onto the main thread.
        this.device = device;
        runOnUiThread(() -> handleDataUpdate(type));
    }

    public final void handleDataUpdate(AceFastDataType type) {
        // Only GESTURE data rebuilds cmdArray, in the same order as initData, while battery levels
        // are refreshed for every type.
        switch (type) {
            case GESTURE:
                cmdArray = new String[]{
                        device.getGestureSingleLeft(),//单击左耳
                        device.getGestureSingleRight(),//单击右耳
                        device.getGestureDoubleLeft(),//双击左耳
                        device.getGestureDoubleRight(),//双击右耳
                        device.getGestureTripleLeft(),//三连击左耳
                        device.getGestureTripleRight(),//三连击右耳
                        device.getGestureLongPressLeft(),//长按左耳
                        device.getGestureLongPressRight()//长按右耳
                };
                Logger.e("cmdArray = "+new Gson().toJson(cmdArray));
                refreshGestureList();
                break;
        }
        refreshBatteryLevels();
    }

    @Override
    public void onDestroy() {
        // Removes both registrations made in initData and initView.
        AceFastDataNotifyHelper.getInstance().unRegisterOnAceFastDataCallback(this);
        AceFastDeviceHelper.getInstance().unRegisterOnAceFastConnectStateCallback(this);
        super.onDestroy();
    }
}
