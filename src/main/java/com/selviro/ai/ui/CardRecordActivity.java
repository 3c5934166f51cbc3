/*
 * Runs a voice-recording screen. It takes a RecordViewModel and observes six of its LiveData
 * streams to drive the wave view, the timer, the idle/recording panels, the language picker and a
 * progress dialog. Toggle, save, close and back actions call back into the same view model. A save
 * goes through stopRecording with a callback whose id reaches onRecordSaved, which opens the
 * summary screen. The exitConfirmed and nameSubmitted flags are shared between the dialog
 * callbacks, the END state and onDestroy, and they decide whether a draft is deleted, saved under
 * a typed name or saved unnamed at teardown.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.selviro.ai.ui.base.BaseActivity;

import androidx.core.content.ContextCompat;

import app.ui.binding.CardRecordBinding;

import dialog.ItemPickerDialogFragment;
import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.TextInputDialog;

import java.util.List;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import res.R;

import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.TimeUtils;
import util.ToastUtils;

import app.viewmodel2.RecordViewModel;

public class CardRecordActivity extends BaseActivity<CardRecordBinding> {

    private static final String TAG = "CardRecordActivity";
    /**
     * One instance of each dialog is reused for the whole activity. confirmDialog serves both the
     * saving notice and the exit confirmation, so while either is added the other's show method
     * returns early.
     */
    public final MessageDialogFragment confirmDialog  = new MessageDialogFragment();
    public final TextInputDialog nameDialog           = new TextInputDialog();
    public final ItemPickerDialogFragment listDialog  = new ItemPickerDialogFragment();
    public final ProgressDialogFragment progressDialog = new ProgressDialogFragment();

    public RecordViewModel viewModel;

    /**
     * Set only when the user chooses to leave and discard. Both the END state handler and
     * onDestroy check it before saving anything.
     */
    public boolean exitConfirmed   = false;
    /**
     * Set once a name is confirmed, so onDestroy does not issue a second stopRecording for the
     * same recording.
     */
    public boolean nameSubmitted   = false;

    // ── BaseActivity ───────────────────────────────────────────────────────
    @Override
    public void initData() {
        // The view model is scoped to this activity, so the observers below re-attach to the same
        // instance after a configuration change.
        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);

        viewModel.getProcessing().observe(this, this::updateWaveAnimation);
        viewModel.getPaused()    .observe(this, this::updateWaveState);
        viewModel.getDuration()  .observe(this, this::showElapsedTime);
        // The amplitude stream delivers an untyped value, which is cast to the short[] frame that
        // showWaveform draws.
        viewModel.getAmplitude() .observe(this, v -> showWaveform((short[]) v));
        viewModel.getState()     .observe(this, this::onStateChanged);
        // The saving flag maps directly onto showing or hiding the blocking progress dialog.
        viewModel.getSaving()    .observe(this, this::onRecordingToggled);
    }

    @Override
    public void initListener() {
        // Route back presses through backCallback.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.toggleButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (viewModel == null) return;
                // The decision runs as follows. If ready and paused, the tap resumes, or shows the
                // saving notice when isRecording is true. If ready and running, it pauses. If not
                // ready, it calls discardRecording, or shows the notice when isRecording is true.
                boolean saving = viewModel.isRecording();
                if (viewModel.isReady()) {
                    if (viewModel.isPaused()) {
                        if (saving) showSavingDialog();
                        else        viewModel.resume();
                    } else {
                        viewModel.pause();
                    }
                } else {
                    if (saving) showSavingDialog();
                    else        viewModel.discardRecording();
                }
            }
        });
        binding.saveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (viewModel == null) return;
                long duration = viewModel.getRecordedDuration();
                // A fresh screen that is not ready and has duration 0 gets only a toast, and no
                // name dialog opens.
                if (!viewModel.isReady() && duration == 0) {
                    ToastUtils.showShortToast(CardRecordActivity.this, getString(R.string.record_empty));
                    return;
                }
                // The recording is paused first so that it does not keep growing while the user
                // types a name.
                if (viewModel.isReady() && !viewModel.isPaused()) {
                    viewModel.pause();
                }
                showNameDialog();
            }
        });
    }

    @Override
    public void initView() {
        // Keep the screen on while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.waveView.setWaveColor(ContextCompat.getColor(this, R.color.record_wave));
    }

    @Override
    public CardRecordBinding createBinding() {
        return CardRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
        // releaseRecorder runs every time the screen returns to the foreground, including the
        // first resume after creation.
        if (viewModel != null) viewModel.releaseRecorder();
    }

    // ── Observer helpers ───────────────────────────────────────────────────
    public final void onStateChanged(RecordViewModel.RecordState state) {
        // The state is logged before the null check, so null states also show up in the log.
        Logger.debug(TAG, "Record state changed: " + state);
        if (state == null) return;
        switch (state) {
            case IDLE:
                showIdleState();
                break;

            case RECORDING:
                showRecordingState();
                break;

            case PAUSED:
                showPausedState();
                break;

            case END:
                // Save the finished recording unless the user chose to leave.
                if (!exitConfirmed) saveRecording("");
                break;

            case NEED_LANG:
                // NEED_LANG opens the language list, and the choice is handled by
                // onLanguageSelected.
                showLanguagePicker();
                break;

            default:
                break;
        }
    }

    public final void onRecordingToggled(Boolean saving) {
        if (saving == null) return;
        // A null value is ignored, so the dialog keeps whatever visibility it had.
        if (saving) showProgressDialog();
        else dismissProgressDialog();
    }

    private void updateWaveAnimation(Boolean processing) {
        if (processing) binding.waveView.start();
        else            binding.waveView.stop();
    }

    private void updateWaveState(Boolean paused) {
        if (paused)                   binding.waveView.pause();
        else if (viewModel.isReady()) binding.waveView.resume();
    }

    private void showElapsedTime(Long time) {
        if (time == null) return;
        binding.timeText.setText(TimeUtils.formatDurationMs(time));
    }

    /**
     * Draws the amplitude samples from the ViewModel; a null frame while
     * paused clears the wave.
     */
    private void showWaveform(short[] samples) {
        // An empty array, or null while not paused, leaves the wave unchanged.
        if (samples != null && samples.length > 0) {
            binding.waveView.draw(samples, samples.length);
        } else if (samples == null && viewModel.isPaused()) {
            binding.waveView.clear();
        }
    }

    // ── App bar ────────────────────────────────────────────────────────────
    private void onCloseClick(View view) {
        // Ask before discarding only while actively recording; otherwise just close.
        if (viewModel == null || !viewModel.isReady() || viewModel.isPaused()) {
            finish();
        } else {
            showExitDialog();
        }
    }

    public final OnBackPressedCallback backCallback =
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (viewModel == null) {
                        finish();
                        return;
                    }
                    // Ask before leaving while a recording is running or paused.
                    if (viewModel.isReady() || viewModel.isPaused()) {
                        showExitDialog();
                    } else {
                        // Mark the exit as intended so onDestroy does not save.
                        exitConfirmed = true;
                        // The draft is deleted before finish, so onDestroy only stops and releases
                        // the recorder afterwards.
                        viewModel.deleteDraft();
                        finish();
                    }
                }
            };

    /**
     * This shows the same panels as the idle state but keeps the elapsed time on screen.
     */
    public final void showPausedState() {
        binding.idleView.setVisibility(View.VISIBLE);
        binding.recordingView.setVisibility(View.INVISIBLE);
    }

    private void showRecordingState() {
        binding.idleView.setVisibility(View.INVISIBLE);
        binding.recordingView.setVisibility(View.VISIBLE);
    }

    private void showIdleState() {
        binding.idleView.setVisibility(View.VISIBLE);
        binding.recordingView.setVisibility(View.INVISIBLE);
        // The timer text is reset here because the observed duration is not necessarily zero on
        // entering idle.
        binding.timeText.setText("00:00");
    }

    public final void showSavingDialog() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle   (getString(R.string.dialog_title));
        confirmDialog.setMessage (getString(R.string.record_saving));
        // The dialog is shown without buttons and only tells the user that a save is still
        // running.
        confirmDialog.setShowButtons(false);
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    private void showExitDialog() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle   (getString(R.string.dialog_title));
        confirmDialog.setMessage (getString(R.string.discard_record_confirm));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() {
                exitConfirmed = true;           // prevent onDestroy from saving
                if (viewModel != null) {
                    viewModel.deleteDraft();
                    // The draft is deleted before the recorder is stopped, and then finish
                    // triggers onDestroy with exitConfirmed already set.
                    viewModel.stopRecorder();
                }
                finish();
            }
            @Override public void onNegativeClick() {}
        });
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    // ── Name dialog ────────────────────────────────────────────────────────
    private void showNameDialog() {
        if (nameDialog.isAdded()) return;
        nameDialog.setTitle   (getString(R.string.record_name_title));
        nameDialog.setHint    (getString(R.string.record_name_hint));
        nameDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override public void onConfirm(String text) {
                // The flag is set before saving so that, if onRecordSaved finishes the activity,
                // onDestroy skips its own save.
                nameSubmitted = true;
                saveRecording(text);
            }
            @Override public void onCancel() {}
        });
        nameDialog.show(getSupportFragmentManager(), TAG);
    }

    private void saveRecording(String title) {
        if (viewModel == null) return;
        // The callback result is cast to Long and passed on. A null or -1 id is treated as failure
        // in onRecordSaved.
        viewModel.stopRecording(title, id -> onRecordSaved((Long) id));
    }

    // ── Language dialog ────────────────────────────────────────────────────
    private void showLanguagePicker() {
        showLanguageDialog(LangUtils.supportedLanguages(), this::onLanguageSelected);
    }

    public final void onLanguageSelected(LanguageItem item) {
        if (viewModel == null) return;
        if (viewModel.isRecording()) {
            showSavingDialog();
            return;
        }
        // When no save is running, the chosen language's name is stored as the title and the same
        // discardRecording call used by the toggle button is made.
        viewModel.setTitle(item.getName());
        viewModel.discardRecording();
    }

    public final void showLanguageDialog(List<LanguageItem> items,
                                         ItemPickerDialogFragment.ItemSelectListener listener) {
        if (listDialog.isAdded()) return;
        listDialog.setItems(items);
        listDialog.setListener(listener);
        listDialog.show(getSupportFragmentManager(), TAG);
    }

    // ── Progress dialog ────────────────────────────────────────────────────
    private void showProgressDialog() {
        if (progressDialog.isAdded()) return;
        // The dialog is not cancelable, so the user cannot dismiss it while a save runs. It closes
        // only when saving turns false.
        progressDialog.setCancelable(false);
        progressDialog.show(getSupportFragmentManager(), TAG);
    }

    private void dismissProgressDialog() {
        // The isAdded guard makes repeated false values harmless.
        if (!progressDialog.isAdded()) return;
        progressDialog.dismiss();
    }

    // ── Save-result callbacks ──────────────────────────────────────────────
    public final void onRecordSaved(Long id) {
        Logger.debug(TAG, "saveRecord id: " + id);
        // On failure a toast is shown and the activity stays open. On success the summary for that
        // id opens and this screen finishes.
        if (id == null || id == -1L) {
            ToastUtils.showShortToast(this, "保存录音失败");
            return;
        }
        CardRecordSummaryActivity.start(this, id);
        finish();
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────
    @Override
    public void onDestroy() {
        // Save an unfinished recording unless the user already discarded or named it.
        if (exitConfirmed) {
            // user already discarded – nothing to do
        } else if (nameSubmitted) {
            // normal save via name dialog – viewModel.stopRecording() was
            // already called in saveRecording(); nothing to do
        } else if (viewModel != null && viewModel.isReady()) {
            // still recording – save what was recorded
            if (viewModel.getRecordedDuration() > 0) {
                // There is no title and no callback here, so the recording is stored but no
                // summary screen is opened.
                viewModel.stopRecording(null, null);
            } else {
                // nothing was recorded yet – drop the draft
                viewModel.deleteDraft();
            }
        }
        // After super, the recorder and player are always stopped and released, and recording is
        // cancelled, whichever branch ran above.
        super.onDestroy();
        if (viewModel != null) {
            viewModel.stopRecorder();
            viewModel.releasePlayer();
            viewModel.cancelRecording();
        }
    }
}
