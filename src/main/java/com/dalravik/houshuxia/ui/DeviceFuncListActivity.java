/*
 * Shows the function list for the current audio device and keeps it in step with what the device
 * reports. initView shows or hides rows from the current DeviceProduct's feature flags, and reads
 * the expected device address from the intent. initData gets the view models, observes their
 * LiveData to drive switches, noise-mode buttons, battery icons and the device name, then sends a
 * batch of requests to the device. Click handlers send changes through DeviceControlViewModel, and
 * the observers later set the widgets from the reported state. The activity finishes on
 * disconnect, or when a different address connects.
 */
package com.dalravik.houshuxia.ui;

import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.github.iielse.switchbutton.SwitchView;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.data.AuthCodeLimit;

import app.core.ListUtils;

import model.AppConstants;
import model.DeviceCategory;
import model.DeviceProduct;
import app.device.SupportLevel;

import app.binding.SettingsBinding2;

import devicestate.LevelReport;
import devicestate.ListeningMode;
import devicestate.NoiseMode;
import devicestate.PowerState;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.TimePickerDialog;

import java.util.Locale;

import app.bluetooth.DeviceManager;

import permission.PermissionUtils;

import util.ActivityNavigator;
import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;
import util.ToastUtils;

import app.viewmodel.ControllerViewModel;
import app.viewmodel.DeviceControlViewModel;

import battery.HexUtils;

public class DeviceFuncListActivity extends BaseActivity<SettingsBinding2> {

    /**
     * Assigned in initData. Every click handler, the dialog listeners and showDeviceName
     * dereference it.
     */
    public DeviceControlViewModel funcViewModel;
    public ControllerViewModel modelViewModel;

    /**
     * Read from the "DEVICE_MAC" extra in initView. initView returns before reading it when there
     * is no current product. onConnectionChanged compares it with the connected address only when
     * it is set.
     */
    public String deviceMac;

    /**
     * Single reused dialog instances. Each show method returns early while its dialog is already
     * showing, so repeated taps do not stack dialogs.
     */
    public final TimePickerDialog timePickerDialog = new TimePickerDialog();
    public final ConfirmDialog confirmDialog = new ConfirmDialog();

    @Override
    public SettingsBinding2 createBinding() {
        return SettingsBinding2.inflate(getLayoutInflater());
    }

    /**
     * Reads switch6 as it stands when the click fires: opened sends GAME and closed sends NORMAL.
     * updateGameMode later sets the switch from the mode the device reports.
     */
    private void onGameModeClick(View view) {
        if (binding.switch6.isOpened()) {
            funcViewModel.setListeningMode(ListeningMode.GAME);
        } else {
            funcViewModel.setListeningMode(ListeningMode.NORMAL);
        }
    }

    @Override
    public void initData() {
        // Scoped to this activity, so both view models are kept across configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this);
        funcViewModel = provider.get(DeviceControlViewModel.class);

        // Observers are registered before the requests at the end of this method, so each reported
        // value reaches the UI. LiveData delivers only while this activity is at least started and
        // removes the observers on destroy.
        funcViewModel.getConnectStatusLive().observe(this, it -> onConnectionChanged(it));
        funcViewModel.getNameLive().observe(this, it -> showDeviceName(it));
        funcViewModel.getBatteryLive().observe(this, it -> updateBatteryUI(it));
        funcViewModel.getAncModeLive().observe(this, it -> updateAncState(it));
        funcViewModel.getListeningModeLive().observe(this, it -> updateGameMode(it));
        funcViewModel.getSwitchOneLive().observe(this, it -> updateSwitchOneState(it));
        funcViewModel.getSwitchTwoLive().observe(this, it -> updateSwitchTwoState(it));
        funcViewModel.getSwitchThreeLive().observe(this, it -> updateSwitchThreeState(it));
        funcViewModel.getSwitchFourLive().observe(this, it -> updateSwitchFourState(it));

        modelViewModel = provider.get(ControllerViewModel.class);

        funcViewModel.getLevelReportLive().observe(this, it -> onLevelReport((LevelReport) it));
        funcViewModel.getAutoSwitchLive().observe(this, it -> updateAutoSwitch(it));

        // Settings are loaded and the connection status fetched first. Then the device is asked
        // for battery, noise, power, listening, EQ, firmware and level data, and the results
        // arrive through the observers above.
        funcViewModel.loadSettings();
        funcViewModel.fetchConnectStatus();
        funcViewModel.startScan();
        funcViewModel.release();
        funcViewModel.requestBatteryInfo();
        funcViewModel.requestAncState();
        funcViewModel.requestPowerStates();
        funcViewModel.requestNoiseConfig();
        funcViewModel.requestGameMode();
        funcViewModel.requestEqSettings();
        funcViewModel.requestFirmwareInfo();
        funcViewModel.requestLevelReport();
    }

