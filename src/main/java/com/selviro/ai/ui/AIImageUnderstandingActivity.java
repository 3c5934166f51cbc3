/*
 * Drives an image-question chat screen. initData starts startRecordingFlow, which asks for
 * notification, microphone and Bluetooth permissions and checks the network and the audio source.
 * It then checks the licence through AuthManager and runs SDK initialisation, and only after all
 * that creates the ImageChatViewModel and subscribes to its LiveData. Until that chain finishes,
 * chatViewModel is null, so the send, voice and more buttons restart the chain instead of acting.
 * Typed or recognised text goes through sendChatMessage into the view model, and images come from
 * the file chooser or from launchByCmd through the static pendingImage. Most dialogs share the
 * single messageDialog instance, so each show method returns early while it is already added.
 */
package com.selviro.ai.ui;

import com.permissionx.guolindev.PermissionX;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.StyleIds;

import app.ui.binding.AiImageUnderstandingBinding;

import app.util.BluetoothUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.NetworkChecker;
import app.util.StringUtils;
import app.util.ThreadUtil;
import app.util.TimeUtils;
import util.ToastUtils;
import app.util.UriPathUtil;

import app.viewmodel2.ImageChatViewModel;

import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.data.ASRData;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.selviro.ai.ui.base.BaseActivity;

import java.io.File;
import java.util.List;

import adapter.ImageChatAdapter;

import dialog.BannerDialogFragment;
import dialog.MessageDialogFragment;
import dialog.MessageDialogFragment.ButtonListener;
import dialog.ProgressDialogFragment;

import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.AuthManager;
import app.core.LoginManager;
import app.core.ModuleInitializer;
import app.core.SdkInitManager;
import app.core.StatisticsReporter;
import app.core.TtsManager;

public class AIImageUnderstandingActivity extends BaseActivity<AiImageUnderstandingBinding> {

