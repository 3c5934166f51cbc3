/*
 * A recording screen that drives RecordViewModel2 to capture speech. It shows live transcript
 * parts, an h:m:s duration and a volume icon, all fed by LiveData observers set up in initData.
 * The record button registers an ASR callback. When permission is granted, the tap pauses or
 * resumes if the VAD flag is set, otherwise it starts recording in the "lang" extra's language.
 * Saving pauses, asks for a name, then stopAndSave opens RecordSummaryActivity with the returned
 * id. isSaved and isSaving record whether an exit already dealt with the recording. Only when
 * neither is set does onDestroy save non-empty content without a name, or flush empty content.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ids.DrawableResources;
import app.ids.StyleIds;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.RecordBinding;

import app.translate.UsagePayPageHelper;

import app.core.CallbackRegistry;
import app.core.StatisticsReporter;

import java.util.List;

import adapter.RecordPartAdapter;

import dialog.ProgressDialogFragment;
import dialog.MessageDialogFragment;
import dialog.TextInputDialog;

import app.util.Logger;
import app.util.TimeUtils;
import app.util.DebouncedClickListener;
import util.ToastUtils;

import app.viewmodel2.RecordViewModel2;

public class RecordActivity extends BaseActivity<RecordBinding> {

    /**
     * One dialog instance shared by the exit prompt, the permission prompt and plain messages;
     * each show returns early while it is visible.
     */
    private final MessageDialogFragment stopDialog = new MessageDialogFragment();

    private RecordViewModel2 viewModel;
    private RecordPartAdapter transcriptAdapter;

    private final TextInputDialog saveDialog = new TextInputDialog();
    private final ProgressDialogFragment tipDialog = new ProgressDialogFragment();

    /**
     * Set when the user confirms exit, so onDestroy skips its own save and flush.
     */
    private boolean isSaved = false;

    /**
     * Back follows the same rule as the back arrow: confirm before leaving while the VAD flag is
     * set, otherwise finish at once.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (viewModel.isVadEnabled()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    };

    private String language;

    /**
     * Set on startRecording; both duration reports subtract it from the current time.
     */
    private long recordStartTime;

    /**
     * Set at the start of a named save so onDestroy does not save the same recording again.
     */
    private boolean isSaving = false;


    private void dismissTipDialog() {
        if (!tipDialog.isShowing()) return;
        tipDialog.dismiss();
    }

    private void updateTranscript(List items) {
        // A null or empty list shows the empty-state layout in place of the list.
        if (items == null || items.isEmpty()) {
            binding.rvParts.setVisibility(View.INVISIBLE);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.rvParts.setVisibility(View.VISIBLE);
            binding.layoutEmpty.setVisibility(View.INVISIBLE);
        }
        transcriptAdapter.submitList(items);
        if (items != null) {
            // Scrolls toward the end so the newest part stays visible.
            binding.rvParts.smoothScrollToPosition(items.size());
        }
    }

    /**
     * Receives the Long emitted by getSavedIdLive and formats it as hours, minutes and seconds.
     */
    private void showDuration(Long duration) {
        Logger.debug(tag, "duration:" + duration);
        binding.tvDuration.setText(TimeUtils.formatDurationHms(duration));
    }

    private void showError(ErrorMsg errorMsg) {
        ToastUtils.showShortToast(this, errorMsg.toString());
    }

    private void onRecordingStateChanged(Boolean state) {
        // Bound to getSavingLive: true shows a non-cancelable progress dialog, false dismisses it,
        // and null is ignored.
        if (state != null) {
            if (state) {
                showTipDialog();
            } else {
                dismissTipDialog();
            }
        }
    }

    private void updateVolumeIcon(Double level) {

        // While paused the lowest icon is forced whatever the level.
        if (viewModel.isPaused()) {
            binding.ivVolume.setImageResource(DrawableResources.volume_level_0);
            return;
        }

        // Buckets the level into four icons: below 50, 50 to below 60, 60 to below 70, and 70 or
        // more. For example, 65 selects volume_level_2.
        if (level < 50) {
            binding.ivVolume.setImageResource(DrawableResources.volume_level_0);
        } else if (level < 60) {
            binding.ivVolume.setImageResource(DrawableResources.volume_level_1);
        } else if (level < 70) {
            binding.ivVolume.setImageResource(DrawableResources.volume_level_2);
        } else {
            binding.ivVolume.setImageResource(DrawableResources.volume_level_3);
        }
    }

    private void onRecordClick(View view) {
        if (viewModel.isVadEnabled()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void showTipDialog() {
        if (tipDialog.isShowing()) return;

        tipDialog.setCancelable(false);
        tipDialog.show(getSupportFragmentManager(), tag);
    }


    private void showErrorMessage(String message) {
        if (stopDialog.isShowing()) return;

        stopDialog.setTitle(getString(StyleIds.tip));
        stopDialog.setShowButtons(true);
        stopDialog.setMessage(message);
        // The last setShowButtons call wins, so this message appears without buttons.
        stopDialog.setShowButtons(false);
        stopDialog.show(getSupportFragmentManager(), tag);
    }

    private void showSaveDialog() {
        if (saveDialog.isShowing()) return;

        saveDialog.setTitle(getString(StyleIds.save_record_title));
        saveDialog.setHint(getString(StyleIds.save_record_hint));
        saveDialog.setListener(new SaveCallback());
        saveDialog.show(getSupportFragmentManager(), tag);
    }

    private void showExitDialog() {
        if (stopDialog.isShowing()) return;

        stopDialog.setTitle(getString(StyleIds.tip));
        stopDialog.setMessage(getString(StyleIds.exit_record_message));
        stopDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {

                // Marked before stopping so onDestroy does not also save or flush.
                isSaved = true;
                // Reports whole seconds since recording began; for example, 125400 ms elapsed
                // reports 125.
                StatisticsReporter.getInstance().reportRecordingSummaryDuration((System.currentTimeMillis() - recordStartTime) / 1000);
                if (viewModel != null) {
                    // Flushes and stops without a named save.
                    viewModel.flushRecord();
                    viewModel.stopRecording();
                }
                finish();
            }

            @Override
            public void onNegativeClick() {
            }
        });
        stopDialog.show(getSupportFragmentManager(), tag);
    }

    private void showPermissionDialog() {
        if (stopDialog.isShowing()) return;

        stopDialog.setTitle(getString(StyleIds.permission_dialog_title));
        stopDialog.setMessage(getString(StyleIds.permission_dialog_message));
        stopDialog.setPositiveText(getString(StyleIds.permission_dialog_confirm));
        stopDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                // Opens the usage payment page from the permission prompt's positive button.
                UsagePayPageHelper.openUsagePayPage(RecordActivity.this);
            }

            @Override
            public void onNegativeClick() {
            }
        });
        stopDialog.show(getSupportFragmentManager(), tag);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        String lang = intent.getStringExtra("lang");
        Logger.info(tag, "lang:" + lang);
        language = lang;

        viewModel = new ViewModelProvider(this).get(RecordViewModel2.class);

        // Forced on here, so both exit paths ask for confirmation. The start branch in the record
        // callback only runs if the view model reports the flag off.
        viewModel.setVadEnabled(true);

        // Each observer is bound to this activity's lifecycle, so updates stop when it is
        // destroyed.
        viewModel.getPartsLive().observe(this, this::updateTranscript);

        viewModel.getSavedIdLive().observe(this, this::showDuration);

        viewModel.getVolumeLive().observe(this, this::updateVolumeIcon);

        viewModel.getTranscriptLive().observe(this, this::showError);

        viewModel.getSavingLive().observe(this, this::onRecordingStateChanged);
    }

    @Override
    public void initListener() {
        this.getOnBackPressedDispatcher().addCallback(this, backCallback);

        binding.ivBack.setOnClickListener(this::onRecordClick);
        binding.ivRecord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Permission handling is left to the view model; one of the two callbacks decides
                // the outcome.
                viewModel.registerListener(8, new CallbackRegistry.AsrCallback() {
                    @Override
                    public void onPermissionGranted() {
                        if (viewModel.isVadEnabled()) {
                            // Toggles between pause and resume, switching the status text, icon
                            // and label to match.
                            if (viewModel.isPaused()) {
                                viewModel.resumeRecording();
                                setRecordingUi();
                            } else {
                                viewModel.pauseRecording();
                                setIdleUi();
                            }
                        } else {

                            // The clock for duration reports starts here; setPausedUi reveals the
                            // save button and action row and shows the recording status.
                            viewModel.startRecording(language);
                            recordStartTime = System.currentTimeMillis();
                            setPausedUi();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        showPermissionDialog();
                    }
                });
            }
        });
        binding.btnSave.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // An empty recording gets a message instead of the save prompt.
                if (viewModel.isEmpty2()) {
                    showErrorMessage(getString(StyleIds.record_empty));
                    return;
                }

                // Pauses before asking for a name; cancelling the dialog leaves recording paused.
                viewModel.pauseRecording();
                setIdleUi();

                showSaveDialog();
            }
        });
    }

    @Override
    public void initView() {
        // Keeps the screen awake while this window is shown, so recording is not interrupted by
        // the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        transcriptAdapter = new RecordPartAdapter();
        binding.rvParts.setLayoutManager(new LinearLayoutManager(this));
        binding.rvParts.setAdapter(transcriptAdapter);
        binding.rvParts.setHasFixedSize(true);
    }

    @Override
    public RecordBinding createBinding() {
        return RecordBinding.inflate(getLayoutInflater());
    }

    private void setIdleUi() {
        binding.tvStatus.setText(StyleIds.pause);
        binding.ivRecord.setImageResource(DrawableResources.ic_record);
        binding.tvRecordLabel.setText(StyleIds.resume);
    }

    private void setRecordingUi() {
        binding.tvStatus.setText(StyleIds.recording);
        binding.ivRecord.setImageResource(DrawableResources.ic_record_pause);
        binding.tvRecordLabel.setText(StyleIds.pause);
    }

    private void setPausedUi() {
        binding.layoutEmpty.setVisibility(View.INVISIBLE);
        binding.tvStatus.setText(StyleIds.recording);
        binding.btnSave.setVisibility(View.VISIBLE);
        binding.layoutActions.setVisibility(View.VISIBLE);
        binding.ivRecord.setImageResource(DrawableResources.ic_record_pause);
        binding.tvRecordLabel.setText(StyleIds.pause);
    }

    private void setStoppedUi() {
        binding.tvStatus.setText(StyleIds.record_stopped);
        binding.btnSave.setVisibility(View.GONE);
        binding.layoutActions.setVisibility(View.VISIBLE);
        binding.ivRecord.setImageResource(DrawableResources.ic_record);
        binding.tvRecordLabel.setText(StyleIds.record_stopped_label);
    }

    class SaveCallback implements TextInputDialog.OnTextInputListener {

        @Override
        public void onConfirm(String text) {
            isSaving = true;
            // isSaving is set before the save starts. stopAndSave is given a callback that opens
            // the summary with the saved id; the duration report, stop and stopped UI follow
            // immediately.
            viewModel.stopAndSave(text, id -> onSaveSuccess((Long) id));
            StatisticsReporter.getInstance().reportRecordingSummaryDuration((System.currentTimeMillis() - recordStartTime) / 1000);
            viewModel.stopRecording();
            setStoppedUi();
        }

        @Override
        public void onCancel() {
        }

        private void onSaveSuccess(Long id) {
            // Runs when stopAndSave delivers the id; opens the summary screen and closes this one.
            Logger.debug(tag, "数据已保存 id = " + id);
            openSummary(id);
            finish();
        }
    }

    private void openSummary(long id) {
        Intent intent = new Intent(RecordActivity.this, RecordSummaryActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {

        // Runs before super.onDestroy. Content not yet handled by an exit is saved without a name
        // if non-empty, or flushed if empty, then recording stops.
        if (!isSaved && !isSaving) {

            if (viewModel != null && viewModel.isVadEnabled()) {

                if (!viewModel.isEmpty2()) {
                    viewModel.stopAndSave(null, null);
                } else {
                    viewModel.flushRecord();
                }

                viewModel.stopRecording();
            }
        }

        super.onDestroy();
    }
}
