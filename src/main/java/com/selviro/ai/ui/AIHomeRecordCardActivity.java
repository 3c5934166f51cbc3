/*
 * Home screen activity that lists the AI and translation features and puts almost every entry
 * behind one chain: a notification prompt, audio and Bluetooth permissions, network and headset
 * checks, license authorization, SDK initialization, and only then the requested navigation. When
 * authorization fails, the flow goes to a pay screen, an error dialog, or a scan-and-bind path,
 * where a scanned MAC is confirmed and sent to AuthManager. Voice listening opens one of two
 * assistant dialogs depending on cloud mode, and runVoiceTask dispatches the recognized tasks. All
 * flows share a few reused dialog fragments, each guarded by isShowing. Listeners registered in
 * initData are removed in onDestroy.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import api.CommonApiHolder;

import files.VoiceAssistantTaskType;

import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.AudioVolumeController;
import app.core.AuthManager;
import app.core.AuthManager2;
import app.util.DeviceListManager;
import app.core.LoginManager;
import app.core.SdkInitManager;
import app.core.StatisticsReporter;

import databinding.ActivityAiHomeRecordCardBinding;

import app.ids.IdResources;
import app.ids.StyleIds;

import app.util.AppContext;
import app.util.AudioUtils;
import app.util.BluetoothUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.Navigator;
import app.util.NetworkChecker;
import app.util.SignUtils;
import app.util.StringUtils;
import util.ThemeUtils;
import app.util.ThreadUtil;
import util.ToastUtils;

import com.bumptech.glide.Glide;
import com.king.camera.scan.CameraScan;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.DeviceListItem;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.BannerDialogFragment;
import dialog.DeviceListDialog;
import dialog.MessageDialogFragment;
import dialog.MessageDialogFragment.ButtonListener;
import dialog.ProgressDialogFragment;
import dialog.VoiceAssistantDialogFragment;
import dialog.VoiceAssistantDialogFragment2;

import permission.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity - AI Home Page Card Record
 */
public class AIHomeRecordCardActivity extends BaseActivity<ActivityAiHomeRecordCardBinding> {

    /**
     * Created in initView. runVoiceTask uses it for the volume task codes, so it must exist before
     * any voice task arrives.
     */
    public AudioVolumeController audioVolume;
    /**
     * Cloud-mode assistant dialog. It stays null until the first startCloudVoiceListen creates it,
     * and that instance is reused afterwards.
     */
    public VoiceAssistantDialogFragment listenDialog;
    /**
     * Shared by showAuthDialog, showMessageDialog, showNetworkDialog and showAuthorizedDialog.
     * Each one sets title, message, buttons and cancelability again, and returns early if the
     * dialog is already visible.
     */
    public final MessageDialogFragment alertDialog = new MessageDialogFragment();
    /**
     * Confirmation dialog used only by showDeviceConfirm. Its listener is replaced on every show.
     */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();
    public final DeviceListDialog deviceListDialog = new DeviceListDialog();
    /**
     * Rationale dialog shown before each runtime permission request. Its button listener decides
     * whether the system request is made at all.
     */
    public final MessageDialogFragment permissionDialog = new MessageDialogFragment();
    /**
     * Banner shown while a system permission request is on screen. hideTextDialog removes it in
     * the result callback.
     */
    public final BannerDialogFragment bannerDialog = new BannerDialogFragment();
    public final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    /**
     * Local-mode assistant dialog. Unlike listenDialog, it exists from construction.
     */
    public final VoiceAssistantDialogFragment2 listenDialog2 = new VoiceAssistantDialogFragment2();
    /**
     * The first checkNotificationPermission call clears this, so the notification prompt is
     * offered at most once per activity instance. Later calls go straight to onDenied.
     */
    public boolean isFirstCheck = true;

    // ==================== Callback ====================

    public interface SuccessCallback {
        /**
         * Invoked by connectAndRun once SDK init completes, which is the last step of the
         * checkAuthThen chain.
         */
        void onSuccess();
    }

