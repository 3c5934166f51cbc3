/*
 * Text translation screen where the user picks source and target languages from bubble popups,
 * types text and requests a translation. Tapping translate checks the language pair and the input,
 * then hands a TranslateRequest to TranslateViewModel.registerCallback. That request captures the
 * pair and either calls translate in run or shows the quota dialog in onFailure. Results and
 * errors come back through the view model's LiveData, observed in initData, and are shown in the
 * output view or as a toast. srcLang and outLang are shared by the labels, the popups, swap and
 * playback, and are saved under "mt_lang_in" and "mt_lang_out". Playback speaks the output through
 * TtsManager, and the audio route follows the "mt_play_type" preference.
 */
package com.selviro.ai.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.ui.base.BaseActivity;

import java.util.List;

import app.files.PathConstants;
import app.files.LangDirection;
import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.CallbackRegistry;
import app.core.StatisticsReporter;
import app.core.TtsManager;
import databinding.MachineTranslationBinding;
import app.ids.StringIds;
import com.dalravik.houshuxia.R;
import app.translate.UsagePayPageHelper;
import app.voice.LangUtils;
import app.voice.LanguageItem;
import app.util.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.PrefsHelper;
import app.util.StringUtils;
import util.ToastUtils;
import app.viewmodel2.TranslateViewModel;
import adapter.HighlightTextAdapter;
import dialog.MessageDialogFragment;

