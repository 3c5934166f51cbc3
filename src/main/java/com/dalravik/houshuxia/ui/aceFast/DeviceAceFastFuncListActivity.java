/*
 * Shows the feature list for the connected earbud device and turns user actions into hex command
 * strings written through the shared AceFastCMDManager. initView looks up the current product and,
 * by MAC, the cached device, sends startup commands, and shows, hides or reorders rows according
 * to the product's capability flags. The activity registers for data and connection callbacks, and
 * onDestroy unregisters both. Each data callback replaces the device reference and, on the UI
 * thread, dispatchDataChange sends the data type to a refresh method that copies device fields
 * into switches, battery views and the light fields. Those light fields (boxColor, podLightOn,
 * boxLightOn) seed the light dialog, and its callbacks update them as they send commands.
 */
package com.dalravik.houshuxia.ui.aceFast;

import android.text.TextUtils;
import android.view.View;

import app.binding.SettingsBinding;
import app.bluetooth.DeviceManager;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.TimePickerDialog;
import ui.player.SwitchDialogFragment;

import model.AppConstants;
import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastDataCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.acefastOld.utils.Utils;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.ui.DeviceBookActivity;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.data.AuthCodeLimit;

import permission.PermissionUtils;

import app.core.ListUtils;

import battery.HexUtils;

import util.ActivityNavigator;
import app.util.StringUtils;
import util.ToastUtils;

import app.util.Logger;
import app.util.VersionUtils;

/**
 * 设备功能列表页面
 */
