/*
 * Runs a two-party speech translation screen: A and B each tap their own microphone button to
 * start and stop a recognition turn, and the view model turns each turn into chat items that this
 * screen lists and can read aloud. Picked or swapped languages go into srcLang/outLang, are saved
 * to preferences, and are copied into asrSrcLang/asrOutLang, which startAsr hands on in the
 * current speaker's direction. The role field holds the turn state: null when idle, and it must be
 * set before startAsr runs. One MessageDialogFragment serves every confirmation prompt.
 */
package com.selviro.ai.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ChatAdapter;
import adapter.HighlightTextAdapter;

import app.core.AudioSourceManager;
import app.core.StatisticsReporter;
import app.core.TtsManager;
import app.core.CallbackRegistry;
import app.files.LangDirection;
import app.files.PathConstants;
import app.ids.DrawableResources;
import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StyleIds;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubblePopupHelper;
import app.translate.UsagePayPageHelper;
import app.ui.binding.ActivityConvBinding;
import app.util.DensityUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.ThreadUtil;
import util.ToastUtils;
import app.viewmodel2.ConversationTransViewModel;
import app.voice.LangUtils;
import app.voice.LanguageItem;

import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.MessageDialogFragment;

import java.util.List;

/**
 * 双向翻译页面 ({@link ConversationTransViewModel} + 列表适配器)。
 */
public class ConvTranslationActivity extends BaseActivity<ActivityConvBinding> {

    /** 当前说话方, null 表示未在说话 */
    public Role role;

    /**
     * Assigned in initData, not in initView.
     */
    public ConversationTransViewModel viewModel;
    public ChatAdapter chatAdapter;
    /**
     * Main-thread handler used only to post scrollRunnable after each list update.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the last item scrolled to, so scrollToBottom can skip a scroll when the end of the
     * list has not moved.
     */
    public int lastScrollPos;
    /**
     * Wall-clock millis when the current speaking turn began; the stop branch subtracts it and
     * divides by 1000 to report whole seconds, e.g. 12,500 ms elapsed reports 12.
     */
    public long startTime;

    /* ===== 确认弹窗 (复用同一个) ===== */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();

