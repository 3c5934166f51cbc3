/*
 * Runs a drawing chat screen where the user types or dictates a prompt, sends it through
 * AsrViewModel, and sees the conversation in a RecyclerView backed by ChatAdapter2. The view
 * model's sentence list drives the adapter and an auto-scroll. Its result data fills the input box
 * and, at state 2, sends the text automatically. Recording state lives in btnVoice's selected flag
 * plus a main-thread timer showing elapsed time, and onStop and onRestart pause and resume
 * recording from that flag. One shared confirm dialog serves the stop, storage-permission and
 * usage-limit prompts, while a banner dialog shows the permission tip during the system request.
 */
package com.selviro.ai.ui;

import com.permissionx.guolindev.PermissionX;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.ChatAdapter2;

import app.R;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.ActivityAiDrawBinding;

import dialog.BannerDialogFragment;
import dialog.MessageDialogFragment;

import java.io.File;
import java.util.List;

import app.core.CallbackRegistry;
import app.core.StatisticsReporter;

import app.translate.UsagePayPageHelper;

import app.util.AppContext;
import app.util.DebouncedClickListener;
import app.util.ImageSaver;
import app.util.Logger;
import app.util.StringUtils;
import app.util.TimeUtils;
import util.ToastUtils;

import app.viewmodel2.AsrViewModel;

