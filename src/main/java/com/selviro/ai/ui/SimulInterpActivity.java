/*
 * Runs a live two-language interpretation screen. The user picks source and target languages and
 * taps a talk button to start or stop recognition through the view model. Transcript items,
 * elapsed time and errors come back through LiveData observers. Language choices are saved to
 * preferences and shown on the labels after load, swap and pick. startTime holds the session
 * start; it drives a duration report on every stop, error and save, and only a save clears it.
 * While recording, the language controls and the history button are dimmed and disabled; the idle
 * state restores them.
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

import adapter.HighlightTextAdapter;
import adapter.SimulInterpListAdapter;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.base.BaseActivity;

import app.files.LangDirection;
import app.files.PathConstants;

import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.CallbackRegistry;
import app.core.StatisticsReporter;
import app.core.TtsManager;

import app.ui.binding.SimulInterpBinding;

import dialog.MessageDialogFragment;

import app.translate.UsagePayPageHelper;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import app.ids.DrawableResources;
import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StyleIds;

import app.util.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.Navigator;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.TimeUtils;
import util.ToastUtils;

import app.viewmodel2.SimulInterpViewModel;

import java.util.List;
import java.util.stream.Collectors;

public class SimulInterpActivity extends BaseActivity<SimulInterpBinding> {

    public SimulInterpViewModel viewModel;
    public SimulInterpListAdapter resultAdapter;

    /**
     * One dialog instance serves both the permission prompt and the exit prompt. Each show
     * overwrites its title, message and listener, and the isShowing guard keeps a second prompt
     * from replacing one already on screen.
     */
    public final MessageDialogFragment dialog = new MessageDialogFragment();
    /**
     * These defaults hold only until loadLanguages in initData replaces them with the saved
     * values.
     */
    public String sourceLang = LangUtils.getDefaultSourceLang();
    public String targetLang = LangUtils.getDefaultTargetLang();
    /**
     * Mirrors the hands-free toggle. It is read from settings at start, flipped by the hands-free
     * button, and passed to the view model with setLogEnabled each time it changes.
     */
    public boolean enableLog;
    /**
     * Wall-clock millis of the first recording start since the last save; 0 means no session is
     * being timed. Reports give seconds from this point, so stopping at 90 s, restarting and
     * stopping again at 150 s reports 90 and then 150, not 60.
     */
    public long startTime;

    @Override
    public void initView() {
        // Keeps the display from turning off while this window is shown, so a long session runs
        // without the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Screen always on

        resultAdapter = new SimulInterpListAdapter();
        binding.rvResult.setLayoutManager(new LinearLayoutManager(this));
        binding.rvResult.setAdapter(resultAdapter);
        // With no item animator, the frequent transcript updates redraw without change animations.
        binding.rvResult.setItemAnimator(null);
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportSimultaneousTranslationEnter();

        // Languages are loaded before the view model exists, so the labels show the saved choices
        // before any transcript arrives.
        loadLanguages();

        enableLog = AppSettings.getInstance().isHandsFreeDefault();
        binding.ivHandFree.setImageResource(enableLog ? IdResources.handsFreeOn : IdResources.handsFreeOff);

        // ViewModelProvider returns the same view model across configuration changes, so session
        // state is kept through a rotation.
        viewModel = new ViewModelProvider(this).get(SimulInterpViewModel.class);

        viewModel.setLogEnabled(enableLog);

        // Observers are tied to this activity's lifecycle and deliver on the main thread.
        viewModel.getTranscript().observe(this, v -> showResults((List) v));
        viewModel.getStatus().observe(this, v -> handleError((ErrorMsg) v));
        viewModel.getDuration().observe(this, v -> showElapsedTime((Long) v));

        // Restoring runs after the observers are attached, so any transcript or time it publishes
        // is shown.
        viewModel.restoreCache();
        viewModel.restoreRecordTime();
    }

    @Override
    public SimulInterpBinding createBinding() {
        return SimulInterpBinding.inflate(getLayoutInflater());
    }

    /**
     * A null or empty list hides the end/save button and shows the tag text; any items reverse
     * that. INVISIBLE keeps the button's layout space.
     */
    private void showResults(List items) {
        if (items == null || items.isEmpty()) {
            binding.llShare.setVisibility(View.INVISIBLE);
            binding.tvTag.setVisibility(View.VISIBLE);
        } else {
            binding.llShare.setVisibility(View.VISIBLE);
            binding.tvTag.setVisibility(View.GONE);
        }
        resultAdapter.submitList(items);
        // Scroll to the newest item
        if (items != null) {
            binding.rvResult.smoothScrollToPosition(items.size());
        }
    }

    /**
     * Every status value produces a toast and, if a session is being timed, a duration report.
     * Only code -6 also stops speech output, resets the UI to idle and stops recognition.
     * startTime is left unchanged, so a later stop still reports from the same start.
     */
    private void handleError(ErrorMsg error) {
        ToastUtils.showShortToast(this, error.toString());
        if (startTime != 0) {
            StatisticsReporter.getInstance().reportSimultaneousTranslationDuration((System.currentTimeMillis() - startTime) / 1000L);
        }
        if (error.getCode() == -6) { // Stop voice output and recording
            TtsManager.getInstance().stop();
            postIdleUi();
            stopRecognition();
        }
    }

    private void showElapsedTime(Long ms) {
        binding.tvTimer.setText(TimeUtils.formatDurationHms(ms));
    }

    @Override
    public void initListener() {
        // The callback is bound to this activity's lifecycle and routes back presses through the
        // running check.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        binding.ivSimulBack.setOnClickListener(this::onCloseClick);
        binding.btnSwap.setOnClickListener(this::onSwapClick);
        binding.llInputLang.setOnClickListener(this::onSourceClick);
        binding.llOutLang.setOnClickListener(this::onTargetClick);
        binding.ivSimulSwitch.setOnClickListener(this::onListClick);

        // One listener instance serves both the idle listen button and the visible speaking
        // button, so they share the same debounce and logic.
        DebouncedClickListener talk = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Identical source and target are rejected before any callback is registered.
                if (StringUtils.equalsNullSafe(sourceLang, targetLang)) {
                    ToastUtils.showShortToast(SimulInterpActivity.this, getString(StyleIds.sameLanguageTip));
                    return;
                }
                if (!StringUtils.matchesRegex(sourceLang, targetLang, "cn_tibetan", "cn") || !StringUtils.matchesRegex(sourceLang, targetLang, "cn_uyghur", "cn")) {
                    ToastUtils.showShortToast(SimulInterpActivity.this, getString(StyleIds.unsupportedLanguageTip));
                    return;
                }
                // The registered callback decides start or stop from viewModel.isConnected() when
                // the view model reports a toggle. If permission is denied, it shows the
                // permission prompt instead.
                viewModel.registerCallback(4, new CallbackRegistry.AsrCallback() {
                    @Override
                    public void onStateToggle() {
                        // Connected means a session is live, so this branch ends it: it reports
                        // the elapsed seconds, switches the UI to idle, then stops SCO and
                        // recording.
                        if (viewModel.isConnected()) {
                            if (startTime != 0) {
                                StatisticsReporter.getInstance().reportSimultaneousTranslationDuration((System.currentTimeMillis() - startTime) / 1000L);
                            }
                            postIdleUi();
                            stopRecognition();
                        } else {
                            // Start path: playback stops, the UI switches to recording, and then
                            // SCO and recording begin. startTime is set only on the first start,
                            // so it keeps counting across stops and restarts until a save.
                            TtsManager.getInstance().stop();
                            postRecordingUi();
                            if (startTime == 0) {
                                startTime = System.currentTimeMillis();
                            }
                            startRecognition();
                            // Use is reported once per start, after recording has been requested.
                            StatisticsReporter.getInstance().reportSimultaneousTranslationUse();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        showPermissionPrompt();
                    }
                });
            }
        };
        binding.ivSimulListen.setOnClickListener(talk);
        binding.ivSpeaking.setOnClickListener(talk);
        // End conversation
        binding.llShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (startTime != 0) {
                    StatisticsReporter.getInstance().reportSimultaneousTranslationDuration((System.currentTimeMillis() - startTime) / 1000L);
                }
                TtsManager.getInstance().stop();
                if (viewModel.isConnected()) {
                    postIdleUi();
                    stopRecognition();
                }

                viewModel.saveRecord();

                ToastUtils.showShortToast(SimulInterpActivity.this, getString(StyleIds.savedTip));
                // After this reset, an error arriving before the next start skips the duration
                // report.
                startTime = 0;
            }
        });

        // Hands-free button
        binding.ivHandFree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Turning hands-free off also stops any current speech output; turning it on only
                // changes the flag and the icon.
                enableLog = !enableLog;
                binding.ivHandFree.setImageResource(enableLog ? IdResources.handsFreeOn : IdResources.handsFreeOff);
                viewModel.setLogEnabled(enableLog);
                if (enableLog) {
                    ToastUtils.showShortToast(SimulInterpActivity.this, getString(StyleIds.handsFreeOnTip));
                } else {
                    TtsManager.getInstance().stop();
                    ToastUtils.showShortToast(SimulInterpActivity.this, getString(StyleIds.handsFreeOffTip));
                }
            }
        });
    }

    /**
     * Start speech recognition.
     */
    private void startRecognition() {
        Logger.d(tag, "startASR");
        // When the device type equals FORCED_SCO_DEVICE, the audio source manager is forced on
        // before SCO starts; other device types leave routing as is.
        if (AppSettings.getInstance().getDeviceType() == PathConstants.FORCED_SCO_DEVICE) {
            AudioSourceManager.getInstance().setForceEnabled(true);
        }
        // SCO starts before startRecording, and stopRecognition stops SCO before stopRecording.
        AudioSourceManager.getInstance().startSco();
        viewModel.startRecording(sourceLang, targetLang);
    }

    /**
     * Stop voice input
     */
    private void stopRecognition() {
        Logger.d(tag, "stopASR");
        AudioSourceManager.getInstance().stopSco();
        viewModel.stopRecording();
    }

    private void onCloseClick(View view) {
        // isRunning, not isConnected, decides here: a running session asks for confirmation, and
        // anything else closes at once.
        if (viewModel.isRunning()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void onSwapClick(View view) {
        // Language changes are refused while running because recording received the languages when
        // it started.
        if (viewModel.isRunning()) {
            ToastUtils.showShortToast(this, getString(StyleIds.stopFirstTip));
            return;
        }
        swapLanguages();
    }

    private void onSourceClick(View view) {
        if (viewModel.isRunning()) {
            ToastUtils.showShortToast(this, getString(StyleIds.stopFirstTip));
            return;
        }
        showLanguagePopup(view, LangDirection.SRC);
    }

    private void onTargetClick(View view) {
        if (viewModel.isRunning()) {
            ToastUtils.showShortToast(this, getString(StyleIds.stopFirstTip));
            return;
        }
        showLanguagePopup(view, LangDirection.OUT);
    }

    private void onListClick(View view) {
        Navigator.navigate(this, SimulInterpListActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioSourceManager.getInstance().stopSco(); // Stop sound emission link
        TtsManager.getInstance().stop(); // Stop voice output
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio routing is refreshed each time the screen comes back to the foreground.
        AudioSourceManager.getInstance().updateRouting();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The cache is saved on every stop, including when the history list opens on top, so
        // restoreCache in initData can bring the transcript back.
        viewModel.saveCache();

    }
    /**
     * Updates one language and its label according to direction, then saves both languages, so
     * preferences always hold the pair shown.
     */
    private void setLanguage(LangDirection type, String code) {
        if (type == LangDirection.SRC) {
            sourceLang = code;
            binding.tvInputLang.setText(LangUtils.getLanguageName(this, code));
        } else {
            targetLang = code;
            binding.tvOutLang.setText(LangUtils.getLanguageName(this, code));
        }
        saveLanguages();
    }

    /**
     * Both keys are rewritten; for example, source "en" and target "fr" become source "fr" and
     * target "en" in memory, in preferences and on the labels.
     */
    private void swapLanguages() {
        String tmp = sourceLang;
        sourceLang = targetLang;
        targetLang = tmp;
        saveLanguages();
        binding.tvInputLang.setText(LangUtils.getLanguageName(this, sourceLang));
        binding.tvOutLang.setText(LangUtils.getLanguageName(this, targetLang));
    }

    private void loadLanguages() {
        // Missing keys fall back to the default source and target languages.
        sourceLang = PrefsHelper.getInstance().getString("si_lang_in", LangUtils.getDefaultSourceLang());
        targetLang = PrefsHelper.getInstance().getString("si_lang_out", LangUtils.getDefaultTargetLang());
        binding.tvInputLang.setText(LangUtils.getLanguageName(this, sourceLang));
        binding.tvOutLang.setText(LangUtils.getLanguageName(this, targetLang));
    }

    private void saveLanguages() {
        PrefsHelper.getInstance().putString("si_lang_in", sourceLang);
        PrefsHelper.getInstance().putString("si_lang_out", targetLang);
    }

    /**
     * @param anchor    Anchor point for popup
     * @param langIndex Which language, source or target, is picked
     */
    private void showLanguagePopup(View anchor, LangDirection langIndex) {
        // The bubble layout is inflated with no parent and becomes the popup's content. A new
        // popup, list and adapter are built each time the picker opens.
        BubbleLayout arrowView = (BubbleLayout) LayoutInflater.from(this).inflate(LayoutResources.languagePopup, null);
        PopupWindow popup = BubblePopupHelper.create(this, arrowView);

        RecyclerView rv = arrowView.findViewById(DrawableResources.rvLanguage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        HighlightTextAdapter adapter = new HighlightTextAdapter();
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        List<LanguageItem> list = LangUtils.getLanguages();
        // Some languages are hidden in restricted mode
        if (AppSettings.getInstance().isRestricted() && !AppSettings.getInstance().isOverseas()) {
            // Only in restricted, non-overseas mode is the list reduced to the items
            // isSelectableLanguage accepts.
            list = list.stream()
                    .filter(item -> isSelectableLanguage(item))
                    .collect(Collectors.toList());
        }

        String selectedLang = langIndex == LangDirection.SRC ?
                sourceLang : targetLang;
        int selectedIndex = -1;
        // Marks every item whose code matches the current language as selected and clears the
        // rest. selectedIndex ends at the last match, or -1 if that language is not in the
        // (possibly filtered) list.
        for (int i = 0; i < list.size(); i++) {
            LanguageItem item = list.get(i);
            if (item.getCode().equals(selectedLang)) {
                item.setSelected(true);
                selectedIndex = i;
            } else {
                item.setSelected(false);
            }
        }

        adapter.submitList(list);
        if (selectedIndex != -1) {
            int finalSelectedIndex = selectedIndex;
            // Posting defers the scroll until the RecyclerView has taken the submitted list and
            // laid out. The index is copied into an effectively final variable for the lambda.
            rv.post(() -> scrollToItem(layoutManager, finalSelectedIndex));
        }

        adapter.setListener(item -> onLanguagePicked(popup, langIndex, item));

        // getLocationInWindow fills [x, y] of the anchor's top-left corner. The popup is shown at
        // that x and at y plus the anchor height, directly below the anchor.
        int offset[] = new int[2];
        anchor.getLocationInWindow(offset);
        arrowView.setArrowDirection(ArrowDirection.TOP);
        // The arrow sits 65 dp from the bubble's left edge for the target picker and 12 dp for the
        // source picker, converted to pixels.
        arrowView.setArrowPosition(DensityUtils.dpToPx(this, langIndex == LangDirection.OUT ? 65.0f : 12.0f));
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, offset[0], anchor.getHeight() + offset[1]);
    }

    public final void onLanguagePicked(PopupWindow popup, LangDirection langIndex, LanguageItem item) {
        // The picker is dismissed before the chosen code is applied to the label and saved.
        popup.dismiss();
        setLanguage(langIndex, item.getCode());
    }

    /**
     * Rejects exactly two codes, "cn_cantonese" and "sw"; every other code passes.
     */
    public static boolean isSelectableLanguage(LanguageItem item) {
        return !"cn_cantonese".equals(item.getCode()) && !"sw".equals(item.getCode());
    }

    public static void scrollToItem(LinearLayoutManager layoutManager, int position) {
        // Offset 0 places the chosen item at the top of the visible list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Enabled from creation; it applies the same running check as the close button.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (viewModel.isRunning()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    };

    private void showPermissionPrompt() {
        if (dialog.isShowing()) return;
        dialog.setTitle(getString(StyleIds.permissionTitle));
        dialog.setMessage(getString(StyleIds.permissionMessage));
        dialog.setPositiveText(getString(StyleIds.permissionConfirm));
        // The negative handler is empty; the positive one opens the usage pay page through
        // UsagePayPageHelper.
        dialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                UsagePayPageHelper.openUsagePayPage(SimulInterpActivity.this);
            }
        });
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Confirms leaving while a session runs. The positive button finishes the activity, and the
     * negative one does nothing, so the session continues.
     */
    private void showExitDialog() {
        if (dialog.isShowing()) return;
        dialog.setTitle(getString(StyleIds.tipTitle));
        dialog.setMessage(getString(StyleIds.exitMessage));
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


    /**
     * runOnUiThread runs the update at once on the main thread and otherwise posts it, so
     * callbacks on any thread can call these.
     */
    public final void postIdleUi() {
        runOnUiThread(this::applyIdleUi);
    }

    public final void postRecordingUi() {
        runOnUiThread(this::applyRecordingUi);
    }

    /**
     * Recording state: the language row and history button drop to 35% alpha and are disabled, and
     * the speaking button is shown. The status and tag texts switch to the recording strings;
     * applyIdleUi reverses each of these changes.
     */
    public final void applyRecordingUi() {
        binding.llLanguage.setAlpha(0.35f);
        binding.llInputLang.setEnabled(false);
        binding.llOutLang.setEnabled(false);
        binding.btnSwap.setEnabled(false);
        binding.ivSimulSwitch.setAlpha(0.35f);
        binding.ivSimulSwitch.setEnabled(false);
        binding.ivSpeaking.setVisibility(View.VISIBLE);
        binding.tvSimulListenState.setText(StyleIds.listenStateRecording);
        binding.tvTag.setText(StyleIds.tagRecording);
    }

    public final void applyIdleUi() {
        binding.llLanguage.setAlpha(1f);
        binding.llInputLang.setEnabled(true);
        binding.llOutLang.setEnabled(true);
        binding.btnSwap.setEnabled(true);
        binding.ivSimulSwitch.setAlpha(1f);
        binding.ivSimulSwitch.setEnabled(true);
        binding.ivSpeaking.setVisibility(View.GONE);
        binding.tvSimulListenState.setText(StyleIds.listenStateIdle);
        binding.tvTag.setText(StyleIds.tagIdle);
    }

}