    /**
     * Outcome of one permission step. The notification step may report either method, while
     * checkAudioPermission reports onGranted on success and onDenied only when its rationale is
     * refused.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    // ==================== Lifecycle ====================

    @Override
    public ActivityAiHomeRecordCardBinding createBinding() {
        return ActivityAiHomeRecordCardBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportAiTranslationEnter();
        Intent intent = getIntent();
        // Set by whoever started this activity. When true, listening starts in auto mode once the
        // permission chain succeeds.
        boolean isAutoWakeUp = intent.getBooleanExtra("is_auto_wake_up", false);
        // Runs the auth chain at startup when refreshAuthCache returns true, or else when
        // BluetoothUtils.isValidAddress accepts the stored device id. Both callbacks are empty, so
        // only checkAuthThen's side effects matter: loading dialog, SDK init, and the AuthManager2
        // listener.
        if (AuthManager.getInstance().refreshAuthCache()) {
            checkAuthThen(() -> emptyActionOne());
        } else if (BluetoothUtils.isValidAddress(AuthManager.getInstance().getDeviceId())) {
            checkAuthThen(() -> emptyActionTwo());
        }
        // This request does not depend on the block above, so both chains can run at once, and
        // both use the same progressDialog.
        if (isAutoWakeUp) {
            requirePermissionThen(this::startVoiceListenAuto);
        }
        // Both listeners are fields and are removed with the same instances in onDestroy.
        DeviceListManager.getInstance().registerListener(deviceListener);
        AuthManager.getInstance().addListener(connectionListener);

    }

    @Override
    public void initView() {
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppSettings.getInstance().setAutoWakeEnabled(false);
        binding.ivBack.setVisibility(AppSettings.getInstance().isBackVisible() ? View.VISIBLE : View.GONE);

        audioVolume = new AudioVolumeController(this);

        binding.ivAvatar.setVisibility(AppSettings.getInstance().isAvatarVisible() ? View.VISIBLE : View.GONE);

        // The DeepSeek entry needs non-cloud mode plus its own visibility flag.
        // refreshViewVisibility later sets it to GONE regardless.
        binding.itemDeepSeek.setVisibility(!AppSettings.getInstance().isCloudMode() && AppSettings.getInstance().isDeepSeekVisible() ? View.VISIBLE : View.GONE);
        binding.itemCardRecord.setVisibility(AppSettings.getInstance().isSettingsVisible() ? View.VISIBLE : View.GONE);
        // The record button needs both the enabled and the visible flag. refreshViewVisibility
        // recomputes the same condition.
        binding.ivRecord.setVisibility(AppSettings.getInstance().isRecordEnabled() && AppSettings.getInstance().isRecordVisible() ? View.VISIBLE : View.GONE);
        binding.itemFreeTalk.setVisibility(AppSettings.getInstance().isMoreVisible() ? View.VISIBLE : View.GONE);
    }

    // ==================== Initialize ====================
    @Override
    public void initListener() {
        // Back
        binding.ivBack.setOnClickListener(this::onBackClick);
        // User info
        binding.ivAvatar.setOnClickListener(this::onUserClick);
        // Devices
        binding.layoutDevice.setOnClickListener(this::onDeviceListClick);

        // ======================== Application List ========================

        // Text translation
        binding.itemMachineTranslation.setOnClickListener(this::onMachineTranslationClick);
        // Daily conversation
        binding.itemConvTranslation.setOnClickListener(this::onConvTranslationClick);
        // Voice translation
        binding.itemVoiceTranslation.setOnClickListener(this::onVoiceTranslationClick);
        // Simultaneous interpretation
        binding.itemSimulInterp.setOnClickListener(this::onSimulInterpClick);
        // AI chat
        binding.itemAiChat.setOnClickListener(this::onAiChatClick);
        // ai draw
        binding.itemAiDraw.setOnClickListener(this::onAiDrawClick);
        // Free conversation
        binding.itemFreeTalk.setOnClickListener(this::onFreeTalkClick);


        // ======================== Related to records ========================
        // recording
        binding.ivRecord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // Recording starts only after the whole permission, network, headset and auth
                // chain succeeds. startListening is called here in addition to the call made by
                // connectAndRun.
                requirePermissionThen(() -> {
                    startRecordingDirect();
                    AuthManager2.getInstance().startListening();
                });
            }
        });

        // ======================== Controls and information ========================
        // Settings
        binding.ivSettings.setOnClickListener(this::onSettingsClick);
        // DeepSeek
        binding.itemDeepSeek.setOnClickListener(this::onDeepSeekClick);
        // Card Record List
        binding.itemCardRecord.setOnClickListener(this::onCardRecordClick);

        // ======================== Call Translation ========================
        // Call translation
        binding.itemCallTranslation.setOnClickListener(this::onCallTranslationClick);
        // Call record
        binding.itemCallRecord.setOnClickListener(this::onDeviceInfoClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility depends on settings and license state that may have changed while another
        // screen was in front.
        refreshViewVisibilityNow();
        // Pauses media playback each time this screen comes to the front.
        AudioUtils.pauseMedia(this);
        if (AppSettings.getInstance().isAvatarVisible()) {
            // With the avatar shown, a logged-out user may stay only if finishOnExpire is off.
            // Otherwise the activity finishes, and the return skips the device refresh and the
            // listening start below.
            if (LoginManager.getInstance().isLoggedIn() || !AppSettings.getInstance().isFinishOnExpire()) {
                loadUserAvatar();
            } else {
                finish();
                return;
            }
        }
        DeviceListManager.getInstance().refresh();
        // Paired with stopListening in onStop, so AuthManager2 listens only while this activity is
        // started.
        AuthManager2.getInstance().startListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceListManager.getInstance().unregisterListener(deviceListener);
        AuthManager.getInstance().removeListener(connectionListener);
        // Clears the nickname listener that connectAndRun installed.
        AuthManager2.getInstance().setListener(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        AuthManager2.getInstance().stopListening();
    }

    private void refreshViewVisibilityNow() {
        // runOnUiThread runs the refresh at once when already on the main thread and posts it
        // otherwise. This lets license callbacks from other threads still update views on the main
        // thread.
        runOnUiThread(this::refreshViewVisibility);
    }

    public final void refreshViewVisibility() {
        // DeepSeek
        binding.itemDeepSeek.setVisibility(View.GONE);
        binding.itemAiDraw.setVisibility(View.GONE);
        binding.ivRecord.setVisibility(AppSettings.getInstance().isRecordEnabled() && AppSettings.getInstance().isRecordVisible() ? View.VISIBLE : View.GONE);
        // Call translation and call record share one condition: the image recognition flag plus
        // AuthManager reporting call translation support.
        binding.itemCallTranslation.setVisibility(AppSettings.getInstance().isImageRecognitionEnabled() && AuthManager.getInstance().isCallTransSupported() ? View.VISIBLE : View.GONE);
        binding.itemCallRecord.setVisibility(AppSettings.getInstance().isImageRecognitionEnabled() && AuthManager.getInstance().isCallTransSupported() ? View.VISIBLE : View.GONE);
    }

    // ==================== click event ====================

    public final void onDeviceInfoClick(View v) {
        // Same gated chain as the other entries. openCallRecord runs only after auth and SDK init
        // have succeeded.
        requirePermissionThen(this::openCallRecord);
    }

    /**
     * Call Translation
     */
    private void onCallTranslationClick(View v) {
        requirePermissionThen(this::openCallTranslation);
    }