    @Override
    public void bindListeners() {
        // Switch numbering does not follow meaning: switch2, switch3, switch1 and switch4 drive
        // switches one to four, switch5 is auto switch and switch6 is game mode.
        binding.titleBar.setRightClickListener(this::openDeviceSettings);
        binding.switch6.setOnClickListener(this::onGameModeClick);
        binding.switch5.setOnClickListener(this::onAutoSwitchClick);
        binding.switch2.setOnClickListener(this::onSwitchOneClick);
        binding.switch3.setOnClickListener(this::onSwitchTwoClick);
        binding.switch1.setOnClickListener(this::onSwitchThreeClick);
        binding.switch4.setOnClickListener(this::onSwitchFourClick);
        binding.firstIcon.setOnClickListener(this::onAncButtonClick);
        binding.fifthIcon.setOnClickListener(this::onOffButtonClick);
        binding.sixthIcon.setOnClickListener(this::onPassButtonClick);
        binding.row11.setOnClickListener(this::openKeySettings);
        binding.row8.setOnClickListener(this::openEqSettings);
        binding.row7.setOnClickListener(this::onFindDeviceClick);
        binding.row15.setOnClickListener(this::onSleepTimerClick);
        binding.row6.setOnClickListener(this::openDeviceBook);
        // launchAiHome is static and takes the device from DeviceManager, not from this activity.
        binding.row1.setOnClickListener(DeviceFuncListActivity::launchAiHome);
        binding.row13.setOnClickListener(this::openSleepMode);
    }

