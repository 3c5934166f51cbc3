/*
 * Runs a push-to-talk voice translation screen. Holding the mic button greys out the other
 * controls, starts speech recognition through the view model for the chosen source and output
 * languages, and runs a seconds counter; releasing or cancelling the touch undoes all three. The
 * view model's live data feeds back the chat list, the input volume and error values, which redraw
 * the list, the volume icon and toasts. Languages and play mode live in preferences, read on start
 * and written on each change, while the chat is restored on start and saved in onStop.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AudioSourceManager;
import app.core.CallbackRegistry;
import app.core.StatisticsReporter;
import app.core.TtsManager;
import app.files.LangDirection;
import app.files.PathConstants;
import app.ids.DrawableResources;
import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StyleIds;
import com.daasuu.bl.BubblePopupHelper;
import com.daasuu.bl.ArrowDirection;
import app.translate.UsagePayPageHelper;
import app.ui.binding.VoiceTranslationBinding;
import app.util.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.ThreadUtil;
import util.ToastUtils;
import app.viewmodel2.VoiceTransViewModel;
import app.voice.LangUtils;
import app.voice.LanguageItem;

import adapter.ChatAdapter;
import adapter.HighlightTextAdapter;

import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.MessageDialogFragment;

import java.util.List;

public class VoiceTranslationActivity extends BaseActivity<VoiceTranslationBinding> {

    public VoiceTransViewModel viewModel;
    public ChatAdapter chatAdapter;

    /**
     * Placeholders only until loadLangs replaces both codes with the saved ones in initData.
     */
    public String srcLang = LangUtils.getDefaultSrcLang();
    public String outLang = LangUtils.getDefaultOutLang();

    /**
     * Passed by name to the view model when recording starts; startRecording resets it to A every
     * time and nothing here sets another value.
     */
    public Role role = Role.A;

    /**
     * Set by startRecording and cleared by resetRecordingUi; showRecordViews checks it, so a touch
     * released before the loading delay ends never shows the recording panel.
     */
    public boolean isRecording;

    /**
     * Size of the chat list at the last scroll; updateMessages scrolls only when the size differs,
     * so redraws that change items in place leave the position alone.
     */
    public int lastMsgCount;

    public Handler handler = new Handler();
    public Runnable timerTask;
    public long timerStartTime = 0;
    /**
     * Guards the repeating timer task; clearing it stops the chain even if a run is already
     * queued.
     */
    public boolean isTiming = false;
    /**
     * Time of the last accepted ACTION_DOWN, used to ignore presses that come within HIDE_DELAY of
     * it.
     */
    public long lastClickTime = 0;

    /**
     * Used only for the duration reported on ACTION_UP; the on-screen counter uses timerStartTime
     * instead.
     */
    public long recordingStartTime;   // 整个录音开始时间

    /**
     * Serves twice: as the 1000 ms press debounce in onMicTouch and, halved to 500 ms, as the
     * loading overlay time in startRecording.
     */
    public final long HIDE_DELAY = 1000;

    /**
     * One dialog shared by the exit, clear and usage prompts; each show method returns early while
     * it is added, otherwise it overwrites title, message and listener.
     */
    public final MessageDialogFragment dialog = new MessageDialogFragment();

    @Override
    public VoiceTranslationBinding createBinding() {
        return VoiceTranslationBinding.inflate(getLayoutInflater());
    }

    /**
     * Asks for confirmation only while the view model reports recording; otherwise back closes the
     * screen at once.
     */
    public final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (viewModel.isRecording()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    };

    /**
     * Saved languages and play mode are read before the view model exists, then its three streams
     * are observed, and only after that is the chat restored.
     */
    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportVoiceTranslationEnter();
        loadLangs();
        refreshPlayType();
        viewModel = new ViewModelProvider(this).get(VoiceTransViewModel.class);
        viewModel.getChatList().observe(this, this::updateMessages);
        viewModel.getVolume().observe(this, this::updateVolume);
        // Values from the transcript stream are treated as ErrorMsg and shown as a short toast.
        viewModel.getTranscript().observe(this, v -> showError((ErrorMsg) v));
        viewModel.restoreChat();
    }

    @Override
    public void initListener() {
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.btnMic.setOnTouchListener((v, event) -> onMicTouch(v, event));
        binding.ivSwap.setOnClickListener(this::onSwapClick);
        binding.layoutSrcLang.setOnClickListener(this::onSrcLangClick);
        binding.layoutOutLang.setOnClickListener(this::onOutLangClick);
        binding.ivClear.setOnClickListener(this::onClearClick);

        chatAdapter.setItemListener(new ChatAdapter.ItemListener() {
            @Override
            public void onItemClick(ChatListItem item) {
                // Each play registers its own TTS listener: it marks the item playing on start,
                // and on end removes itself and clears the mark.
                Runnable playTask = new Runnable() {
                    @Override
                    public void run() {
                        TtsManager.getInstance().addListener(new TtsManager.TtsListener() {
                            @Override
                            public void onPlayStart(String utteranceId) {
                                viewModel.setPlaying(item.getId(), true);
                            }

                            @Override
                            public void onPlayEnd(String utteranceId) {
                                TtsManager.getInstance().removeListener(this);
                                viewModel.setPlaying(item.getId(), false);
                            }
                        });
                        TtsManager.getInstance().speakIfIdle(tag, item.getTrans(), item.getTransLang());
                    }
                };

                // When audio is already playing it is stopped first and the new play waits 100 ms,
                // so the new request is not made while the previous one is still playing.
                if (TtsManager.getInstance().isPlaying()) {
                    // 当前正在播放，先停止
                    TtsManager.getInstance().stop();
                    ThreadUtil.getInstance().postMainDelayed(playTask, 100); // 延迟100ms启动
                } else {
                    ThreadUtil.getInstance().postToMain(playTask); // 直接启动
                }
            }

            @Override
            public void onItemStop(ChatListItem item) {
                TtsManager.getInstance().stop();
            }
        });

        binding.ivPlayType.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Any stored value other than PLAY_TYPE_DEFAULT counts as the alternate mode, so
                // toggling from it always writes the default; refreshPlayType then redraws the
                // icon and reroutes audio.
                int type = PrefsHelper.getInstance().getInt("vt_play_type", PathConstants.PLAY_TYPE_DEFAULT);
                if (type == PathConstants.PLAY_TYPE_DEFAULT) {
                    PrefsHelper.getInstance().putInt("vt_play_type", PathConstants.PLAY_TYPE_ALTERNATE);
                } else {
                    PrefsHelper.getInstance().putInt("vt_play_type", PathConstants.PLAY_TYPE_DEFAULT);
                }

                refreshPlayType();
            }
        });
    }

    @Override
    public void initView() {
        chatAdapter = new ChatAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(VoiceTranslationActivity.this);
        binding.rvChat.setLayoutManager(layoutManager);
        binding.rvChat.setAdapter(chatAdapter);
        // With no item animator, setData redraws rows without change animations.
        binding.rvChat.setItemAnimator(null);
    }

    /**
     * Default mode shows PLAY_ON and resets audio routing; any other stored value shows PLAY_OFF
     * and routes audio to the speaker for calls.
     */
    private void refreshPlayType() {
        int type = PrefsHelper.getInstance().getInt("vt_play_type", PathConstants.PLAY_TYPE_DEFAULT);
        if (type == PathConstants.PLAY_TYPE_DEFAULT) {
            binding.ivPlayType.setImageResource(DrawableResources.PLAY_ON);
            AudioSourceManager.getInstance().resetRouting(this);
        } else {
            binding.ivPlayType.setImageResource(DrawableResources.PLAY_OFF);
            AudioSourceManager.getInstance().routeToSpeakerForCall(this);
        }
    }

    /**
     * Confirming finishes the activity; the negative button does nothing further.
     */
    private void showExitDialog() {
        if (dialog.isAdded()) return;
        dialog.setTitle(getString(StyleIds.TITLE_TIP));
        dialog.setMessage(getString(StyleIds.EXIT_CONFIRM_MESSAGE));
        dialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), tag);
    }

    private void showClearDialog() {
        if (dialog.isAdded()) return;
        dialog.setTitle(getString(StyleIds.TITLE_TIP));
        dialog.setMessage(getString(StyleIds.CLEAR_CONFIRM_MESSAGE));
        dialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                // Clears through the view model, then confirms with a toast.
                viewModel.clearChat();
                Context context = VoiceTranslationActivity.this;
                ToastUtils.showShortToast(context, context.getString(StyleIds.CLEARED_TOAST));
            }
        });
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Shown when the ASR callback reports denial; the positive button, relabelled to go purchase,
     * opens the usage payment page.
     */
    private void showPermissionDialog() {
        if (dialog.isAdded()) return;
        dialog.setTitle(getString(StyleIds.USAGE_EXHAUSTED_TITLE));
        dialog.setMessage(getString(StyleIds.USAGE_EXHAUSTED_MESSAGE));
        dialog.setPositiveText(getString(StyleIds.GO_PURCHASE));
        dialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                UsagePayPageHelper.openUsagePayPage(VoiceTranslationActivity.this);
            }
        });
        dialog.show(getSupportFragmentManager(), tag);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSwapClick(View view) {
        swapLangs();
    }

    private void onSrcLangClick(View view) {
        showLangPicker(view, LangDirection.SRC);
    }

    private void onOutLangClick(View view) {
        showLangPicker(view, LangDirection.OUT);
    }

    private void onClearClick(View view) {
        showClearDialog();
    }

    /**
     * Keys not yet stored fall back to the LangUtils defaults; both labels show the localized name
     * of each code.
     */
    private void loadLangs() {
        srcLang = PrefsHelper.getInstance().getString("vt_lang_in", LangUtils.getDefaultSrcLang());
        outLang = PrefsHelper.getInstance().getString("vt_lang_out", LangUtils.getDefaultOutLang());
        binding.tvSrcLang.setText(LangUtils.getLangName(this, srcLang));
        binding.tvOutLang.setText(LangUtils.getLangName(this, outLang));
    }

    private void saveLangs() {
        PrefsHelper.getInstance().putString("vt_lang_in", srcLang);
        PrefsHelper.getInstance().putString("vt_lang_out", outLang);
    }

    /**
     * An empty list shows the empty layout and makes the list INVISIBLE, which keeps its space in
     * the layout, unlike GONE.
     */
    private void updateMessages(List<ChatListItem> chatListItems) {
        chatAdapter.setData(chatListItems);
        if (chatListItems.isEmpty()) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.rvChat.setVisibility(View.INVISIBLE);
        } else {
            binding.layoutEmpty.setVisibility(View.INVISIBLE);
            binding.rvChat.setVisibility(View.VISIBLE);

            int newCount = chatListItems.size();
            // Example: going from 3 to 4 items scrolls; a later redraw that still has 4 items does
            // not.
            if (lastMsgCount != newCount) {
                lastMsgCount = newCount;
                binding.rvChat.smoothScrollToPosition(newCount);
            }
        }
    }

    /**
     * Buckets the level: below 50 low, 50 to under 60 mid-low, 60 to under 70 mid-high, 70 and up
     * high; 65.0 picks VOLUME_MID_HIGH.
     */
    private void updateVolume(Double volume) {
        if (volume < 50) {
            binding.ivVolume.setImageResource(DrawableResources.VOLUME_LOW);
        } else if (volume < 60) {
            binding.ivVolume.setImageResource(DrawableResources.VOLUME_MID_LOW);
        } else if (volume < 70) {
            binding.ivVolume.setImageResource(DrawableResources.VOLUME_MID_HIGH);
        } else {
            binding.ivVolume.setImageResource(DrawableResources.VOLUME_HIGH);
        }
    }

    private void showError(ErrorMsg errorMsg) {
        ToastUtils.showShortToast(this, errorMsg.toString());
    }

    /**
     * Changes only the chosen side and its label, then saves both codes.
     */
    private void setLang(LangDirection direction, String lang) {
        if (direction == LangDirection.SRC) {
            srcLang = lang;
            binding.tvSrcLang.setText(LangUtils.getLangName(this, srcLang));
        } else {
            outLang = lang;
            binding.tvOutLang.setText(LangUtils.getLangName(this, outLang));
        }
        saveLangs();
    }

    /**
     * Both codes are saved before the labels are redrawn from the swapped values.
     */
    private void swapLangs() {
        String temp = srcLang;
        srcLang = outLang;
        outLang = temp;
        saveLangs();

        binding.tvSrcLang.setText(LangUtils.getLangName(this, srcLang));
        binding.tvOutLang.setText(LangUtils.getLangName(this, outLang));
    }

    /**
     * Builds a fresh bubble popup on every call, listing each language with the code currently set
     * for this direction marked selected.
     */
    private void showLangPicker(View anchor, LangDirection direction) {
        // 1. 加载布局（明确类型）
        BubbleLayout contentView = (BubbleLayout) LayoutInflater.from(this).inflate(LayoutResources.POPUP_LANG_LIST, null);

        // 2. 创建 PopupWindow
        PopupWindow popupWindow = BubblePopupHelper.create(this, contentView);

        // 3. 初始化 RecyclerView
        RecyclerView recyclerView = contentView.findViewById(IdResources.LANG_LIST);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        HighlightTextAdapter highlightTextAdapter = new HighlightTextAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(highlightTextAdapter);

        // 4. 获取数据并设置选中状态
        List<LanguageItem> languageItems = LangUtils.getLangList();
        String selectedLang = (direction == LangDirection.SRC) ? srcLang : outLang; // 合并两个方向

        // Stays -1 when no item's code matches, and then no scroll is posted.
        int selectedIndex = -1;
        for (int i = 0; i < languageItems.size(); i++) {
            LanguageItem item = languageItems.get(i);
            if (item.getCode().equals(selectedLang)) {
                item.setSelected(true);
                selectedIndex = i;
            } else {
                item.setSelected(false);
            }
        }

        highlightTextAdapter.submitList(languageItems);
        if (selectedIndex != -1) {
            final int index = selectedIndex;
            // Posted so the scroll runs after the RecyclerView has had its turn to lay out the
            // newly submitted list.
            recyclerView.post(() -> scrollToPosition(layoutManager, index));
        }

        // Picking an item dismisses this popup and applies the code through setLang, which also
        // saves it.
        highlightTextAdapter.setListener(item -> onLangPicked(popupWindow, direction, item));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        contentView.setArrowDirection(ArrowDirection.TOP);

        // The arrow sits 65 dp along the bubble for the output side and 12 dp for the source side,
        // converted to pixels.
        float arrowOffset = direction == LangDirection.OUT ? 65f : 12f;
        contentView.setArrowPosition(DensityUtils.dp2px(this, arrowOffset));

        // Placed at the anchor's window coordinates, shifted down by its height so the bubble
        // hangs just below it.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }

    public static void scrollToPosition(LinearLayoutManager layoutManager, int target) {
        layoutManager.scrollToPositionWithOffset(target, 0); // 0 为 offset，表示 target 顶端对齐 RecyclerView 顶部
    }

    /**
     * Recording begins only from the callback: on grant SCO audio starts and then the view model
     * records with the role name and both codes; on denial the usage dialog is shown.
     */
    private void startAsr() {
        Logger.d(tag, "startASR");
        viewModel.registerListener(2, new CallbackRegistry.AsrCallback() {
            @Override
            public void onGranted() {
                AudioSourceManager.getInstance().startSco();
                viewModel.startRecording(role.name(), srcLang, outLang);
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }
        });
    }

    /**
     * Shows the elapsed time at once, then again every second while isTiming is true; stopTimer
     * clears the flag and removes the pending run.
     */
    private void startTimer() {
        isTiming = true;
        timerStartTime = System.currentTimeMillis();
        timerTask = new Runnable() {
            @Override
            public void run() {
                if (isTiming) {
                    updateTimerText();
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(timerTask);
    }

    /**
     * Stops SCO before telling the view model to stop, the reverse of the order used in startAsr.
     */
    private void stopVoice() {
        AudioSourceManager.getInstance().stopSco();
        viewModel.stopRecording();
    }

    private void stopTimer() {
        isTiming = false;
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
        }
    }

    /**
     * Stops playback, puts audio routing back, and drops the timer and any other runnables still
     * queued on handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TtsManager.getInstance().stop();
        AudioSourceManager.getInstance().resetRouting(this);
        stopTimer();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioSourceManager.getInstance().updateRouting();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The chat is saved each time the screen stops, not only when it is destroyed.
        viewModel.saveChat();
    }

    /**
     * Shows the loading overlay for 500 ms and then the recording views, dims and disables the
     * language bar, swap, clear and back, stops speech playback and requests ASR. The mic button
     * is only dimmed, not disabled, so it keeps getting the gesture.
     */
    public final void startRecording() {
        runWithLoading(HIDE_DELAY / 2, this::showRecordViews);

        binding.layoutLangBar.setAlpha(0.35f);
        binding.layoutSrcLang.setEnabled(false);
        binding.layoutOutLang.setEnabled(false);
        binding.ivSwap.setEnabled(false);
        binding.btnMic.setAlpha(0.35f);
        binding.ivClear.setAlpha(0.35f);
        binding.ivClear.setEnabled(false);
        binding.ivBack.setAlpha(0.35f);
        binding.ivBack.setEnabled(false);

        isRecording = true;
        role = Role.A;
        TtsManager.getInstance().stop();
        startAsr();
    }

    public final void runWithLoading(long delay, Runnable run) {
        // Routes the call through the UI thread so the overlay is touched only there.
        runOnUiThread(() -> showLoading(delay, run));
    }

    /**
     * Reverses every view change from startRecording, clears isRecording so a pending
     * showRecordViews does nothing, and stops the voice pipeline.
     */
    public final void resetRecordingUi() {
        binding.recordingPanel.setVisibility(View.GONE);
        binding.recordingHint.setVisibility(View.GONE);

        binding.layoutLangBar.setAlpha(1f);
        binding.layoutSrcLang.setEnabled(true);
        binding.layoutOutLang.setEnabled(true);
        binding.ivSwap.setEnabled(true);
        binding.btnMic.setAlpha(1f);
        binding.ivClear.setAlpha(1f);
        binding.ivClear.setEnabled(true);
        binding.ivBack.setAlpha(1f);
        binding.ivBack.setEnabled(true);

        isRecording = false;
        stopVoice();
    }

    public final void onLangPicked(PopupWindow popupWindow, LangDirection direction, LanguageItem languageItem) {
        popupWindow.dismiss();

        setLang(direction, languageItem.getCode());
    }

    /**
     * The language checks run on every event; returning false on ACTION_DOWN means the view gets
     * no later events of that gesture, so nothing starts.
     */
    public final boolean onMicTouch(View v, MotionEvent event) {
        // Equal source and output codes block recording with a toast.
        if (StringUtils.equalsNullSafe(srcLang, outLang)) {
            ToastUtils.showShortToast(this, getString(StyleIds.SAME_LANGUAGE_TOAST));
            return false;
        }

        if (!StringUtils.isSwappedPair(srcLang, outLang, "cn_tibetan", "cn")
                || !StringUtils.isSwappedPair(srcLang, outLang, "cn_uyghur", "cn")) {
            ToastUtils.showShortToast(this, getString(StyleIds.UNSUPPORTED_LANGUAGE_PAIR_TOAST));
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();
                // A press within 1000 ms of the last accepted one is consumed but starts nothing;
                // presses at 0 ms and 800 ms start one recording.
                if (currentTime - lastClickTime < HIDE_DELAY) {
                    return true;
                }
                lastClickTime = currentTime;

                StatisticsReporter.getInstance().reportVoiceTranslationUse();

                recordingStartTime = System.currentTimeMillis();

                startRecording();
                startTimer();
                break;

            case MotionEvent.ACTION_UP:
                // Whole seconds, truncated: a 2.9 s hold reports 2.
                long duration = (System.currentTimeMillis() - recordingStartTime) / 1000;
                StatisticsReporter.getInstance().reportVoiceTranslationDuration(duration);

                resetRecordingUi();
                stopTimer();
                resetTimerText();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            // A cancelled gesture tears down like a release but reports no duration.
            case MotionEvent.ACTION_CANCEL:
                resetRecordingUi();
                stopTimer();
                resetTimerText();
                break;
        }
        return true;
    }

    /**
     * With a delay of zero or less the overlay stays visible and onEnd is never run.
     */
    public final void showLoading(long delayMillis, Runnable onEnd) {
        binding.layoutLoading.setVisibility(View.VISIBLE);
        if (delayMillis > 0) {
            ThreadUtil.getInstance().postMainDelayed(
                    () -> hideLoading(onEnd),
                    delayMillis
            );
        }
    }

    /**
     * Hides the overlay first, then runs onEnd when one is given.
     */
    public final void hideLoading(Runnable onEnd) {
        binding.layoutLoading.setVisibility(View.GONE);

        if (onEnd != null) {
            onEnd.run();
        }
    }

    /**
     * Does nothing if recording ended during the loading delay.
     */
    public final void showRecordViews() {
        if (isRecording) {
            binding.recordingPanel.setVisibility(View.VISIBLE);
            binding.recordingHint.setVisibility(View.VISIBLE);
            binding.tvTimer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Under a minute shows seconds only, e.g. 42"; from 60 on shows minutes and seconds without
     * padding, so 75 s gives 1'15" and 61 s gives 1'1".
     */
    public final void updateTimerText() {
        long duration = (System.currentTimeMillis() - timerStartTime) / 1000;

        if (duration < 60) {
            binding.tvTimer.setText(duration + "\"");
        } else {
            long min = duration / 60;
            long sec = duration % 60;
            binding.tvTimer.setText(min + "'" + sec + "\"");
        }

    }

    /**
     * Puts the counter back to zero seconds after a release or cancel.
     */
    public final void resetTimerText() {
        binding.tvTimer.setText("0\"");
    }
}