    /* ===== 返回拦截 ===== */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        // Same rule as the back icon: while the view model reports a connection, leaving needs
        // confirmation through the exit dialog; otherwise the activity finishes at once.
        @Override
        public void handleOnBackPressed() {
            if (viewModel.isConnected()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    };

    /* ===== ASR 语言 ===== */
    public String srcLang = LangUtils.getDefaultSrcLang();
    /**
     * These are only defaults; restoreLanguages replaces srcLang and outLang with the saved
     * choices during initData.
     */
    public String outLang = LangUtils.getDefaultOutLang();
    /**
     * Languages actually handed to recognition; unlike srcLang/outLang they are reversed while B
     * speaks, because startOutSpeaking passes outLang as the source.
     */
    public String asrSrcLang = LangUtils.getDefaultSrcLang();
    public String asrOutLang = LangUtils.getDefaultOutLang();

    // ══════════════════════════════════════════════════════
    //  生命周期 & 配置
    // ══════════════════════════════════════════════════════

    @Override
    public ActivityConvBinding createBinding() {
        return ActivityConvBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        chatAdapter = new ChatAdapter();
        binding.rvChat.setLayoutManager(new LinearLayoutManager(this));
        binding.rvChat.setAdapter(chatAdapter);
        // Disables item animations so each list refresh from setData redraws rows in place without
        // change animations.
        binding.rvChat.setItemAnimator(null);
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportChatTranslationEnter();
        // Languages are restored before the view model exists; updatePlayIcon applies the saved
        // audio routing as well as the icon.
        restoreLanguages();
        updatePlayIcon();

        viewModel = new ViewModelProvider(this).get(ConversationTransViewModel.class);
        // The chat list, volume and error streams each drive one method below; the casts assume
        // the LiveData values carry those types.
        viewModel.getChatListLiveData().observe(this, list -> showTranslations((List<ChatListItem>) list));
        viewModel.getVolumeLiveData().observe(this, vol -> updateVolumeIcon((Double) vol));
        viewModel.getStateLiveData().observe(this, error -> showError((ErrorMsg) error));
        // Reloads the conversation that onStop stored with saveCache.
        viewModel.restoreCache();
    }

    @Override
    public void initListener() {
        /* ── 系统返回键 ── */
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // The toolbar back icon applies the same connected check as the system back callback.
        binding.ivBack.setOnClickListener(view -> onBackClicked(view));

        /* ── A 说话 ── */
        binding.ivSpeakA.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both speak buttons refuse to start when source and target are the same language,
                // showing a toast instead.
                if (StringUtils.equalsNullSafe(srcLang, outLang)) {
                    ToastUtils.showShortToast(ConvTranslationActivity.this, getString(StyleIds.sameLanguage));
                    return;
                }
                boolean isUigg = StringUtils.isSwappedPair(srcLang, outLang, "cn_tibetan", "cn") &&
                        StringUtils.isSwappedPair(srcLang, outLang, "cn_uyghur", "cn");
                if (!isUigg) {
                    ToastUtils.showShortToast(ConvTranslationActivity.this, getString(StyleIds.unsupportedLanguage));
                    return;
                }
                // For A the turn logic runs inside the view model's callback: onGranted toggles
                // the turn, and onDenied shows the usage-limit dialog that leads to the pay page.
                viewModel.addCallback(3, new CallbackRegistry.AsrCallback() {
                    @Override
                    public void onGranted() {
                        // Turn toggle: when idle, any TTS playback is stopped and A starts; A
                        // tapping again stops A and reports the duration; a tap while B speaks is
                        // ignored.
                        if (role == null) {
                            TtsManager.getInstance().stop();
                            startSrcSpeaking();
                            StatisticsReporter.getInstance().reportChatTranslationUse();
                            startTime = System.currentTimeMillis();
                        } else if (role != Role.B) {
                            if (role == Role.A) {
                                stopSrcSpeaking();
                                StatisticsReporter.getInstance().reportChatTranslationDuration((System.currentTimeMillis() - startTime) / 1000);
                            }
                        }
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDialog();
                    }
                });
            }
        });

        /* ── B 说话 ── */
        binding.ivSpeakB.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (StringUtils.equalsNullSafe(srcLang, outLang)) {
                    ToastUtils.showShortToast(ConvTranslationActivity.this, getString(StyleIds.sameLanguage));
                    return;
                }
                boolean isUigg = StringUtils.isSwappedPair(srcLang, outLang, "cn_tibetan", "cn") &&
                        StringUtils.isSwappedPair(srcLang, outLang, "cn_uyghur", "cn");
                if (!isUigg) {
                    ToastUtils.showShortToast(ConvTranslationActivity.this, getString(StyleIds.unsupportedLanguage));
                    return;
                }
                // Same toggle as A but run directly without a callback: idle starts B, B tapping
                // stops B, and a tap during A's turn does nothing.
                if (role == null) {
                    TtsManager.getInstance().stop();
                    startOutSpeaking();
                    StatisticsReporter.getInstance().reportChatTranslationUse();
                    startTime = System.currentTimeMillis();
                } else if (role != Role.A) {
                    if (role == Role.B) {
                        stopOutSpeaking();
                        StatisticsReporter.getInstance().reportChatTranslationDuration((System.currentTimeMillis() - startTime) / 1000);
                    }
                }
            }
        });

        /* ── 语言切换 & 功能按钮 ── */
        binding.ivSwap.setOnClickListener(view -> onSwapClicked(view));
        binding.layoutSrcLang.setOnClickListener(view -> onSrcLangClicked(view));
        binding.layoutOutLang.setOnClickListener(view -> onOutLangClicked(view));
        binding.ivClear.setOnClickListener(view -> onClearClicked(view));

        /* ── 列表按钮点击 ── */
        chatAdapter.setOnPlayClickListener(new ChatAdapter.OnPlayClickListener() {
            @Override
            public void onPlayClick(ChatListItem item) {
                // Playback is wrapped in a task so it can be delayed when another utterance must
                // be stopped first.
                Runnable playTask = new Runnable() {
                    @Override
                    public void run() {
                        // A fresh listener per tap flags this item as playing on start and, on
                        // end, clears the flag and unregisters itself so listeners do not pile up
                        // on TtsManager.
                        TtsManager.TtsListener listener = new TtsManager.TtsListener() {
                            @Override
                            public void onPlayStart(String serialNo) {
                                viewModel.setPlaying(item.getId(), true);
                            }

                            @Override
                            public void onPlayEnd(String serialNo) {
                                TtsManager.getInstance().removeListener(this);
                                viewModel.setPlaying(item.getId(), false);
                            }
                        };
                        TtsManager.getInstance().addListener(listener);
                        TtsManager.getInstance().speakIfIdle(tag, item.getTrans(), item.getTransLang());
                    }
                };
                // If something is already playing, it is stopped and the new playback waits 100 ms
                // before starting; otherwise it is posted to the main thread straight away.
                if (TtsManager.getInstance().isPlaying()) {
                    TtsManager.getInstance().stop();
                    ThreadUtil.getInstance().postMainDelayed(playTask, 100L);
                } else {
                    ThreadUtil.getInstance().postToMain(playTask);
                }
            }

            @Override
            public void onStopClick(ChatListItem item) {
                TtsManager.getInstance().stop();
            }
        });

        /* ── 切换播放方式 ── */
        binding.ivPlayType.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Toggles the stored play type: normal becomes call, and any value other than
                // normal flips back to normal.
                int current = PrefsHelper.getInstance().getInt("ct_play_type", PathConstants.PLAY_TYPE_NORMAL);
                if (current == PathConstants.PLAY_TYPE_NORMAL) {
                    PrefsHelper.getInstance().putInt("ct_play_type", PathConstants.PLAY_TYPE_CALL);
                } else {
                    PrefsHelper.getInstance().putInt("ct_play_type", PathConstants.PLAY_TYPE_NORMAL);
                }
                updatePlayIcon();
            }
        });
    }

    /** 根据当前模式更新播放类型图标 + 音频路由 */
    private void updatePlayIcon() {
        // Reads the same preference key as the toggle; normal resets audio routing, while any
        // other value selects the call icon and routeToSpeakerForCall.
        int playType = PrefsHelper.getInstance().getInt("ct_play_type", PathConstants.PLAY_TYPE_NORMAL);
        if (playType == PathConstants.PLAY_TYPE_NORMAL) {
            binding.ivPlayType.setImageResource(IdResources.playTypeNormal);
            AudioSourceManager.getInstance().resetRouting(this);
        } else {
            binding.ivPlayType.setImageResource(IdResources.playTypeCall);
            AudioSourceManager.getInstance().routeToSpeakerForCall(this);
        }
    }

    /* =====================================================================
     *  按钮点击
     * ===================================================================== */

    private void onBackClicked(View view) {
        if (viewModel.isConnected()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void onSwapClicked(View view) {
        swapLanguages();
    }

    private void onSrcLangClicked(View view) {
        showLangPopup(view, LangDirection.SRC);
    }

    private void onOutLangClicked(View view) {
        showLangPopup(view, LangDirection.OUT);
    }

    private void onClearClicked(View view) {
        showClearDialog();
    }

    /* =====================================================================
     *  弹窗 (复用同一个 MessageDialogFragment)
     * ===================================================================== */

    /** 清除确认 */
    private void showClearDialog() {
        // The dialog instance is shared by three prompts; while it is already added this call
        // returns instead of overwriting its text and listener.
        if (confirmDialog.isAdded()) return;

        confirmDialog.setTitle(getString(StyleIds.tipTitle));
        confirmDialog.setMessage(getString(StyleIds.clearConfirm));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() {
                viewModel.clearAll();
                ToastUtils.showShortToast(ConvTranslationActivity.this, getString(StyleIds.clearDone));
            }
            @Override public void onNegativeClick() {}
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /** 无法使用时的提示, 确认后打开付费页面 */
    private void showPermissionDialog() {
        // Reached from A's onDenied; the positive button opens the usage pay page.
        if (confirmDialog.isAdded()) return;

        confirmDialog.setTitle(getString(StyleIds.usageLimitTitle));
        confirmDialog.setMessage(getString(StyleIds.usageLimitMessage));
        confirmDialog.setPositiveText(getString(StyleIds.usageLimitButton));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() {
                UsagePayPageHelper.openUsagePayPage(ConvTranslationActivity.this);
            }
            @Override public void onNegativeClick() {}
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /** 返回退出确认 */
    private void showExitDialog() {
        // Only the positive button finishes; cancelling leaves the conversation running.
        if (confirmDialog.isAdded()) return;

        confirmDialog.setTitle(getString(StyleIds.tipTitle));
        confirmDialog.setMessage(getString(StyleIds.exitConfirm));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() {
                finish();
            }
            @Override public void onNegativeClick() {}
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /* =====================================================================
     *  弹窗
     * ===================================================================== */

    /**
     * 显示语言选择弹窗。
     */
    private void showLangPopup(View anchor, LangDirection direction) {
        // 创建弹窗
        BubbleLayout popupView = (BubbleLayout) LayoutInflater.from(this).inflate(LayoutResources.popupLanguageList, null);
        // Each call inflates a new bubble layout and popup; nothing is kept between openings.
        PopupWindow popup = BubblePopupHelper.create(this, popupView);
        // 配置列表
        RecyclerView rv = popupView.findViewById(DrawableResources.rvLanguage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        HighlightTextAdapter adapter = new HighlightTextAdapter();
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // 加载语言数据
        List<LanguageItem> langs = LangUtils.getLanguages();
        // Walks every language, marking as selected only the one whose code equals this side's
        // language and remembering its index; with no match currentIndex stays -1 and no scroll is
        // posted.
        String currentLang = (direction == LangDirection.SRC) ? srcLang : outLang;
        int currentIndex = -1;
        for (int i = 0; i < langs.size(); i++) {
            LanguageItem item = langs.get(i);
            if (item.getCode().equals(currentLang)) {
                item.setSelected(true);
                currentIndex = i;
            } else {
                item.setSelected(false);
            }
        }
        adapter.submitList(langs);
        final int scrollIndex = currentIndex;
        if (scrollIndex != -1) {
            // The scroll is posted so it runs after the RecyclerView has laid out the submitted
            // list, putting the selected row at the top with offset 0.
            rv.post(() -> scrollToIndex(layoutManager, scrollIndex));
        }
        adapter.setListener(item -> onLanguagePicked(popup, direction, item));
        // 显示弹窗
        int[] location = new int[2];
        // Window coordinates place the popup's top-left just below the anchor: x is the anchor's
        // left edge and y is its top plus its height.
        anchor.getLocationInWindow(location);
        popupView.setArrowDirection(ArrowDirection.TOP);
        // The arrow sits 65 dp in for the target-language anchor and 12 dp for the source anchor,
        // converted to pixels for the screen density.
        popupView.setArrowPosition(DensityUtils.dp2px(this, (direction == LangDirection.OUT) ? 65f : 12f));
        popup.showAtLocation(anchor, 0, location[0], location[1] + anchor.getHeight());
    }

    public static void scrollToIndex(LinearLayoutManager lm, int targetIndex) {
        lm.scrollToPositionWithOffset(targetIndex, 0);
    }

    /** 语言弹窗选中回调 */
    public final void onLanguagePicked(PopupWindow popup, LangDirection dir, LanguageItem item) {
        // Closes the popup, then applies and saves the picked code for the side the popup was
        // opened from.
        popup.dismiss();
        setLanguage(dir, item.getCode());
    }

    private void setLanguage(LangDirection direction, String lang) {
        // Each side updates both its top-bar label and its speaker label; the ASR languages are
        // then reset to the A-to-B direction and both codes saved.
        if (direction == LangDirection.SRC) {
            srcLang = lang;
            binding.tvSrcLang.setText(LangUtils.getLangName(this, lang));
            binding.tvLangA.setText(LangUtils.getLangName(this, srcLang));
        } else {
            outLang = lang;
            binding.tvOutLang.setText(LangUtils.getLangName(this, lang));
            binding.tvLangB.setText(LangUtils.getLangName(this, outLang));
        }
        setAsrLanguages(srcLang, outLang);
        saveLangPrefs();
    }

    public final void setAsrLanguages(String src, String out) {
        asrSrcLang = src;
        asrOutLang = out;
    }

    /* =====================================================================
     *  ASR 说话
     * ===================================================================== */

    /** A 开始说话 */
    public final void startSrcSpeaking() {
        // The UI change is queued on the UI thread, while role is set synchronously before
        // startAsr, which reads role.name().
        runOnUiThread(() -> enterSrcSpeakingUi());
        this.role = Role.A;
        setAsrLanguages(srcLang, outLang);
        startAsr();
    }

    /** B 开始说话 */
    public final void startOutSpeaking() {
        runOnUiThread(() -> enterOutSpeakingUi());
        this.role = Role.B;
        // B's turn reverses the direction: B speaks outLang and is translated into srcLang.
        setAsrLanguages(outLang, srcLang);
        startAsr();
    }

    // ── UI 状态 ──

    public final void enterSrcSpeakingUi() {
        binding.layoutSpeakingA.setVisibility(View.VISIBLE);
        binding.ivSpeakA.setImageResource(IdResources.micSpeaking);
        // While A speaks, the language bar, swap, B's button and clear are dimmed to 35% opacity
        // and disabled so the languages and list cannot change mid-turn.
        binding.layoutLangBar.setAlpha(0.35f);
        binding.layoutSrcLang.setEnabled(false);
        binding.layoutOutLang.setEnabled(false);
        binding.ivSwap.setEnabled(false);
        binding.ivSpeakB.setEnabled(false);
        binding.ivSpeakB.setAlpha(0.35f);
        binding.tvLangB.setAlpha(0.35f);
        binding.ivClear.setAlpha(0.35f);
        binding.ivClear.setEnabled(false);
    }

    public final void enterOutSpeakingUi() {
        // Mirror of A's speaking UI for B, dimming A's button and label.
        binding.layoutSpeakingB.setVisibility(View.VISIBLE);
        binding.ivSpeakB.setImageResource(IdResources.micSpeaking);
        binding.layoutLangBar.setAlpha(0.35f);
        binding.layoutSrcLang.setEnabled(false);
        binding.layoutOutLang.setEnabled(false);
        binding.ivSwap.setEnabled(false);
        binding.ivSpeakA.setEnabled(false);
        binding.ivSpeakA.setAlpha(0.35f);
        binding.tvLangA.setAlpha(0.35f);
    }

    public final void exitSrcSpeakingUi() {
        // Restores what enterSrcSpeakingUi changed: full opacity, enabled controls and the idle
        // mic icon.
        binding.layoutSpeakingA.setVisibility(View.GONE);
        binding.ivSpeakA.setImageResource(IdResources.micIdle);
        binding.layoutLangBar.setAlpha(1f);
        binding.layoutSrcLang.setEnabled(true);
        binding.layoutOutLang.setEnabled(true);
        binding.ivSwap.setEnabled(true);
        binding.ivSpeakB.setEnabled(true);
        binding.ivSpeakB.setAlpha(1f);
        binding.tvLangB.setAlpha(1f);
        binding.ivClear.setAlpha(1f);
        binding.ivClear.setEnabled(true);
    }

    public final void exitOutSpeakingUi() {
        // Restores what enterOutSpeakingUi changed for B's turn.
        binding.layoutSpeakingB.setVisibility(View.GONE);
        binding.ivSpeakB.setImageResource(IdResources.micIdle);
        binding.layoutLangBar.setAlpha(1f);
        binding.layoutSrcLang.setEnabled(true);
        binding.layoutOutLang.setEnabled(true);
        binding.ivSwap.setEnabled(true);
        binding.ivSpeakA.setEnabled(true);
        binding.ivSpeakA.setAlpha(1f);
        binding.tvLangA.setAlpha(1f);
    }

    // ── ASR 控制 ──

    public final void startAsr() {
        Logger.d(tag, "startASR");
        // Starts the SCO audio link, then asks the view model to begin a message tagged with the
        // speaker's role name and the current recognition direction.
        AudioSourceManager.getInstance().startSco();
        viewModel.addTextMessage(this.role.name(), asrSrcLang, asrOutLang);
    }

    public final void stopAsr() {
        Logger.d(tag, "stopASR");
        // Tears down SCO and has the view model stop all recognition work; both stop paths end
        // here.
        AudioSourceManager.getInstance().stopSco();
        viewModel.stopAll();
    }

    /** 停止 A 说话 */
    public final void stopSrcSpeaking() {
        runOnUiThread(() -> exitSrcSpeakingUi());
        // Role is cleared before stopAsr so the next tap on either button sees an idle state.
        this.role = null;
        stopAsr();
    }

    /** 停止 B 说话 */
    public final void stopOutSpeaking() {
        runOnUiThread(() -> exitOutSpeakingUi());
        this.role = null;
        stopAsr();
    }

    // ══════════════════════════════════════════════════════
    //  工具方法
    // ══════════════════════════════════════════════════════

    /** 交换源语言与目标语言 */
    public final void swapLanguages() {
        // Swaps the pair, re-syncs the ASR direction, saves both codes, then refreshes all four
        // labels.
        String tmp = srcLang;
        srcLang = outLang;
        outLang = tmp;
        setAsrLanguages(srcLang, outLang);
        saveLangPrefs();
        binding.tvSrcLang.setText(LangUtils.getLangName(this, srcLang));
        binding.tvOutLang.setText(LangUtils.getLangName(this, outLang));
        binding.tvLangA.setText(LangUtils.getLangName(this, srcLang));
        binding.tvLangB.setText(LangUtils.getLangName(this, outLang));
    }

    /** 恢复上次选择的语言 */
    private void restoreLanguages() {
        // Missing preferences fall back to the same defaults as the field initialisers.
        String savedSrc = PrefsHelper.getInstance().getString("ct_lang_in", LangUtils.getDefaultSrcLang());
        String savedOut = PrefsHelper.getInstance().getString("ct_lang_out", LangUtils.getDefaultOutLang());
        srcLang = savedSrc;
        outLang = savedOut;
        binding.tvSrcLang.setText(LangUtils.getLangName(this, savedSrc));
        binding.tvOutLang.setText(LangUtils.getLangName(this, savedOut));
        binding.tvLangA.setText(LangUtils.getLangName(this, savedSrc));
        binding.tvLangB.setText(LangUtils.getLangName(this, savedOut));
    }

    /** 保存当前语言到偏好 */
    private void saveLangPrefs() {
        PrefsHelper.getInstance().putString("ct_lang_in", srcLang);
        PrefsHelper.getInstance().putString("ct_lang_out", outLang);
    }

    /** 下发翻译列表 */
    private void showTranslations(List<ChatListItem> items) {
        chatAdapter.setData(items);
        // Each list update posts the scroll 100 ms after setData, reusing the same Runnable.
        handler.postDelayed(scrollRunnable, 100L);
    }

    /**
     * Held in one field so every post uses the same Runnable instance.
     */
    public final Runnable scrollRunnable = () -> postScrollToBottom();

    /** 更新音量波动图标 */
    public final void updateVolumeIcon(Double volume) {
        // Maps volume onto four icons using thresholds 50, 60 and 70: e.g. 45 gives level 1, 55
        // level 2, 65 level 3, and 70 or more level 4.
        if (volume < 50) {
            binding.ivVolume.setImageResource(IdResources.volumeLevel1);
        } else if (volume < 60) {
            binding.ivVolume.setImageResource(IdResources.volumeLevel2);
        } else if (volume < 70) {
            binding.ivVolume.setImageResource(IdResources.volumeLevel3);
        } else {
            binding.ivVolume.setImageResource(IdResources.volumeLevel4);
        }
    }

    /** 下发错误信息 */
    public final void showError(ErrorMsg msg) {
        // Shows the error's toString text as a short toast.
        ToastUtils.showShortToast(this, msg.toString());
    }


    public final void scrollToBottom() {
        if (binding == null) return;
        int lastPos = chatAdapter.getItemCount() - 1;
        // Scrolls only when the end index changed since the last scroll; e.g. growing from 4 to 5
        // items moves lastPos from 3 to 4 and scrolls once.
        if (lastScrollPos == lastPos) return;
        lastScrollPos = lastPos;
        binding.rvChat.scrollToPosition(lastPos);
    }

    private void postScrollToBottom() {
        // Forces the scroll onto the UI thread.
        runOnUiThread(() -> scrollToBottom());
    }

    // ══════════════════════════════════════════════════════
    //  系统回调
    // ══════════════════════════════════════════════════════

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies audio routing each time the screen returns to the foreground.
        AudioSourceManager.getInstance().updateRouting();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the conversation for restoreCache to load in the next initData.
        viewModel.saveCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any playback and resets audio routing so call mode does not stay active after the
        // screen is gone.
        TtsManager.getInstance().stop();
        AudioSourceManager.getInstance().resetRouting(this);
    }
}