    // Auto switch needs both earbuds reporting battery; otherwise the switch is reverted.
    public final void onAutoSwitchClick(View v) {
        // A null batteryInfo means no battery report has arrived yet. Example: left 80 and right 0
        // shows the tip and sets switch5 to the opposite of its current state, so nothing is sent.
        if (batteryInfo == null || batteryInfo.getLeftBattery() == 0 || batteryInfo.getRightBattery() == 0) {
            ToastUtils.show(this, getString(R.string.auto_switch_battery_tip));
            binding.switch5.setOpened(!binding.switch5.isOpened());
            return;
        }
        boolean opened = binding.switch5.isOpened();
        funcViewModel.setAutoSwitch(opened ? PowerState.ON : PowerState.OFF);
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.status_bar));
        DeviceProduct prod = DeviceManager.getInstance().getCurrentProduct();
        // With no current product, every row keeps its layout visibility and deviceMac stays null.
        // In that case onConnectionChanged never finishes on an address mismatch.
        if (prod == null) return;
        // Headset products also hide row3, row5 and label6, on top of the feature-based rows
        // below.
        if (prod.getCategory() == DeviceCategory.DEVICE_TYPE_HEADSET) {
            binding.row3.setVisibility(View.GONE);
            binding.row5.setVisibility(View.GONE);
            binding.label6.setVisibility(View.GONE);
        }
        binding.badgeIcon.setImageResource(prod.getIconRes());
        // Each row below is shown only when the product reports the matching feature.
        binding.row2.setVisibility(prod.getSupportLevel() == SupportLevel.NOT_SUPPORT ? View.GONE : View.VISIBLE);
        binding.row10.setVisibility(prod.hasEqFeature() ? View.VISIBLE : View.GONE);
        binding.row12.setVisibility(prod.hasLightSleep() ? View.VISIBLE : View.GONE);
        binding.row14.setVisibility(prod.hasDeepSleep() ? View.VISIBLE : View.GONE);
        binding.row9.setVisibility(prod.hasOneClickSwitch() ? View.VISIBLE : View.GONE);
        binding.row17.setVisibility(prod.hasListeningModes() ? View.VISIBLE : View.GONE);
        binding.row8.setVisibility(prod.hasFindDevice() ? View.VISIBLE : View.GONE);
        binding.row16.setVisibility(prod.hasGameMode() ? View.VISIBLE : View.GONE);
        binding.row11.setVisibility(prod.hasKeySettings() ? View.VISIBLE : View.GONE);
        DeviceManager.getInstance().getCurrentDevice();
        // The general AI flag is applied first, then overridden for FA012 by the locale check.
        binding.row1.setVisibility(prod.hasAiHome() ? View.VISIBLE : View.GONE);
        // FA012 shows the AI entry only for Chinese locales other than Taiwan.
        if (prod == DeviceProduct.FA012) {
            Locale locale = LocaleHelper.getCurrentLocale();
            // An empty language from the current locale falls back to the default locale before
            // the comparison.
            if (locale.getLanguage().isEmpty()) {
                locale = LocaleHelper.getDefaultLocale();
            }
            // Example: zh-CN gives true and shows row1, while zh-TW and en-US give false and hide
            // it, even when hasAiHome was true.
            boolean realTwChina = locale.getLanguage().equals(Locale.CHINESE.getLanguage())
                    && !locale.getCountry().equals(Locale.TAIWAN.getCountry());
            binding.row1.setVisibility(realTwChina ? View.VISIBLE : View.GONE);
        }


        deviceMac = getIntent().getStringExtra("DEVICE_MAC");
        // row13 and row15 never show together: sleep-mode products get row13 and all others get
        // the sleep timer row15.
        binding.row13.setVisibility(prod.hasSleepMode() ? View.VISIBLE : View.GONE);
        binding.row15.setVisibility(!prod.hasSleepMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * An opened switch maps to PowerState value 1 and a closed one to 0. The switch-one observer
     * later sets switch2 from what the device reports. The next two handlers follow the same
     * pattern.
     */
    public final void onSwitchOneClick(View v) {
        boolean opened = binding.switch2.isOpened();
        funcViewModel.setSwitchOne(PowerState.fromValue(opened ? 1 : 0));
    }

    public final void onSwitchTwoClick(View v) {
        boolean opened = binding.switch3.isOpened();
        funcViewModel.setSwitchTwo(PowerState.fromValue(opened ? 1 : 0));
    }

    public final void onSwitchThreeClick(View v) {
        boolean opened = binding.switch1.isOpened();
        funcViewModel.setSwitchThree(PowerState.fromValue(opened ? 1 : 0));
    }


    /**
     * The title argument becomes the positive-button text, and the dialog title is always
     * dialog_tip_title. If the dialog is already showing, the call returns and the first callback
     * stays in place.
     */
    public final void showConfirmDialog(String title, ConfirmDialog.ConfirmCallback callback) {
        if (confirmDialog.isShowing()) return;
        confirmDialog.setIconRes(0);
        confirmDialog.setCancelable(true);
        confirmDialog.setTitle(getString(R.string.dialog_tip_title));
        confirmDialog.setPositiveText(title);
        confirmDialog.setListener(callback);
        confirmDialog.show(getSupportFragmentManager(), this.tag);
    }

    public final void showSleepTimerDialog() {
        if (timePickerDialog.isShowing()) return;

        // A new listener is set on each show, replacing the previous one on the shared dialog.
        timePickerDialog.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                // Seconds are ignored. Example: 1 h 30 min sends 90 minutes and shows 90 in the
                // toast.
                int totalMinutes = hour * 60 + minute;
                funcViewModel.setSleepTimer(totalMinutes);
                ToastUtils.show(DeviceFuncListActivity.this,
                        getString(R.string.sleep_timer_set, totalMinutes));
            }

            @Override
            public void onCancel() {
                // Cancelling the picker also calls cancelSleepTimer, not only closing the dialog.
                funcViewModel.cancelSleepTimer();
                ToastUtils.show(DeviceFuncListActivity.this,
                        getString(R.string.sleep_timer_cancelled));
            }
        });

        timePickerDialog.setShortRange(true);
        timePickerDialog.setTitle(getString(R.string.sleep_timer_title));
        timePickerDialog.setPositiveText(getString(R.string.confirm));
        timePickerDialog.setNegativeText(getString(R.string.cancel));
        timePickerDialog.show(getSupportFragmentManager(), this.tag);
    }

    public final void updateAncState(NoiseMode noiseMode) {
        // All three buttons and labels are reset first, so only the reported mode stays
        // highlighted. Any other NoiseMode value leaves none selected.
        binding.firstIcon.setSelected(false);
        binding.fifthIcon.setSelected(false);
        binding.sixthIcon.setSelected(false);

        binding.label1.setTextColor(getResources().getColor(R.color.text_normal));
        binding.label8.setTextColor(getResources().getColor(R.color.text_normal));
        binding.label7.setTextColor(getResources().getColor(R.color.text_normal));

        Logger.debug(tag, "ancMode = " + noiseMode);

        // Icon and label pairs are: ANC is firstIcon with label1, PASS is sixthIcon with label8,
        // and OFF is fifthIcon with label7.
        switch (noiseMode) {
            case ANC:
                binding.firstIcon.setSelected(true);
                binding.label1.setTextColor(getResources().getColor(R.color.text_selected));
                break;
            case PASS:
                binding.sixthIcon.setSelected(true);
                binding.label8.setTextColor(getResources().getColor(R.color.text_selected));
                break;
            case OFF:
                binding.fifthIcon.setSelected(true);
                binding.label7.setTextColor(getResources().getColor(R.color.text_selected));
                break;
        }
    }

    public final void onConnectionChanged(boolean connected) {

        Logger.debug(tag, "updateConnectStateUI = " + connected);
        // While connected, the screen stays only if deviceMac is unset or equals the connected
        // address. A connection from another address closes it.
        if (connected) {
            if (deviceMac != null && !deviceMac.equals(DeviceManager.getInstance().getConnectedMac())) {
                finish();
            }
        } else {
            // On disconnect the three battery icons are drawn at level 0 before the activity
            // finishes.
            HexUtils.setBatteryLevel(binding.secondIcon, 0);
            HexUtils.setBatteryLevel(binding.thirdIcon, 0);
            HexUtils.setBatteryLevel(binding.fourthIcon, 0);
            finish();
        }
    }

    /**
     * Last battery report, or null until the first one arrives. onAutoSwitchClick checks it before
     * enabling auto switch.
     */
    public BatteryInfo batteryInfo;

    private void updateBatteryUI(BatteryInfo info) {
        DeviceProduct prod = DeviceManager.getInstance().getCurrentProduct();
        // Headset products pass 8 as the icon argument. All other products, and no current
        // product, pass 4.
        int iconSize = (prod != null && prod.getCategory() == DeviceCategory.DEVICE_TYPE_HEADSET) ? 8 : 4;
        batteryInfo = info;
        // Left goes to secondIcon and label2, right to fourthIcon and label4, and the case to
        // thirdIcon and label3.
        int leftBat = info.getLeftBattery();
        HexUtils.setBatteryLevel(binding.secondIcon, leftBat, iconSize);

        int rightBat = info.getRightBattery();
        HexUtils.setBatteryLevel(binding.fourthIcon, rightBat, iconSize);

        int caseBat = info.getCaseBattery();
        HexUtils.setBatteryLevel(binding.thirdIcon, caseBat, iconSize);

        binding.label2.setText(String.valueOf(leftBat));
        binding.label3.setText(String.valueOf(caseBat));
        binding.label4.setText(String.valueOf(rightBat));
    }

    public final void showDeviceName(String deviceName) {
        Boolean connected = funcViewModel.getConnectStatusLive().getValue();
        binding.label5.setText(deviceName);
    }

    public final void onLevelReport(LevelReport report) {
    }

    public final void updateSwitchState(PowerState state, SwitchView switchView) {
        // Any state other than ON, including null, closes the switch.
        switchView.setOpened(state == PowerState.ON);
    }

    public final void updateSwitchOneState(PowerState state) {
        updateSwitchState(state, binding.switch2);
    }

    public final void updateSwitchTwoState(PowerState state) {
        updateSwitchState(state, binding.switch3);
    }

    public final void updateSwitchThreeState(PowerState state) {
        updateSwitchState(state, binding.switch1);
    }

    public final void updateSwitchFourState(PowerState state) {
        updateSwitchState(state, binding.switch4);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void updateAutoSwitch(PowerState state) {
        binding.switch5.setOpened(state == PowerState.ON);
    }

    public final void updateGameMode(ListeningMode mode) {
        // Any mode other than GAME, including null, closes switch6.
        if (mode == ListeningMode.GAME) {
            binding.switch6.setOpened(true);
        } else {
            binding.switch6.setOpened(false);
        }
    }

    public final void onSwitchFourClick(View v) {
        boolean opened = binding.switch4.isOpened();
        funcViewModel.setSwitchFour(PowerState.fromValue(opened ? 1 : 0));
    }

    // Cooldown between noise mode changes; only enforced for H14.
    public long lastActionTime = 0L;
    /**
     * A single 3 s countdown whose finish resets lastActionTime to 0. Its onTick does nothing.
     */
    public final CountDownTimer actionCooldownTimer = new CountDownTimer(3000L, 3000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            lastActionTime = 0L;
        }
    };

    /**
     * Checks run in order. First, if isConnected returns true, a warning is shown and nothing is
     * sent. Next, on H14 an active cooldown drops the tap silently. Otherwise the cooldown is
     * armed and ANC is sent. Example: two H14 taps within 3 s send only the first.
     */
    public final void onAncButtonClick(View v) {

        if (funcViewModel.isConnected()) {
            ToastUtils.showWarning(this, getString(R.string.anc_switch_blocked_tip));
            return;
        }
        if (DeviceManager.getInstance().getCurrentProduct() == DeviceProduct.H14 && lastActionTime > 0L) {
            return;
        }
        // Any positive value marks the cooldown as active. Products other than H14 set it too but
        // are never blocked by it.
        lastActionTime = 3000L;
        actionCooldownTimer.start();
        funcViewModel.setNoiseMode(NoiseMode.ANC);
    }

    /**
     * Same checks and cooldown as onAncButtonClick; this one sends OFF.
     */
    public final void onOffButtonClick(View v) {
        if (funcViewModel.isConnected()) {
            ToastUtils.showWarning(this, getString(R.string.anc_switch_blocked_tip));
            return;
        }
        if (DeviceManager.getInstance().getCurrentProduct() == DeviceProduct.H14 && lastActionTime > 0L) {
            return;
        }
        lastActionTime = 3000L;
        actionCooldownTimer.start();
        funcViewModel.setNoiseMode(NoiseMode.OFF);
    }

    /**
     * Same checks and cooldown as onAncButtonClick; this one sends PASS.
     */
    public final void onPassButtonClick(View v) {

        if (funcViewModel.isConnected()) {
            ToastUtils.showWarning(this, getString(R.string.anc_switch_blocked_tip));
            return;
        }
        if (DeviceManager.getInstance().getCurrentProduct() == DeviceProduct.H14 && lastActionTime > 0L) {
            return;
        }
        lastActionTime = 3000L;
        actionCooldownTimer.start();
        funcViewModel.setNoiseMode(NoiseMode.PASS);
    }

    public final void openDeviceSettings(View v) {
        ActivityNavigator.start(this, DeviceSettingsActivity.class);
    }

    public final void openSleepMode(View v) {
        ActivityNavigator.start(this, SleepModeActivity.class);
    }

    public final void openKeySettings(View v) {
        ActivityNavigator.start(this, KeySettingActivity.class);
    }

    public final void openEqSettings(View v) {
        ActivityNavigator.start(this, EqSettingsActivity.class);
    }

    public final void onFindDeviceClick(View v) {
        // If any legacy permission is missing, a confirm dialog asks first and
        // FindDevicePermissionCallback requests them. Only when all are already granted does the
        // find screen open directly.
        if (!PermissionUtils.hasPermissions(this, AppConstants.PERMISSIONS_LEGACY)) {
            showConfirmDialog(getString(R.string.find_device_permission_tip), new FindDevicePermissionCallback(this));
        } else {
            ActivityNavigator.start(this, DeviceFindActivity.class);
        }
    }

    public final void onSleepTimerClick(View v) {
        showSleepTimerDialog();
    }


    public final void openDeviceBook(View v) {
        ActivityNavigator.start(this, DeviceBookActivity.class);
    }

    // A 16-character license selects license authorization, otherwise an auth code limit is used.
    public static void launchAiHome(View v) {
        // Returns without launching when no device is current.
        DeviceInfo device = DeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            return;
        }
        // The license must be non-empty and exactly 16 characters. Any other length, for example
        // 15, falls through to auth type 0.
        if (!StringUtils.isEmpty(device.getLicense()) && device.getLicense().length() == 16) {
            // Both branches set the same device ID, model IDs, summary and oversea flags. They
            // differ only in auth type and credentials.
            FeatureAi.getInstance()
                    .setAuthType(1)
                    .setDeviceAuthInfo("39", "27", device.getLicense())
                    .setDeviceId(device.getMac())
                    .setShowRecordSummary(false)
                    .setDeviceModel(String.valueOf(AppConstants.DEVICE_MODEL_ID), String.valueOf(device.getBrandId()), String.valueOf(device.getProductId()))
                    .setEnableOversea(true)
                    .startAIHome();
            return;
        }
        FeatureAi.getInstance()
                .setAuthType(0)
                .setAuthCodeLimitList(ListUtils.asList(new AuthCodeLimit("39", "3")))
                .setDeviceId(device.getMac())
                .setShowRecordSummary(false)
                .setDeviceModel(String.valueOf(AppConstants.DEVICE_MODEL_ID), String.valueOf(device.getBrandId()), String.valueOf(device.getProductId()))
                .setEnableOversea(true)
                .startAIHome();
    }
}
