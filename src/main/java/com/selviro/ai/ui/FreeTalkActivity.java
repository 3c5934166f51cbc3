/*
 * Shows a speech translation chat between a source and an output language, with a record button
 * that starts and stops a recognition session run by FreeTalkViewModel. The activity observes the
 * view model's transcripts, volume, recording flag and errors, and turns them into list updates, a
 * volume icon, locked or unlocked controls, and toasts. Starting a session opens the Bluetooth SCO
 * audio channel and stops any speech playback, and the activity closes that channel again when it
 * stops the session or is destroyed. The language pair is read from preferences on start and
 * written back on every change. The chat cache is restored on start and saved in onStop.
 */
package com.selviro.ai.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.DrawableResources;
import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StyleIds;

import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.CallbackRegistry;
import app.core.StatisticsReporter;
import app.core.TtsManager;

import app.files.LangDirection;
import app.files.PathConstants;

import app.translate.UsagePayPageHelper;

import binding.FreeTalkBinding;

import app.util.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.ThreadUtil;
import util.ToastUtils;

import app.viewmodel2.FreeTalkViewModel;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import adapter.ChatAdapter;
import adapter.HighlightTextAdapter;

import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;

import com.daasuu.bl.BubblePopupHelper;
import com.daasuu.bl.ArrowDirection;

import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.base.BaseActivity;

import java.util.List;

/**
 * Free Talk 自由对话 Activity
 */
public class FreeTalkActivity extends BaseActivity<FreeTalkBinding> {

    /** 进度对话框 */
    public final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    /** 确认对话框 */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();
    /** 返回处理 */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {

        // Back is handled in two ways: while a session is active it asks for confirmation through
        // the exit dialog, and otherwise it closes the screen at once.
        @Override
        public void handleOnBackPressed() {
            if (viewModel.isActive()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    };
    /** 消息适配器 */
    public ChatAdapter chatAdapter;
    /** ViewModel */
    public FreeTalkViewModel viewModel;
    /** 上次滚动位置（防抖动） */
    public int lastScrollPos;
    /** 语言代码 */
    public String srcLang = LangUtils.defaultSrc(), outLang = LangUtils.defaultOut();
    /** 滚动任务 */
    public final Runnable scrollRunnable = () -> this.scheduleScroll();

    /**
     * Start time in milliseconds of the current recording, used to report the session length. A
     * value of 0 means no recording has started yet.
     */
    public long lastRecordTime = 0;

    @Override
    public FreeTalkBinding createBinding() {
        return FreeTalkBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        chatAdapter = new ChatAdapter();
        binding.chatList.setLayoutManager(new LinearLayoutManager(this));
        binding.chatList.setAdapter(chatAdapter);
        // With the item animator removed, each full setItems refresh redraws rows directly instead
        // of running change animations on them.
        binding.chatList.setItemAnimator(null);
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportFreeChatEnter();

        // 读取缓存的翻译语言
        loadLanguages();

        // The observers are attached before restoreCache is called, so the restored messages reach
        // the screen through the same appendMessages path as live transcripts.
        viewModel = new ViewModelProvider(this).get(FreeTalkViewModel.class);

        //消息列表
        viewModel.getTranscripts().observe(this, this::appendMessages);
        //音量
        viewModel.getVolume().observe(this, this::updateVolumeLevel);
        //录音状态
        viewModel.getRecording().observe(this, this::onRecordingChanged);
        //错误状态
        viewModel.getStatus().observe(this, this::showError);

        //恢复缓存消息
        viewModel.restoreCache();
    }

    @Override
    public void initListener() {
        // The callback is tied to this activity's lifecycle, so the system back gesture and
        // backButton end up in the same active-session check.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        binding.backButton.setOnClickListener(this::onBackClick);
        binding.recordButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Recording is refused when both languages are the same. The null-safe comparison
                // also treats two null codes as equal.
                if (StringUtils.equalsNullSafe(srcLang, outLang)) {
                    ToastUtils.showShortToast(FreeTalkActivity.this,getString(StyleIds.sameLanguageToast));
                    return;
                }

                // Both StringUtils.isSwappedPair checks must return true before the record toggle
                // runs. If either is false, the unsupported-language toast is shown.
                boolean tibetanPass = StringUtils.isSwappedPair(srcLang, outLang, "cn_tibetan", "cn");
                boolean uyghurPass = StringUtils.isSwappedPair(srcLang, outLang, "cn_uyghur", "cn");

                if (tibetanPass && uyghurPass) {
                    // The callback decides what happens next: onGranted toggles the session, and
                    // onDenied opens the dialog that leads to the usage pay page.
                    viewModel.registerListener(1, new CallbackRegistry.AsrCallback() {
                        @Override
                        public void onGranted() {
                            // The same button toggles the session. When no session is active it
                            // shows the progress dialog, silences playback so it does not overlap
                            // recording, and starts recognition. When a session is active it stops
                            // it.
                            if (!viewModel.isActive()) {
                                showProgressDelayed();
                                TtsManager.getInstance().stop();
                                startRecognition();
                            } else {
                                stopRecognition();
                            }
                        }

                        @Override
                        public void onDenied() {
                            showPermissionDialog();
                        }
                    });
                } else {
                    ToastUtils.showShortToast(FreeTalkActivity.this,getString(StyleIds.unsupportedLanguageToast));
                }
            }
        });
        binding.swapButton.setOnClickListener(this::onSwapClick);
        binding.srcLangLayout.setOnClickListener(this::onSrcLangClick);
        binding.outLangLayout.setOnClickListener(this::onOutLangClick);
        binding.clearButton.setOnClickListener(this::onClearClick);