    /**
     * Card Record List
     */
    private void onCardRecordClick(View v) {
        requirePermissionThen(this::openCardRecordList);
    }

    /**
     * DeepSeek
     */
    private void onDeepSeekClick(View v) {
        requirePermissionThen(this::openDeepSeekIfAllowed);
    }

    /**
     * Settings
     */
    private void onSettingsClick(View v) {
        // Settings opens directly, without the permission and auth chain the other list entries
        // use.
        Navigator.start(this, SettingsActivity.class);
    }

    private void onFreeTalkClick(View v) {
        requirePermissionThen(this::openFreeTalk);
    }

    private void onAiDrawClick(View v) {
        requirePermissionThen(this::openAiDraw);
    }

    private void onAiChatClick(View v) {
        requirePermissionThen(this::openAiChat);
    }

    private void onSimulInterpClick(View v) {
        requirePermissionThen(this::openSimulInterp);
    }

    private void onVoiceTranslationClick(View v) {
        requirePermissionThen(this::openVoiceTranslation);
    }

    private void onConvTranslationClick(View v) {
        requirePermissionThen(this::openConvTranslation);
    }

    private void onMachineTranslationClick(View v) {
        requirePermissionThen(this::openMachineTranslation);
    }

    private void onUserClick(View v) {
        // Only the network is checked before choosing between the profile screen and the login
        // screen. No auth step runs here.
        if (!NetworkChecker.isAvailable(this)) {
            showNetworkDialog();
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            Navigator.start(this, UserInfoActivity.class);
        } else {
            Navigator.start(this, LoginActivity.class);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDeviceListClick(View v) {
        showDeviceList();
    }

    /**
     * Call translation recording
     */
    public final void openCallRecord() {
        startActivity(new Intent(this, CallRecordActivity.class));
    }

    private void openCallTranslation() {
        Navigator.start(this, CallTranslationActivity.class);
    }

    private void openCardRecordList() {
        Navigator.start(this, CardRecordListActivity.class);
    }

    private void openDeepSeekIfAllowed() {
        // In cloud mode this does nothing, even after the whole chain has passed.
        if (!AppSettings.getInstance().isCloudMode()) {
            openDeepSeekPage();
        }
    }

    private void openScanner() {
        // Built before the permission check so the same intent reaches scanLauncher on either
        // path.
        Intent intent = new Intent(this, QRCodeScanActivity.class);
        if (!PermissionChecker.isGranted(this, Manifest.permission.CAMERA)) {
            // Without camera permission a rationale is shown first. Refusing it ends the flow with
            // no scan.
            showPermissionRationale(getString(StyleIds.cameraPermissionTip), new ButtonListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    // The banner explains the request while the system dialog is up, and
                    // onPermissionResult removes it.
                    showTextDialog(getString(StyleIds.cameraPermissionTip));
                    PermissionChecker.with(AIHomeRecordCardActivity.this).permission(Manifest.permission.CAMERA).request((allGranted, grantedList, deniedList) -> onPermissionResult(intent, allGranted, grantedList, deniedList));
                }

                private void onPermissionResult(Intent intent, boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    hideTextDialog();
                    // The scan is launched only when the camera permission was granted. Otherwise
                    // the flow ends here.
                    if (allGranted) scanLauncher.launch(intent);
                }
            });
        } else {
            scanLauncher.launch(intent);
        }
    }


    // ==================== Startup ====================

    private void openFreeTalk() {
        Navigator.start(this, FreeTalkActivity.class);
    }

    private void openAiDraw() {
        // Same cloud-mode guard as openDeepSeekIfAllowed.
        if (!AppSettings.getInstance().isCloudMode()) {
            Navigator.start(this, AIDrawActivity.class);
        }
    }

    private void openAiChat() {
        Navigator.start(this, AIChatActivity.class);
    }

    private void openSimulInterp() {
        Navigator.start(this, SimulInterpActivity.class);
    }

    private void openVoiceTranslation() {
        Navigator.start(this, VoiceTranslationActivity.class);
    }

    private void openConvTranslation() {
        Navigator.start(this, ConvTranslationActivity.class);
    }

    private void openMachineTranslation() {
        Navigator.start(this, MachineTranslationActivity.class);
    }

    private void openAuthPay() {
        // The pay screen needs a logged-in user. Otherwise a toast is shown and the fallback from
        // checkAuthThen ends here.
        if (!LoginManager.getInstance().isLoggedIn()) {
            ToastUtils.show(this, getString(StyleIds.pleaseLogin));
            return;
        }
        Intent intent = new Intent(this, AuthPayActivity.class);
        // Device identity for the pay screen: name, bid and pid come from AppSettings, and the MAC
        // is AuthManager's device id.
        intent.putExtra("device_name", AppSettings.getInstance().getDeviceName());
        intent.putExtra("device_mac", AuthManager.getInstance().getDeviceId());
        intent.putExtra("device_bid", AppSettings.getInstance().getDeviceBid());
        intent.putExtra("device_pid", AppSettings.getInstance().getDevicePid());
        startActivity(intent);
    }

