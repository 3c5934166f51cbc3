/*
 * Drives a call-recording session screen. It loads the in/out language pair from preferences,
 * hands it to BaseViewModel, and renders the model's LiveData streams: status codes, run state,
 * elapsed time, waveform samples and a loading flag. Clicks go through toggleRecording, which
 * starts when the model is ready, opens the language picker when it is active, and otherwise shows
 * a message. Picking languages saves them and registers a CallRecordTranslateCallback. The
 * isRecordingPending and isRecordingActive flags together keep the text-input dialog from opening
 * repeatedly. One MessageDialogFragment is shared by the plain message, exit-confirm and
 * usage-limit dialogs, and whichever is already added blocks the others.
 */
package com.selviro.ai.ui;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import callback.CreateSessionCallback;

import com.selviro.ai.data.StateInfo;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.RecorderBinding;

import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.TabbedSelectionDialog;
import dialog.TextInputDialog;

import app.ids.IntegerResources;
import app.ids.ServiceLocator;
import app.ids.StyleIds;

import java.util.List;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import app.translate.UsagePayPageHelper;

import app.util.DebouncedClickListener;
import app.util.Navigator;
import app.util.PrefsHelper;
import app.util.TimeUtils;

import app.viewmodel2.BaseViewModel;

public class CallRecordActivity extends BaseActivity<RecorderBinding> {

    public BaseViewModel viewModel;

    /**
     * These defaults hold only until initData replaces them with the saved preferences.
     */
    public String languageIn = LangUtils.getDefaultInLanguage();
    public String languageOut = LangUtils.getDefaultOutLanguage();

    /**
     * Set when the text-input dialog is scheduled and cleared only when the state reaches RUNNING,
     * so repeated clicks or stop events don't open the dialog again.
     */
    public boolean isRecordingPending = false;

    // 录音中标识
    public boolean isRecordingActive = false;

    // dialog
    public final MessageDialogFragment loadingDialog = new MessageDialogFragment();
    /**
     * Despite its name, this is a text-input dialog: confirming translates the entered text, and
     * cancelling clears the view-model cache.
     */
    public final TextInputDialog permissionDialog = new TextInputDialog();
    public final TabbedSelectionDialog languagePickerDialog = new TabbedSelectionDialog();
    /**
     * A non-cancelable progress dialog shown while the session is STARTING or while the loading
     * flag is true.
     */
    public final ProgressDialogFragment recordDialog = new ProgressDialogFragment();

    @Override
    public void initData() {
        // These keys are shared with onLanguageSelected, which writes them. Before any choice is
        // saved, the LangUtils defaults are used.
        languageIn = PrefsHelper.getInstance().getString("cat_lang_in", LangUtils.getDefaultInLanguage());
        languageOut = PrefsHelper.getInstance().getString("cat_lang_out", LangUtils.getDefaultOutLanguage());

        viewModel = new ViewModelProvider(this).get(BaseViewModel.class);

        viewModel.setPaused(true);
        viewModel.setSession(languageIn, languageOut);

        viewModel.getMessages();

        // Engine status codes 1 and 2 toggle recording. Every other code is ignored.
        viewModel.getEngine().observe(this, given -> handleStatusCode(given));

        viewModel.getProgress().observe(this, given -> handleRecordState((StateInfo) given));

        viewModel.getHistory().observe(this, given -> showDuration((Long) given));

        viewModel.getTranscript().observe(this, given -> showWaveform((short[]) given));

        // Moves the progress dialog with the loading flag: true shows it, false dismisses it, null
        // does nothing.
        viewModel.getLoading().observe(this, given -> handleRecordingFlag(given));
    }

