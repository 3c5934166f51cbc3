/*
 * Settings screen that shows stored AppSettings values, changes them through pickers and switches,
 * and runs two device authorization flows. Each authorization entry goes through
 * checkAudioPermission into ResetAction or SwitchModeAction, which can lead to a QR scan whose
 * text reaches onDeviceNameEntered and, after a confirm dialog, ConnectCallback. deviceMode (0
 * from the offline entry, 1 from the online one) decides whether that text is bound as a device or
 * used to switch the license. One wheel picker and one messageDialog serve several features, and
 * most show methods return early while their dialog is showing. Static helpers at the end expose
 * private members to the companion classes.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatDelegate;

import app.core.ActivityStack;
import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.AuthManager;
import app.core.ChinaMobileManager;
import app.core.ModuleInitializer;
import app.core.SdkInitManager;
import app.files.PathConstants;
import app.ids.StyleIds;
import app.ui.binding.ActivitySettingsBinding;
import app.util.AboutInfoUtils;
import app.util.BluetoothUtils;
import app.util.DebouncedClickListener;
import app.util.DeviceListManager;
import util.LocaleHelper;
import app.util.Logger;
import app.util.Navigator;
import app.util.StringUtils;
import util.ThemeUtils;
import util.ToastUtils;
import app.voice.LangUtils;

import com.king.camera.scan.CameraScan;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.selviro.ai.ui.base.BaseActivity;

import app.core.ListUtils;

import dialog.BannerDialogFragment;
import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.WheelPickerDialog;

import permission.PermissionChecker;

import java.util.List;
import java.util.Locale;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity<ActivitySettingsBinding> {
    private static final String TAG = "SettingsActivity";

    /**
     * Picker labels built in initData from string resources. The apply methods recognise a choice
     * by comparing the picked label with the same resources. The show methods choose the
     * preselected wheel index from the stored value, so reordering a list changes which entry is
     * preselected.
     */
    public List sensitivityOptions;
    public List languageOptions;
    public List displayOptions;
    public List orientationOptions;
    public List modeOptions;
    public List volumeOptions;
    /**
     * One picker serves volume, mode, display, sensitivity, language and theme. Each show call
     * replaces its data and selection listener, and its isShowing guard keeps a second picker from
     * opening over the first.
     */
    public final WheelPickerDialog pickerDialog = new WheelPickerDialog();
    /**
     * Raised by hideLoading through showLoading, and taken down by refreshProgress.
     */
    public final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    /**
     * Shared by the confirm, display-confirm, switch-mode, not-ready, message and info dialogs, so
     * only one of them can be up at a time. Icon, cancelable, showButtons and listener persist
     * between uses, and a method that does not set one of them inherits the previous caller's
     * value.
     */
    public final MessageDialogFragment messageDialog = new MessageDialogFragment();
    /**
     * Used only by showPermissionDialog and kept apart from messageDialog, so its isShowing guard
     * does not depend on the other message dialogs.
     */
    public final MessageDialogFragment permissionDialog = new MessageDialogFragment();
    /**
     * Banner shown by showTip while a system permission request is pending.
     */
    public final BannerDialogFragment tipDialog = new BannerDialogFragment();
    /**
     * Device confirm dialog filled in by showDeviceDialog.
     */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();

    /**
     * Starts at 1. ResetAction sets it to 0 and showDisplayConfirm's positive button sets it to 1.
     * ConnectCallback reads it to choose between a license switch and a device bind.
     * onDeviceNameEntered, showInfoDialog and getErrorText use it to pick online or offline
     * wording.
     */
    public int deviceMode = 1;

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started. The contract passes the caller's intent through unchanged and returns the
     * CameraScan.SCAN_RESULT extra. It returns null when the result code is not RESULT_OK or no
     * intent came back. Both cases reach onDeviceNameEntered, which treats null as a failed scan.
     */
    public final ActivityResultLauncher scanLauncher = registerForActivityResult(
            new ActivityResultContract<Intent, String>() {
                @Override
                public Intent createIntent(Context context, Intent intent) {
                    return intent;
                }

                @Override
                public String parseResult(int resultCode, Intent intent) {
                    if (resultCode == RESULT_OK && intent != null) {
                        return intent.getStringExtra(CameraScan.SCAN_RESULT);
                    }
                    return null;
                }
            },
            result -> {
                onDeviceNameEntered(result);
            }
    );

    @Override
    public void initData() {

        // The overseas flag only affects displayOptions, giving three entries instead of four. The
        // order of languageOptions must match the index chain in showLanguagePicker, where for
        // example French is 4 and Khmer is 31.
        boolean oversea = AppSettings.getInstance().isOverseas();

        // ===== 音量选项 =====
        volumeOptions = ListUtils.asList(
                getString(StyleIds.volumeLow),
                getString(StyleIds.volumeMedium),
                getString(StyleIds.volumeHigh)
        );

        // ===== 模式选项 =====
        modeOptions = ListUtils.asList(
                getString(StyleIds.defaultOption),
                getString(StyleIds.mode1Label),
                getString(StyleIds.mode2Label)
        );

        // ===== 显示选项 =====
        if (!oversea) {
            // 国内
            displayOptions = ListUtils.asList(
                    getString(StyleIds.optionOff),
                    getString(StyleIds.displayBasic),
                    getString(StyleIds.displayFull),
                    getString(StyleIds.displayLite)
            );
        } else {
            // 海外
            displayOptions = ListUtils.asList(
                    getString(StyleIds.optionOff),
                    getString(StyleIds.displayBasic),
                    getString(StyleIds.displayOverseas)
            );
        }

        // ===== 灵敏度选项 =====
        sensitivityOptions = ListUtils.asList(
                getString(StyleIds.optionOff),
                getString(StyleIds.sensitivity1Label),
                getString(StyleIds.sensitivity2Label),
                getString(StyleIds.sensitivity3Label),
                getString(StyleIds.sensitivity4Label),
                getString(StyleIds.sensitivity5Label),
                getString(StyleIds.sensitivity6Label)
        );

        // ===== 语言选项 =====
        languageOptions = ListUtils.toList(new String[]{
                getString(StyleIds.defaultOption),
                getString(StyleIds.langEnglish),
                getString(StyleIds.langSimplifiedChinese),
                getString(StyleIds.langTraditionalChinese),
                getString(StyleIds.langFrench),
                getString(StyleIds.langGerman),
                getString(StyleIds.langRussian),
                getString(StyleIds.langVietnamese),
                getString(StyleIds.langJapanese),
                getString(StyleIds.langItalian),
                getString(StyleIds.langSpanish),
                getString(StyleIds.langUkrainian),
                getString(StyleIds.langThai),
                getString(StyleIds.langKorean),       // 韩语
                getString(StyleIds.langIndonesian),      // 印尼语
                getString(StyleIds.langCzech),        // 捷克语
                getString(StyleIds.langArabic),        // 阿拉伯语
                getString(StyleIds.langPolish),        // 波兰语
                getString(StyleIds.langPersian),        // 波斯语
                getString(StyleIds.langTurkish),        // 土耳其语
                getString(StyleIds.langDutch),         // 荷兰语
                getString(StyleIds.langBengali),        // 孟加拉语
                getString(StyleIds.langGreek),         // 希腊语
                getString(StyleIds.langHindi),        // 印地语
                getString(StyleIds.langRomanian),       // 罗马尼亚语
                getString(StyleIds.langSwedish),        // 瑞典语
                getString(StyleIds.langSwahili),        // 斯瓦希里语
                getString(StyleIds.langTamil),        // 泰米尔语
                getString(StyleIds.langMalay),         // 马来语
                getString(StyleIds.langUrdu),        // 乌尔都语
                getString(StyleIds.langBulgarian),         // 保加利亚语
                getString(StyleIds.langKhmer)            // 高棉语
        });

        // ===== 主题选项 =====
        orientationOptions = ListUtils.asList(
                getString(StyleIds.themeSystem),
                getString(StyleIds.themeLight),
                getString(StyleIds.themeDark)
        );
    }

    @Override
    public ActivitySettingsBinding createBinding() {
        return ActivitySettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListener() {

        // Only the title and version rows react to long presses: the title opens the log viewer
        // and the version row reveals license details.
        binding.tvTitle.setOnLongClickListener(this::openLogFile);
        binding.ivBack.setOnClickListener(this::onCloseClick);
        binding.volumeItem.setOnClickListener(this::onVolumeClick);
        binding.modeItem.setOnClickListener(this::onModeClick);
        binding.extraSwitch.setOnCheckedChangeListener(this::onExtraSwitchChanged);
        binding.autoPlaySwitch.setOnCheckedChangeListener(SettingsActivity::onAutoPlayChanged);
        binding.notifySwitch.setOnCheckedChangeListener(SettingsActivity::onNotifyChanged);
        binding.scanGuideItem.setOnClickListener(this::onScanClick);
        binding.wifiGuideItem.setOnClickListener(this::onWifiClick);
        binding.emailItem.setOnClickListener(this::onEmailClick);
        binding.feedbackItem.setOnClickListener(this::onFeedbackClick);
        binding.marketItem.setOnClickListener(this::onMarketClick);
        binding.displayItem.setOnClickListener(this::onHelpClick);
        binding.languageItem.setOnClickListener(this::onLanguageClick);
        binding.orientationItem.setOnClickListener(this::onOrientationClick);
        binding.offlineAuthItem.setOnClickListener(this::onConnectClick);
        binding.onlineAuthItem.setOnClickListener(this::onRestoreClick);
        binding.aboutItem.setOnClickListener(this::onAboutClick);
        binding.versionItem.setOnLongClickListener(this::onLicenseLongClick);
        // The sensitivity entry uses a DebouncedClickListener instead of a method reference, and
        // opens its picker through the static triggerLevelPicker.
        binding.levelItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                triggerLevelPicker(SettingsActivity.this);
            }
        });
    }

    @Override
    public void initView() {

        // ===== 音量 =====
        int volume = AppSettings.getInstance().getVolume();
        // applyVolume stores volume as 30, 50 or 70. Any other value is labelled medium, so a
        // stored 40 shows volumeMedium.
        if (volume == 50) {
            binding.tvVolume.setText(getString(StyleIds.volumeMedium));
        } else if (volume == 30) {
            binding.tvVolume.setText(getString(StyleIds.volumeLow));
        } else if (volume == 70) {
            binding.tvVolume.setText(getString(StyleIds.volumeHigh));
        } else {
            binding.tvVolume.setText(getString(StyleIds.volumeMedium));
        }

        // ===== 模式 =====
        int mode = AppSettings.getInstance().getMode();
        // A stored mode of 0, 1 or 2 selects the matching modeOptions label; any other value
        // leaves tvMode as the layout set it.
        if (mode == 0) {
            binding.tvMode.setText(StyleIds.defaultOption);
        } else if (mode == 1) {
            binding.tvMode.setText(StyleIds.mode1Label);
        } else if (mode == 2) {
            binding.tvMode.setText(StyleIds.mode2Label);
        }

        // ===== 显示 =====
        int display = AppSettings.getInstance().getDisplay();
        boolean oversea = AppSettings.getInstance().isOverseas();
        // When overseas, both DISPLAY_LITE and DISPLAY_FULL show displayOverseas, because the
        // overseas picker has only one entry after displayBasic. A value that matches no constant
        // leaves tvDisplay unchanged.
        if (display == PathConstants.DISPLAY_NONE) {
            binding.tvDisplay.setText(StyleIds.optionOff);
        } else if (display == PathConstants.DISPLAY_BASIC) {
            binding.tvDisplay.setText(StyleIds.displayBasic);
        } else if (display == PathConstants.DISPLAY_LITE) {
            binding.tvDisplay.setText(oversea ? StyleIds.displayOverseas : StyleIds.displayLite);
        } else if (display == PathConstants.DISPLAY_FULL) {
            binding.tvDisplay.setText(oversea ? StyleIds.displayOverseas : StyleIds.displayFull);
        }

        // ===== 灵敏度入口 =====
        binding.levelItem.setVisibility(AppSettings.getInstance().isExtended() ? View.VISIBLE : View.GONE);

        // ===== 灵敏度 =====
        int sensitivity = AppSettings.getInstance().getSensitivity();
        // Sensitivity 0 to 6 uses the same labels as sensitivityOptions; any other value leaves
        // tvLevel unchanged.
        if (sensitivity == 0) {
            binding.tvLevel.setText(StyleIds.optionOff);
        } else if (sensitivity == 1) {
            binding.tvLevel.setText(StyleIds.sensitivity1Label);
        } else if (sensitivity == 2) {
            binding.tvLevel.setText(StyleIds.sensitivity2Label);
        } else if (sensitivity == 3) {
            binding.tvLevel.setText(StyleIds.sensitivity3Label);
        } else if (sensitivity == 4) {
            binding.tvLevel.setText(StyleIds.sensitivity4Label);
        } else if (sensitivity == 5) {
            binding.tvLevel.setText(StyleIds.sensitivity5Label);
        } else if (sensitivity == 6) {
            binding.tvLevel.setText(StyleIds.sensitivity6Label);
        }

        // ===== 开关状态 =====
        boolean notify = AppSettings.getInstance().isNotify();
        // Setting the switches here does not write back to AppSettings, because each of the three
        // checked-change handlers returns unless its button is pressed.
        binding.notifySwitch.setChecked(notify);
        boolean subEnabled = AppSettings.getInstance().isSubEnabled();
        binding.extraSwitch.setChecked(subEnabled);
        boolean autoPlay = AppSettings.getInstance().isAutoPlay();
        binding.autoPlaySwitch.setChecked(autoPlay);

        // ===== 名称 =====
        String name = LocaleHelper.isChineseContext(this) ? AppSettings.getInstance().getNameCn() : AppSettings.getInstance().getNameEn();
        // The name comes from the Chinese or the English setting, depending on
        // LocaleHelper.isChineseContext, and is inserted into the nameFormat string.
        binding.tvName.setText(getString(StyleIds.nameFormat, name));

        // ===== 引导入口 =====
        boolean showScanArea = AppSettings.getInstance().isShowGuide() && !AppSettings.getInstance().isShowAbout();
        // The scan and Wi-Fi guide entries appear only when guides are enabled and the about entry
        // is hidden.
        binding.scanGuideItem.setVisibility(showScanArea ? View.VISIBLE : View.GONE);
        binding.wifiGuideItem.setVisibility(showScanArea ? View.VISIBLE : View.GONE);

        // ===== 入口显示 =====
        binding.aboutItem.setVisibility(AppSettings.getInstance().isShowAbout() ? View.VISIBLE : View.GONE);
        binding.modeItem.setVisibility(AppSettings.getInstance().isShowMode() ? View.VISIBLE : View.GONE);
        binding.emailItem.setVisibility(AppSettings.getInstance().isShowEmail() ? View.VISIBLE : View.GONE);
        binding.feedbackItem.setVisibility(AppSettings.getInstance().isShowFeedback() ? View.VISIBLE : View.GONE);
        binding.marketItem.setVisibility(AppSettings.getInstance().isShowMarket() ? View.VISIBLE : View.GONE);
        binding.extraItem.setVisibility(AppSettings.getInstance().isShowExtra() ? View.VISIBLE : View.GONE);
        // Auto-play is offered only when the extra entry is shown and sub is enabled; after that,
        // onExtraSwitchChanged keeps the row in step with the switch.
        binding.autoPlayItem.setVisibility((AppSettings.getInstance().isShowExtra() && AppSettings.getInstance().isSubEnabled()) ? View.VISIBLE : View.GONE);

        // Both authorization entries require auth type 0 or 1. The online entry also needs
        // isShowOnlineAuth. The offline entry is shown only while refreshAuthCache returns false.
        boolean isShowO = AppSettings.getInstance().isShowOnlineAuth() && (AuthManager.getInstance().getAuthType() == 0 || AuthManager.getInstance().getAuthType() == 1);
        binding.onlineAuthItem.setVisibility(isShowO ? View.VISIBLE : View.GONE);
        boolean isShowN = !AuthManager.getInstance().refreshAuthCache() && (AuthManager.getInstance().getAuthType() == 0 || AuthManager.getInstance().getAuthType() == 1);
        binding.offlineAuthItem.setVisibility(isShowN ? View.VISIBLE : View.GONE);
        // With display enabled, the display entry appears only when refreshAuthCache returns true,
        // the license is premium and extended mode is off. With display disabled, its visibility
        // is left as the layout set it.
        if (AppSettings.getInstance().isShowDisplay()) {
            boolean isShowM = AuthManager.getInstance().refreshAuthCache() && AuthManager.getInstance().getLicenseType() == PathConstants.LICENSE_TYPE_PREMIUM && !AppSettings.getInstance().isExtended();
            binding.displayItem.setVisibility(isShowM ? View.VISIBLE : View.GONE);
        }

        binding.languageItem.setVisibility(AppSettings.getInstance().isShowLanguage() ? View.VISIBLE : View.GONE);
        binding.orientationItem.setVisibility(AppSettings.getInstance().isShowOrientation() ? View.VISIBLE : View.GONE);

        // ===== 版本 =====
        initVersionView();

        // ===== 语言 =====
        initLanguageView();

        // ===== 主题 =====
        initOrientationView();
    }

    // 显示音量选择器
    public final void showVolumePicker() {
        if (pickerDialog.isShowing()) {
            return;
        }

        // 设置数据
        pickerDialog.setData(volumeOptions);
        // 选中回调
        pickerDialog.setOnWheelSelectedListener((position, item) -> {
            applyVolume(position, item);
        });
        // 默认选中
        int volume = AppSettings.getInstance().getVolume();
        // Maps the stored volume to a wheel index: 50 gives 1, 70 gives 2, and 30 or any other
        // value gives 0, so a stored 40 preselects low.
        int defaultVolume = volume == 50 ? 1 : volume == 30 || volume != 70 ? 0 : 2;
        pickerDialog.setDefaultPosition(defaultVolume);
        // 显示对话框
        pickerDialog.show(getSupportFragmentManager(), TAG);
    }

    // 应用音量
    public final void applyVolume(int position, String value) {
        // The choice is recognised by its label, not its position, and stored as 30, 50 or 70. A
        // label that matches none of them leaves both the setting and tvVolume unchanged.
        if (value.equals(getString(StyleIds.volumeLow))) {
            AppSettings.getInstance().setVolume(30);
            binding.tvVolume.setText(getString(StyleIds.volumeLow));
        } else if (value.equals(getString(StyleIds.volumeMedium))) {
            AppSettings.getInstance().setVolume(50);
            binding.tvVolume.setText(getString(StyleIds.volumeMedium));
        } else if (value.equals(getString(StyleIds.volumeHigh))) {
            AppSettings.getInstance().setVolume(70);
            binding.tvVolume.setText(getString(StyleIds.volumeHigh));
        }
    }

    // 显示模式选择器
    public final void showModePicker() {
        if (pickerDialog.isShowing()) {
            return;
        }
        // 设置数据
        pickerDialog.setData(modeOptions);
        // 选中回调
        pickerDialog.setOnWheelSelectedListener((position, item) -> {
            applyMode(position, item);
        });
        // 默认选中
        int defaultMode = AppSettings.getInstance().getMode();
        // The stored mode is used directly as the wheel index, which lines up with modeOptions for
        // values 0 to 2.
        pickerDialog.setDefaultPosition(defaultMode);
        // 显示对话框
        pickerDialog.show(getSupportFragmentManager(), TAG);
    }

    // 应用模式
    public final void applyMode(int position, String value) {
        // The label and the stored mode are set together, so tvMode matches what initView shows on
        // the next load.
        if (value.equals(getString(StyleIds.defaultOption))) {
            binding.tvMode.setText(StyleIds.defaultOption);
            AppSettings.getInstance().setMode(0);
        } else if (value.equals(getString(StyleIds.mode1Label))) {
            binding.tvMode.setText(StyleIds.mode1Label);
            AppSettings.getInstance().setMode(1);
        } else if (value.equals(getString(StyleIds.mode2Label))) {
            binding.tvMode.setText(StyleIds.mode2Label);
            AppSettings.getInstance().setMode(2);
        }
    }

    // 显示显示选择器
    public final void showDisplayPicker() {
        if (pickerDialog.isShowing()) {
            return;
        }

        // 设置数据
        pickerDialog.setData(displayOptions);
        // 选中回调
        pickerDialog.setOnWheelSelectedListener((position, item) -> {
            applyDisplayChoice(position, item);
        });
        // 默认选中
        int defaultDisplay = AppSettings.getInstance().getDisplay();
        // The stored display value is passed straight through as the wheel index into
        // displayOptions.
        pickerDialog.setDefaultPosition(defaultDisplay);
        // 显示对话框
        pickerDialog.show(getSupportFragmentManager(), TAG);
    }

    // 应用显示
    public final void applyDisplayChoice(int position, String value) {
        // Picking displayOverseas stores DISPLAY_LITE, which initView again labels displayOverseas
        // when overseas. The refresh and finishUpdate steps below run after every pick, even one
        // that matched no label.
        if (value.equals(getString(StyleIds.optionOff))) {
            binding.tvDisplay.setText(StyleIds.optionOff);
            AppSettings.getInstance().setDisplay(PathConstants.DISPLAY_NONE);
        } else if (value.equals(getString(StyleIds.displayBasic))) {
            binding.tvDisplay.setText(StyleIds.displayBasic);
            AppSettings.getInstance().setDisplay(PathConstants.DISPLAY_BASIC);
        } else if (value.equals(getString(StyleIds.displayLite))) {
            binding.tvDisplay.setText(StyleIds.displayLite);
            AppSettings.getInstance().setDisplay(PathConstants.DISPLAY_LITE);
        } else if (value.equals(getString(StyleIds.displayFull))) {
            binding.tvDisplay.setText(StyleIds.displayFull);
            AppSettings.getInstance().setDisplay(PathConstants.DISPLAY_FULL);
        } else if (value.equals(getString(StyleIds.displayOverseas))) {
            binding.tvDisplay.setText(StyleIds.displayOverseas);
            AppSettings.getInstance().setDisplay(PathConstants.DISPLAY_LITE);
        }
        // LangUtils.refresh runs on the calling thread before the worker thread starts.
        LangUtils.refresh();
        // finishUpdate runs on a new thread and posts its own dialog work back to the UI thread.
        new Thread(() -> {
            finishUpdate();
        }).start();
    }

    // 显示灵敏度选择器
    public final void showLevelPicker() {
        if (pickerDialog.isShowing()) {
            return;
        }

        // 设置数据
        pickerDialog.setData(sensitivityOptions);
        // 选中回调
        pickerDialog.setOnWheelSelectedListener((position, item) -> {
            applyFeedbackLevel(position, item);
        });
        // 默认选中
        int defaultSensitivity = AppSettings.getInstance().getSensitivity();
        // The stored sensitivity, 0 to 6, is used directly as the index into sensitivityOptions.
        pickerDialog.setDefaultPosition(defaultSensitivity);
        // 显示对话框
        pickerDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Stores the level, 0 to 6, that belongs to the picked label and updates tvLevel; an unmatched
     * label changes nothing.
     */
    public final void applyFeedbackLevel(int position, String value) {
        if (value.equals(getString(StyleIds.optionOff))) {
            binding.tvLevel.setText(StyleIds.optionOff);
            AppSettings.getInstance().setSensitivity(0);
        } else if (value.equals(getString(StyleIds.sensitivity1Label))) {
            binding.tvLevel.setText(StyleIds.sensitivity1Label);
            AppSettings.getInstance().setSensitivity(1);
        } else if (value.equals(getString(StyleIds.sensitivity2Label))) {
            binding.tvLevel.setText(StyleIds.sensitivity2Label);
            AppSettings.getInstance().setSensitivity(2);
        } else if (value.equals(getString(StyleIds.sensitivity3Label))) {
            binding.tvLevel.setText(StyleIds.sensitivity3Label);
            AppSettings.getInstance().setSensitivity(3);
        } else if (value.equals(getString(StyleIds.sensitivity4Label))) {
            binding.tvLevel.setText(StyleIds.sensitivity4Label);
            AppSettings.getInstance().setSensitivity(4);
        } else if (value.equals(getString(StyleIds.sensitivity5Label))) {
            binding.tvLevel.setText(StyleIds.sensitivity5Label);
            AppSettings.getInstance().setSensitivity(5);
        } else if (value.equals(getString(StyleIds.sensitivity6Label))) {
            binding.tvLevel.setText(StyleIds.sensitivity6Label);
            AppSettings.getInstance().setSensitivity(6);
        }
    }

    /**
     * Shown by ResetListener when the license check reports unauthorized. It is not cancelable and
     * has buttons. The positive button calls openQrScanner, which first asks for camera permission
     * if it is missing.
     */
    private void showConfirmDialog() {
        if (messageDialog.isShowing()) {
            return;
        }

        messageDialog.setIconResId(0);
        messageDialog.setCancelable(false);
        messageDialog.setShowButtons(true);
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(getString(StyleIds.scanConfirmMessage));
        messageDialog.setPositiveText(getString(StyleIds.scanAction));
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {
                triggerQrScan(SettingsActivity.this);
            }
        });
        messageDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Confirm dialog for the online entry. It does not set icon, cancelable or buttons, so those
     * keep the last values on messageDialog. The positive button sets deviceMode to 1 before
     * scanning, so ConnectCallback later switches the license instead of binding.
     */
    public final void showDisplayConfirm() {
        if (messageDialog.isShowing()) {
            return;
        }

        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(getString(StyleIds.onlineAuthMessage));
        messageDialog.setPositiveText(getString(StyleIds.scanAction));
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {
                setDeviceMode(SettingsActivity.this, 1);
                triggerQrScan(SettingsActivity.this);
            }
        });
        messageDialog.show(getSupportFragmentManager(), TAG);
    }

    // 后台线程中调用
    public final void finishUpdate() {
        hideLoading();
        SdkInitManager.getInstance().startInit(() -> onDone());
        refreshOnUiThread();
    }

    public static void onDone() {
    }

    /**
     * Posts refreshProgress to the UI thread, so code on any thread can dismiss the progress
     * dialog; refreshUi is the static route the companion classes use.
     */
    private void refreshOnUiThread() {
        runOnUiThread(() -> refreshProgress());
    }

    /**
     * Explanation shown before a system permission request; the caller's listener decides what
     * each button does. It does not set cancelable.
     */
    private void showPermissionDialog(String message, MessageDialogFragment.ButtonListener listener) {
        if (permissionDialog.isShowing()) {
            return;
        }

        permissionDialog.setIconResId(0);
        permissionDialog.setShowButtons(true);
        permissionDialog.setTitle(getString(StyleIds.dialogTitle));
        permissionDialog.setMessage(message);
        permissionDialog.setListener(listener);
        permissionDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Reached from the display entry; the positive button opens the display picker. Icon,
     * cancelable and button settings come from the last use of messageDialog.
     */
    public final void showSwitchModeDialog() {
        if (messageDialog.isShowing()) {
            return;
        }

        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(getString(StyleIds.displaySwitchMessage));
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {
                triggerDisplayPicker(SettingsActivity.this);
            }
        });
        messageDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Banner shown while a system permission prompt is up; dismissTip hides it from the request
     * callback.
     */
    private void showTip(String message) {
        if (tipDialog.isShowing()) {
            return;
        }
        tipDialog.setPrimaryText(getString(StyleIds.permissionTipTitle));
        tipDialog.setSecondaryText(message);
        tipDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Unless the progress dialog is already showing, this makes it non-cancelable and posts
     * showLoading to the UI thread. Because it posts, it works from finishUpdate's worker thread
     * as well as from the UI thread. refreshProgress takes the dialog down.
     */
    private void hideLoading() {
        if (progressDialog.isShowing()) {
            return;
        }
        // 禁用取消
        progressDialog.setCancelable(false);
        // 显示对话框
        runOnUiThread(() -> showLoading());
    }

    private void onVolumeClick(View view) {
        showVolumePicker();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onModeClick(View view) {
        showModePicker();
    }

    public final void onExtraSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out programmatic setChecked calls, such as those in initView, so only
        // user toggles are saved and change the auto-play row.
        if (!buttonView.isPressed()) {
            return;
        }
        // 保存到配置中
        AppSettings.getInstance().setSubEnabled(isChecked);
        binding.autoPlayItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        // 关闭时同时关闭自动播放
        if (!isChecked) {
            // This change is not a press, so onAutoPlayChanged returns early and the stored
            // auto-play value is cleared here directly.
            binding.autoPlaySwitch.setChecked(false);
            AppSettings.getInstance().setAutoPlay(false);
        }
    }

    public static void onAutoPlayChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user toggles are stored; programmatic changes made by initView are skipped.
        if (!buttonView.isPressed()) {
            return;
        }
        // 保存到配置中
        AppSettings.getInstance().setAutoPlay(isChecked);
    }

    public static void onNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        // 保存到配置中
        AppSettings.getInstance().setNotify(isChecked);
    }

    private void onScanClick(View view) {
        AboutInfoUtils.showScanGuide(this);
    }

    private void onWifiClick(View view) {
        AboutInfoUtils.showWifiGuide(this);
    }

    private void onEmailClick(View view) {
        sendFeedbackEmail();
    }

    private void onFeedbackClick(View view) {
        Navigator.navigate(this, FeedbackActivity.class);
    }

    private void onMarketClick(View view) {
        openMarket();
    }

    private void onHelpClick(View view) {
        showSwitchModeDialog();
    }

    private void onAboutClick(View view) {
        // 跳转显示界面
        Navigator.navigate(this, AboutActivity.class);
    }

    private void onLanguageClick(View view) {
        showLanguagePicker();
    }

    private void onOrientationClick(View view) {
        // 显示主题选择对话框
        showOrientationPicker();
    }

    private void onConnectClick(View view) {
        // Offline authorization entry: permissions are checked first, then ResetAction runs the
        // license check.
        checkAudioPermission(new ResetAction(this));
    }

    private void onRestoreClick(View view) {
        // Online authorization entry: permissions are checked first, then SwitchModeAction shows
        // the confirm dialog that leads to a QR scan.
        checkAudioPermission(new SwitchModeAction(this));
    }

    public final boolean openLogFile(View view) {
        Navigator.navigate(this, LogFileActivity.class);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Receives the scanned text. Null or empty text shows a failure message worded by deviceMode.
     * Otherwise the device confirm dialog is shown, and its positive button passes the text to
     * ConnectCallback.
     */
    private void onDeviceNameEntered(String result) {
        if (StringUtils.isNullOrEmpty(result)) {
            if (deviceMode == 1) {
                showMessageDialog(getString(StyleIds.onlineAuthFailed));
            } else {
                showMessageDialog(getString(StyleIds.authFailed));
            }
            return;
        }
        // 显示弹窗，用户确认后执行授权
        showDeviceInfoDialog(new ConnectCallback(this, result));
    }

    /**
     * The message's first argument is the device name (canAdd) and the second is its MAC
     * (regPass), in the order showDeviceInfoDialog passes them. If either is null or empty, both
     * are replaced by AuthManager's device id and the Bluetooth name derived from it.
     */
    private void showDeviceDialog(String regPass, String canAdd, MessageDialogFragment.ButtonListener listener) {
        if (confirmDialog.isShowing()) {
            return;
        }

        String message;
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        if (!StringUtils.isNullOrEmpty(regPass) && !StringUtils.isNullOrEmpty(canAdd)) {
            message = getString(StyleIds.deviceConfirmMessage, canAdd, regPass);
        } else {
            String deviceId = AuthManager.getInstance().getDeviceId();
            message = getString(StyleIds.deviceConfirmMessage, BluetoothUtils.getDeviceName(deviceId), deviceId);
        }

        confirmDialog.setMessage(message);
        confirmDialog.setListener(listener);
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    private void showDeviceInfoDialog(MessageDialogFragment.ButtonListener listener) {
        // Without DeviceInfo both values are empty, so showDeviceDialog uses its AuthManager
        // fallback.
        DeviceInfo deviceInfo = ModuleInitializer.getInstance().getDeviceInfo();
        String mac;
        String deviceName;
        if (deviceInfo != null) {
            mac = deviceInfo.getMac();
            deviceName = deviceInfo.getDeviceName();
        } else {
            mac = "";
            deviceName = "";
        }
        showDeviceDialog(mac, deviceName, listener);
    }

    /**
     * Shown by checkDeviceReady. It is not cancelable and has no buttons, and it keeps whatever
     * listener the previous messageDialog user set.
     */
    private void showNotReadyDialog() {
        if (messageDialog.isShowing()) {
            return;
        }

        messageDialog.setIconResId(0);
        messageDialog.setCancelable(false);
        messageDialog.setShowButtons(false);
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(getString(StyleIds.notReadyMessage));
        messageDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 加载圈
     */
    public final void showLoading() {
        // showNow commits the fragment transaction immediately, so a refreshProgress posted right
        // after it finds the dialog attached.
        progressDialog.showNow(getSupportFragmentManager(), TAG);
    }

    public final void refreshProgress() {
        // Any exception from dismiss is logged instead of being passed to the caller.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Plain message that has no buttons and is not cancelable; the empty listener replaces any
     * earlier one on messageDialog.
     */
    private void showMessageDialog(String message) {
        if (messageDialog.isShowing()) {
            return;
        }

        messageDialog.setIconResId(0);
        messageDialog.setCancelable(false);
        messageDialog.setShowButtons(false);
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(message);
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {

            }
        });
        messageDialog.show(getSupportFragmentManager(), TAG);
    }

    private void showErrorDialog(int code, String message) {
        // Builds the code's text, then the code in full-width parentheses, then the message on a
        // new line. For example, code 104 with the message timeout gives the error104 text, （104）,
        // a line break and timeout.
        showMessageDialog(getErrorText(code) + "（" + code + "）" + "\n" + message);
    }

    /**
     * Outcome of checkAudioPermission. onGranted is called when every requested permission is
     * already held or is then granted. onDenied is called when the explanation is declined or the
     * request is not fully granted.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Success dialog shown after a completed bind, a license switch or an authorized check. It is
     * cancelable, has no buttons, and its wording depends on deviceMode.
     */
    private void showInfoDialog() {
        if (messageDialog.isShowing()) {
            return;
        }

        messageDialog.setIconResId(0);
        messageDialog.setCancelable(true);
        messageDialog.setShowButtons(false);
        messageDialog.setTitle(getString(StyleIds.dialogTitle));

        String messageText;
        if (deviceMode == 1) {
            messageText = getString(StyleIds.onlineAuthSuccess);
        } else {
            messageText = getString(StyleIds.offlineAuthSuccess);
        }

        messageDialog.setMessage(messageText);
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {

            }
        });
        messageDialog.show(getSupportFragmentManager(), TAG);
    }

    public final boolean onLicenseLongClick(View view) {
        // A long press reveals the license; the device id and number are added only when debug
        // display is enabled.
        binding.tvLicense.setText("License：" + AuthManager.getInstance().getLicense());
        binding.tvLicense.setVisibility(View.VISIBLE);
        if (AppSettings.getInstance().isShowDebug()) {
            binding.tvMac.setText("Mac：" + AuthManager.getInstance().getDeviceId());
            binding.tvMac.setVisibility(View.VISIBLE);
            binding.tvNumber.setText(ChinaMobileManager.getInstance().getNumber());
            binding.tvNumber.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Checks RECORD_AUDIO, plus BLUETOOTH_CONNECT where it is required, and calls onGranted at
     * once if all are held. Otherwise an explanation dialog comes first. Its positive button shows
     * a tip banner and requests the permissions, then dismisses the banner when the answer
     * arrives. Its negative button calls onDenied.
     */
    public final void checkAudioPermission(PermissionCallback callback) {
        boolean bluetoothPermissionRequired = false;
        List permissions;
        // From API 31 (above R), BLUETOOTH_CONNECT is a runtime permission, so it is requested
        // along with audio.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            permissions = ListUtils.asList(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
            );
            bluetoothPermissionRequired = true;
        } else {
            permissions = ListUtils.asList(
                    Manifest.permission.RECORD_AUDIO
            );
        }

        // When Bluetooth is not required, only RECORD_AUDIO decides the result, so on API 30 and
        // below the Bluetooth permission plays no part.
        boolean isAllGranted = PermissionChecker.isGranted(this, Manifest.permission.RECORD_AUDIO)
                && (!bluetoothPermissionRequired || PermissionChecker.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT));

        if (isAllGranted) {
            callback.onGranted();
            return;
        }

        showPermissionDialog(getString(StyleIds.audioPermissionTip), new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                showTipFor(SettingsActivity.this, getString(StyleIds.audioPermissionTip));
                PermissionChecker.with(SettingsActivity.this)
                        .permissions(permissions)
                        .request((allGranted, grantedList, deniedList) -> {
                            dismissTip(SettingsActivity.this);
                            if (allGranted) {
                                callback.onGranted();
                            } else {
                                callback.onDenied();
                            }
                        });
            }

            @Override
            public void onNegativeClick() {
                callback.onDenied();
            }
        });
    }

    /**
     * Launches QRCodeScanActivity through scanLauncher. Without camera permission, an explanation
     * dialog comes first and granting launches the same intent. Refusing or pressing negative
     * launches nothing, so onDeviceNameEntered is not called.
     */
    private void openQrScanner() {
        Intent intent = new Intent(this, QRCodeScanActivity.class);

        if (!PermissionChecker.isGranted(this, Manifest.permission.CAMERA)) {
            showPermissionDialog(getString(StyleIds.cameraPermissionTip), new MessageDialogFragment.ButtonListener() {
                @Override
                public void onNegativeClick() {

                }

                @Override
                public void onPositiveClick() {
                    showTipFor(SettingsActivity.this, getString(StyleIds.cameraPermissionTip));
                    PermissionChecker.with(SettingsActivity.this)
                            .permission(Manifest.permission.CAMERA)
                            .request((allGranted, grantedList, deniedList) -> {
                                dismissTip(SettingsActivity.this);
                                if (allGranted) {
                                    getScanLauncher(SettingsActivity.this)
                                            .launch(intent);
                                }
                            });
                }
            });
        } else {
            scanLauncher.launch(intent);
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI targets email apps. If none is installed, the
     * ActivityNotFoundException is logged and nothing opens.
     */
    public final void sendFeedbackEmail() {
        Uri uri = Uri.parse("mailto:service@company.example");
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // 没有安装邮件客户端时记录日志
            Logger.e(TAG, "No email client installed.");
        }
    }

    /**
     * Opens this package's page in a store app, and falls back to the store's web page in a
     * browser when no app handles the market URI.
     */
    public final void openMarket() {
        String packageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有应用市场时打开网页
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Binds the scanned string as a device; this runs for deviceMode 0, or after code 109 from a
     * license switch. On success it sets the display entry by license type when display is
     * enabled, hides the offline entry and reinitializes the SDK. Once startInit calls back, it
     * dismisses the progress dialog and shows the success dialog. On failure it dismisses the
     * progress dialog and shows the error.
     */
    public final void connectDevice(String device) {
        AuthManager.getInstance().bindDevice(device, new AuthManager.AuthCallback() {
            private void onBindDone() {
                refreshUi(SettingsActivity.this);
                triggerInfo(SettingsActivity.this);
            }

            @Override
            public void onSuccess2() {
                if (AppSettings.getInstance().isShowDisplay()) {
                    boolean premiumLicenseAuthorized = AuthManager.getInstance().getLicenseType() == PathConstants.LICENSE_TYPE_PREMIUM;
                    getBindingForSecond(SettingsActivity.this).displayItem.setVisibility(premiumLicenseAuthorized ? View.VISIBLE : View.GONE);
                }
                getBindingForHide(SettingsActivity.this).offlineAuthItem.setVisibility(View.GONE);
                SdkInitManager.getInstance().startInit(() -> onBindDone());
            }

            @Override
            public void onFail(int code, String message) {
                refreshUi(SettingsActivity.this);
                showErrorFor(SettingsActivity.this, code, message);
            }
        });
    }

    // 显示语言选择器
    private void showLanguagePicker() {

        if (pickerDialog.isShowing()) {
            return;
        }

        // The picker is also skipped unless the base class's resumed flag is set.
        if (!resumed) {
            return;
        }

        // 设置数据
        pickerDialog.setData(languageOptions);
        // 选中回调
        pickerDialog.setOnWheelSelectedListener((position, value) -> {
            applyLanguage(position, value);
        });
        // 默认选中
        int defaultLanguage = 0;
        // The index follows languageOptions order. The language alone decides, except for Chinese,
        // where the country must also match, so zh with another country falls through to 0. For
        // example, a saved fr locale selects 4.
        Locale culLocale = LocaleHelper.getSavedLocale();

        if (culLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            defaultLanguage = 1;
        } else if (culLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && culLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            defaultLanguage = 2;
        } else if (culLocale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && culLocale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            defaultLanguage = 3;
        } else if (culLocale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            defaultLanguage = 4;
        } else if (culLocale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            defaultLanguage = 5;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("ru").getLanguage())) {
            defaultLanguage = 6;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("vi").getLanguage())) {
            defaultLanguage = 7;
        } else if (culLocale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            defaultLanguage = 8;
        } else if (culLocale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            defaultLanguage = 9;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("es").getLanguage())) {
            defaultLanguage = 10;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("uk").getLanguage())) {
            defaultLanguage = 11;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("th").getLanguage())) {
            defaultLanguage = 12;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("ko").getLanguage())) {
            defaultLanguage = 13;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("id").getLanguage())) {
            defaultLanguage = 14;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("cs").getLanguage())) {
            defaultLanguage = 15;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("ar").getLanguage())) {
            defaultLanguage = 16;
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("pl").getLanguage())) {
            defaultLanguage = 17;
        } else if (culLocale.getLanguage().equals("fa")) {
            defaultLanguage = 18;
        } else if (culLocale.getLanguage().equals("tr")) {
            defaultLanguage = 19;
        } else if (culLocale.getLanguage().equals("nl")) {
            defaultLanguage = 20;
        } else if (culLocale.getLanguage().equals("bn")) {
            defaultLanguage = 21;
        } else if (culLocale.getLanguage().equals("el")) {
            defaultLanguage = 22;
        } else if (culLocale.getLanguage().equals("hi")) {
            defaultLanguage = 23;
        } else if (culLocale.getLanguage().equals("ro")) {
            defaultLanguage = 24;
        } else if (culLocale.getLanguage().equals("sv")) {
            defaultLanguage = 25;
        } else if (culLocale.getLanguage().equals("sw")) {
            defaultLanguage = 26;
        } else if (culLocale.getLanguage().equals("ta")) {
            defaultLanguage = 27;
        } else if (culLocale.getLanguage().equals("ms")) {
            defaultLanguage = 28;
        } else if (culLocale.getLanguage().equals("ur")) {
            defaultLanguage = 29;
        } else if (culLocale.getLanguage().equals("bg")) {
            defaultLanguage = 30;
        } else if (culLocale.getLanguage().equals("km")) {
            defaultLanguage = 31;
        } else {
            defaultLanguage = 0;
        }
        pickerDialog.setDefaultPosition(defaultLanguage);
        // 显示对话框
        pickerDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Each if compares the label with one resource and saves that language and country through
     * LocaleHelper. Languages without a Locale constant get an explicit country; Persian, for
     * example, saves fa and IR. All activities are then recreated so the new locale applies, even
     * when no label matched.
     */
    private void applyLanguage(int position, String value) {

        if (value.equals(getString(StyleIds.langEnglish))) {
            // 英语
            LocaleHelper.setLocale(this, Locale.ENGLISH.getLanguage(), Locale.ENGLISH.getCountry());
        }

        if (value.equals(getString(StyleIds.langSimplifiedChinese))) {
            // 简体
            LocaleHelper.setLocale(this, Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE.getCountry());
        }

        if (value.equals(getString(StyleIds.langTraditionalChinese))) {
            // 繁体
            LocaleHelper.setLocale(this, Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE.getCountry());
        }

        if (value.equals(getString(StyleIds.langFrench))) {
            // 法语
            LocaleHelper.setLocale(this, Locale.FRENCH.getLanguage(), Locale.FRENCH.getCountry());
        }

        if (value.equals(getString(StyleIds.langGerman))) {
            // 德语
            LocaleHelper.setLocale(this, Locale.GERMAN.getLanguage(), Locale.GERMAN.getCountry());
        }

        if (value.equals(getString(StyleIds.langRussian))) {
            // 俄语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("ru").getLanguage(), Locale.forLanguageTag("ru").getCountry());
        }

        if (value.equals(getString(StyleIds.langVietnamese))) {
            // 越南语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("vi").getLanguage(), Locale.forLanguageTag("vi").getCountry());
        }

        if (value.equals(getString(StyleIds.langJapanese))) {
            // 日语
            LocaleHelper.setLocale(this, Locale.JAPANESE.getLanguage(), Locale.JAPANESE.getCountry());
        }

        if (value.equals(getString(StyleIds.langItalian))) {
            // 意大利语
            LocaleHelper.setLocale(this, Locale.ITALIAN.getLanguage(), Locale.ITALIAN.getCountry());
        }

        if (value.equals(getString(StyleIds.langSpanish))) {
            // 西班牙语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("es").getLanguage(), Locale.forLanguageTag("es").getCountry());
        }

        if (value.equals(getString(StyleIds.langUkrainian))) {
            // 乌克兰语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("uk").getLanguage(), Locale.forLanguageTag("uk").getCountry());
        }

        if (value.equals(getString(StyleIds.langThai))) {
            // 泰语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("th").getLanguage(), Locale.forLanguageTag("th").getCountry());
        }
        if (value.equals(getString(StyleIds.langKorean))) {
            // 韩语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("ko").getLanguage(), Locale.forLanguageTag("ko").getCountry());
        }
        if (value.equals(getString(StyleIds.langIndonesian))) {
            // 印尼语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("id").getLanguage(), Locale.forLanguageTag("id").getCountry());
        }
        if (value.equals(getString(StyleIds.langCzech))) {
            // 捷克语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("cs").getLanguage(), Locale.forLanguageTag("cs").getCountry());
        }
        if (value.equals(getString(StyleIds.langArabic))) {
            // 阿拉伯语
            LocaleHelper.setLocale(this, Locale.forLanguageTag("ar").getLanguage(), Locale.forLanguageTag("ar").getCountry());
        }
        if (value.equals(getString(StyleIds.langPolish))) {
            // 波兰
            LocaleHelper.setLocale(this, Locale.forLanguageTag("pl").getLanguage(), Locale.forLanguageTag("pl").getCountry());
        }
        if (value.equals(getString(StyleIds.langPersian))) {
            // 波斯语
            LocaleHelper.setLocale(this, "fa", "IR");
        }
        if (value.equals(getString(StyleIds.langTurkish))) {
            // 土耳其语
            LocaleHelper.setLocale(this, "tr", "TR");
        }
        if (value.equals(getString(StyleIds.langDutch))) {
            // 荷兰语
            LocaleHelper.setLocale(this, "nl", "NL");
        }
        if (value.equals(getString(StyleIds.langBengali))) {
            // 孟加拉语
            LocaleHelper.setLocale(this, "bn", "BD");
        }
        if (value.equals(getString(StyleIds.langGreek))) {
            // 希腊语
            LocaleHelper.setLocale(this, "el", "GR");
        }
        if (value.equals(getString(StyleIds.langHindi))) {
            // 印地语
            LocaleHelper.setLocale(this, "hi", "IN");
        }
        if (value.equals(getString(StyleIds.langRomanian))) {
            // 罗马尼亚语
            LocaleHelper.setLocale(this, "ro", "RO");
        }
        if (value.equals(getString(StyleIds.langSwedish))) {
            // 瑞典语
            LocaleHelper.setLocale(this, "sv", "SE");
        }
        if (value.equals(getString(StyleIds.langSwahili))) {
            // 斯瓦希里语
            LocaleHelper.setLocale(this, "sw", "KE");
        }
        if (value.equals(getString(StyleIds.langTamil))) {
            // 泰米尔语
            LocaleHelper.setLocale(this, "ta", "IN");
        }
        if (value.equals(getString(StyleIds.langMalay))) {
            // 马来语
            LocaleHelper.setLocale(this, "ms", "MY");
        }
        if (value.equals(getString(StyleIds.langUrdu))) {
            // 乌尔都语
            LocaleHelper.setLocale(this, "ur", "PK");
        }
        if (value.equals(getString(StyleIds.langBulgarian))) {
            // 保加利亚语
            LocaleHelper.setLocale(this, "bg", "BG");
        }
        if (value.equals(getString(StyleIds.langKhmer))) {
            // 高棉语
            LocaleHelper.setLocale(this, "km", "KH");
        }
        if (value.equals(getString(StyleIds.defaultOption))) {
            // 跟随系统
            LocaleHelper.setLocale(this, "", "");
        }

        // 切换语言后重建页面
        ActivityStack.getInstance().recreateAll();
    }

    // 初始化版本号
    public final void initVersionView() {
        binding.tvVersion.setText("V" + AboutInfoUtils.getVersionName(this));
    }

    // 初始化语言名称
    public final void initLanguageView() {
        // Matches the same language codes as showLanguagePicker but in a different order, and
        // tests Korean through Locale.KOREAN here, so a change to one list needs the other updated
        // too. Unmatched locales show defaultOption.
        Locale culLocale = LocaleHelper.getSavedLocale();
        Logger.d("initLanguageView ", culLocale.getLanguage() + " " + culLocale.getCountry());
        if (culLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            // 英语
            binding.tvLanguage.setText(StyleIds.langEnglish);
        } else if (culLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && culLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            // 简体
            binding.tvLanguage.setText(StyleIds.langSimplifiedChinese);
        } else if (culLocale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && culLocale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            // 繁体
            binding.tvLanguage.setText(StyleIds.langTraditionalChinese);
        } else if (culLocale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            // 法语
            binding.tvLanguage.setText(StyleIds.langFrench);
        } else if (culLocale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            // 德语
            binding.tvLanguage.setText(StyleIds.langGerman);
        } else if (culLocale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            // 意大利语
            binding.tvLanguage.setText(StyleIds.langItalian);
        } else if (culLocale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            // 日语
            binding.tvLanguage.setText(StyleIds.langJapanese);
        } else if (culLocale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
            // 韩语
            binding.tvLanguage.setText(StyleIds.langKorean);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("es").getLanguage())) {
            // 西班牙语
            binding.tvLanguage.setText(StyleIds.langSpanish);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("ru").getLanguage())) {
            // 俄语
            binding.tvLanguage.setText(StyleIds.langRussian);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("vi").getLanguage())) {
            // 越南语
            binding.tvLanguage.setText(StyleIds.langVietnamese);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("uk").getLanguage())) {
            // 乌克兰语
            binding.tvLanguage.setText(StyleIds.langUkrainian);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("th").getLanguage())) {
            // 泰语
            binding.tvLanguage.setText(StyleIds.langThai);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("id").getLanguage())) {
            // 印尼语
            binding.tvLanguage.setText(StyleIds.langIndonesian);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("cs").getLanguage())) {
            // 捷克语
            binding.tvLanguage.setText(StyleIds.langCzech);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("ar").getLanguage())) {
            // 阿拉伯语
            binding.tvLanguage.setText(StyleIds.langArabic);
        } else if (culLocale.getLanguage().equals(Locale.forLanguageTag("pl").getLanguage())) {
            // 波兰
            binding.tvLanguage.setText(StyleIds.langPolish);
        } else if (culLocale.getLanguage().equals("fa")) {
            // 波斯语
            binding.tvLanguage.setText(StyleIds.langPersian);
        } else if (culLocale.getLanguage().equals("tr")) {
            // 土耳其语
            binding.tvLanguage.setText(StyleIds.langTurkish);
        } else if (culLocale.getLanguage().equals("nl")) {
            // 荷兰语
            binding.tvLanguage.setText(StyleIds.langDutch);
        } else if (culLocale.getLanguage().equals("bn")) {
            // 孟加拉语
            binding.tvLanguage.setText(StyleIds.langBengali);
        } else if (culLocale.getLanguage().equals("el")) {
            // 希腊语
            binding.tvLanguage.setText(StyleIds.langGreek);
        } else if (culLocale.getLanguage().equals("hi")) {
            // 印地语
            binding.tvLanguage.setText(StyleIds.langHindi);
        } else if (culLocale.getLanguage().equals("ro")) {
            // 罗马尼亚语
            binding.tvLanguage.setText(StyleIds.langRomanian);
        } else if (culLocale.getLanguage().equals("sv")) {
            // 瑞典语
            binding.tvLanguage.setText(StyleIds.langSwedish);
        } else if (culLocale.getLanguage().equals("sw")) {
            // 斯瓦希里语
            binding.tvLanguage.setText(StyleIds.langSwahili);
        } else if (culLocale.getLanguage().equals("ta")) {
            // 泰米尔语
            binding.tvLanguage.setText(StyleIds.langTamil);
        } else if (culLocale.getLanguage().equals("ms")) {
            // 马来语
            binding.tvLanguage.setText(StyleIds.langMalay);
        } else if (culLocale.getLanguage().equals("ur")) {
            // 乌尔都语
            binding.tvLanguage.setText(StyleIds.langUrdu);
        } else if (culLocale.getLanguage().equals("bg")) {
            // 保加利亚语
            binding.tvLanguage.setText(StyleIds.langBulgarian);
        } else if (culLocale.getLanguage().equals("km")) {
            // 高棉语
            binding.tvLanguage.setText(StyleIds.langKhmer);
        } else {
            // 跟随系统
            binding.tvLanguage.setText(StyleIds.defaultOption);
        }
    }

    // 初始化主题名称
    public final void initOrientationView() {
        // Stored values 0, 1 and 2 are labelled system, light and dark; any other value is
        // labelled system.
        int orientation = AppSettings.getInstance().getOrientation();
        if (orientation == 0) {
            binding.tvOrientation.setText(StyleIds.themeSystem);
        } else if (orientation == 1) {
            binding.tvOrientation.setText(StyleIds.themeLight);
        } else if (orientation == 2) {
            binding.tvOrientation.setText(StyleIds.themeDark);
        } else {
            binding.tvOrientation.setText(StyleIds.themeSystem);
        }
    }

    // 显示主题选择对话框
    public final void showOrientationPicker() {
        if (pickerDialog.isShowing()) {
            return;
        }

        // Skipped unless the base class's resumed flag is set, as the language picker is.
        if (!resumed) {
            return;
        }

        // 设置数据
        pickerDialog.setData(orientationOptions);
        // 选中回调
        pickerDialog.setOnWheelSelectedListener((position, value) -> {
            applyOrientation(position, value);
        });
        // 默认选中
        int defaultOrientation = AppSettings.getInstance().getOrientation();
        // Values outside 0 to 2 fall back to index 0, which matches the system label that
        // initOrientationView shows for them.
        int orientation = 0;
        if (defaultOrientation == 0) {
            orientation = 0;
        } else if (defaultOrientation == 1) {
            orientation = 1;
        } else if (defaultOrientation == 2) {
            orientation = 2;
        }
        pickerDialog.setDefaultPosition(orientation);
        // 显示对话框
        pickerDialog.show(getSupportFragmentManager(), TAG);
    }

    // 应用主题配置
    public final void applyOrientation(int position, String value) {
        // Stores 0, 1 or 2, updates the label and sets the matching AppCompat night mode.
        // recreateAll then rebuilds every activity so the theme takes effect, and it runs even if
        // no label matched.
        if (value.equals(getString(StyleIds.themeSystem))) {
            // 自动
            AppSettings.getInstance().setOrientation(0);
            binding.tvOrientation.setText(StyleIds.themeSystem);
            // 刷新
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (value.equals(getString(StyleIds.themeLight))) {
            // 浅色
            AppSettings.getInstance().setOrientation(1);
            binding.tvOrientation.setText(StyleIds.themeLight);
            // 刷新
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (value.equals(getString(StyleIds.themeDark))) {
            // 深色
            AppSettings.getInstance().setOrientation(2);
            binding.tvOrientation.setText(StyleIds.themeDark);
            // 刷新
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        ActivityStack.getInstance().recreateAll();
    }

    /**
     * Static bridges, mostly used by ConnectCallback, ConnectResultListener, ResetAction,
     * ResetListener and SwitchModeAction to reach this activity's private methods and fields.
     */
    public static void dismissTip(SettingsActivity activity) {
        activity.hideTipIfShown();
    }

    private void hideTipIfShown() {
        if (!tipDialog.isShowing()) {
            return;
        }
        tipDialog.dismiss();
    }

    /**
     * Routes to hideLoading, which raises the progress dialog unless it is already up;
     * ConnectCallback and ResetAction call it before starting auth work.
     */
    public static void dismissLoading(SettingsActivity settingsActivity) {
        settingsActivity.hideLoading();
    }

    public static void triggerQrScan(SettingsActivity settingsActivity) {
        settingsActivity.openQrScanner();
    }

    /**
     * getBindingForHide, getBindingForSecond, getBindingForRecord and getBindingForOffline all
     * return the same binding.
     */
    public static ActivitySettingsBinding getBindingForHide(SettingsActivity a) {
        return a.binding;
    }

    public static ActivitySettingsBinding getBindingForSecond(SettingsActivity settingsActivity) {
        return settingsActivity.binding;
    }

    public static void triggerDisplayPicker(SettingsActivity activity) {
        activity.showDisplayPicker();
    }

    public static int getDeviceMode(SettingsActivity activity) {
        return activity.deviceMode;
    }

    public static ActivityResultLauncher getScanLauncher(SettingsActivity activity) {
        return activity.scanLauncher;
    }

    /**
     * True means checkDeviceReady has already shown a not-ready dialog or a toast, and the caller
     * should stop.
     */
    public static boolean isDeviceBusy(SettingsActivity a) {
        return a.checkDeviceReady();
    }

    public static void setDeviceMode(SettingsActivity settingsActivity, int deviceMode) {
        settingsActivity.deviceMode = deviceMode;
    }

    public static void connectDeviceFor(SettingsActivity a, String device) {
        a.connectDevice(device);
    }

    public static void triggerLevelPicker(SettingsActivity activity) {
        activity.showLevelPicker();
    }

    public static void triggerSwitchMode(SettingsActivity settingsActivity) {
        settingsActivity.showDisplayConfirm();
    }

    public static void showErrorFor(SettingsActivity a, int code, String message) {
        a.showErrorDialog(code, message);
    }

    /**
     * Dismisses the progress dialog on the UI thread; the auth callbacks call it before they show
     * a result dialog.
     */
    public static void refreshUi(SettingsActivity a) {
        a.refreshOnUiThread();
    }

    public static void showTipFor(SettingsActivity activity, String s) {
        activity.showTip(s);
    }

    public static ActivitySettingsBinding getBindingForRecord(SettingsActivity activity) {
        return activity.binding;
    }

    public static ActivitySettingsBinding getBindingForOffline(SettingsActivity a) {
        return a.binding;
    }

    public static void triggerConfirm(SettingsActivity a) {
        a.showConfirmDialog();
    }

    public static void triggerInfo(SettingsActivity activity) {
        activity.showInfoDialog();
    }

    /**
     * Maps an auth result code to its text. -1, 103 and 107 share authFailed, 112 reuses
     * error110's text, and 0 gives offlineAuthSuccess. Unknown codes fall back to online or
     * offline failure text according to deviceMode, so 999 with deviceMode 1 gives
     * onlineAuthFailed.
     */
    private String getErrorText(int code) {
        if (code == -1) {
            return getString(StyleIds.authFailed);
        }
        if (code == 0) {
            return getString(StyleIds.offlineAuthSuccess);
        }
        switch (code) {
            case 101: {
                return getString(StyleIds.error101);
            }
            case 102: {
                return getString(StyleIds.error102);
            }
            case 103: {
                return getString(StyleIds.authFailed);
            }
            case 104: {
                return getString(StyleIds.error104);
            }
            case 105: {
                return getString(StyleIds.error105);
            }
            case 106: {
                return getString(StyleIds.error106);
            }
            case 107: {
                return getString(StyleIds.authFailed);
            }
            case 108: {
                return getString(StyleIds.error108);
            }
            case 109: {
                return getString(StyleIds.error109);
            }
            case 110: {
                return getString(StyleIds.error110);
            }
            case 111: {
                return getString(StyleIds.error111);
            }
            case 112: {
                return getString(StyleIds.error110);
            }
            case 113: {
                return getString(StyleIds.error113);
            }
            case 114: {
                return getString(StyleIds.error114);
            }
            case 500: {
                return getString(StyleIds.error500);
            }
            case 501: {
                return getString(StyleIds.error501);
            }
            case 502: {
                return getString(StyleIds.error502);
            }
            default: {
                return deviceMode == 1 ? getString(StyleIds.onlineAuthFailed) : getString(StyleIds.authFailed);
            }
        }
    }

    private boolean checkDeviceReady() {
        // Returns true when the action must stop. The first check is DeviceListManager not being
        // ready, which shows the not-ready dialog. The second applies when device checking is on,
        // AudioSourceManager reports no Bluetooth connection and the stored device id is not a
        // valid address, and it shows a toast. False lets ResetAction or SwitchModeAction
        // continue.
        if (!DeviceListManager.isReady(this)) {
            showNotReadyDialog();
            return true;
        }
        String deviceId = AuthManager.getInstance().getDeviceId();

        if (AppSettings.getInstance().isDeviceCheckEnabled() && !AudioSourceManager.getInstance().isBluetoothConnected() && !BluetoothUtils.isValidAddress(deviceId)) {
            ToastUtils.showShortToast(this, getString(StyleIds.deviceNotConnected));
            return true;
        }
        return false;
    }
}
