/*
 * Lists saved audio records and starts two flows from them: importing an audio file and recording
 * live. The view model's record list LiveData drives updateList, and onResume asks for a reload,
 * so returning from another screen refreshes the list. For import, a language pick stores
 * importLanguage. The picker then returns a URI, behind a storage permission on older systems.
 * importAudioFile hands that URI to the view model, whose listener moves through the progress
 * dialog, a name prompt and the summary screen. Tapping an item opens its summary, and
 * long-pressing asks for confirmation first.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.AudioRecordAdapter;

import app.ai.TtsPlayer;
import binding.ActivityRecordListBinding;
import app.core.AppSettings;
import app.core.StatisticsReporter;
import ids.R;
import app.util.Logger;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.viewmodel2.AudioRecordViewModel;
import app.voice.LangUtils;
import app.voice.LanguageItem;

import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.ItemPickerDialogFragment;
import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.TextInputDialog;

import java.util.List;

import permission.PermissionChecker;

public class RecordListActivity extends BaseActivity<ActivityRecordListBinding> {

    /**
     * Created in initData; its record list is observed for the activity's lifetime.
     */
    public AudioRecordViewModel viewModel;
    /**
     * Built in initView; initListener and updateList both dereference it, so initView must run
     * before either.
     */
    public AudioRecordAdapter adapter;

    /**
     * Language code chosen for an import; written by onLanguageSelected just before the picker
     * opens and read by importAudioFile when the file comes back.
     */
    public String importLanguage;

    /**
     * One message dialog shared by the delete confirmation and the import result; while it is
     * showing, a second request for either is dropped.
     */
    public final MessageDialogFragment loadingDialog = new MessageDialogFragment();
    /**
     * Progress dialog shown during an import; its text is updated from the import listener and it
     * is dismissed on both success and failure.
     */
    public final ProgressDialogFragment presenter = new ProgressDialogFragment();
    public final TextInputDialog nameDialog = new TextInputDialog();
    public final ItemPickerDialogFragment languageSelectDialog = new ItemPickerDialogFragment();

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> audioPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPickerResult
    );

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportRecordingSummaryEnter();
        viewModel = new ViewModelProvider(this).get(AudioRecordViewModel.class);
        // Each emission replaces the whole adapter list via updateList.
        viewModel.getRecordList().observe(this, this::updateList);
    }

    private void updateList(List<AudioRecordListItem> list) {
        // An empty list hides the recycler view (INVISIBLE, so it keeps its layout space) and
        // shows the empty view; any other size does the reverse.
        if (list.isEmpty()) {
            binding.recyclerView.setVisibility(View.INVISIBLE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.INVISIBLE);
        }
        adapter.submitList(list);
    }

    @Override
    public void initListener() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        // importButton leads to the file import flow and newRecordButton to live recording, each
        // through its own language list.
        binding.importButton.setOnClickListener(this::onLanguageClicked);
        // A click opens the record's summary by id; a long click asks for confirmation before
        // acting on the item.
        adapter.setListener(new AudioRecordAdapter.RecordActionListener() {
            @Override
            public void onLongClick(AudioRecordListItem item) {
                RecordListActivity.this.showDeleteDialog(item);
            }

            @Override
            public void onClick(AudioRecordListItem item) {
                RecordListActivity.this.openSummary(item.getId());
            }
        });
        binding.newRecordButton.setOnClickListener(this::onImportClicked);
    }

    @Override
    public void initView() {
        adapter = new AudioRecordAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        // The import button is hidden when AppSettings reports a pad.
        binding.importButton.setVisibility(AppSettings.getInstance().isPad() ? View.GONE : View.VISIBLE);
    }

    @Override
    public ActivityRecordListBinding createBinding() {
        return ActivityRecordListBinding.inflate(getLayoutInflater());
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onLanguageClicked(View view) {
        StatisticsReporter.getInstance().reportRecordingSummaryUseLocal();
        // Import languages are listed here; the chosen code is stored before the audio picker
        // opens.
        showLanguageSelector(LangUtils.getImportLanguages(), this::onLanguageSelected);
    }

    private void onImportClicked(View view) {
        StatisticsReporter.getInstance().reportRecordingSummaryUseRealtime();
        // Record languages are listed here; the chosen code goes straight into the RecordActivity
        // intent.
        showLanguageSelector(LangUtils.getRecordLanguages(), this::onLanguageSelectedForRecord);
    }

    /**
     * Without a language it logs and returns without importing. The listener's onStart shows the
     * progress dialog, and onProgress rewrites its text with the elapsed count formatted by
     * formatDurationHms. onSuccess dismisses the dialog and asks for a name. onResult dismisses it
     * and shows the error text after the failure prefix.
     */
    public final void importAudioFile(Uri uri) {
        if (StringUtils.isNullOrEmpty(importLanguage)) {
            Logger.e(tag, "importAudioFileLang is null");
            return;
        }
        Logger.i(tag, "Selected audio URI: " + uri);
        viewModel.startRecording(uri, importLanguage, new TtsPlayer.TtsListener() {
            @Override
            public void onStart() {
                RecordListActivity.this.showProgressMessage(getString(R.string.importing_audio));
                RecordListActivity.this.showImportProgress();
            }

            @Override
            public void onProgress(int count) {
                String message = getString(R.string.importing_audio)
                        + "\n" + getString(R.string.import_elapsed_format, TimeUtils.formatDurationHms(count));
                RecordListActivity.this.showProgressMessage(message);
            }

            @Override
            public void onSuccess() {
                RecordListActivity.this.reloadRecords();
                RecordListActivity.this.showImportSuccess();
            }

            @Override
            public void onResult(String error) {
                RecordListActivity.this.reloadRecords();
                RecordListActivity.this.showImportResult(getString(R.string.import_failed_prefix) + error);
            }
        });
    }

    /**
     * Null or empty codes are ignored; otherwise the code travels to RecordActivity in the "lang"
     * extra.
     */
    public final void openRecord(String lang) {
        if (StringUtils.isNullOrEmpty(lang)) {
            return;
        }
        Intent intent = new Intent(this, RecordActivity.class);
        intent.putExtra("lang", lang);
        startActivity(intent);
    }

    /**
     * A null item leaves importLanguage unchanged and opens no picker.
     */
    public final void onLanguageSelected(LanguageItem item) {
        if (item == null) return;
        importLanguage = item.getCode();
        launchAudioPicker();
    }

    public final void onLanguageSelectedForRecord(LanguageItem item) {
        if (item == null) return;
       openRecord(item.getCode());
    }

    /**
     * Only RESULT_OK with an intent is handled; a cancelled picker ends the import flow silently.
     */
    public final void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Uri uri = result.getData().getData();
            importAudioFile(uri);
        }
    }

    /**
     * Opens the same audio picker as launchAudioPicker, but only when every requested permission
     * was granted; a denial ends the flow with no message.
     */
    public final void onPermissionResult(boolean allGranted, List<String> p1, List<String> p2) {
        if (allGranted) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            audioPickerLauncher.launch(intent);
        }
    }

    public final void launchAudioPicker() {
        // On S_V2 and later the picker is opened directly with no permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            audioPickerLauncher.launch(intent);
        } else {
            // Older systems need the storage permission before the picker opens
            PermissionChecker.with(this).permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).request(this::onPermissionResult);
        }
    }

    private void showProgressMessage(String message) {
        presenter.setMessage(message);
    }

    /**
     * One dialog instance serves both language lists, so its items and listener are replaced on
     * every show; a second tap while it is open is ignored.
     */
    private void showLanguageSelector(List<LanguageItem> items, ItemPickerDialogFragment.ItemSelectListener listener) {
        if (languageSelectDialog.isShowing()) {
            return;
        }
        languageSelectDialog.setItems(items);
        languageSelectDialog.setListener(listener);
        languageSelectDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Only the positive button acts, passing the item's id to the view model's loadRecord; the
     * negative button does nothing.
     */
    public final void showDeleteDialog(AudioRecordListItem item) {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setTitle(getString(R.string.dialog_title));
        loadingDialog.setShowButtons(true);
        loadingDialog.setMessage(getString(R.string.delete_record_confirm));
        loadingDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                viewModel.loadRecord(item.getId());
            }

            @Override
            public void onNegativeClick() {

            }
        });
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    private void showImportProgress() {
        // Not cancelable, so the dialog stays up until the import listener dismisses it.
        presenter.setCancelable(false);
        presenter.show(getSupportFragmentManager(),tag);
    }

    /**
     * Prompts for a name for the imported record; it is not cancelable, and confirming goes to
     * SaveNameCallback.
     */
    private void showImportSuccess() {
        if (nameDialog.isShowing()) {
            return;
        }
        nameDialog.setTitle(getString(R.string.save_record_title));
        nameDialog.setHint(getString(R.string.record_name_hint));
        nameDialog.setListener(new SaveNameCallback());
        nameDialog.setCancelable(false);
        nameDialog.show(getSupportFragmentManager(), tag);
    }

    private void showImportResult(String message) {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setTitle(getString(R.string.dialog_title));
        loadingDialog.setShowButtons(true);
        loadingDialog.setMessage(message);
        // The second setShowButtons call is the one that holds, so the result message is shown
        // without buttons.
        loadingDialog.setShowButtons(false);
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Only dismisses the progress dialog; it does not request a new record list.
     */
    private void reloadRecords() {
        presenter.dismiss();
    }

    private void openSummary(long id) {
        Intent intent = new Intent(this,RecordSummaryActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the observer set in initData gets fresh
        // data after returning from RecordActivity or the summary screen.
        viewModel.loadRecordList();
    }

    /**
     * Receives the name typed after a successful import; confirming saves the record under that
     * name and, once the view model hands back the new id, opens its summary. Cancelling does
     * nothing.
     */
    public class SaveNameCallback implements TextInputDialog.OnTextInputListener {
        @Override
        public void onConfirm(String s) {
            // The id arrives untyped from the view model callback and is cast to Long before use.
            viewModel.saveRecord(s, id -> onNameSaved((Long) id));
        }

        @Override
        public void onCancel() {

        }

        private void onNameSaved(Long id) {
            Logger.d(tag,"数据已保存 id = " + id);
            openSummary(id);
        }
    }
}