    @Override
    public void initListener() {
        // Registered enabled, so system back always goes through the same confirm-or-finish rule
        // as the on-screen close icon.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // The mic icon acts as the close control and asks for exit confirmation only while the
        // model is ready.
        binding.micIcon.setOnClickListener(this::onRecordClick);
        binding.stopIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Navigator.startActivity(CallRecordActivity.this, CallTransInfoListActivity.class);
            }
        });

        binding.frameContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                toggleRecording();
            }
        });

        binding.elapsedView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (viewModel == null) return;

                // If the model is not ready, the text-input dialog opens once. The pending flag
                // blocks more clicks until a RUNNING state clears it.
                if (viewModel.isReady()) {
                    viewModel.start();
                } else {
                    if (isRecordingPending) return;

                    isRecordingPending = true;

                    showPermissionDialog();
                }
            }
        });
    }

    @Override
    public void initView() {
        Window window = getWindow();
        // The screen is kept on for as long as this window is shown, so it doesn't sleep
        // mid-session.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding.visualizerView.setWaveColor(ContextCompat.getColor(this, IntegerResources.primary));
    }

    private void onRecordClick(View view) {
        if (viewModel != null && viewModel.isReady()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public RecorderBinding createBinding() {
        return RecorderBinding.inflate(getLayoutInflater());
    }

    public final void handleStatusCode(Integer code) {
        if (code == null) return;

        switch (code) {
            case 1:
            case 2:
                toggleRecording();
                break;
        }
    }

    private void handleRecordState(StateInfo state) {
        // For example, RUNNING sets active to true and pending to false. A following STOPPED then
        // sets pending to true and active to false and opens the dialog. A second STOPPED skips
        // this, because active is already false.
        switch (state.getState()) {
            case IDLE:
            case STOPPED:
                stopRecordingUi();
                showIdleView();

                if (!isRecordingPending && isRecordingActive) {
                    isRecordingPending = true;
                    isRecordingActive = false;

                    showPermissionDialog();
                }
                break;
            case STARTING:
                startRecordingUi();
                break;
            case RUNNING:
                isRecordingPending = false;
                isRecordingActive = true;

                // The progress dialog opened at STARTING is dismissed once the session is actually
                // running.
                stopRecordingUi();
                showRecordingView();
                break;
            case START_FAILED:
                // handle startup failure
                stopRecordingUi();
                break;
        }
    }

    public final void showDuration(Long time) {
        if (time != null) {
            binding.statusView.setText(TimeUtils.formatDurationMs(time));
        }
    }

    public final void showWaveform(short[] data) {
        // Null or empty sample arrays are skipped so the visualizer only receives real data.
        if (data != null && data.length > 0) {
            binding.visualizerView.addWaveData(data, data.length);
        }
    }

    public final void handleRecordingFlag(Boolean flag) {
        if (flag != null) {
            if (flag) {
                startRecordingUi();
            } else {
                stopRecordingUi();
            }
        }
    }

    public final void onLanguageSelected(LanguageItem first, LanguageItem second) {
        languageIn = first.getCode();
        languageOut = second.getCode();

        // The pair is saved before the model is updated, so the next launch restores this choice.
        PrefsHelper.getInstance().putString("cat_lang_in", languageIn);
        PrefsHelper.getInstance().putString("cat_lang_out", languageOut);

        viewModel.setSession(languageIn, languageOut);

        // Each selection registers a new callback under id 9. Its onGranted resets the state and
        // starts the model, and its onDenied shows the usage-limit dialog.
        viewModel.registerListener(9, new CallRecordTranslateCallback(this));
    }

    public final void translateText(String text) {
        if (viewModel == null) return;

        viewModel.createSession(text, new CreateSessionCallback(this));
    }

    public final void showLanguagePicker() {
        if (languagePickerDialog.isAdded()) return;

        // The same list fills both tabs, with the current in/out pair preselected.
        List names = LangUtils.getLanguageList();

        languagePickerDialog.setItems(names, names, languageIn, languageOut);

        languagePickerDialog.setSelectionListener((languageA, languageB) -> onLanguageSelected(languageA, languageB));

        languagePickerDialog.show(getSupportFragmentManager(), "CallRecordActivity");
    }

    private void showMessage(String message) {
        if (loadingDialog.isAdded()) return;

        // Icon 0 and hidden buttons make this a plain notice on the shared dialog.
        loadingDialog.setIconResId(0);
        loadingDialog.setShowButtons(false);
        loadingDialog.setTitle(getString(StyleIds.dialog_title));
        loadingDialog.setMessage(message);

        loadingDialog.show(getSupportFragmentManager(), "CallRecordActivity");
    }

    public final void showPermissionDialog() {
        if (permissionDialog.isAdded()) return;

        permissionDialog.setTitle(getString(StyleIds.text_input_title));
        permissionDialog.setHint(getString(StyleIds.text_input_hint));
        permissionDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override
            public void onConfirm(String value) {
                translateText(value);
            }

            @Override
            public void onCancel() {
                // Cancelling without text clears the view-model cache. The pending flag stays set
                // until RUNNING.
                viewModel.clearCache();
            }
        });

        permissionDialog.show(getSupportFragmentManager(), "CallRecordActivity");
    }

    public final void showRecordingView() {
        binding.pauseIcon.setVisibility(View.INVISIBLE);
        binding.waveAnimationView.setVisibility(View.VISIBLE);
        binding.visualizerView.startWave();
    }

    public final void showIdleView() {
        binding.pauseIcon.setVisibility(View.VISIBLE);
        binding.waveAnimationView.setVisibility(View.INVISIBLE);
        binding.visualizerView.stopWave();
        // Resets the elapsed-time label, since showDuration only writes non-null values.
        binding.statusView.setText("00:00");
    }

    private void startRecordingUi() {
        // The guard against adding the fragment twice also makes repeated STARTING or loading
        // signals harmless.
        if (recordDialog.isAdded()) return;

        recordDialog.setCancelable(false);
        recordDialog.show(getSupportFragmentManager(), "CallRecordActivity");
    }

    private void stopRecordingUi() {
        if (!recordDialog.isAdded()) return;

        recordDialog.dismiss();
    }

    public final void toggleRecording() {
        if (viewModel == null) {
            return;
        }

        // Readiness is checked before activity, so a model reporting both starts instead of
        // opening the picker.
        if (viewModel.isReady()) {
            viewModel.start();
        } else if (viewModel.isActive()) {

            showLanguagePicker();
        } else {
            showMessage(getString(StyleIds.record_unavailable));
        }
    }

    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (viewModel != null && viewModel.isReady()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    };

    void showErrorDialog() {
        if (loadingDialog.isAdded()) return;

        loadingDialog.setTitle(getString(StyleIds.usage_limit_title));
        loadingDialog.setMessage(getString(StyleIds.usage_limit_message));
        loadingDialog.setPositiveText(getString(StyleIds.usage_limit_confirm));

        loadingDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {

                // The positive button opens the usage payment page. The activity stays open behind
                // it.
                UsagePayPageHelper.openUsagePayPage(CallRecordActivity.this);
            }

            @Override
            public void onNegativeClick() {
                // User clicked cancel, do nothing
            }
        });

        loadingDialog.show(getSupportFragmentManager(), "CallRecordActivity");
    }

    private void showExitDialog() {
        if (loadingDialog.isAdded()) return;

        loadingDialog.setTitle(getString(StyleIds.dialog_title));
        loadingDialog.setMessage(getString(StyleIds.exit_record_confirm));

        loadingDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                // Stopping before finishing ends the session at once rather than waiting for
                // onDestroy.
                if (viewModel != null) viewModel.stop();
                finish();
            }

            @Override
            public void onNegativeClick() {
                // User clicked cancel, do nothing
            }
        });

        loadingDialog.show(getSupportFragmentManager(), "CallRecordActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The model is stopped here as well, because back or the close icon can finish the
        // activity without going through the exit dialog.
        if (viewModel != null) viewModel.stop();
    }

    @Override
    public void onPause() {
        super.onPause();

        ServiceLocator.getInstance().getFirstService();
    }

    @Override
    public void onResume() {
        super.onResume();

        ServiceLocator.getInstance().getFirstService();
    }
}