public class AIDrawActivity extends BaseActivity<ActivityAiDrawBinding> {
    /**
     * Wall-clock millis when the current recording started; timerRunnable stops rescheduling
     * itself when this is 0.
     */
    public long startTime;
    /**
     * Captured in onStop from btnVoice's selected flag so onRestart knows whether to restart the
     * timer and audio.
     */
    private boolean resumeRecording;
    public ChatAdapter2 chatAdapter;
    /**
     * Shared by showStopConfirmDialog, showConfirmDialog and showUsagePayDialog; each checks
     * isShowing first, so a request made while any of these prompts is open is dropped.
     */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();
    public AsrViewModel asrViewModel;
    public final BannerDialogFragment tipDialog = new BannerDialogFragment();
    /**
     * Bound to the main looper so timer ticks and delayed scrolls update views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance reused for every delayed scroll posted by the sentence-list observer.
     */
    public final Runnable scrollRunnable = this::scrollToBottom;
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 1000 ms to refresh tvTime; the loop ends here when startTime is
            // 0 or the binding is gone, or when stopTimer removes it from the handler.
            if (startTime == 0 || binding == null) return;
            long currentTime = System.currentTimeMillis();
            // For example, a recording started 65000 ms before this tick gives diff 65000, which
            // TimeUtils.formatDurationMs turns into the displayed text.
            long diff = currentTime - startTime;
            binding.tvTime.setText(TimeUtils.formatDurationMs(diff));
            handler.postDelayed(this, 1000);
        }
    };

    // 停止识别
    private void stopRecognition() {
        // Reached only from the positive button of the stop confirmation dialog.
        asrViewModel.stopEngine();
    }

    // 隐藏软键盘
    public final void hideKeyboard() {
        // Hiding needs the focused view's window token, so with nothing focused the keyboard is
        // left as is; focus is then cleared from that view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    private void dismissTipDialog() {
        if (!tipDialog.isShowing()) return;
        tipDialog.dismiss();
    }

    // 返回点击
    private void onBackClick(View view) {
        finish();
    }

    // 停止点击
    private void onStopClick(View view) {
        showStopConfirmDialog();
    }

    private void scrollToBottom() {
        // Index of the last adapter item; with an empty list this is -1.
        int size = chatAdapter.getItemCount() - 1;
        // Wrapped in runOnUiThread so the scroll always runs on the UI thread, whichever thread
        // calls this.
        runOnUiThread(() -> scrollToPosition(size));
    }

    // 滚动到指定位置
    public final void scrollToPosition(int index) {
        binding.rvChat.scrollToPosition(index);
    }

    // 显示停止确认弹窗
    private void showStopConfirmDialog() {
        if (confirmDialog.isShowing()) return;
        confirmDialog.setTitle(getString(R.string.dialog_title_tip));
        confirmDialog.setMessage(getString(R.string.stop_confirm_message));
        // The negative button has no action, so only the positive button stops recognition.
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                stopRecognition();
            }

            @Override
            public void onNegativeClick() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    private void showTip(String tip) {
        // Skipped if the banner is already up; otherwise it shows the permission tip heading with
        // the given text as body.
        if (tipDialog.isShowing()) return;
        tipDialog.setPrimaryText(getString(R.string.permission_tip_title));
        tipDialog.setSecondaryText(tip);
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    private void showConfirmDialog(String msg, MessageDialogFragment.ButtonListener l) {
        if (confirmDialog.isShowing()) return;
        // Icon and button visibility are reset on the shared instance before it is reused for this
        // prompt.
        confirmDialog.setIconResId(0);
        confirmDialog.setShowButtons(true);
        confirmDialog.setTitle(getString(R.string.dialog_title_tip));
        confirmDialog.setMessage(msg);
        confirmDialog.setListener(l);
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    private void showUsagePayDialog() {
        if (confirmDialog.isShowing()) return;
        confirmDialog.setTitle(getString(R.string.usage_limit_title));
        confirmDialog.setMessage(getString(R.string.usage_limit_message));
        // The positive label becomes the pay text, and a positive click opens the usage pay page
        // through UsagePayPageHelper.
        confirmDialog.setPositiveText(getString(R.string.go_to_pay));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                UsagePayPageHelper.openUsagePayPage(AIDrawActivity.this);
            }

            @Override
            public void onNegativeClick() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    private void startTimer() {
        // The selected flag set here is what the voice button and onStop read as "recording".
        binding.btnVoice.setSelected(true);
        binding.layoutRecording.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        // Any pending tick is removed before posting, so calling startTimer twice still leaves a
        // single timer loop.
        handler.removeCallbacks(timerRunnable);
        handler.post(timerRunnable);
    }

    private void sendText(String text) {
        // onGranted performs the actual send, while onDenied shows the usage-limit dialog instead.
        asrViewModel.registerListener(7, new CallbackRegistry.AsrCallback() {
            @Override
            public void onGranted() {
                StatisticsReporter.getInstance().reportAiPaintingUse();
                // When isReady reports true, the previous session counts as unfinished and the
                // send is refused with a toast.
                if (asrViewModel.isReady()) {
                    Logger.e(tag, "session not finished");
                    ToastUtils.showShortToast(AIDrawActivity.this, getString(R.string.session_not_finished));
                    return;
                }
                // Both ids join a prefix digit, the current millis and the text hash: with millis
                // 5 and hash 42 the session id is "1542" and the request id "0542"; a negative
                // hash adds a minus sign, as in "15-42".
                String sessionId = "1" + System.currentTimeMillis() + text.hashCode();
                if (asrViewModel.isSessionValid(sessionId, text)) {
                    String requestId = "0" + System.currentTimeMillis() + text.hashCode();
                    // The user's text goes out with type 0 under the request id, then a
                    // placeholder with type 1 under the session id; the input is cleared only when
                    // isSessionValid accepted the pair.
                    asrViewModel.sendMessage(requestId, 0, text);
                    asrViewModel.sendMessage(sessionId, 1, AppContext.getAppContext().getString(R.string.ai_draw_placeholder));
                    binding.etInput.setText("");
                }
            }

            @Override
            public void onDenied() {
                showUsagePayDialog();
            }
        });
    }

    // 停止计时
    private void stopTimer() {
        // Clearing the selected flag marks recording as off for the voice button and onStop.
        binding.btnVoice.setSelected(false);
        binding.layoutRecording.setVisibility(View.GONE);
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportAiPaintingEnter();
        asrViewModel = new ViewModelProvider(this).get(AsrViewModel.class);
        // Each new sentence list replaces the adapter data and schedules a scroll to the last item
        // 100 ms later.
        asrViewModel.getSentenceList().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List items) {
                // chatAdapter is created in initView, so that must have run before data is
                // observed.
                chatAdapter.setData(items);
                handler.postDelayed(scrollRunnable, 100);
            }
        });
        asrViewModel.getResultData().observe(this, this::handleResult);
        asrViewModel.pauseEngine();
    }

    @Override
    public void initListener() {
        // 返回
        binding.ivBack.setOnClickListener(this::onBackClick);
        // 停止
        binding.btnStop.setOnClickListener(this::onStopClick);
        binding.btnSend.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // On API 30 (R) and below, a missing WRITE_EXTERNAL_STORAGE grant leads to a
                // rationale dialog; after the request the send is not retried, so the user taps
                // again.
                if (!PermissionX.isGranted(AIDrawActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    showConfirmDialog(getString(R.string.storage_permission_desc), new MessageDialogFragment.ButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            showTip(getString(R.string.storage_permission_desc));
                            PermissionX.init(AIDrawActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request((allGranted, grantedList, deniedList) -> dismissTipDialog());
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                } else {
                    final Editable editable = binding.etInput.getText();
                    // Null or empty input shows a toast and sends nothing.
                    if (editable == null || StringUtils.isNullOrEmpty(editable.toString())) {
                        ToastUtils.showShortToast(AIDrawActivity.this, getString(R.string.input_empty_tip));
                        return;
                    }
                    // Any recording is stopped and the timer cleared before the typed text is
                    // sent.
                    asrViewModel.stopAudio();
                    stopTimer();
                    sendText(editable.toString());
                    hideKeyboard();
                }
            }
        });
        // initListener dereferences chatAdapter, so initView must have run before it.
        chatAdapter.setChatItemListener(new ChatAdapter2.ChatItemListener() {
            @Override
            public void onItemClick(AIChatListItem item) {
                // Only type 1 items with a non-empty file path open the image browser, with the
                // file Uri in the "uri" extra.
                if (item.getType() == 1) {
                    final String imageFilePath = item.getFilePath();
                    if (StringUtils.isNullOrEmpty(imageFilePath)) return;
                    Uri imageUri = Uri.fromFile(new File(imageFilePath));
                    Intent intent = new Intent(AIDrawActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("uri", imageUri);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(AIChatListItem item) {
                // Same permission gate as sending, but here the image is saved after the request
                // only if every requested permission was granted.
                if (!PermissionX.isGranted(AIDrawActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    showConfirmDialog(getString(R.string.storage_permission_desc), new MessageDialogFragment.ButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            showTip(getString(R.string.storage_permission_desc));
                            PermissionX.init(AIDrawActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request((allGranted, grantedList, deniedList) -> {
                                        dismissTipDialog();
                                        if (allGranted) saveChatImage(item);
                                    });
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                } else {
                    saveChatImage(item);
                }
            }
        });
        binding.btnVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The selected flag chooses the direction: stop clears the timer before audio,
                // start begins the timer before audio.
                if (binding.btnVoice.isSelected()) {
                    stopTimer();
                    asrViewModel.stopAudio();
                } else {
                    startTimer();
                    asrViewModel.startAudio();
                }
                hideKeyboard();
            }
        });
        binding.btnCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Cancel stops audio and the timer without sending anything.
                asrViewModel.stopAudio();
                stopTimer();
            }
        });
    }

    @Override
    public void initView() {
        chatAdapter = new ChatAdapter2();
        binding.rvChat.setLayoutManager(new LinearLayoutManager(this));
        binding.rvChat.setAdapter(chatAdapter);
        binding.rvChat.setHasFixedSize(true);
        binding.rvChat.setItemAnimator(null);
    }

    @Override
    public ActivityAiDrawBinding createBinding() {
        return ActivityAiDrawBinding.inflate(getLayoutInflater());
    }

    public final void handleResult(ASRData data) {
        // Every result overwrites the input with the recognized text; at state 2 recording stops
        // and the text is sent through sendText, which skips the send button's permission and
        // empty checks.
        binding.etInput.setText(data.getText());
        if (data.getState() == 2) {
            stopTimer();
            asrViewModel.stopAudio();
            sendText(data.getText());
        }
    }

    public final void saveChatImage(AIChatListItem item) {
        // Anything but a type 1 item with a file path is ignored.
        if (item.getType() != 1 || StringUtils.isNullOrEmpty(item.getFilePath())) return;
        final File sourceFile = new File(item.getFilePath());
        ImageSaver.saveImageToGallery(AIDrawActivity.this, sourceFile);
        ToastUtils.showShortToast(AIDrawActivity.this, getString(R.string.image_saved));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag must be read before stopTimer, which clears it; in the reverse order onRestart
        // would never resume recording.
        resumeRecording = binding.btnVoice.isSelected();
        if (resumeRecording) asrViewModel.stopAudio();
        // startEngine runs on every stop, whether or not recording was active.
        asrViewModel.startEngine();
        stopTimer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart only follows onStop, so this resumes only when onStop recorded an active
        // recording.
        if (resumeRecording) {
            startTimer();
            asrViewModel.startAudio();
        }
    }
}