    private void openDeepSeekPage() {
        Intent intent = new Intent(this, WebActivity.class);
        UserInfo userInfo = LoginManager.getInstance().getUserInfo3();
        // Being logged out or having no user info both stop here with a login toast.
        if (!LoginManager.getInstance().isLoggedIn() || userInfo == null) {
            Logger.error(tag, "jumpDeepSeekPage userInfo is null");
            ToastUtils.show(this, getString(StyleIds.pleaseLogin));
            return;
        }
        String userId = userInfo.getUserName();
        String email = userInfo.getEmail();
        String openId = userInfo.getOpenId();
        String uuid = userInfo.getUuid();
        // Fall back to the first non-empty identifier
        if (StringUtils.isNullOrEmpty(userId)) {
            if (!StringUtils.isNullOrEmpty(email)) {
                userId = email;
            } else if (!StringUtils.isNullOrEmpty(openId)) {
                userId = openId;
            } else if (!StringUtils.isNullOrEmpty(uuid)) {
                userId = uuid;
            } else {
                userId = "";
            }
        }
        if (StringUtils.isNullOrEmpty(userId)) {
            Logger.error(tag, "jumpDeepSeekPage userId is null");
            ToastUtils.show(this, getString(StyleIds.pleaseLogin));
            return;
        }
        // The API language code becomes the last format argument of the URL.
        String locale = CommonApiHolder.getLanguageCode();
        String appSecret = "YOUR_APP_SECRET";
        // Seconds since the epoch: 12345678 ms gives "12345". The same value goes into the
        // signature input and into the URL.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String signString = appSecret + time;
        // SignUtils.hmacSha1 receives the secret followed by the timestamp as its data, and the
        // same secret as its key.
        String sign = SignUtils.hmacSha1(signString, appSecret);
        // The format from settings takes four arguments in order: the URL-encoded userId,
        // timestamp, signature and locale. The theme is appended with "&", so the format must
        // already contain a query string.
        String rawUrl = String.format(AppSettings.getInstance().getDeepSeekUrlFormat(), Uri.encode(userId), time, sign, locale);
        rawUrl = rawUrl + "&" + (ThemeUtils.isDarkMode(this) ? "theme=dark" : "theme=light");
        Logger.debug(tag, "jumpDeepSeekPage URL = " + rawUrl);
        intent.putExtra("url", rawUrl);
        intent.putExtra("is_day_and_night", true);
        startActivity(intent);
        // Both statistics are reported on every DeepSeek page launch that gets this far.
        StatisticsReporter.getInstance().reportDeepseekEnter();
        StatisticsReporter.getInstance().reportDeepseekUse();
    }

    private void startVoiceListenAuto() {
        // true makes the cloud dialog start with a pending recording, or the local dialog restart
        // on resume.
        startVoiceListen(true);
    }

    // ==================== process ====================

    public final void loginAndConnect(SuccessCallback callback) {
        // Pending state is reset before SDK init starts. Completion continues in connectAndRun
        // through buildInitCallback.
        AppSettings.getInstance().resetPendingState();
        SdkInitManager.getInstance().startInit(buildInitCallback(callback));
    }

    private void startVoiceListen(boolean autoStart) {
        // checkBeforeListen returns true when listening must not start, and it has already shown
        // the reason.
        if (checkBeforeListen()) return;
        // Cloud mode uses the lazily created VoiceAssistantDialogFragment. Otherwise the
        // VoiceAssistantDialogFragment2 held in listenDialog2 is used.
        if (AppSettings.getInstance().isCloudMode()) {
            startCloudVoiceListen(autoStart);
        } else {
            startLocalVoiceListen(autoStart);
        }
    }

    /**
     * Returns true to block. It blocks first when there is no network (dialog), then when settings
     * require Bluetooth and AudioSourceManager reports no Bluetooth connection (toast). false
     * means both checks passed.
     */
    private boolean checkBeforeListen() {
        if (!NetworkChecker.isAvailable(this)) {
            showNetworkDialog();
            return true;
        }
        if (AppSettings.getInstance().requiresBluetooth() && !AudioSourceManager.getInstance().isBluetoothConnected()) {
            ToastUtils.show(this, getString(StyleIds.headsetNotConnected));
            return true;
        }
        return false;
    }

    /**
     * Checks permissions and authorization, then runs the action.
     */
    private void requirePermissionThen(Runnable action) {
        // Chain order: notification prompt, then 100 ms later audio and Bluetooth permissions,
        // then network and headset checks, then checkAuthThen, whose success finally runs action.
        checkNotificationThenPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                if (checkBeforeListen()) return;
                checkAuthThen(() -> {
                    // action may be null. The chain then still performs auth and SDK init but runs
                    // nothing afterwards.
                    if (action != null) {
                        action.run();
                    }
                });
            }