public class MachineTranslationActivity
        extends BaseActivity<MachineTranslationBinding> {
    public TranslateViewModel translateViewModel;
    /**
     * Starts at the library defaults and is replaced from the saved preferences in initData.
     */
    public String srcLang = LangUtils.getDefaultSourceLang();
    public String outLang = LangUtils.getDefaultTargetLang();

    /**
     * One confirm dialog instance is reused, and showConfirmDialog returns early while it is
     * attached.
     */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();

    private void onBackClick(View view) {
        finish();
    }

    private void clearInput(View view) {
        binding.etInput.setText("");
        binding.tvOutput.setText("");
    }

    /**
     * Checks run in order: identical languages, then the two language pairs built from
     * "cn_tibetan" and "cn_uyghur" with "cn", where a false result from either isNotPair call
     * stops the request, then empty input. Each failure shows a toast and returns.
     */
    private void onTranslateClick(View view) {
        String noteOriginLang = srcLang;
        String noteTranslatedLang = outLang;
        if (StringUtils.equalsNullSafe(noteOriginLang, noteTranslatedLang)) {
            ToastUtils.showShortToast(this,
                    getString(StringIds.same_language_tip));
            return;
        }
        if (!StringUtils.isNotPair(noteOriginLang, noteTranslatedLang, "cn_tibetan", "cn") ||
                !StringUtils.isNotPair(noteOriginLang, noteTranslatedLang, "cn_uyghur", "cn")) {
            ToastUtils.showShortToast(this,
                    getString(StringIds.language_pair_unsupported));
            return;
        }
        // Focus is cleared before the input is read.
        binding.etInput.clearFocus();
        final String input = binding.etInput.getText().toString();
        if (StringUtils.isNullOrEmpty(input)) {
            ToastUtils.showShortToast(this,
                    getString(StringIds.input_empty_tip));
            return;
        }
        // Passes the value 5 and a request holding the input text. The request also reads the
        // activity's current language pair when it is built.
        translateViewModel.registerCallback(5, new TranslateRequest(this, input));
    }

    private void onCopyClick(View view) {
        copyOutputText();
    }

    private void onSwapClick(View view) {
        swapLanguages();
    }

    private void onSourceLangClick(View view) {
        showLanguagePopup(view, LangDirection.SRC);
    }

    private void onTargetLangClick(View view) {
        showLanguagePopup(view, LangDirection.OUT);
    }

    public static void scrollToPosition(
            LinearLayoutManager layoutManager,
            int index) {
        // An offset of 0 places the chosen row at the top of the visible list.
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    private void onLanguageSelected(
            PopupWindow popup,
            LangDirection direction,
            LanguageItem item) {
        popup.dismiss();
        setLanguage(direction, item.getCode());
    }

    private void setLanguage(LangDirection direction,
                             String languageCode) {
        // A new source language clears both the input and the output. A new target language only
        // clears the output, and both cases then save the pair.
        if (direction == LangDirection.SRC) {
            srcLang = languageCode;
            binding.tvSourceLang.setText(LangUtils.getDisplayName(this, languageCode));
            binding.etInput.setText("");
            binding.tvOutput.setText("");
        } else {
            outLang = languageCode;
            binding.tvTargetLang.setText(LangUtils.getDisplayName(this, languageCode));
            binding.tvOutput.setText("");
        }
        saveLanguagePrefs();
    }

    private void copyOutputText() {
        CharSequence outputText = binding.tvOutput.getText();
        // With an empty output, only a toast is shown and the clipboard is left unchanged.
        if (StringUtils.isNullOrEmpty(outputText.toString())) {
            ToastUtils.showShortToast(this,
                    getString(StringIds.copy_empty_tip));
            return;
        }
        ClipboardManager clipboardManager =
                (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", outputText);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showShortToast(this,
                getString(StringIds.copy_success));
    }

    /**
     * Swaps the codes, the labels and the two texts together. For example, cn→en showing
     * "你好"/"Hello" becomes en→cn showing "Hello"/"你好", and the new pair is then saved.
     */
    private void swapLanguages() {
        String inputCode = srcLang;
        String outputCode = outLang;
        srcLang = outputCode;
        outLang = inputCode;
        binding.tvSourceLang.setText(LangUtils.getDisplayName(this, outputCode));
        binding.tvTargetLang.setText(LangUtils.getDisplayName(this, inputCode));
        String inputText =
                binding.etInput.getText().toString();
        String outputText = binding.tvOutput.getText().toString();
        binding.etInput.setText(outputText);
        binding.tvOutput.setText(inputText);
        saveLanguagePrefs();
    }

    private void loadLanguagePrefs() {
        // When nothing is saved, the China region defaults to "cn"→"en" and other regions use the
        // LangUtils defaults.
        boolean isDomestic = AppSettings.getInstance().isChinaRegion();
        srcLang = PrefsHelper.getInstance()
                .getString("mt_lang_in",
                        isDomestic ? "cn" : LangUtils.getDefaultSourceLang());
        outLang = PrefsHelper.getInstance()
                .getString("mt_lang_out",
                        isDomestic ? "en" : LangUtils.getDefaultTargetLang());
        binding.tvSourceLang.setText(LangUtils.getDisplayName(this, srcLang));
        binding.tvTargetLang.setText(LangUtils.getDisplayName(this, outLang));
    }

    private void saveLanguagePrefs() {
        PrefsHelper.getInstance().putString("mt_lang_in", srcLang);
        PrefsHelper.getInstance().putString("mt_lang_out", outLang);
    }

    /**
     * Builds a new bubble popup on every tap. It marks the current language for the given
     * direction, scrolls to it, and opens just below the anchor view.
     */
    private void showLanguagePopup(View anchor,
                                   LangDirection direction) {
        BubbleLayout bubbleLayout = (BubbleLayout)
                LayoutInflater.from(this)
                        .inflate(R.layout.popupLanguageList, null);
        PopupWindow popupWindow = BubblePopupHelper.create(this, bubbleLayout);
        RecyclerView recyclerView =
                (RecyclerView) bubbleLayout.findViewById(
                        R.id.rvLanguage);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this);
        HighlightTextAdapter adapter =
                new HighlightTextAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        List languages = LangUtils.getLanguages();
        String selectedLanguage =
                direction == LangDirection.SRC ? srcLang : outLang;
        // -1 means no item matched the current code, and in that case no scroll is scheduled.
        int selectedIndex = -1;
        // Each item's selected flag is reset on every open, so only the item whose code equals the
        // current language is marked.
        for (int i = 0; i < languages.size(); i++) {
            LanguageItem item = (LanguageItem) languages.get(i);
            if (item.getCode().equals(selectedLanguage)) {
                item.setSelected(true);
                selectedIndex = i;
            } else {
                item.setSelected(false);
            }
        }
        adapter.submitList(languages);
        if (selectedIndex != -1) {
            int targetIndex = selectedIndex;
            // Posting moves the scroll to a later pass on the UI thread, after the list has been
            // handed to the adapter.
            recyclerView.post(() ->
                    scrollToPosition(layoutManager, targetIndex));
        }
        adapter.setListener(item ->
                onLanguageSelected(popupWindow, direction, item));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // The arrow sits 65 dp in for the target popup and 12 dp for the source popup, converted
        // to pixels.
        bubbleLayout.setArrowPosition(
                DensityUtils.dp2px(this,
                        direction == LangDirection.OUT ? 65.0F : 12.0F));
        // Coordinates are window-relative. x is the anchor's left edge and y is its top plus its
        // height, so the popup opens just under the anchor.
        popupWindow.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0],
                location[1] + anchor.getHeight());
    }

    /**
     * The positive button opens the usage payment page, and the negative button does nothing.
     */
    private void showConfirmDialog() {
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.setTitle(getString(StringIds.quota_dialog_title));
        confirmDialog.setMessage(getString(StringIds.quota_dialog_message));
        confirmDialog.setPositiveText(getString(StringIds.quota_dialog_confirm));
        confirmDialog.setListener(
                new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositiveClick() {
                        UsagePayPageHelper.openUsagePayPage(
                                MachineTranslationActivity.this);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
        confirmDialog.show(this.getSupportFragmentManager(), tag);
    }

    /**
     * Reads the play type and shows the matching icon. The default value resets audio routing, and
     * any other value routes audio to the speaker.
     */
    private void updatePlayIcon() {
        int playType =
                PrefsHelper.getInstance()
                        .getInt("mt_play_type",
                                PathConstants.PLAY_TYPE_DEFAULT);
        if (playType == PathConstants.PLAY_TYPE_DEFAULT) {
            binding.ivPlayType.setImageResource(
                    R.drawable.icPlayTypeDefault);
            AudioSourceManager.getInstance().resetRouting(this);
        } else {
            binding.ivPlayType.setImageResource(
                    R.drawable.icPlayTypeSpeaker);
            AudioSourceManager.getInstance().routeToSpeakerForCall(this);
        }
    }

    @Override
    public MachineTranslationBinding createBinding() {
        return MachineTranslationBinding.inflate(
                getLayoutInflater());
    }

    @Override
    public void initData() {
        StatisticsReporter
                .getInstance()
                .reportTextTranslationEnter();
        loadLanguagePrefs();
        updatePlayIcon();
        translateViewModel =
                new ViewModelProvider(this)
                        .get(TranslateViewModel.class);
        // Each translation result replaces the output text.
        translateViewModel.getResult()
                .observe(this, data -> showResult((TranslateData) data));
        // Values from getPartialResult are treated as ErrorMsg and shown as a toast of their
        // toString.
        translateViewModel.getPartialResult()
                .observe(this, msg -> showError((ErrorMsg) msg));
    }

    public final void showResult(TranslateData data) {
        binding.tvOutput.setText(data.getOutText());
    }

    public final void showError(ErrorMsg errorBean) {
        ToastUtils.showShortToast(this,
                errorBean.toString());
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivClear.setOnClickListener(this::clearInput);
        binding.btnTranslate.setOnClickListener(this::onTranslateClick);
        binding.ivCopy.setOnClickListener(this::onCopyClick);
        // Debounced playback. An empty output or a target with no TTS language shows a toast, a
        // tap while playing stops playback, and otherwise the output is spoken in the target
        // language.
        binding.ivPlay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                binding.etInput.clearFocus();
                final String output =
                        binding.tvOutput.getText()
                                .toString();
                if (StringUtils.isNullOrEmpty(output)) {
                    ToastUtils.showShortToast(
                            MachineTranslationActivity.this,
                            getString(StringIds.play_empty_tip));
                    return;
                }
                if (StringUtils.isNullOrEmpty(LangUtils.getTtsLanguage(outLang))) {
                    ToastUtils.showShortToast(
                            MachineTranslationActivity.this,
                            getString(StringIds.tts_language_unsupported));
                    return;
                }
                if (TtsManager.getInstance().isPlaying()) {
                    TtsManager.getInstance().stop();
                    return;
                }
                // A fresh listener is added for each playback and removes itself in onPlayEnd.
                // Icon changes go through runOnUiThread and are skipped once the activity is
                // destroyed.
                TtsManager.getInstance().addListener(new TtsManager.TtsListener() {
                    @Override
                    public void onPlayStart(String id) {
                        if (isDestroyed()) {
                            return;
                        }
                        // The method reference points at the anonymous listener's own icon
                        // methods.
                        runOnUiThread(this::showPlayingIcon);
                    }

                    @Override
                    public void onPlayEnd(String id) {
                        TtsManager.getInstance().removeListener(this);
                        if (isDestroyed()) {
                            return;
                        }
                        runOnUiThread(this::showIdleIcon);
                    }

                    public final void showIdleIcon() {
                        binding.ivPlay.setImageResource(
                                R.drawable.PLAY_OFF);
                    }

                    public final void showPlayingIcon() {
                        binding.ivPlay.setImageResource(
                                R.drawable.PLAY_ON);
                    }
                });
                TtsManager.getInstance()
                        .speak(
                                tag,
                                output,
                                outLang);
            }
        });
        binding.ivSwap.setOnClickListener(this::onSwapClick);
        binding.layoutSourceLang.setOnClickListener(this::onSourceLangClick);
        binding.layoutTargetLang.setOnClickListener(this::onTargetLangClick);
        // Toggles between default and speaker. Any stored value other than the default becomes the
        // default, and then the icon and routing are refreshed.
        binding.ivPlayType.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                int playType =
                        PrefsHelper.getInstance()
                                .getInt("mt_play_type",
                                        PathConstants.PLAY_TYPE_DEFAULT);
                if (playType == PathConstants.PLAY_TYPE_DEFAULT) {
                    PrefsHelper.getInstance()
                            .putInt("mt_play_type",
                                    PathConstants.PLAY_TYPE_SPEAKER);
                } else {
                    PrefsHelper.getInstance()
                            .putInt("mt_play_type",
                                    PathConstants.PLAY_TYPE_DEFAULT);
                }
                updatePlayIcon();
            }
        });
    }

    @Override
    public void initView() {
        // The translate button's selected state follows whether the input is non-empty, and
        // afterTextChanged updates it on each edit.
        binding.btnTranslate.setSelected(false);
        binding.etInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s,
                            int start,
                            int count,
                            int after) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence s,
                            int start,
                            int before,
                            int count) {
                    }

                    @Override
                    public void afterTextChanged(
                            Editable s) {
                        String input = s.toString();
                        binding.btnTranslate.setSelected(
                                !StringUtils.isNullOrEmpty(input));
                    }
                });
    }

    /**
     * Runs the translation when the quota check passes and shows the top-up dialog when it fails.
     * The language pair is captured when the request is created, so run uses the pair that was
     * checked at the tap even if the languages change in between.
     */
    public class TranslateRequest extends
            CallbackRegistry.AsrCallback {
        public final String text;
        public final MachineTranslationActivity activity;
        private final String requestSrcLang;
        private final String requestOutLang;

        public TranslateRequest(
                MachineTranslationActivity activity,
                String text) {
            this.activity = activity;
            this.text = text;
            this.requestSrcLang = activity.srcLang;
            this.requestOutLang = activity.outLang;
        }

        @Override
        public void onFailure() {
            // Calls the enclosing activity's showConfirmDialog, while run goes through the
            // activity field, which onTranslateClick sets to the same instance.
            showConfirmDialog();
        }

        @Override
        public void run() {
            activity.translateViewModel.translate(
                    activity.tag,
                    requestSrcLang,
                    requestOutLang,
                    text);
            // Usage is reported as soon as the translate call is issued, before any result
            // arrives.
            StatisticsReporter
                    .getInstance()
                    .reportTextTranslationUse();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops speech and resets the audio route so speaker routing does not carry on after this
        // screen is gone.
        TtsManager.getInstance().stop();
        AudioSourceManager.getInstance().resetRouting(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routing is refreshed on every resume.
        AudioSourceManager.getInstance().updateRouting();
    }
}