public class DeviceAceFastFuncListActivity extends BaseActivity<SettingsBinding>
    implements OnAceFastDataCallback,
    OnAceFastConnectStateCallback {

    // 确认对话框
    public final ConfirmDialog confirmDialog = new ConfirmDialog();
    // 灯光控制对话框实例
    public final SwitchDialogFragment lightDialog = new SwitchDialogFragment();
    // 命令管理器实例
    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();
    // 当前连接的蓝牙设备对象
    public MyBluetoothDevice device = null;
    // 充电盒灯光颜色
    public int boxColor = -1;
    // 耳机灯光状态
    public boolean podLightOn = false;
    // 充电盒灯光状态
    public boolean boxLightOn = false;
    // 当前设备产品信息
    public DeviceProduct product = null;
    // 定时时间选择对话框
    public final TimePickerDialog resetDialog = new TimePickerDialog();

    @Override
    public SettingsBinding createBinding() {
        return SettingsBinding.inflate(getLayoutInflater());
    }

    /**
     * Registered here for every product, even when initView returns early because no product is
     * found; onDestroy removes it.
     */
    @Override
    public void initData() {
        // 注册数据变化回调
        AceFastDataNotifyHelper.getInstance().registerOnAceFastDataCallback(this);
    }

    @Override
    public void bindListeners() {
        // 设置按钮点击
        binding.titleBar.setRightClickListener(this::onSettingsClick);
        // 游戏模式开关
        binding.switchView3.setOnClickListener(v -> onGameModeClick(v));
        // 触摸反馈开关
        binding.switchView2.setOnClickListener(v -> onTouchFeedbackClick(v));
        // 户外增强开关
        binding.switchView1.setOnClickListener(v -> onOutdoorEnhanceClick(v));
        // 按键设置
        binding.rowLayout7.setOnClickListener(v -> onKeySettingsClick(v));
        // EQ设置
        binding.rowLayout4.setOnClickListener(v -> onEqSettingsClick(v));
        // 查找耳机
        binding.rowLayout3.setOnClickListener(v -> onFindClick(v));
        // 用户手册
        binding.rowLayout2.setOnClickListener(v -> onBookClick(v));
        // 灯光控制
        binding.rowLayout8.setOnClickListener(v -> onLightClick(v));
        // 定时设置
        binding.rowLayout11.setOnClickListener(v -> onResetClick(v));
        // AI助手
        binding.rowLayout1.setOnClickListener(v -> onAiHomeClick(v));
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.b));
        // 获取当前连接的设备MAC地址
        String mac = DeviceManager.getInstance().getCurrentMac();
        // 获取当前设备产品信息
        product = DeviceManager.getInstance().getCurrentProduct();
        Logger.e("product = " + new Gson().toJson(product));
        // 产品信息为空时直接返回
        if (product == null) {
            return;
        }
        // 注册连接状态回调
        AceFastDeviceHelper.getInstance().registerOnAceFastConnectStateCallback(this);
        // 设置设备图标
        binding.iconView7.setImageResource(product.getIconRes());
        // 从缓存获取当前连接的设备对象
        device = cmdManager.getCurrentDeviceMap().get(mac);
        Logger.e("currentDevice = " + new Gson().toJson(device));
        // 发送初始查询命令
        cmdManager.writeBleCommand("FC010101010101", device);
        cmdManager.writeBleCommand("FC0501530300A8", device);
        // 查询游戏模式状态
        if (product.hasGameMode()) {
            cmdManager.writeBleCommand("FC0D01FF", device);
        }
        // 查询触摸反馈状态
        if (product.hasTouchFeedback()) {
            cmdManager.writeBleCommand("FC0A01FF", device);
        }
        // 刷新灯光控制入口
        refreshPodViews();
        // 刷新设备详情(名称/电量)
        refreshDetail();

        // 功能区域可见性
        binding.rowLayout10.setVisibility(product.hasOutdoorEnhance()
            ? View.VISIBLE : View.GONE);// 户外增强
        binding.rowLayout6.setVisibility(product.hasGameMode()
            ? View.VISIBLE : View.GONE);// 游戏模式
        binding.rowLayout12.setVisibility(product.hasTouchFeedback()
            ? View.VISIBLE : View.GONE);// 触摸反馈
        binding.rowLayout11.setVisibility(product.hasDeviceFunctions() ? View.VISIBLE : View.GONE);// 定时设置
        binding.rowLayout3.setVisibility(product.hasDeviceFunctions() ? View.VISIBLE : View.GONE);// 查找耳机
        binding.rowLayout1.setVisibility(product.hasBook() ? View.VISIBLE : View.GONE);// AI助手

        // FA006 调整功能项顺序
        if (product == DeviceProduct.FA006) {
            binding.rowLayout10.setVisibility(View.GONE);
            binding.rowLayout9.removeView(binding.rowLayout6);
            binding.rowLayout9.removeView(binding.rowLayout12);
            binding.rowLayout9.removeView(binding.rowLayout7);
            binding.rowLayout9.removeView(binding.rowLayout11);
            binding.rowLayout9.removeView(binding.rowLayout3);
            binding.rowLayout9.removeView(binding.rowLayout2);

            binding.rowLayout9.addView(binding.rowLayout7);
            binding.rowLayout9.addView(binding.rowLayout6);
            binding.rowLayout9.addView(binding.rowLayout11);
            binding.rowLayout9.addView(binding.rowLayout12);
            binding.rowLayout9.addView(binding.rowLayout3);
            binding.rowLayout9.addView(binding.rowLayout2);
        }
    }

    /**
     * 分发设备数据变化
     */
    public final void dispatchDataChange(AceFastDataType dataTypeAll) {
        AceFastDataType dataType = dataTypeAll;
        // This runs on the UI thread, posted by onGetAceFastDataInfo. Data types without a case
        // here are ignored.
        switch (dataType) {
            case DETAIL_STATE: // 设备详情更新
                refreshDetail();
                break;
            case BATTERY: // 电池电量更新
                refreshBattery();
                break;
            case GAME_MODE_STATE: // 游戏模式状态
                refreshGameMode();
                break;
            case TOUCH_FEEDBACK_STATE: // 触摸反馈状态
                refreshTouchFeedback();
                break;
            case OUTDOOR_ENHANCE_STATE: // 户外增强状态
                refreshOutdoorEnhance();
                break;
            case DEVICE_VERSION: // 固件版本更新
                checkVersion();
                break;
            case POD_LIGHT_STATE: // 耳机灯光状态更新
                refreshPodLight();
                break;
        }
    }

    /**
     * 刷新电量显示
     */
    public final void refreshBattery() {
        String leftHex = null;
        String caseHex = null;
        String rightHex = null;

        // A pod's hex value is kept only when its battery and state are non-empty and the state is
        // not "00" (any case). For example, a left state of "00" with battery "50" gives leftHex
        // null. The case value needs only a non-empty battery, and a null device leaves all three
        // null.
        if (device != null) {
            leftHex = (!TextUtils.isEmpty(device.getLeftPodBattery())
                && !TextUtils.isEmpty(device.getLeftPodState())
                && !device.getLeftPodState().equalsIgnoreCase("00"))
                ? device.getLeftPodBattery() : null;
            rightHex = (!TextUtils.isEmpty(device.getRightPodBattery())
                && !TextUtils.isEmpty(device.getRightPodState())
                && !device.getRightPodState().equalsIgnoreCase("00"))
                ? device.getRightPodBattery() : null;
            caseHex = !TextUtils.isEmpty(device.getBoxBattery())
                ? device.getBoxBattery() : null;
        }

        Logger.e("leftHex = " + leftHex + " , caseHex = " + caseHex + " , rightHex = " + rightHex);

        HexUtils.setBatteryIcon(binding.iconView2, leftHex);
        HexUtils.setBatteryIcon(binding.iconView3, caseHex);
        HexUtils.setBatteryIcon(binding.iconView4, rightHex);

        // 状态为空时不更新文字
        if (DeviceManager.getInstance().getBatteryStatus().getLevel() == null) {
            return;
        }

        int leftLevel = HexUtils.parseBatteryLevel(leftHex);
        int caseLevel = HexUtils.parseBatteryLevel(caseHex);
        int rightLevel = HexUtils.parseBatteryLevel(rightHex);

        binding.textView3.setText(String.valueOf(leftLevel));
        binding.textView4.setText(String.valueOf(caseLevel));
        binding.textView5.setText(String.valueOf(rightLevel));
    }

    /**
     * 刷新灯光控制入口显示
     */
    public final void refreshPodViews() {
        // Both rows are hidden first. Only rowLayout8 can be shown again, when the product has
        // light control, so rowLayout5 stays hidden.
        binding.rowLayout5.setVisibility(View.GONE);
        binding.rowLayout8.setVisibility(View.GONE);

        if (product.hasLightControl()) {
            binding.rowLayout8.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新设备详情
     */
    public final void refreshDetail() {
        if (device == null) {
            return;
        }
        // The box color is read as hex, so "0A" gives 10, which the light dialog later uses as the
        // selected option. A null or non-hex value throws NumberFormatException.
        boxColor = Integer.parseInt(device.getBoxColor(), 16);
        // Any pod light value other than "0", such as "1" or "2", counts as on. For products
        // without a box light, boxLightOn is taken from a pod light value of "2", the same meaning
        // refreshPodLight gives "2".
        podLightOn = !device.getPodLight().equals("0");
        boxLightOn = device.getBoxLight().equals("2");
        if (!product.hasBoxLight()) {
            boxLightOn = device.getPodLight().equals("2");
        }
        // A DETAIL_STATE update also refreshes the name and the battery, through these calls.
        refreshName();
        refreshBattery();
    }

    /**
     * 刷新设备名称
     */
    public final void refreshName() {
        if (device == null) {
            return;
        }
        binding.textView6.setText(device.getName());
    }

    /**
     * 刷新游戏模式开关状态
     */
    public final void refreshGameMode() {
        // This and the next two refresh methods do not check device for null. They run only
        // through dispatchDataChange, after onGetAceFastDataInfo has assigned the callback's
        // device.
        binding.switchView3.setOpened(device.getGameModeOpen());
    }

    /**
     * 刷新触摸反馈开关状态
     */
    public final void refreshTouchFeedback() {
        binding.switchView2.setOpened(device.isTouchFeedbackOpen());
    }

    /**
     * 刷新户外增强开关状态
     */
    public final void refreshOutdoorEnhance() {
        binding.switchView1.setOpened(device.isOutDoorEnhanceOpen());
    }

    /**
     * 刷新耳机灯光开关状态
     */
    public final void refreshPodLight() {
        // The fields and the dialog are kept in step even when the dialog is not showing, so its
        // next showLightDialog call starts from the same state. "1" turns the box light off only
        // on OG1, "2" turns both on, and any other value changes nothing.
        switch (device.getPodLight()) {
            case "0": // 关闭
                podLightOn = false;
                lightDialog.setSwitchOpened(false);
                break;
            case "1": // 开启
                podLightOn = true;
                lightDialog.setSwitchOpened(true);
                if (product == DeviceProduct.OG1) {
                    boxLightOn = false;
                    lightDialog.setOpenedState(false, false);
                }
                break;
            case "2": // 双灯开启
                podLightOn = true;
                boxLightOn = true;
                lightDialog.setSwitchOpened(true);
                lightDialog.setOpenedState(true, false);
                break;
        }
    }

    /**
     * 检查设备固件版本
     */
    public final void checkVersion() {
        StringBuilder version = new StringBuilder();
        // The version must have at least four characters, or substring throws
        // StringIndexOutOfBoundsException. The first and second character pairs are parsed
        // separately and joined with ".".
        version.append(Utils.parseVersionHex(device.getVersion().substring(0, 2)));
        version.append(".");
        version.append(Utils.parseVersionHex(device.getVersion().substring(2, 4)));

        // FA006户外增强功能高级版本支持
        if (product == DeviceProduct.FA006 && VersionUtils.compareVersion(version.toString(), "80.5") > 0) {
            binding.rowLayout10.setVisibility(View.VISIBLE);
            cmdManager.writeBleCommand("FC0E01FF", device);
        }
    }

    /**
     * 点击设置按钮 → 跳转设备设置页面
     */
    private void onSettingsClick(View view) {
        ActivityNavigator.open(this, DeviceSettingsAceFastActivity.class);
    }

    /**
     * 开启/关闭游戏模式
     */
    private void onGameModeClick(View view) {
        boolean opened = binding.switchView3.isOpened();
        // The command suffix follows the switch's isOpened value when the click is handled: "01"
        // when opened, "00" otherwise. The touch feedback and outdoor handlers follow the same
        // pattern.
        cmdManager.writeBleCommand(opened ? "FC0D0101" : "FC0D0100", device);
    }

    /**
     * 启动AI助手首页
     */
    private static void onAiHomeClick(View view) {
        // This method is static and uses only the DeviceManager singleton. Without device info,
        // nothing starts.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
        if (deviceInfo == null) {
            return;
        }

        // 带授权码启动
        if (!StringUtils.isEmpty(deviceInfo.getLicense()) && deviceInfo.getLicense().length() == 16) {
            FeatureAi.getInstance()
                .setAuthType(1)
                .setDeviceAuthInfo("39", "27", deviceInfo.getLicense())
                .setDeviceId(deviceInfo.getBtMac())
                .setShowRecordSummary(false)
                .setDeviceModel(String.valueOf(AppConstants.MODEL_ID),
                    String.valueOf(deviceInfo.getBrandId()),
                    String.valueOf(deviceInfo.getProductId()))
                .setEnableOversea(true)
                .startAIHome();
        } else {
            // 普通授权模式
            FeatureAi.getInstance()
                .setAuthType(0)
                .setAuthCodeLimitList(ListUtils.asList(new AuthCodeLimit("39", "3")))
                .setDeviceId(deviceInfo.getBtMac())
                .setShowRecordSummary(false)
                .setDeviceModel(String.valueOf(AppConstants.MODEL_ID),
                    String.valueOf(deviceInfo.getBrandId()),
                    String.valueOf(deviceInfo.getProductId()))
                .setEnableOversea(true)
                .startAIHome();
        }
    }

    /**
     * 触摸反馈开关
     */
    private void onTouchFeedbackClick(View view) {
        boolean opened = binding.switchView2.isOpened();
        cmdManager.writeBleCommand(opened ? "FC0A0101" : "FC0A0100", device);
    }

    /**
     * 户外增强模式开关
     */
    private void onOutdoorEnhanceClick(View view) {
        boolean opened = binding.switchView1.isOpened();
        cmdManager.writeBleCommand(opened ? "FC0E0101" : "FC0E0100", device);
    }

    /**
     * 跳转按键设置页面
     */
    private void onKeySettingsClick(View view) {
        ActivityNavigator.open(this, KeySettingAceFastActivity.class);
    }

    /**
     * 跳转EQ设置页面
     */
    private void onEqSettingsClick(View view) {
        ActivityNavigator.open(this, EqSettingsAceFastActivity.class);
    }

    /**
     * 查找耳机功能
     * 动态申请位置权限
     */
    private void onFindClick(View view) {
        // Without location permission, the find page opens only after the user confirms the dialog
        // and every requested permission is granted. Cancelling does nothing.
        if (!PermissionUtils.isGranted(this, AppConstants.LOCATION_PERMISSION)) {
            String message = getString(R.string.D1);
            showConfirmDialog2(message, new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtils.with(DeviceAceFastFuncListActivity.this)
                        .permission(AppConstants.LOCATION_PERMISSION)
                        .request((permissions, all) -> {
                            if (all) {
                                ActivityNavigator.open(DeviceAceFastFuncListActivity.this,
                                    DeviceFindAceFastActivity.class);
                            }
                        });
                }

                @Override
                public void onCancel() {

                }
            });
            // This return keeps the find page from opening before permission is granted.
            return;
        }
        ActivityNavigator.open(this, DeviceFindAceFastActivity.class);
    }

    /**
     * 打开用户手册
     */
    private void onBookClick(View view) {
        ActivityNavigator.open(this, DeviceBookActivity.class);
    }

    /**
     * 打开灯光控制
     */
    private void onLightClick(View view) {
        showLightDialog();
    }

    /**
     * 打开定时设置
     */
    private void onResetClick(View view) {
        showResetDialog();
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog2(String text, ConfirmDialog.ConfirmCallback callback) {
        // A tap while the dialog is already showing is dropped, so the first callback stays
        // attached. The dialog instance is reused across calls.
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.setStyle(0);
        confirmDialog.setShowCancel(true);
        confirmDialog.setTitle(getString(R.string.C2));
        confirmDialog.setMessage(text);
        confirmDialog.setCallback(callback);
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 显示定时时间选择对话框
     */
    private void showResetDialog() {
        if (resetDialog.isShowing()) {
            return;
        }
        // The listener is replaced on every show, so it always writes to the current device field.
        resetDialog.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                // Hour and minute each become uppercase hex with at least two digits. For example,
                // 1 h 30 min gives "01" and "1E", so the command is "FC0C0101011E", and the toast
                // gets 90 total minutes. Seconds are not used.
                String hourStr = String.format("%02X", hour);
                String minStr = String.format("%02X", minute);
                cmdManager.writeBleCommand("FC0C0101" + hourStr + minStr, device);

                int total = hour * 60 + minute;
                ToastUtils.show(DeviceAceFastFuncListActivity.this,
                    getString(R.string.z2, total));
            }

            @Override
            public void onCancel() {
                // Cancelling the picker still sends a command, "FC0C0100", instead of just
                // closing.
                cmdManager.writeBleCommand("FC0C0100", device);
                ToastUtils.show(DeviceAceFastFuncListActivity.this, getString(R.string.y2));
            }
        });
        resetDialog.setShortRange(true);
        resetDialog.setTitle(getString(R.string.B2));
        resetDialog.setPositiveText(getString(R.string.m));
        resetDialog.setNegativeText(getString(R.string.Q1));
        resetDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 显示耳机/充电盒灯光控制弹窗
     */
    public final void showLightDialog() {
        if (lightDialog.isShowing()) {
            return;
        }

        // The dialog is seeded from the fields that refreshDetail and refreshPodLight keep
        // current. Color playback buttons appear only for products with a box light.
        lightDialog.setSelectedOption(boxColor);
        lightDialog.setOpenFlag(podLightOn);
        lightDialog.setDefaultOpened(boxLightOn);
        lightDialog.setPlayButtonsVisible(product.hasBoxLight());

        lightDialog.setListener(new SwitchDialogFragment.OnOptionListener() {

            @Override
            public void onOptionSelected(int index) {
                boxColor = index;
                // toHexString gives lowercase text with no padding, so index 10 sends
                // "FC040105000a", and indexes above 15 add two hex digits instead of one.
                cmdManager.writeBleCommand("FC040105000" + Integer.toHexString(index), device);
            }

            @Override
            public void onSwitchChanged(boolean isOpen) {
                // The field is updated before the command is sent, so onOpenChanged sees the new
                // pod state.
                podLightOn = isOpen;
                if (isOpen) {
                    cmdManager.writeBleCommand("FC0401060101", device);
                } else {
                    cmdManager.writeBleCommand("FC0401060001", device);
                }
            }

            @Override
            public void onOpenChanged(boolean isOpen) {
                // boxLightOn is assigned before the early return, so it changes even when no
                // command goes out. Box-light products send the 0105 family with "02" for on and
                // "01" for off. Other products send the pod command with "02" or "01", and only
                // while the pod light is on.
                boxLightOn = isOpen;
                if (product.hasBoxLight()) {
                    if (isOpen) {
                        cmdManager.writeBleCommand("FC0401050201", device);
                    } else {
                        cmdManager.writeBleCommand("FC0401050101", device);
                    }
                } else {
                    if (!podLightOn) {
                        return;
                    }
                    if (isOpen) {
                        cmdManager.writeBleCommand("FC0401060201", device);
                    } else {
                        cmdManager.writeBleCommand("FC0401060101", device);
                    }
                }
            }
        });
        lightDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 蓝牙连接成功
     */
    @Override
    public void onConnectSuccess(MyBluetoothDevice device) {

    }

    /**
     * 蓝牙断开连接 → 关闭当前页面
     */
    @Override
    public void onDisConnect(MyBluetoothDevice device) {
        // This finishes on any disconnect callback, whichever device it reports. The parameter
        // hides the device field.
        finish();
    }

    /**
     * 蓝牙数据回调
     */
    @Override
    public void onGetAceFastDataInfo(AceFastDataType dataTypeAll, MyBluetoothDevice blueDevice) {
        // Callbacks that arrive while the page is closing are ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The field is replaced on the callback's thread before the dispatch is posted. The
        // refresh methods read the field when they run, so they see the latest device.
        device = blueDevice;
        runOnUiThread(() -> dispatchDataChange(dataTypeAll));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Both helpers are unregistered before super.onDestroy, matching the registrations in
        // initData and initView.
        AceFastDataNotifyHelper.getInstance().unRegisterOnAceFastDataCallback(this);
        AceFastDeviceHelper.getInstance().unRegisterOnAceFastConnectStateCallback(this);
        super.onDestroy();
    }

}