            // Refusing the audio rationale ends the chain here, without any message to the user.
            @Override
            public void onDenied() {

            }
        });
    }

    public final void startCloudVoiceListen(boolean isAutoStart) {
        if (listenDialog == null) {
            listenDialog = new VoiceAssistantDialogFragment();
        }
        // A second trigger while the dialog is up closes it instead of reopening it, so in cloud
        // mode the triggers toggle the dialog.
        if (listenDialog.isShowing()) {
            listenDialog.hideWithDelay();
            return;
        }
        // startVoiceListenAuto and onDeviceNameReady pass true here, and startRecordingDirect
        // passes false.
        listenDialog.setPendingRecording(isAutoStart);
        listenDialog.setListener(new VoiceAssistantDialogFragment.VoiceAssistantListener() {
            @Override
            public void onTask(VoiceAssistantTask task) {
                Logger.info(AIHomeRecordCardActivity.this.tag, "onListenEnd " + task);
                runVoiceTask(task);
            }

            // Positions 0, 1 and 2 open conversation, simultaneous and machine translation. Other
            // positions are ignored.
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    Navigator.start(AIHomeRecordCardActivity.this, ConvTranslationActivity.class);
                } else if (position == 1) {
                    Navigator.start(AIHomeRecordCardActivity.this, SimulInterpActivity.class);
                } else if (position == 2) {
                    Navigator.start(AIHomeRecordCardActivity.this, MachineTranslationActivity.class);
                }
            }

            // Makes the record button visible again after startRecordingDirect hid it, and
            // abandons the audio focus requested before show.
            @Override
            public void onDismiss() {
                binding.ivRecord.setVisibility(View.VISIBLE);
                AudioUtils.abandonAudioFocus(AppContext.get());
            }
        });
        // Focus is requested just before show. The onDismiss callback above abandons it.
        AudioUtils.requestAudioFocus(AppContext.get());
        try {
            // show can throw, for example IllegalStateException after the activity state is saved.
            // The error is only logged.
            listenDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.error(tag, "show error");
        }
    }

    public final void startLocalVoiceListen(boolean autoRestart) {
        // In local mode a second trigger restarts the session instead of closing the dialog,
        // unlike the cloud path.
        if (listenDialog2.isShowing()) {
            listenDialog2.restartSession();
            return;
        }
        // The same flag that the cloud path passes to setPendingRecording.
        listenDialog2.setRestartOnResume(autoRestart);
        listenDialog2.setListener(new VoiceAssistantDialogFragment2.VoiceAssistantListener() {
            @Override
            public void onTaskReady(VoiceAssistantTask task) {
                Logger.info(AIHomeRecordCardActivity.this.tag, "onListenEnd " + task);
                runVoiceTask(task);
            }

            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    Navigator.start(AIHomeRecordCardActivity.this, ConvTranslationActivity.class);
                } else if (position == 1) {
                    Navigator.start(AIHomeRecordCardActivity.this, SimulInterpActivity.class);
                } else if (position == 2) {
                    Navigator.start(AIHomeRecordCardActivity.this, MachineTranslationActivity.class);
                }
            }

            @Override
            public void onDismiss() {
                binding.ivRecord.setVisibility(View.VISIBLE);
                AudioUtils.abandonAudioFocus(AppContext.get());
            }
        });
        AudioUtils.requestAudioFocus(AppContext.get());
        try {
            listenDialog2.show(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.error(tag, "show error");
        }
    }

    public final void runVoiceTask(VoiceAssistantTask task) {
        // JUMP_ACTIVITY tasks carry their own target class, and COMMON tasks are routed by numeric
        // task code. Any other type is ignored.
        if (task.getVoiceAssistantTaskType() == VoiceAssistantTaskType.JUMP_ACTIVITY) {
            Navigator.start(this, task.getTargetActivityClass());
        } else if (task.getVoiceAssistantTaskType() == VoiceAssistantTaskType.COMMON) {
            switch (task.getTaskCode()) {
                case 1 -> Navigator.start(this, AIChatActivity.class);
                case 27 -> {
                    // The first number found in the task content becomes a tel: URI. ACTION_DIAL
                    // only pre-fills the dialer and needs no call permission.
                    String phoneNumber = StringUtils.extractFirstNumber(task.getContent());
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    // resolveActivity returns null when no installed app handles the intent.
                    // Starting only when a handler exists avoids ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // 有拨号页面，跳转
                        startActivity(intent);
                    }
                }
                // The volume codes pass +1 or -1 as the first argument of adjustVolume and 1 as
                // the second.
                case 25 -> audioVolume.adjustVolume(1, 1);
                case 26 -> audioVolume.adjustVolume(-1, 1);
                case 3 -> Navigator.start(this, AIDrawActivity.class);
                case 21 -> AudioUtils.nextTrack(this);
                case 22 -> AudioUtils.previousTrack(this);
                case 23 -> AudioUtils.playMedia(this);
                case 24 -> AudioUtils.pauseMedia(this);
                default -> {
                }
            }
        }
    }

    // ==================== connect ====================

    private void connectDeviceByMac(String mac) {
        // A null or empty MAC shows the generic error dialog instead of a device confirmation.
        if (StringUtils.isNullOrEmpty(mac)) {
            showNoDeviceDialog();
            return;
        }
        // The scanned MAC is stored in ConnectDeviceListener and used only if the user confirms.
        // The dialog text itself shows the current or bound device.
        showDeviceConfirmCurrent(new ConnectDeviceListener(this, mac));
    }

    public final void checkAuthThen(SuccessCallback callback) {
        // On success the loading dialog stays up through SDK init and connectAndRun hides it. Each
        // failure branch hides it itself.
        showLoadingDialog();
        AuthManager.getInstance().checkLicenseAndAuth(new AuthManager.AuthStateCallback() {
            @Override
            public void onFallback() {
                hideLoadingDialog();
                // The fallback branch sends the user to the pay screen, which needs a login.
                openAuthPay();
            }

            @Override
            public void onFail2(int label, String msg) {
                hideLoadingDialog();
                showErrorDialog(label, msg);
            }

            @Override
            public void onAuthorized() {
                // Nothing is hidden here: loginAndConnect continues the chain, and connectAndRun
                // dismisses the loading dialog.
                loginAndConnect(callback);
            }

            @Override
            public void onUnauthorized() {
                hideLoadingDialog();
                showAuthDialog();
            }
        });
    }

    public final SdkInitManager.InitCallback buildInitCallback(SuccessCallback callback) {
        // The callback is captured so it runs when SdkInitManager reports init completion.
        return () -> connectAndRun(callback);
    }

    public final void onDeviceNameReady(String deviceNickname) {
        // Every nickname report from AuthManager2 starts listening in auto mode. If a dialog is
        // already showing, the cloud path closes it and the local path restarts its session.
        startVoiceListen(true);
    }
    
    public final void connectAndRun(SuccessCallback callback) {
        // Registered before startListening so the first nickname report reaches onDeviceNameReady.
        AuthManager2.getInstance().setListener(deviceNickname -> onDeviceNameReady(deviceNickname));
        AuthManager2.getInstance().startListening();
        // The callback runs after the loading dialog is hidden. This is where the action from
        // requirePermissionThen finally executes.
        hideLoadingDialog();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ==================== ButtonListener
    private static class ConnectDeviceListener implements ButtonListener {
        /**
         * The nested classes are static and hold the activity explicitly. The reference lives as
         * long as the confirm dialog or the pending AuthManager call holds this listener.
         */
        private final AIHomeRecordCardActivity activity;
        private final String mac;

        ConnectDeviceListener(AIHomeRecordCardActivity activity, String mac) {
            this.activity = activity;
            this.mac = mac;
        }

        @Override
        public void onPositiveClick() {
            activity.showLoadingDialog();
            // Authorizes with the scanned MAC. The result comes back through
            // ConnectResultListener, which reaches the activity through this listener.
            AuthManager.getInstance().authWithParams(mac, new ConnectResultListener(this));
        }

        @Override
        public void onNegativeClick() {
        }
    }

    // ==================== ConnectCallback
    private static class ConnectResultListener implements AuthManager.AuthCallback {
        private final ConnectDeviceListener listener;

        ConnectResultListener(ConnectDeviceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess2() {
            // On success the loading dialog closes and the cancelable authorized dialog is shown.
            // Its positive action runs checkAuthThen again.
            listener.activity.hideLoadingDialog();
            listener.activity.showAuthorizedDialog();
        }

        @Override
        public void onFail(int label, String msg) {
            listener.activity.hideLoadingDialog();
            AIHomeRecordCardActivity activity = listener.activity;
            activity.showErrorDialog(label, msg);
        }
    }

    // ==================== Notification permission check ====================

    public final void checkNotificationThenPermission(PermissionCallback callback) {
        checkNotificationPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                // Both outcomes continue to the audio step 100 ms later on the main thread, so a
                // declined or skipped notification prompt never stops the chain.
                ThreadUtil.getInstance().postMainDelayed(() -> {
                    checkAudioPermission(callback);
                }, 100);
            }

            @Override
            public void onDenied() {
                ThreadUtil.getInstance().postMainDelayed(() -> {
                    checkAudioPermission(callback);
                }, 100);
            }
        });
    }

    /**
     * Asks for the notification permission only on the first check.
     */
    public final void checkNotificationPermission(PermissionCallback callback) {
        // After the first call this reports onDenied at once, which
        // checkNotificationThenPermission treats the same as granted.
        if (!isFirstCheck) {
            callback.onDenied();
            return;
        }
        isFirstCheck = false;
        // POST_NOTIFICATIONS is a runtime permission from Android 13 (TIRAMISU). On older versions
        // the step reports onDenied and the chain continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionChecker.isGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
                callback.onGranted();
            } else {
                showPermissionRationale(getString(StyleIds.notificationPermissionTip), new ButtonListener() {
                    @Override
                    public void onPositiveClick() {
                        showTextDialog(getString(StyleIds.notificationPermissionTip));
                        PermissionChecker.with(AIHomeRecordCardActivity.this).permission(Manifest.permission.POST_NOTIFICATIONS).request((allGranted, grantedList, deniedList) -> onResult(callback, allGranted, grantedList, deniedList));
                    }

                    private void onResult(PermissionCallback callback, boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        hideTextDialog();
                        // Reports onGranted whatever the user chose in the system dialog, so the
                        // chain continues either way.
                        callback.onGranted();
                    }

                    @Override
                    public void onNegativeClick() {
                        callback.onDenied();
                    }
                });
            }
        } else {
            callback.onDenied();
        }
    }

    /**
     * Requests the record audio permission, plus Bluetooth connect above Android 11
     */
    public final void checkAudioPermission(PermissionCallback callback) {
        // R is API 30. BLUETOOTH_CONNECT is a runtime permission from API 31, so it is requested
        // only above R.
        boolean isBluetoothRequire = Build.VERSION.SDK_INT > Build.VERSION_CODES.R;

        List<String> permissions;
        if (isBluetoothRequire) {
            permissions = List.of(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
            );
        } else {
            permissions = List.of(Manifest.permission.RECORD_AUDIO);
        }

        // When every needed permission is already granted, the rationale is skipped entirely.
        if (PermissionChecker.isGranted(this, Manifest.permission.RECORD_AUDIO)
                && (!isBluetoothRequire || PermissionChecker.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT))) {
            callback.onGranted();
        } else {
            showPermissionRationale(getString(StyleIds.audioPermissionTip), new ButtonListener() {
                @Override
                public void onPositiveClick() {
                    showTextDialog(getString(StyleIds.audioPermissionTip));
                    PermissionChecker.with(AIHomeRecordCardActivity.this).permissions(permissions).request((allGranted, grantedList, deniedList) -> onResult(callback, allGranted, grantedList, deniedList));
                }

                @Override
                public void onNegativeClick() {
                    callback.onDenied();
                }

                private void onResult(PermissionCallback callback, boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    hideTextDialog();
                    // If any permission is refused, neither callback method is called. The chain
                    // stops with only the banner removed.
                    if (allGranted) {
                        callback.onGranted();
                    }
                }
            });
        }
    }

    // ==================== Dialog ====================

    private void showAuthDialog() {
        // Returns without showing when alertDialog is already visible, so the message already on
        // screen stays and this one is dropped.
        if (alertDialog.isShowing()) return;
        alertDialog.setIconResId(0);
        alertDialog.setCancelable(false);
        alertDialog.setShowButtons(true);
        alertDialog.setTitle(getString(StyleIds.dialogTitle));
        alertDialog.setMessage(getString(StyleIds.authRequiredMessage));
        // The positive button starts the QR scan, whose result leads to connectDeviceByMac.
        alertDialog.setPositiveText(getString(StyleIds.scanDevice));
        alertDialog.setListener(new ButtonListener() {
            @Override
            public void onPositiveClick() {
                openScanner();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        alertDialog.show(getSupportFragmentManager(), tag);
    }

    private void showNoDeviceDialog() {
        showMessageDialog(getString(StyleIds.unknownError));
    }

    private void showMessageDialog(String message) {
        if (alertDialog.isShowing()) {
            return;
        }
        alertDialog.setIconResId(0);
        alertDialog.setCancelable(false);
        alertDialog.setShowButtons(false);
        alertDialog.setTitle(getString(StyleIds.dialogTitle));
        alertDialog.setMessage(message);
        alertDialog.setListener(new ButtonListener() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {

            }
        });
        alertDialog.show(getSupportFragmentManager(), tag);
    }

    private void showErrorDialog(int errorLabel, String errorMessage) {
        // Example: label 101 with msg "x" gives the errorCode101 text, then "（101）" in full-width
        // parentheses, a newline, and "x".
        String message = errorMessageOf(errorLabel) + "（" + errorLabel + "）" + "\n" + errorMessage;
        showMessageDialog(message);
    }

    private String errorMessageOf(int errorCode) {
        // Unlisted codes, -1, 103 and 107 all give the unknown-error text. 110 and 112 share one
        // message.
        switch (errorCode) {
            case 0:
                return getString(StyleIds.authSuccess);
            case 101:
                return getString(StyleIds.errorCode101);
            case 102:
                return getString(StyleIds.errorCode102);
            case 103:
            case 107:
                return getString(StyleIds.unknownError);
            case 104:
                return getString(StyleIds.errorCode104);
            case 105:
                return getString(StyleIds.errorCode105);
            case 106:
                return getString(StyleIds.errorCode106);
            case 108:
                return getString(StyleIds.errorCode108);
            case 109:
                return getString(StyleIds.errorCode109);
            case 110:
            case 112:
                return getString(StyleIds.errorCode110);
            case 111:
                return getString(StyleIds.errorCode111);
            case 113:
                return getString(StyleIds.errorCode113);
            case 114:
                return getString(StyleIds.errorCode114);
            case 500:
                return getString(StyleIds.errorCode500);
            case 501:
                return getString(StyleIds.errorCode501);
            case 502:
                return getString(StyleIds.errorCode502);
            case -1:
            default:
                return getString(StyleIds.unknownError);
        }
    }

    private void showNetworkDialog() {
        if (alertDialog.isShowing()) return;
        alertDialog.setIconResId(0);
        alertDialog.setCancelable(false);
        // No listener is set here, so alertDialog keeps whichever listener it was last given.
        alertDialog.setShowButtons(false);
        alertDialog.setTitle(getString(StyleIds.dialogTitle));
        alertDialog.setMessage(getString(StyleIds.networkUnavailable));
        alertDialog.show(getSupportFragmentManager(), tag);
    }

    private void showAuthorizedDialog() {
        if (alertDialog.isShowing()) return;
        alertDialog.setIconResId(0);
        // Unlike the other uses of alertDialog, this one can be cancelled by the user.
        alertDialog.setCancelable(true);
        alertDialog.setShowButtons(false);
        alertDialog.setTitle(getString(StyleIds.dialogTitle));
        alertDialog.setMessage(getString(StyleIds.authSuccess));
        alertDialog.setListener(new ButtonListener() {
            @Override
            public void onPositiveClick() {
                // Re-running the auth chain with an empty callback only performs SDK init and
                // restarts AuthManager2 listening.
                checkAuthThen(() -> {
                });
            }

            @Override
            public void onNegativeClick() {

            }
        });
        alertDialog.show(getSupportFragmentManager(), tag);
    }

    private void showDeviceList() {
        if (deviceListDialog.isShowing()) {
            return;
        }
        // Selecting a device only adds it to DeviceListManager. No connection or authorization
        // starts here.
        deviceListDialog.setListener(new DeviceListDialog.OnDeviceSelectedListener() {
            @Override
            public void onDeviceSelected(DeviceListItem item) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setMac(item.getMac());
                deviceInfo.setDeviceName(item.getDeviceName());
                deviceInfo.setConnected(item.isConnected());
                DeviceListManager.getInstance().addDevice(deviceInfo);
            }
        });
        // Each DeviceInfo is wrapped in a DeviceListItem for the dialog. The selection listener
        // converts back by copying the MAC, name and connection flag.
        List<DeviceInfo> originalList = DeviceListManager.getInstance().getDeviceList();
        List<DeviceListItem> convertedList = new ArrayList<>();
        for (DeviceInfo info : originalList) {
            DeviceListItem item = new DeviceListItem(info);
            convertedList.add(item);
        }
        deviceListDialog.setDevices(convertedList);
        deviceListDialog.show(getSupportFragmentManager(), tag);
    }

    private void showDeviceConfirmCurrent(ButtonListener listener) {
        DeviceListManager manager = DeviceListManager.getInstance();
        // getCurrentDevice may return null. Both values then stay empty, and showDeviceConfirm
        // falls back to the bound device.
        DeviceInfo device = manager.getCurrentDevice();
        String deviceName = "";
        String deviceMac = "";
        if (device != null) {
            deviceName = device.getDeviceName();
            deviceMac = device.getMac();
        }
        showDeviceConfirm(deviceMac, deviceName, listener);
    }

    /**
     * Shows the device confirmation with the given MAC and name, falling back to the bound device
     * when either is missing. The listener decides what confirming does.
     */
    private void showDeviceConfirm(String mac, String deviceName, ButtonListener listener) {
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        // Without a current device, fall back to the bound device
        if (StringUtils.isNullOrEmpty(mac) || StringUtils.isNullOrEmpty(deviceName)) {
            // Either value being empty is enough: a current MAC with an empty name still shows the
            // bound device's name and id.
            String bindMac = AuthManager.getInstance().getDeviceId();
            String bindDeviceName = BluetoothUtils.getDeviceName(bindMac);
            confirmDialog.setMessage(getString(StyleIds.confirmDeviceFormat, bindDeviceName, bindMac));
        } else {
            confirmDialog.setMessage(getString(StyleIds.confirmDeviceFormat, deviceName, mac));
        }
        // Only the latest listener receives the answer, because each show replaces it.
        confirmDialog.setListener(listener);
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    private void showPermissionRationale(String message, ButtonListener listener) {
        // If a rationale is already visible, this request is dropped and its listener never runs,
        // so that permission chain goes no further.
        if (permissionDialog.isShowing()) {
            return;
        }
        permissionDialog.setIconResId(0);
        permissionDialog.setShowButtons(true);
        permissionDialog.setTitle(getString(StyleIds.dialogTitle));
        permissionDialog.setMessage(message);
        permissionDialog.setListener(listener);
        permissionDialog.show(getSupportFragmentManager(), tag);
    }

    private void showTextDialog(String text) {
        if (bannerDialog.isShowing()) {
            return;
        }
        bannerDialog.setPrimaryText(getString(StyleIds.permissionUsageTitle));
        bannerDialog.setSecondaryText(text);
        bannerDialog.show(getSupportFragmentManager(), tag);
    }

    private void hideTextDialog() {
        if (!bannerDialog.isShowing()) {
            return;
        }
        bannerDialog.dismiss();
    }

    private void showLoadingDialog() {
        // The isShowing guard means concurrent chains share one spinner, and the first hide closes
        // it for all of them.
        if (progressDialog.isShowing()) return;
        progressDialog.setCancelable(false);
        try {
            // DialogFragment.show throws IllegalStateException once the activity state is saved.
            // The failure is only logged.
            progressDialog.show(getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            Logger.error(tag, "showLoadingDialog error");
        }
    }

    private void hideLoadingDialog() {
        try {
            // Called without an isShowing check. An IllegalStateException from dismissing after
            // the state is saved is logged.
            progressDialog.dismiss();
        } catch (IllegalStateException e) {
            Logger.error(tag, "hideLoadingDialog error");
        }
    }

    private void startRecordingDirect() {
        // Repeats the headset check so a failure shows the toast before the button is hidden.
        if (AppSettings.getInstance().requiresBluetooth() && !AudioSourceManager.getInstance().isBluetoothConnected()) {
            ToastUtils.show(this, getString(StyleIds.headsetNotConnected));
            return;
        }
        // INVISIBLE keeps the button's layout space. The assistant dialog's onDismiss makes it
        // VISIBLE again.
        binding.ivRecord.setVisibility(View.INVISIBLE);
        startVoiceListen(false);
    }

    /**
     * Created in a field initializer, so it exists before initData registers it.
     */
    public final DeviceListManager.DeviceListListener deviceListener = new DeviceListManager.DeviceListListener() {
        @Override
        public void onConnectionChanged(boolean isConnected) {
            super.onConnectionChanged(isConnected);
            // Device bar updates apply only with calls enabled. Once authorized, connection
            // changes no longer toggle layoutDevice.
            if (!AppSettings.getInstance().isCallEnabled()) return;
            if (AuthManager.getInstance().isAuthorized()) {
                return;
            }
            binding.layoutDevice.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onDeviceUpdated(DeviceInfo device) {
            super.onDeviceUpdated(device);
            if (!AppSettings.getInstance().isCallEnabled()) return;
            if (device == null) {
                return;
            }
            binding.tvDeviceName.setText(device.getDeviceName());
        }
    };


    // The scan screen returns the scanned MAC address
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContract<Intent, String>() {
                @Override
                public Intent createIntent(Context context, Intent intent) {
                    // The caller's intent is passed through unchanged, so openScanner alone
                    // decides what gets launched.
                    return intent;
                }

                @Override
                public String parseResult(int resultCode, Intent intent) {
                    // -1 is Activity.RESULT_OK. Any other result code, or a missing intent, yields
                    // null, which is still handed to connectDeviceByMac.
                    if (resultCode == -1 && intent != null) {
                        return intent.getStringExtra(CameraScan.SCAN_RESULT);
                    }
                    return null;
                }
            },
            result -> connectDeviceByMac(result)
    );

    private static void emptyActionOne() {

    }

    private static void emptyActionTwo() {

    }

    /**
     * Kept in a field so onDestroy removes the same instance that initData added.
     */
    public final AuthManager.LicenseListener connectionListener = new AuthManager.LicenseListener() {
        @Override
        public void onChanged(String deviceId, String state, int timeAuth) {
            // Any license change recomputes visibility, because the call entries depend on
            // isCallTransSupported.
            refreshViewVisibilityNow();
        }
    };
    
    private void loadUserAvatar() {
        // Logged out, or logged in with an empty icon URL, shows the default avatar. Logged in
        // with null user info leaves the current image unchanged.
        if (LoginManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = LoginManager.getInstance().getUserInfo3();
            if (userInfo == null) return;
            String headUrl = userInfo.getIconUrl();
            if (StringUtils.isNullOrEmpty(headUrl)) {
                binding.ivAvatar.setImageResource(IdResources.defaultAvatar);
            } else {
                // Glide.with(this) ties the image load to this activity's lifecycle.
                Glide.with(this).load(headUrl).into(binding.ivAvatar);
            }
        } else {
            binding.ivAvatar.setImageResource(IdResources.defaultAvatar);
        }
    }

}