        chatAdapter.setItemListener(new ChatAdapter.ItemListener() {
            @Override
            public void onPlay(ChatListItem item) {
                // A tap is ignored while any speech is playing. Each accepted tap registers a
                // fresh listener that marks this item as playing on start, then removes itself on
                // end, so listeners do not pile up across plays.
                if (!TtsManager.getInstance().isPlaying()) {
                    TtsManager.getInstance().addListener(new TtsManager.TtsListener() {
                        @Override
                        public void onPlayStart(String text) {
                            viewModel.setItemPlaying(item.getId(), true);
                        }

                        @Override
                        public void onPlayEnd(String text) {
                            TtsManager.getInstance().removeListener(this);
                            viewModel.setItemPlaying(item.getId(), false);
                        }
                    });
                    // Speaks the translated text in its translation language. The activity tag is
                    // passed along as the caller identifier.
                    TtsManager.getInstance().speakIfIdle(tag, item.getTrans(), item.getTransLang());
                }
            }

            @Override
            public void onStop(ChatListItem item) {
                TtsManager.getInstance().stop();
            }
        });
    }

    //=================================================================
    private void showPermissionDialog() {
        // confirmDialog is one instance shared by the permission, exit and clear prompts.
        // Returning while it is shown keeps a second prompt from overwriting the title, message
        // and listener of the one on screen.
        if (confirmDialog.isShowing()) return;
        confirmDialog.setTitle(getString(StyleIds.permissionDialogTitle));
        confirmDialog.setMessage(getString(StyleIds.permissionDialogMessage));
        confirmDialog.setPositiveText(getString(StyleIds.permissionDialogConfirm));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                UsagePayPageHelper.openUsagePayPage(FreeTalkActivity.this);
            }

            @Override
            public void onNegativeClick() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    private void startRecognition() {
        Logger.debug(tag, "startASR");

        // For the device type equal to PathConstants.FORCED_SCO_DEVICE, forcing is switched on
        // before startSco is called.
        if (AppSettings.getInstance().getDeviceType() == PathConstants.FORCED_SCO_DEVICE)
            AudioSourceManager.getInstance().setForceEnabled(true);
        //打开SCO通道
        AudioSourceManager.getInstance().startSco();

        // The recording UI does not change here. It switches only when the view model's recording
        // flag reaches onRecordingChanged.
        this.viewModel.start(tag, srcLang, outLang);
    }

    private void stopRecognition() {
        Logger.debug(tag, "stopASR");
        //停止SCO通道
        AudioSourceManager.getInstance().stopSco();

        // Stopping goes through stopSession, and the UI is reset later when the recording flag
        // turns false.
        this.viewModel.stopSession();
    }

    /**
     * While recording, the language picker is dimmed to 35% and disabled together with swap and
     * clear. This keeps the pair and the history from changing mid-session. resetRecordingUi
     * undoes exactly these changes.
     */
    public final void setRecordingUi() {
        binding.recordingLayout.setVisibility(View.VISIBLE);
        binding.recordButton.setImageResource(IdResources.recordActive);
        binding.langLayout.setAlpha(0.35f);
        binding.srcLangLayout.setEnabled(false);
        binding.outLangLayout.setEnabled(false);
        binding.swapButton.setEnabled(false);
        binding.clearButton.setAlpha(0.35f);
        binding.clearButton.setEnabled(false);
    }

    public final void resetRecordingUi() {
        binding.recordingLayout.setVisibility(View.GONE);
        binding.recordButton.setImageResource(IdResources.recordIdle);
        binding.langLayout.setAlpha(1.0f);
        binding.srcLangLayout.setEnabled(true);
        binding.outLangLayout.setEnabled(true);
        binding.swapButton.setEnabled(true);
        binding.clearButton.setAlpha(1.0f);
        binding.clearButton.setEnabled(true);
    }

    //=================================================================

    /** 关闭进度 */
    public final void dismissProgress() {
        // Any exception from dismissing is caught and logged so that a dismiss can never crash the
        // screen.
        try {
            progressDialog.dismissDialog();
        } catch (Exception exception) {
            Logger.error(tag, exception.getMessage());
        }
    }

    /** 在主线程关闭进度 */
    private void dismissProgressOnUiThread() {
        // Posted to the main thread because onRecordingChanged, its caller, may run off it.
        runOnUiThread(this::dismissProgress);
    }

    /** 显示进度 */
    public final void showProgressDialog() {
        progressDialog.show(getSupportFragmentManager(), tag);
    }

    private void showProgressDelayed() {
        // setDelayMillis receives 10,000 ms before the dialog is shown. A dialog that is already
        // on screen is left untouched.
        if (progressDialog.isShowing()) return;
        progressDialog.setDelayMillis(10_000L);
        runOnUiThread(this::showProgressDialog);
    }

    /** 显示退出对话框 */
    private void showExitDialog() {
        // Confirming ends the activity. Cancelling leaves the running session as it is.
        if (confirmDialog.isShowing()) return;
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        confirmDialog.setMessage(getString(StyleIds.exitDialogMessage));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /** 显示清空确认对话框 */
    private void showClearDialog() {
        // Only the positive button clears the cached conversation. A toast then confirms that it
        // was cleared.
        if (confirmDialog.isShowing()) return;
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        confirmDialog.setMessage(getString(StyleIds.clearDialogMessage));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                viewModel.clearCache();
                ToastUtils.showShortToast(FreeTalkActivity.this, getString(StyleIds.clearedToast));
            }

            @Override
            public void onNegativeClick() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /** 显示语言选择弹窗 */
    private void showLanguagePopup(View anchor, LangDirection dir) {
        // Each call inflates a new popup and adapter, so the list and its selection state are
        // rebuilt every time it opens.
        BubbleLayout popupView = (BubbleLayout) LayoutInflater.from(this).inflate(LayoutResources.popupLanguage, null);
        PopupWindow popup = BubblePopupHelper.create(this, popupView);
        RecyclerView rv = popupView.findViewById(DrawableResources.languageList);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        HighlightTextAdapter adapter = new HighlightTextAdapter();
        rv.setLayoutManager(lm);
        rv.setAdapter(adapter);

        List<LanguageItem> all = LangUtils.getLanguages();

        // 确定当前选中语言
        final String current = dir == LangDirection.SRC ? srcLang : outLang;

        // 设置选中状态 & 默认滚动位置
        int selectIndex = 0;
        // Marks the entry whose code equals the current language and remembers its index so the
        // list opens scrolled to it. If no code matches, the index stays 0. If several match, the
        // last one wins.
        for (int i = 0; i < all.size(); i++) {
            LanguageItem item = all.get(i);
            item.setSelected(item.getCode().equals(current));
            if (item.isSelected()) selectIndex = i;
        }

        adapter.submitList(all);

        // 滚动到当前选中语言
        lm.scrollToPosition(selectIndex);

        // 点击选择
        adapter.setListener(item -> onLanguageSelected(popup, dir, item));

        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        popupView.setArrowDirection(ArrowDirection.TOP);
        // The arrow sits 65 dp from the left edge for the output language and 12 dp for the source
        // language.
        popupView.setArrowPosition(DensityUtils.dpToPx(this, dir == LangDirection.OUT ? 65.0F : 12.0F));
        // Uses window coordinates, so the popup's top-left corner lands at the anchor's
        // bottom-left corner. For an anchor at (40, 200) with height 48, that is (40, 248).
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0], loc[1] + anchor.getHeight());
    }

    /** 滚动到最新消息 */
    public final void scrollToLatest() {
        // The scroll runs 100 ms after posting, so binding may already be gone. Without this check
        // it would be dereferenced.
        if (binding == null) return;
        int last = chatAdapter.getItemCount() - 1;
        // Skips repeated scrolls to the same last index. With 5 items last is 4, and a second
        // update that still has 5 items does nothing. With one item last is 0, which equals the
        // starting value of lastScrollPos.
        if (lastScrollPos == last) return;
        lastScrollPos = last;
        binding.chatList.scrollToPosition(last);
    }

    /** 加载翻译语言 */
    private void loadLanguages() {
        // The keys ft_lang_in and ft_lang_out are shared with saveLanguages. If a key has never
        // been written, the LangUtils defaults are used.
        srcLang = PrefsHelper.getInstance().getString("ft_lang_in", LangUtils.defaultSrc());
        outLang = PrefsHelper.getInstance().getString("ft_lang_out", LangUtils.defaultOut());

        // 更新语言按钮显示
        binding.srcLangText.setText(LangUtils.getDisplayName(this, srcLang));
        binding.outLangText.setText(LangUtils.getDisplayName(this, outLang));
    }

    /** 保存翻译语言 */
    private void saveLanguages() {
        // Called after every selection or swap, so the pair survives a restart through
        // loadLanguages.
        PrefsHelper.getInstance().putString("ft_lang_in", srcLang);
        PrefsHelper.getInstance().putString("ft_lang_out", outLang);
    }

    @Override
    public void onDestroy() {
        // Closes the audio channel and playback even if the user leaves without stopping the
        // session.
        super.onDestroy();
        // 停止SCO通道
        AudioSourceManager.getInstance().stopSco();
        // 停止TTS
        TtsManager.getInstance().stop();
    }

    @Override
    public void onStop() {
        // The cache is saved on every stop, not only on destroy, so messages survive when the app
        // is backgrounded and killed.
        super.onStop();
        //保存消息
        viewModel.saveCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio routing is refreshed each time the screen returns to the foreground.
        AudioSourceManager.getInstance()
                .updateRouting();
    }

    // ---------------------- 事件回调 ----------------------

    private void scheduleScroll() {
        // Runs the scroll on the main thread whichever thread posted scrollRunnable.
        runOnUiThread(this::scrollToLatest);
    }

    private void appendMessages(List<ChatListItem> list) {
        chatAdapter.setItems(list);
        // The scroll is delayed by 100 ms, which gives the adapter time to apply the new list
        // before scrollToLatest reads getItemCount.
        ThreadUtil.getInstance().postMainDelayed(scrollRunnable, 100);
    }

    private void updateVolumeLevel(Double value) {
        // Maps the volume to four icons: below 50, 50 to below 60, 60 to below 70, and 70 or
        // above. For example, 55 shows level 2 and 70 shows level 4.
        if (value < 50) {
            binding.volumeImage.setImageResource(IdResources.volumeLevel1);
        } else if (value < 60) {
            binding.volumeImage.setImageResource(IdResources.volumeLevel2);
        } else if (value < 70) {
            binding.volumeImage.setImageResource(IdResources.volumeLevel3);
        } else {
            binding.volumeImage.setImageResource(IdResources.volumeLevel4);
        }
    }

    private void onRecordingChanged(Boolean prosessing) {
        // The progress dialog shown at start is dismissed on either state change, so it disappears
        // once the session is actually running or has ended.
        dismissProgressOnUiThread();
        if (prosessing) {
            setRecordingUi();
            StatisticsReporter.getInstance().reportFreeChatUse();
            // Records the start time used for the duration report when recording ends.
            lastRecordTime = System.currentTimeMillis();
        }
        else {
            resetRecordingUi();
            if (lastRecordTime!=0){
                // Reports whole seconds, since integer division truncates. A run of 125,400 ms
                // reports 125. No duration is reported before any recording has started.
                StatisticsReporter.getInstance().reportFreeChatDuration((System.currentTimeMillis()-lastRecordTime)/1000);
            }
        }
    }

    public final void showError(ErrorMsg errorMsg) {
        // The error is shown through its toString as a short toast.
        ToastUtils.showShortToast(this, errorMsg.toString());
    }

    /**
     * Repeats the back-callback logic for the on-screen back button.
     */
    private void onBackClick(View v) {
        if (viewModel.isActive()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void onSwapClick(View v) {
        swapLanguages();
    }

    private void onSrcLangClick(View v) {
        showLanguagePopup(v, LangDirection.SRC);
    }

    private void onOutLangClick(View v) {
        showLanguagePopup(v, LangDirection.OUT);
    }

    private void onClearClick(View v) {
        showClearDialog();
    }

    /**
     * Closes the popup before applying the code, so the choice also updates the label and is
     * saved.
     */
    public final void onLanguageSelected(PopupWindow popup, LangDirection dir, LanguageItem item) {
        popup.dismiss();
        setLanguage(dir, item.getCode());
    }

    private void setLanguage(LangDirection dir, String code) {
        if (dir == LangDirection.SRC) {
            srcLang = code;
            binding.srcLangText.setText(LangUtils.getDisplayName(this, code));
        } else {
            outLang = code;
            binding.outLangText.setText(LangUtils.getDisplayName(this, code));
        }
        // Persisted immediately, so the chosen language is kept even if the activity is killed.
        saveLanguages();
    }

    /**
     * Swaps the two codes, saves them, then refreshes both labels from the swapped values.
     */
    private void swapLanguages() {
        String tmp = srcLang;
        srcLang = outLang;
        outLang = tmp;
        saveLanguages();
        binding.srcLangText.setText(LangUtils.getDisplayName(this, srcLang));
        binding.outLangText.setText(LangUtils.getDisplayName(this, outLang));
    }
}