    /**
     * Static handoff from launchByCmd to sendPendingImage. Being static, it outlives any one
     * activity instance, which is why onDestroy clears it. sendPendingImage reads it without
     * clearing it, so every later command intent resends whatever is still held.
     */
    public static byte[] pendingImage;
    /**
     * Kept apart from messageDialog so the device confirmation carries its own listener;
     * sendTextMessage installs an AsrStartAction on it.
     */
    public final MessageDialogFragment       deviceInfoDialog = new MessageDialogFragment();
    /**
     * Registered in a field initialiser, which satisfies the Activity Result API rule that
     * registration happens before the activity is started. The parsed string, or null, is handed
     * to sendTextMessage.
     */
    public final  ActivityResultLauncher<Intent> qrScanLauncher  = registerForActivityResult(new ActivityResultContract<Intent, String>() {
        @Override
        public Intent createIntent(Context context, Intent input) {
            // The caller builds the intent for QRCodeScanActivity, and it is launched unchanged.
            return input;
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            // 内部已经根据 resultCode 处理成功/取消等情况并解析数据
            final String data;
            // A result other than RESULT_OK, or a missing intent, yields null. sendTextMessage
            // treats null as empty and shows the default error dialog.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                data = intent.getStringExtra(com.king.camera.scan.CameraScan.SCAN_RESULT);
                return data;
            } else {
                return null;
            }
        }
    }, this::sendTextMessage);
    public final  MessageDialogFragment       messageDialog    = new MessageDialogFragment();
    public final  BannerDialogFragment        progressDialog   = new BannerDialogFragment();
    public final  ProgressDialogFragment      loadingDialog    = new ProgressDialogFragment();
    /**
     * Main-looper handler shared by the recording timer and the delayed scroll, so both run on the
     * UI thread and the timer can be cancelled with removeCallbacks.
     */
    public final  Handler                     mainHandler      = new Handler(Looper.getMainLooper());
    /**
     * One stored Runnable that setupViewModel posts 100 ms after every list update.
     */
    public final  Runnable                    scrollToLatestTask   = this::scrollToLatest;
    public        ImageChatViewModel          chatViewModel;
    public        ImageChatAdapter            chatAdapter;
    /**
     * Cleared on the first call of requestNotificationPermission, so the notification prompt is
     * offered at most once per activity instance. Every later call reports denied at once.
     */
    public        boolean                     canRequestNotification = true;
    /**
     * Wall-clock start of the current recording, set by startRecordingUi. While it is zero,
     * timerTask does nothing.
     */
    public        long                        recordStartTime;
    /**
     * Redraws the elapsed time and reposts itself every second until stopAsrUi removes it. For
     * example, 65000 ms after the start it passes 65000 to TimeUtils.formatDurationMs.
     */
    public final  Runnable                    timerTask            = new Runnable() {
        @Override
        public void run() {
            // A zero start time or a released binding ends the loop without rescheduling it.
            if (recordStartTime == 0 || binding == null) {
                return;
            }
            long elapsed = System.currentTimeMillis() - recordStartTime;
            binding.tvRecordTime.setText(TimeUtils.formatDurationMs(elapsed));
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Package-visible so AsrStartCallback can call it. An IllegalStateException from dismissing,
     * for example after state has been saved, is logged and swallowed.
     */
    void hideLoadingDialog() {
        try {
            loadingDialog.dismiss();
        } catch (IllegalStateException e) {
            Logger.e(tag, "hideLoadingDialog error");
        }
    }

    private void hideProgressDialog() {
        // Dismisses only while the banner is attached, so the permission callbacks can call this
        // whether or not the banner was shown.
        if (!progressDialog.isAdded()) return;
        progressDialog.dismiss();
    }

    /**
     * Returns true after telling the user why, in two cases: there is no network, or the settings
     * require an audio source and none is available. When both fail, only the not-connected dialog
     * appears, because the network check runs first.
     */
    private boolean shouldBlockRecording() {
        if (!NetworkChecker.isNetworkAvailable(this)) {
            showNotConnectedDialog();
            return true;
        }
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings.isAudioSourceRequired()) {
            AudioSourceManager sourceManager = AudioSourceManager.getInstance();
            if (!sourceManager.isAvailable()) {
                ToastUtils.showShortToast(this, getString(StyleIds.itemE8));
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from connectDevice's fallback branch. Without a logged-in user it only shows a
     * toast. Otherwise it passes the device name, the AuthManager device id under device_mac, the
     * bid and the pid to AuthPayActivity.
     */
    private void openAuthPay() {
        LoginManager manager = LoginManager.getInstance();
        if (!manager.isLoggedIn()) {
            ToastUtils.showShortToast(this, getString(StyleIds.styleT6));
            return;
        }
        Intent intent = new Intent(this, AuthPayActivity.class);
        AppSettings settings = AppSettings.getInstance();
        String deviceName = settings.getDeviceName();
        intent.putExtra("device_name", deviceName);
        AuthManager manager2 = AuthManager.getInstance();
        String deviceId = manager2.getDeviceId();
        intent.putExtra("device_mac", deviceId);
        AppSettings settings2 = AppSettings.getInstance();
        String productBid = settings2.getDeviceBid();
        intent.putExtra("device_bid", productBid);
        AppSettings settings3 = AppSettings.getInstance();
        String productPid = settings3.getDevicePid();
        intent.putExtra("device_pid", productPid);
        startActivity(intent);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        showClearConfirm();
    }

    /**
     * Receives the QR scan result. The scanned text is not posted to the chat. It is wrapped in an
     * AsrStartAction and used for authorisation only after the user confirms the device dialog.
     */
    private void sendTextMessage(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            showDefaultError();
            return;
        }
        AIImageUnderstandingActivity activity = this;
        AsrStartAction action = new AsrStartAction(activity, text);
        showDeviceConfirm(action);
    }

    /**
     * The last index is read when the delayed task runs, 100 ms after submitList, and the scroll
     * is then posted back to the UI thread.
     */
    private void scrollToLatest() {
        int position = chatAdapter.getItemCount() - 1;
        AIImageUnderstandingActivity activity = this;
        Runnable scrollTask = () -> activity.scrollToPosition(position);
        runOnUiThread(scrollTask);
    }

    /**
     * Shown when the licence check reports unauthorised. Its only action opens the QR scanner,
     * whose result comes back through sendTextMessage.
     */
    private void showDeviceBindDialog() {
        boolean visible = messageDialog.isAdded();
        if (visible) {
            return;
        }
        boolean show = true;
        messageDialog.setIconResId(0);
        messageDialog.setCancelable(false);
        messageDialog.setShowButtons(show);
        String title = getString(StyleIds.styleT7);
        messageDialog.setTitle(title);
        String desc = getString(StyleIds.styleG);
        messageDialog.setMessage(desc);
        String button = getString(StyleIds.itemS7);
        messageDialog.setPositiveText(button);
        MessageDialogFragment.ButtonListener listener = new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                openQrScan();
            }

            @Override
            public void onNegativeClick() {

            }
        };
        messageDialog.setListener(listener);
        String tag = this.tag;
        messageDialog.show(this.getSupportFragmentManager(), tag);
    }

    /**
     * If either the MAC or the name is empty, both are replaced: the AuthManager device id, plus a
     * name derived from that id by BluetoothUtils. The styleD format therefore always receives two
     * values.
     */
    private void showDeviceInfoDialog(String deviceMac, String deviceName, MessageDialogFragment.ButtonListener listener) {
        boolean visible = this.deviceInfoDialog.isAdded();
        if (visible) {
            return;
        }
        String title = this.getString(StyleIds.styleT7);
        this.deviceInfoDialog.setTitle(title);
        String content;
        if (StringUtils.isNullOrEmpty(deviceMac) || StringUtils.isNullOrEmpty(deviceName)) {
            AuthManager manager = AuthManager.getInstance();
            String id = manager.getDeviceId();
            String formatted = BluetoothUtils.getDeviceName(id);
            content = getString(StyleIds.styleD, formatted, id);
        } else {
            content = getString(StyleIds.styleD, deviceName, deviceMac);
        }
        this.deviceInfoDialog.setMessage(content);
        this.deviceInfoDialog.setListener(listener);
        String tag = this.tag;
        this.deviceInfoDialog.show(this.getSupportFragmentManager(), tag);
    }

    /**
     * With no connected device, both strings stay empty, which sends showDeviceInfoDialog down its
     * AuthManager path.
     */
    private void showDeviceConfirm(MessageDialogFragment.ButtonListener listener) {
        ModuleInitializer init = ModuleInitializer.getInstance();
        DeviceInfo info = init.getConnectedDevice();
        String deviceMac = "";
        String deviceName = "";
        if (info != null) {
            deviceMac = info.getMac();
            deviceName = info.getDeviceName();
        }
        showDeviceInfoDialog(deviceMac, deviceName, listener);
    }

    private void showDefaultError() {
        String text = getString(StyleIds.styleE);
        showErrorDialog(text);
    }

    /**
     * Package-visible for AsrStartCallback. For code 104 and description d, the message is the
     * itemO text, then （104）, then a newline, then d.
     */
    void showErrorMessage(int errorCode, String description) {
        String errorText = getErrorText(errorCode);
        String fullMessage = errorText + "（" + errorCode + "）" + "\n" + description;
        this.showErrorDialog(fullMessage);
    }

    /**
     * Returns silently while messageDialog is already showing, so the message is dropped in that
     * case. Otherwise every field it relies on is reset, because the fragment is shared.
     */
    private void showErrorDialog(String message) {
        boolean visible = this.messageDialog.isAdded();
        if (visible) {
            return;
        }
        this.messageDialog.setIconResId(0);
        this.messageDialog.setCancelable(false);
        this.messageDialog.setShowButtons(false);
        String title = this.getString(StyleIds.styleT7);
        this.messageDialog.setTitle(title);
        this.messageDialog.setMessage(message);
        MessageDialogFragment.ButtonListener listener = new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {

            }
        };
        this.messageDialog.setListener(listener);
        String tag = this.tag;
        this.messageDialog.show(this.getSupportFragmentManager(), tag);
    }

    /**
     * Called by AsrStartCallback after authWithParams succeeds. Its positive action reruns SDK
     * initialisation through prepareDeviceAndConnect, with a callback whose methods are empty.
     */
    void showPayConfirm() {
        boolean visible = this.messageDialog.isAdded();
        if (visible) {
            return;
        }
        this.messageDialog.setIconResId(0);
        this.messageDialog.setCancelable(true);
        this.messageDialog.setShowButtons(false);
        String title = this.getString(StyleIds.styleT7);
        this.messageDialog.setTitle(title);
        String content = this.getString(StyleIds.styleF);
        this.messageDialog.setMessage(content);
        MessageDialogFragment.ButtonListener listener = new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                ConnectCallback callback = new ConnectCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                };
                prepareDeviceAndConnect(callback);
            }

            @Override
            public void onNegativeClick() {

            }
        };
        this.messageDialog.setListener(listener);
        String tag = this.tag;
        this.messageDialog.show(this.getSupportFragmentManager(), tag);
    }

    /**
     * Leaves the listener untouched, so messageDialog keeps whichever listener was set last.
     */
    private void showNotConnectedDialog() {
        boolean visible = this.messageDialog.isAdded();
        if (visible) {
            return;
        }
        this.messageDialog.setIconResId(0);
        this.messageDialog.setCancelable(false);
        this.messageDialog.setShowButtons(false);
        String title = this.getString(StyleIds.styleT7);
        this.messageDialog.setTitle(title);
        String hint = this.getString(StyleIds.itemC0);
        this.messageDialog.setMessage(hint);
        String tag = this.tag;
        this.messageDialog.show(this.getSupportFragmentManager(), tag);
    }

    /**
     * Both ivClear and btnClearHistory lead here. Icon, cancelable and button flags are not set,
     * so they keep the values of the last dialog shown on messageDialog. Confirming runs
     * resetChatSession.
     */
    private void showClearConfirm() {
        boolean visible = this.messageDialog.isAdded();
        if (visible) {
            return;
        }
        String title = this.getString(StyleIds.styleT7);
        this.messageDialog.setTitle(title);
        String content = this.getString(StyleIds.itemO0);
        this.messageDialog.setMessage(content);
        MessageDialogFragment.ButtonListener listener = new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {

                resetChatSession();
            }

            @Override
            public void onNegativeClick() {

            }
        };
        this.messageDialog.setListener(listener);
        String tag = this.tag;
        this.messageDialog.show(this.getSupportFragmentManager(), tag);
    }

    public final void showFileChooser() {
        Log.d(this.tag, "showFileChooser");
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        String mime = "*/*";
        intent.setType(mime);
        this.startActivityForResult(intent, 1024);
    }

    /**
     * Package-visible for AsrStartAction. There is no isAdded check here. An IllegalStateException
     * from showing, for example after state has been saved, is logged and ignored.
     */
    void showLoadingDialog() {
        try {
            String tag = this.tag;
            this.loadingDialog.show(this.getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            Logger.e(this.tag, "showLoadingDialog error");
        }
    }

    /**
     * Banner shown while a system permission request is pending. Each permission result handler
     * hides it through hideProgressDialog.
     */
    private void showProgressDialog(String message) {
        boolean visible = this.progressDialog.isAdded();
        if (visible) {
            return;
        }
        String title = this.getString(StyleIds.styleC6);
        this.progressDialog.setPrimaryText(title);
        this.progressDialog.setSecondaryText(message);
        String tag = this.tag;
        this.progressDialog.show(this.getSupportFragmentManager(), tag);
    }

    /**
     * The title parameter becomes the message body, and the dialog title is the styleT7 string.
     * While messageDialog is already added, this returns without showing anything and without
     * invoking the listener.
     */
    private void showPermissionDialog(String title, MessageDialogFragment.ButtonListener listener) {
        if (this.messageDialog.isAdded()) {
            return;
        }
        int gravity = 0;
        messageDialog.setIconResId(gravity);
        messageDialog.setShowButtons(true);
        String text = getString(StyleIds.styleT7);
        messageDialog.setTitle(text);
        messageDialog.setMessage(title);
        messageDialog.setListener(listener);
        String tag = this.tag;
        messageDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Entry point for other components. The bytes go into the static field, not the intent, and
     * the launch is marked with isByCmd. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start one. An intent that reaches onNewIntent sends the image
     * there; a new instance sends it from setupViewModel.
     */
    public static void launchByCmd(Context context, byte[] imageData) {
        AIImageUnderstandingActivity.pendingImage = imageData;
        Intent intent = new Intent(context, AIImageUnderstandingActivity.class);
        String key = "isByCmd";
        boolean byCmd = true;
        intent.putExtra(key, byCmd);
        if (!(context instanceof Activity)) {
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Disables typing and shows the recording panel. Removing timerTask before posting it keeps a
     * single timer loop even if this runs twice.
     */
    private void startRecordingUi() {
        boolean enabled = false;
        binding.etInput.setEnabled(enabled);
        boolean selected = true;
        binding.ivVoice.setSelected(selected);
        int visible = View.VISIBLE;
        binding.layoutRecording.setVisibility(visible);
        recordStartTime = System.currentTimeMillis();
        mainHandler.removeCallbacks(timerTask);
        Runnable task = timerTask;
        mainHandler.post(task);
    }

    /**
     * Checks run in a fixed order. A busy session gets a toast. If the last item is a max-turn
     * error, nothing is sent. If the last item accepts text, a plain text message is sent.
     * Otherwise the text goes out with the file path of findLastAudioItem's result, or a toast
     * appears when there is none. The input is cleared and playback stopped only when the view
     * model reports the message was added.
     */
    private void sendChatMessage(String text) {
        // 处于等待响应
        if (chatViewModel.isSessionBusy()) {
            Logger.e(tag, "session not finished");
            ToastUtils.showShortToast(this, getString(StyleIds.styleA));
            return;
        }
        // 判断当前的上下文是否超了
        AIChatImageUnderstandingListItem mAIChatListItem = chatAdapter.getLastItem();
        if (mAIChatListItem != null) {
            if (mAIChatListItem.isMaxChatLimitError()) {
                Logger.e(tag, "已达最大对话轮数------>");
                return;
            }
        }
        if (mAIChatListItem != null && mAIChatListItem.canSendText()) {
            final boolean fake = false;
            final boolean addSuccess = chatViewModel.sendImageMessage(fake, text, null, false);
            if (addSuccess) {
                binding.etInput.setText("");
                chatViewModel.stopPlayback();
            }
            return;
        }
        AIChatImageUnderstandingListItem mLastAudioChatListItem = chatAdapter.findLastAudioItem();
        if (mLastAudioChatListItem == null) {
            ToastUtils.showShortToast(this, getString(StyleIds.styleM6));
            return;
        }
        String imagePath = mLastAudioChatListItem.getFilePath();
        final boolean addSuccess = chatViewModel.sendImageFromPath(true, text, imagePath);
        if (addSuccess) {
            binding.etInput.setText("");
            chatViewModel.stopPlayback();
        }
    }

    /**
     * Called with an item's sid, from a click or from the LiveData read by getErrorLiveData,
     * although the parameter is named filePath. The recording UI and recognition are stopped
     * before restartPlay.
     */
    private void startTtsPlayback(String filePath) {
        Logger.d(tag, "startPlayTTS--->开始语音播报" + filePath);
        stopAsrUi();
        chatViewModel.pauseRecognition();
        chatViewModel.restartPlay(filePath);
    }

    /**
     * Inverse of startRecordingUi. It also cancels timerTask but leaves recordStartTime set. It
     * touches only views, so callers pause recognition themselves.
     */
    private void stopAsrUi() {
        Logger.d(tag, "stopASRUI--->关闭语音识别UI");
        boolean enabled = true;
        binding.etInput.setEnabled(enabled);
        boolean selected = false;
        binding.ivVoice.setSelected(selected);
        int gone = View.GONE;
        binding.layoutRecording.setVisibility(gone);
        mainHandler.removeCallbacks(timerTask);
    }

    /**
     * With camera permission already held, the scanner is launched directly. Otherwise an
     * explanation is shown first, and the scanner opens only if the request is granted. A denial
     * just hides the banner.
     */
    private void openQrScan() {
        Intent intent = new Intent(this, QRCodeScanActivity.class);
        boolean cameraGranted = PermissionX.isGranted(this, "android.permission.CAMERA");
        if (cameraGranted) {
            qrScanLauncher.launch(intent);
            return;
        }
        AIImageUnderstandingActivity activity2 = this;
        ButtonListener listener = new ButtonListener() {
            @Override
            public void onPositiveClick() {
                String msg = getString(StyleIds.styleP);
                showProgressDialog(msg);
                String cameraPermission = "android.permission.CAMERA";
                PermissionX.init(activity2).permissions(cameraPermission)
                        .request((allGranted, grantedList, deniedList) -> onPermissionResult(intent, allGranted, grantedList, deniedList));
            }

            private void onPermissionResult(Intent nested, boolean granted, List granted1, List denied) {
                hideProgressDialog();
                if (granted) {
                    qrScanLauncher.launch(nested);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        };
        showPermissionDialog(getString(StyleIds.styleP), listener);
    }

    /**
     * Clears the view model's history, then closes the recording UI and stops recognition and
     * playback.
     */
    private void resetChatSession() {
        chatViewModel.clearHistory();
        stopAsrUi();
        chatViewModel.pauseRecognition();
        chatViewModel.stopPlayback();
    }

    /**
     * Maps codes to string resources. -1, 103, 107 and every unlisted code share styleE. 0 gives
     * styleF, and 110 and 112 share itemK. 500 to 502 are handled in the default branch; for
     * example, 501 matches no case, reaches default and returns itemM.
     */
    private String getErrorText(int errorCode) {
        if (errorCode == -1) {
            return getString(StyleIds.styleE);
        }
        if (errorCode == 0) {
            return getString(StyleIds.styleF);
        }
        switch (errorCode) {
            case 101:
                return getString(StyleIds.itemI);
            case 102:
                return getString(StyleIds.itemJ);
            case 103:
                return getString(StyleIds.styleE);
            case 104:
                return getString(StyleIds.itemO);
            case 105:
                return getString(StyleIds.itemF);
            case 106:
                return getString(StyleIds.itemH);
            case 107:
                return getString(StyleIds.styleE);
            case 108:
                return getString(StyleIds.styleX7);
            case 109:
                return getString(StyleIds.styleY7);
            case 110:
                return getString(StyleIds.itemK);
            case 111:
                return getString(StyleIds.styleZ7);
            case 112:
                return getString(StyleIds.itemK);
            case 113:
                return getString(StyleIds.itemG);
            case 114:
                return getString(StyleIds.itemP);
            default:
                if (errorCode == 502) {
                    return getString(StyleIds.itemN);
                } else if (errorCode == 500) {
                    return getString(StyleIds.itemL);
                } else if (errorCode == 501) {
                    return getString(StyleIds.itemM);
                } else {
                    return getString(StyleIds.styleE);
                }
        }
    }


    /**
     * The callback resolves at once in three cases. If the prompt was already offered or the SDK
     * is below 33, it reports denied; 33 is the level where POST_NOTIFICATIONS became a runtime
     * permission. If the permission is already held, it reports granted. Otherwise an explanation
     * dialog is shown, and confirming requests the permission; declining reports denied.
     */
    public final void requestNotificationPermission(PermissionCallback callback) {
        boolean allow = canRequestNotification;
        if (!allow) {
            callback.onDenied();
            return;
        }
        // Cleared before any early return, so even the below-33 path uses up the single attempt.
        canRequestNotification = false;
        final int sdk = Build.VERSION.SDK_INT;
        final int androidT = 33;
        boolean lessThanT = sdk < androidT;
        if (lessThanT) {
            callback.onDenied();
            return;
        }
        final boolean granted = PermissionX.isGranted(this, "android.permission.POST_NOTIFICATIONS");
        if (granted) {
            callback.onGranted();
            return;
        }
        String message = getString(StyleIds.itemY);
        ButtonListener listener = new ButtonListener() {
            @Override
            public void onPositiveClick() {
                String msg = getString(StyleIds.itemY);
                showProgressDialog(msg);
                String permission = "android.permission.POST_NOTIFICATIONS";
                PermissionX.init(AIImageUnderstandingActivity.this).permissions(permission)
                        .request((allGranted, grantedPermissions, deniedPermissions) -> onPermissionResult(callback, allGranted, grantedPermissions, deniedPermissions));
            }

            private void onPermissionResult(PermissionCallback callback2, boolean granted2, List grantedPermissions, List deniedPermissions) {
                hideProgressDialog();
                callback2.onGranted();
            }

            @Override
            public void onNegativeClick() {
                callback.onDenied();
            }
        };
        showPermissionDialog(message, listener);
    }

    /**
     * Whatever the notification outcome, the microphone request follows 100 ms later on the main
     * thread, so the caller's callback is driven only by requestRecordAudioPermission.
     */
    public final void requestNotificationSafely(PermissionCallback callback) {
        PermissionCallback wrapper = new PermissionCallback() {
            @Override
            public void onGranted() {
                ThreadUtil manager = ThreadUtil.getInstance();
                Runnable task = () -> recordAudioOnGranted(callback);
                long delayMs = 100;
                manager.postMainDelayed(task, delayMs);
            }

            private void recordAudioOnGranted(PermissionCallback callback) {
                requestRecordAudioPermission(callback);
            }

            @Override
            public void onDenied() {
                ThreadUtil manager = ThreadUtil.getInstance();
                Runnable task = () -> recordAudioOnDenied(callback);
                long delayMs = 100;
                manager.postMainDelayed(task, delayMs);
            }

            private void recordAudioOnDenied(PermissionCallback callback) {
                requestRecordAudioPermission(callback);
            }
        };
        requestNotificationPermission(wrapper);
    }

    @Override
    public void initData() {
        startRecordingFlow();
    }

    /**
     * The same list is requested whether the microphone or only Bluetooth is missing. When
     * everything is held, the callback is granted immediately. After a system request, onGranted
     * fires only when every listed permission was granted. Declining the explanation dialog calls
     * onDenied.
     */
    public final void requestRecordAudioPermission(PermissionCallback callback) {
        // 根据系统版本构建所需权限列表，并记录是否需要蓝牙连接权限
        List requiredPermissions;
        boolean needsBluetooth = false;
        final int sdk = Build.VERSION.SDK_INT;
        final int threshold = Build.VERSION_CODES.R;
        // Greater than R means API 31 and above, where BLUETOOTH_CONNECT is a runtime permission,
        // so it is requested alongside RECORD_AUDIO.
        if (sdk > threshold) {
            String recordPermission = Manifest.permission.RECORD_AUDIO;
            String bluetoothPermission = Manifest.permission.BLUETOOTH_CONNECT;
            requiredPermissions = List.of(recordPermission, bluetoothPermission);
            needsBluetooth = true;
        } else {
            String recordPermission = Manifest.permission.RECORD_AUDIO;
            requiredPermissions = List.of(recordPermission);
        }
        List permissions = requiredPermissions;

        // 检查麦克风权限是否已授予
        String micPermission = Manifest.permission.RECORD_AUDIO;
        boolean micGranted = PermissionX.isGranted(this, micPermission);
        if (!micGranted) {
            // 麦克风权限未授予，显示说明并申请权限
            String message = getString(StyleIds.itemP8);
            ButtonListener listener = new ButtonListener() {
                @Override
                public void onPositiveClick() {
                    String dialogTitle = getString(StyleIds.itemP8);
                    showProgressDialog(dialogTitle);
                    PermissionX.init(AIImageUnderstandingActivity.this).permissions(permissions)
                            .request((allGranted, grantList, denyList) -> onPermissionResult(callback, allGranted, grantList, denyList));
                }

                @Override
                public void onNegativeClick() {
                    callback.onDenied();
                }

                private void onPermissionResult(PermissionCallback callback, boolean granted, List grantList, List denyList) {
                    hideProgressDialog();
                    if (granted) {
                        callback.onGranted();
                    }
                }
            };
            showPermissionDialog(message, listener);
            return;
        }

        // 如果需要蓝牙权限（Android 12+），检查蓝牙连接权限
        if (needsBluetooth) {
            String bluetoothPermission = Manifest.permission.BLUETOOTH_CONNECT;
            boolean btGranted = PermissionX.isGranted(this, bluetoothPermission);
            if (btGranted) {
                callback.onGranted();
                return;
            }
            // 申请所需权限
            String message = getString(StyleIds.itemP8);
            ButtonListener listener = new ButtonListener() {
                @Override
                public void onPositiveClick() {
                    String dialogTitle = getString(StyleIds.itemP8);
                    showProgressDialog(dialogTitle);
                    PermissionX.init(AIImageUnderstandingActivity.this).permissions(permissions)
                            .request((allGranted, grantList, denyList) -> onPermissionResult(callback, allGranted, grantList, denyList));
                }

                @Override
                public void onNegativeClick() {
                    callback.onDenied();
                }

                private void onPermissionResult(PermissionCallback callback, boolean granted, List grantList, List denyList) {
                    hideProgressDialog();
                    if (granted) {
                        callback.onGranted();
                    }
                }
            };
            showPermissionDialog(message, listener);
            return;
        }

        // 权限检查均通过
        callback.onGranted();
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(v -> onCloseClick(v));
        binding.ivClear.setOnClickListener(v -> onClearClick(v));

        // 文本发送按钮
        binding.btnSend.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Editable editable = binding.etInput.getText();
                if (editable == null || StringUtils.isNullOrEmpty(editable.toString())) {
                    ToastUtils.showShortToast(AIImageUnderstandingActivity.this, getString(StyleIds.styleG6));
                    return;
                }
                if (chatViewModel == null) { startRecordingFlow(); return; } // no session without the licence: check again
                chatViewModel.pauseRecognition();
                stopAsrUi();
                sendChatMessage(editable.toString());
            }
        });

        // 语音识别开关按钮
        binding.ivVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (chatViewModel == null) { startRecordingFlow(); return; }
                if (binding.ivVoice.isSelected()) {
                    stopAsrUi();
                    chatViewModel.pauseRecognition();
                } else {
                    startRecordingUi();
                    stopMoreOptions();
                    chatViewModel.stopRecognition();
                    chatViewModel.stopPlayback();
                }
            }
        });

        // 停止语音识别按钮
        binding.btnStopVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                chatViewModel.pauseRecognition();
                stopAsrUi();
            }
        });

        // 更多选项开关
        binding.ivMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (chatViewModel == null) { startRecordingFlow(); return; }
                if (binding.ivMore.isSelected()) {
                    stopMoreOptions();
                } else {
                    showMoreOptions();
                    stopAsrUi();
                    chatViewModel.pauseRecognition();
                }
            }
        });

        // 选择图片按钮
        binding.btnSelectImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                stopMoreOptions();
                showFileChooser();
            }
        });

        // Goes through the same confirmation dialog as ivClear.
        binding.btnClearHistory.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                stopMoreOptions();
                onHistoryCleared();
            }
        });

        // 聊天项交互监听
        chatAdapter.setItemActionListener(new ImageChatAdapter.ItemActionListener() {
            @Override
            public void onItemClick(AIChatImageUnderstandingListItem item) {
                String audioSid = item.getSid();
                startTtsPlayback(audioSid);
            }

            @Override
            public void onPlayToggle(AIChatImageUnderstandingListItem item) {
                chatViewModel.stopPlayback();
            }

            @Override
            public void onItemPreview(AIChatImageUnderstandingListItem item) {
                int itemType = item.getType();
                int imageItemType = 1;
                if (itemType == imageItemType) {
                    String filePath = item.getFilePath();
                    if (StringUtils.isNullOrEmpty(filePath)) {
                        return;
                    }
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(AIImageUnderstandingActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("uri", uri);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public AiImageUnderstandingBinding createBinding() {
        return AiImageUnderstandingBinding.inflate(getLayoutInflater());
    }

    /**
     * initListener dereferences chatAdapter, so the adapter must be created here first. Item
     * animations are turned off and the size is fixed.
     */
    @Override
    public void initView() {
        chatAdapter = new ImageChatAdapter();
        RecyclerView recyclerView = binding.rvChat;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Resets the stored device state, then starts SDK initialisation. The runnable given to
     * startInit hides the loading dialog and calls onSuccess through onConnectSuccess; no failure
     * callback is passed.
     */
    public final void prepareDeviceAndConnect(ConnectCallback callback) {
        AppSettings settings = AppSettings.getInstance();
        settings.resetDeviceState();
        AIImageUnderstandingActivity activity = this;
        Runnable successAction = () -> activity.onConnectSuccess(callback);
        SdkInitManager.getInstance().startInit(successAction::run);
    }

    /**
     * Runs once the licence and SDK steps succeed, and reports the screen entry to
     * StatisticsReporter. It observes four streams with this activity as owner: the list,
     * submitted to the adapter and followed by a scroll 100 ms later; getErrorLiveData, whose
     * values are cast to String and treated as sids for auto playback; the play-state item; and
     * recognition results. postItemList then pushes the current list, and a command launch sends
     * the pending image.
     */
    public final void setupViewModel() {
        StatisticsReporter.getInstance().reportImageRecognitionEnter();
        ViewModelProvider provider = new ViewModelProvider(this);
        Class<ImageChatViewModel> vmClass = ImageChatViewModel.class;
        chatViewModel = provider.get(vmClass);
        androidx.lifecycle.LiveData listLd = chatViewModel.getListLiveData();
        androidx.lifecycle.LifecycleOwner owner = this;
        Observer listObserver = new Observer() {
            @Override
            public void onChanged(Object list) {
                updateList((List) list);
            }

            private void updateList(List list) {
                chatAdapter.submitList(list);
                long delayMs = 100;
                mainHandler.postDelayed(scrollToLatestTask, delayMs);
            }
        };
        listLd.observe(owner, listObserver);

        androidx.lifecycle.LiveData ttsLd = chatViewModel.getErrorLiveData();
        Observer ttsObserver = new Observer() {
            @Override
            public void onChanged(Object audioSid) {
                playTtsIfEnabled((String) audioSid);
            }
        };
        ttsLd.observe(owner, ttsObserver);

        androidx.lifecycle.LiveData selectLd = chatViewModel.getPlayStateLiveDataValue();
        Observer selectObserver = new Observer() {
            @Override
            public void onChanged(Object item) {
                onChatItemSelected((AIChatImageUnderstandingListItem) item);
            }
        };
        selectLd.observe(owner, selectObserver);

        androidx.lifecycle.LiveData asrLd = chatViewModel.getAsrLiveDataValue();
        Observer asrObserver = new Observer() {
            @Override
            public void onChanged(Object result) {
                onAsrResult((ASRData) result);
            }
        };
        asrLd.observe(owner, asrObserver);

        chatViewModel.postItemList();

        Intent intent = getIntent();
        String key = "isByCmd";
        boolean isByCmd = intent.getBooleanExtra(key, false);
        if (isByCmd) {
            sendPendingImage();
        }
    }

    /**
     * Closes the loading dialog opened by connectDevice before reporting success.
     */
    public final void onConnectSuccess(ConnectCallback callback) {
        hideLoadingDialog();
        callback.onSuccess();
    }


    /**
     * Plays only when auto-play is enabled in AppSettings.
     */
    public final void playTtsIfEnabled(String audioSid) {
        AppSettings settings = AppSettings.getInstance();
        boolean automaticTts = settings.isAutoPlayTts();
        if (automaticTts) {
            startTtsPlayback(audioSid);
        }
    }

    /**
     * A null item passes a null sid to the adapter, clearing the play state.
     */
    public final void onChatItemSelected(AIChatImageUnderstandingListItem chatItem) {
        String selectedId = chatItem == null ? null : chatItem.getSid();
        chatAdapter.updateItemPlayState(selectedId);
    }

    /**
     * Partial text is mirrored into the input box. A state equal to completedState, 2, closes the
     * recording UI, pauses recognition and sends the final text through sendChatMessage.
     */
    public final void onAsrResult(ASRData asrData) {
        binding.etInput.setText(asrData.getText());
        int state = asrData.getState();
        int completedState = 2;
        boolean isRecordingCompleted = state == completedState;
        if (isRecordingCompleted) {
            stopAsrUi();
            chatViewModel.pauseRecognition();
            sendChatMessage(asrData.getText());
        }
    }

    public final void scrollToPosition(int position) {
        RecyclerView recycler = binding.rvChat;
        recycler.scrollToPosition(position);
    }

    /**
     * Called from initData, and again by the buttons while chatViewModel is null. If the
     * permission chain reports granted, the network and audio source are checked next, then
     * connectDevice runs, and its success creates the session. A denial or a blocked check leaves
     * chatViewModel null.
     */
    public final void startRecordingFlow() {
        // 依次请求通知权限与录音权限
        PermissionCallback notificationCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                // 权限授予后，检查网络与音频设备是否可用
                boolean shouldBlock = shouldBlockRecording();
                if (shouldBlock) {
                    return;
                }
                // 检查授权，成功后初始化会话
                ConnectCallback connectCallback = new ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        setupViewModel();
                    }

                    @Override
                    public void onFailure() {
                        // 连接失败，不做特殊处理
                    }
                };
                connectDevice(connectCallback);
            }

            @Override
            public void onDenied() {

            }
        };
        requestNotificationSafely(notificationCallback);
    }

    /**
     * When the static bytes are non-empty, they are sent with a fixed Chinese question; null or a
     * zero-length array sends nothing. Callers reach this only after chatViewModel is set or
     * through onNewIntent.
     */
    public final void sendPendingImage() {
        byte[] imageData = pendingImage;
        if (imageData != null && imageData.length > 0) {
            chatViewModel.sendImageMessage(true, "图片的内容是什么？", imageData, true);
        }
    }

    public final void showMoreOptions() {
        Logger.d(tag, "startMoreOptUI--->显示更多操作UI");
        boolean selected = true;
        binding.ivMore.setSelected(selected);
        int visible = View.VISIBLE;
        binding.layoutMoreOptions.setVisibility(visible);
    }

    /**
     * Only asks for confirmation; the actual clearing happens in resetChatSession when the user
     * confirms.
     */
    public final void onHistoryCleared() {
        showClearConfirm();
    }

    /**
     * Only the file chooser's code 1024 is handled, and a pick that returns no data is ignored.
     * The path resolved by UriPathUtil goes straight to addLocalImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isPickImageRequest = requestCode == 1024;
        if (!isPickImageRequest) {
            return;
        }
        if (data == null) {
            return;
        }
        Uri selectedUri = data.getData();
        String imagePath = UriPathUtil.getRealPathFromUri(this, selectedUri);
        String tag = this.tag;
        Logger.d(tag, "imagePath = " + imagePath);
        chatViewModel.addLocalImage(imagePath);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.d(tag, "onCreate----->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pendingImage is static, so it is cleared here; a later instance would otherwise send the
        // same bytes. TTS playback is stopped as well.
        pendingImage = null;
        TtsManager manager = TtsManager.getInstance();
        manager.stop();
    }

    /**
     * Handles a command launch that reaches an existing instance. setIntent is not called, so
     * setupViewModel would still read the original intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tag = this.tag;
        Logger.d(tag, "onNewIntent----->" + intent);
        if (intent != null) {
            String key = "isByCmd";
            boolean isByCmd = intent.getBooleanExtra(key, false);
            if (isByCmd) {
                sendPendingImage();
            }
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen pauses recognition, stops playback and closes the recording UI with
        // its timer.
        super.onStop();
        // 会话在权限与授权通过后才创建
        if (chatViewModel != null) {
            chatViewModel.pauseRecognition();
            chatViewModel.stopPlayback();
        }
        stopAsrUi();
    }

    public final void stopMoreOptions() {
        Logger.d(tag, "stopMoreOptUI--->关闭更多操作UI");
        boolean selected = false;
        binding.ivMore.setSelected(selected);
        int gone = View.GONE;
        binding.layoutMoreOptions.setVisibility(gone);
    }

    /**
     * Shows the loading dialog, then lets AuthManager check the licence. If authorised, it
     * continues to prepareDeviceAndConnect, which hides the dialog on success. If unauthorised, it
     * shows the bind dialog; on fallback it opens AuthPayActivity; on error it shows the coded
     * message. Each of those three branches hides the dialog and calls onFailure.
     */
    public final void connectDevice(ConnectCallback callback) {
        showLoadingDialog();
        AuthManager.AuthStateCallback authCallback = new AuthManager.AuthStateCallback() {
            @Override
            public void onAuthorized() {
                prepareDeviceAndConnect(callback);
            }

            @Override
            public void onUnauthorized() {
                hideLoadingDialog();
                showDeviceBindDialog();
                callback.onFailure();
            }

            @Override
            public void onFallback() {
                hideLoadingDialog();
                openAuthPay();
                callback.onFailure();
            }

            @Override
            public void onFail2(int errorCode, String errorMessage) {
                hideLoadingDialog();
                showErrorMessage(errorCode, errorMessage);
                callback.onFailure();
            }
        };
        // Results arrive through authCallback; the loading dialog stays up until one of its
        // branches hides it.
        AuthManager.getInstance().checkLicenseAndAuth(authCallback);
    }

    /**
     * Outcome of connectDevice or prepareDeviceAndConnect; only connectDevice's branches ever call
     * onFailure.
     */
    public interface ConnectCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * Result of the permission requests; requestNotificationSafely chains the notification and
     * recording requests through it.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

}
