/*
 * Shows one recording on three tabs: transcript parts that follow the audio as it plays, a
 * markdown summary that can be edited, and a mind map drawn in two WebViews. Data reaches the
 * screen through the LiveData observers set up in initData, and the tab, menu and dialog actions
 * ask the view model to start summary, mind-map or transcription tasks. Once a task starts,
 * polling is resumed, and its result returns through those same observers. The fields mode and
 * titleEditing are read by most handlers to choose what to show or overwrite. initView has to run
 * before initListener, because that method wires the adapter created in initView.
 */
package com.selviro.ai.ui;

import io.noties.markwon.Markwon;
import io.noties.markwon.editor.MarkwonEditor;
import io.noties.markwon.editor.MarkwonEditorTextWatcher;
import io.noties.markwon.ext.tables.TablePlugin;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.RecordPartAdapter;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.TemplateItem;
import com.selviro.ai.ui.base.BaseActivity;

import databinding.CardRecordSummaryBinding;

import dialog.ItemPickerSheet;
import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.TemplateSelectDialog;
import dialog.TextInputDialog;

import app.ids.DrawableResources;
import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StyleIds;

import app.util.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.MediaPlayerWrapper;
import app.util.ShareUtils;
import app.util.StringUtils;
import util.ThemeUtils;
import app.util.TimeUtils;
import util.ToastUtils;

import app.viewmodel2.CardRecordSummaryViewModel;

import app.voice.LanguageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CardRecordSummaryActivity extends BaseActivity<CardRecordSummaryBinding> {
    /**
     * The active tab. setMode is the only place it changes, and syncPlaybackPosition and
     * renderMindMapIfNeeded read it to decide whether to touch the views.
     */
    public enum ViewMode { ORIGIN, SUMMARY, MIND_MAP }

    private static final String TAG = "CardRecordSummaryActivity";
    /**
     * Both WebViews load this bundled page, which must define the JavaScript functions
     * updateMarkmap and setMarkmapTheme that the evaluate calls below invoke.
     */
    private static final String MARKMAP_ASSET_URL = "file:///android_asset/markmap/index.html";
    private static final String MARKMAP_DARK_THEME = "dark";
    private static final String MARKMAP_LIGHT_THEME = "light";

    public CardRecordSummaryViewModel viewModel;
    public CardRecordSummaryBinding vb;
    public RecordPartAdapter adapter;
    public ViewMode mode;
    public Markwon markdownRenderer;
    /**
     * A non-cancelable progress dialog used for the converting flag and for transcription
     * progress; the show and dismiss helpers guard it with isAdded.
     */
    public final ProgressDialogFragment mindMapSheet      = new ProgressDialogFragment();
    public final TextInputDialog renameDialog             = new TextInputDialog();
    /**
     * One instance is shared by the exit, regenerate, re-summarize and status dialogs, so each use
     * overwrites its title, message and listener, and only one of them can be open at a time.
     */
    public final MessageDialogFragment confirmDialog      = new MessageDialogFragment();
    public final MediaPlayerWrapper audioPlayer           = new MediaPlayerWrapper();
    /**
     * Despite the name, this picker returns a LanguageItem whose code starts a transcription of
     * the record's audio.
     */
    public ItemPickerSheet shareDialog                    = new ItemPickerSheet();
    /**
     * True while the raw markdown editor is shown in place of the rendered summary;
     * showSummaryText reads it so that incoming text does not overwrite edits in progress.
     */
    public boolean titleEditing                           = false;
    public TemplateSelectDialog templateDialog            = new TemplateSelectDialog();

    /**
     * The record id goes under the "id" extra, which initData reads; a missing extra falls back to
     * -1, and the screen then loads nothing.
     */
    public static void start(Context ctx, long recordId) {
        Intent i = new Intent(ctx, CardRecordSummaryActivity.class);
        i.putExtra("id", recordId);
        ctx.startActivity(i);
    }

    @Override
    public CardRecordSummaryBinding createBinding() {
        // The binding is also kept in vb, so every other method can reach the views without going
        // through the base class.
        return vb = CardRecordSummaryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        adapter = new RecordPartAdapter();
        vb.partsList.setLayoutManager(new LinearLayoutManager(this));
        vb.partsList.setAdapter(adapter);
        // The list starts on the origin tab, and the player listener is attached before any data
        // source is set, so onPrepared can fill in the duration.
        vb.partsList.setHasFixedSize(true);

        setMode(ViewMode.ORIGIN);
        setupPlayerListener();
        // Both WebViews get the same settings and page, and renderMarkdown later pushes identical
        // content to both; only the secondary one is captured for image export.
        configureWebView(vb.markmapPrimary);
        configureWebView(vb.markmapSecondary);
        vb.markmapPrimary.setBackgroundColor(Color.TRANSPARENT);
        vb.markmapSecondary.setBackgroundColor(Color.TRANSPARENT);
        vb.markmapPrimary.loadUrl(MARKMAP_ASSET_URL);
        vb.markmapSecondary.loadUrl(MARKMAP_ASSET_URL);

        markdownRenderer = Markwon.builder(this)
                .usePlugin(TablePlugin.create(this))
                .build();
        // The editor watcher restyles the markdown in summaryEdit as the user types, using the
        // same renderer, with its table plugin, that draws the read-only summaryView.
        MarkwonEditor session = MarkwonEditor.create(markdownRenderer);
        vb.summaryEdit.addTextChangedListener(MarkwonEditorTextWatcher.withProcess(session));
    }

    @Override
    public void initData() {
        // -1 stands for a missing id: returning here leaves viewModel null, which is why onDestroy
        // and onResume check it before use.
        long recordId = getIntent().getLongExtra("id", -1L);
        if (recordId == -1L) return;

        viewModel = new ViewModelProvider(this).get(CardRecordSummaryViewModel.class);

        // Observers are registered before setRecordId and fetchRecordInfo, so the values those
        // calls publish reach the views.
        viewModel.getParts().observe(this, this::onPartsLoaded);
        viewModel.getSummaryText().observe(this, this::showSummaryText);
        viewModel.getSummaryStatus().observe(this, this::onSummaryStatusChanged);
        viewModel.getMindMapStatus().observe(this, this::onMindMapStatusChanged);
        viewModel.getMindMapText().observe(this, this::renderMindMapIfNeeded);
        viewModel.getOriginalText().observe(this, this::setTitleText);
        viewModel.getAudioPath().observe(this, this::playAudio);
        viewModel.getConverting().observe(this, this::onMindMapPending);

        viewModel.setRecordId(recordId);
        viewModel.fetchRecordInfo();
    }

    @Override
    public void initListener() {
        vb.backButton.setOnClickListener(this::onBackClick);
        vb.copyButton.setOnClickListener(this::onCopyClick);
        // Tapping a transcript part seeks the audio to that part's start; see seekToPart for how
        // the start is derived.
        adapter.setOnItemClickListener(this::seekToPart);
        vb.originTab.setOnClickListener(this::onOriginClick);

        // The summary tab switches views first, then does work only when needed: nothing if a
        // summary exists, polling if a task is already known, and otherwise the template picker,
        // but only when there is transcript text to summarize.
        vb.summaryTab.setOnClickListener(new DebouncedClickListener() {
            @Override public void onDebouncedClick() {
                setMode(ViewMode.SUMMARY);
                if (viewModel.isSummaryReady()) return;
                if (viewModel.hasSummaryTask()) {
                    viewModel.startSummaryPolling();
                } else if (!viewModel.isSummaryPending()) {
                    String source = viewModel.getSourceText();
                    if (StringUtils.isNullOrEmpty(source)) return;
                    startTemplateFlow();
                }
            }
        });

        // Same pattern for the mind map, except that an existing result is redrawn right away,
        // because renderMindMapIfNeeded skips rendering while another tab is active.
        vb.mindMapTab.setOnClickListener(new DebouncedClickListener() {
            @Override public void onDebouncedClick() {
                setMode(ViewMode.MIND_MAP);
                if (viewModel.isMindMapReady()) {
                    String text = viewModel.getMindMapText().getValue();
                    if (StringUtils.isNullOrEmpty(text)) return;
                    renderMarkdown(text);
                } else if (viewModel.hasMindMapTask()) {
                    viewModel.startMindMapPolling();
                } else if (!viewModel.isMindMapPending()) {
                    generateSummary();
                }
            }
        });

        vb.moreButton.setOnClickListener(this::showMoreMenu);

        // Tapping the empty-state prompt opens the language picker, which is the entry point to
        // transcription.
        vb.progressView.setOnClickListener(new DebouncedClickListener() {
            @Override public void onDebouncedClick() { showShareDialog(); }
        });

        vb.playToggle.setOnClickListener(new DebouncedClickListener() {
            @Override public void onDebouncedClick() {
                if (audioPlayer.isPlaying2()) audioPlayer.pause();
                else audioPlayer.start();
            }
        });

        vb.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) { }
            public void onStartTrackingTouch(SeekBar bar) { }
            // Seeking is done only when the drag ends, so the player is not sought on every
            // intermediate progress value.
            public void onStopTrackingTouch(SeekBar bar) {
                audioPlayer.seekToPercent(bar.getProgress());
            }
        });

        // Toggles between the rendered summary and the editor. Leaving edit mode saves the editor
        // text through the view model before titleEditing is cleared.
        vb.summaryEditIcon.setOnClickListener(new DebouncedClickListener(300L) {
            @Override public void onDebouncedClick() {
                if (titleEditing) {
                    vb.summaryEditIcon.setImageResource(IdResources.editIcon);
                    vb.summaryView.setVisibility(View.VISIBLE);
                    vb.summaryEdit.setVisibility(View.INVISIBLE);
                    viewModel.saveSummary(vb.summaryEdit.getText().toString());
                    titleEditing = false;
                } else {
                    vb.summaryEditIcon.setImageResource(IdResources.editDoneIcon);
                    vb.summaryView.setVisibility(View.INVISIBLE);
                    vb.summaryEdit.setVisibility(View.VISIBLE);
                    titleEditing = true;
                }
            }
        });
    }

    private void setupPlayerListener() {
        // Player events drive the play button state, the duration and position labels, and the
        // transcript highlight; onError has no handling here.
        audioPlayer.setListener(new MediaPlayerWrapper.PlayerListener() {
            @Override
            public void onPrepared() {
                Logger.debug(TAG, "onPrepared");
                // The total duration can be shown only once the source is prepared, since the
                // duration is read from the player.
                vb.timeText.setText(TimeUtils.formatDurationHms(audioPlayer.getDuration2()));
            }

            @Override
            public void onSeekComplete() {
                Logger.debug(TAG, "onSeekComplete");
                // Any completed seek resumes playback, so tapping a part or dragging the seek bar
                // always plays from the new point.
                audioPlayer.start();
                syncPlaybackPosition();
            }

            @Override
            public void onCompletion() {
                Logger.debug(TAG, "onCompletion");
                vb.playToggle.setSelected(false);
            }

            @Override
            public void onProgress(int progress) {
                Logger.debug(TAG, "onProgressUpdate " + progress);
                vb.progressSeekBar.setProgress(progress);
                syncPlaybackPosition();
            }

            @Override
            public void onError(int what, int extra) {
            }

            @Override
            public void onPause() {
                Logger.debug(TAG, "onPause");
                vb.playToggle.setSelected(false);
            }

            @Override
            public void onStart() {
                Logger.debug(TAG, "onStart");
                vb.playToggle.setSelected(true);
                syncPlaybackPosition();
            }

            @Override
            public void onStop() {
                Logger.debug(TAG, "onStop");
            }
        });
    }

    /**
     * Called on start, seek and each progress tick. The position label is always updated, but the
     * list highlight and scroll happen only on the origin tab. Part times act as end times: with
     * parts at 5000, 12000 and 20000 ms and a position of 7000 ms, part 1 becomes active; at 20000
     * ms or later, no part matches and nothing is highlighted.
     */
    public final void syncPlaybackPosition() {
        long currentMs      = audioPlayer.getCurrentPosition2();
        vb.positionText.setText(TimeUtils.formatDurationHms(currentMs));
        List<RecordPartListItem> items = adapter.getCurrentList();
        // The active part is the first one whose time lies after the current position
        int activeIndex     = -1;
        for (int i = 0; i < items.size(); i++) {
            if (currentMs < items.get(i).getTime()) {
                activeIndex = i;
                break;
            }
        }
        if (activeIndex == -1 || mode != ViewMode.ORIGIN) return;
        adapter.setSelectedPosition(activeIndex);
        LinearLayoutManager lm = (LinearLayoutManager) vb.partsList.getLayoutManager();
        if (lm == null) return;
        int first = lm.findFirstVisibleItemPosition();
        int last  = lm.findLastVisibleItemPosition();
        // The list scrolls only when the active part is off screen, and it places the part at the
        // top, so the list does not jump while the user reads visible rows.
        if (activeIndex < first || activeIndex > last) {
            lm.scrollToPositionWithOffset(activeIndex, 0);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCopyClick(View v) { copyCurrentText(); }

    private void onOriginClick(View v) { setMode(ViewMode.ORIGIN); }

    /**
     * All three texts are read up front, but only the one for the current mode is copied, after a
     * readiness check that shows a toast when nothing is available.
     */
    private void copyCurrentText() {
        String source    = viewModel.getSourceText();
        String summary   = viewModel.getSummaryText().getValue();
        String mindMap   = viewModel.getMindMapText().getValue();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        switch (mode) {
            case ORIGIN:
                if (!viewModel.hasSourceText()) {
                    ToastUtils.showShortToast(this, getString(StyleIds.noOriginText));
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("", source));
                    ToastUtils.showShortToast(this, getString(StyleIds.originCopied));
                }
                break;
            case SUMMARY:
                if (!viewModel.isSummaryReady()) {
                    ToastUtils.showShortToast(this, getString(StyleIds.noSummary));
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("", summary));
                    ToastUtils.showShortToast(this, getString(StyleIds.summaryCopied));
                }
                break;
            case MIND_MAP:
                if (!viewModel.isMindMapReady()) {
                    ToastUtils.showShortToast(this, getString(StyleIds.noMindMap));
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("", mindMap));
                    ToastUtils.showShortToast(this, getString(StyleIds.mindMapCopied));
                }
                break;
        }
    }

    /**
     * A null flag counts as not pending, so the progress dialog is dismissed.
     */
    private void onMindMapPending(Boolean pending) {
        if (pending != null && pending) showMindMapSheet();
        else dismissMindMapSheet();
    }

    /**
     * The isAdded check stops the same fragment instance from being shown twice while it is
     * already attached.
     */
    private void showMindMapSheet() {
        if (mindMapSheet.isAdded()) return;
        mindMapSheet.setCancelable(false);
        mindMapSheet.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Non-empty text is rendered as markdown. The editor is refilled only when the user is not
     * editing, so the user's changes survive a refresh. Empty text forces the read-only view back,
     * hides the edit icon and leaves edit mode without saving.
     */
    private void showSummaryText(String text) {
        if (!StringUtils.isNullOrEmpty(text)) {
            markdownRenderer.setMarkdown(vb.summaryView, text);
            if (!titleEditing) vb.summaryEdit.setText(text);
            vb.summaryEditIcon.setVisibility(View.VISIBLE);
        } else {
            titleEditing = false;
            vb.summaryEditIcon.setVisibility(View.INVISIBLE);
            vb.summaryEditIcon.setImageResource(IdResources.editIcon);
            vb.summaryView.setVisibility(View.VISIBLE);
            vb.summaryEdit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The mind map is drawn only while its tab is visible; the mind-map tab handler draws any text
     * that arrived while another tab was active.
     */
    private void renderMindMapIfNeeded(String text) {
        if (!StringUtils.isNullOrEmpty(text) && mode == ViewMode.MIND_MAP) {
            renderMarkdown(text);
        }
    }

    private void setTitleText(String text) { vb.titleText.setText(text); }
    private void playAudio(String path) {
        Logger.debug(TAG, "audioFilePath: " + path);
        if (StringUtils.isNullOrEmpty(path)) return;
        vb.playerBar.setVisibility(View.VISIBLE);
        // Setting the source shows the player bar; the duration label waits for the onPrepared
        // callback.
        audioPlayer.setDataSource(path);
    }
    private void onPartsLoaded(List<RecordPartListItem> items) {
        // Null and an empty list are treated alike: the transcribe prompt and the empty icon are
        // shown.
        if (items == null || items.isEmpty()) {
            vb.progressView.setVisibility(View.VISIBLE);
            vb.emptyStateIcon.setVisibility(View.VISIBLE);
        } else {
            adapter.submitList(items);
            vb.progressView.setVisibility(View.GONE);
            vb.emptyStateIcon.setVisibility(View.GONE);
            setMode(ViewMode.ORIGIN);
        }
    }

    /**
     * A fresh popup is inflated on each tap. Every item first dismisses the popup and then runs
     * its action, and the items are wired by resource id as named in the layout ids.
     */
    private void showMoreMenu(View anchor) {
        BubbleLayout popupView = (BubbleLayout)
                LayoutInflater.from(this).inflate(LayoutResources.popupMoreMenu, null);
        PopupWindow popup = BubblePopupHelper.create(this, popupView);

        TextView renameItem   = popupView.findViewById(DrawableResources.renameOption);
        TextView exitItem     = popupView.findViewById(DrawableResources.deleteOption);
        TextView regenItem    = popupView.findViewById(DrawableResources.resummarizeOption);
        TextView deleteItem   = popupView.findViewById(DrawableResources.regenerateMindMapOption);
        TextView shareTxt     = popupView.findViewById(DrawableResources.shareAudioOption);
        TextView exportImg    = popupView.findViewById(DrawableResources.exportMindMapOption);

        renameItem.setOnClickListener(v   -> onRenameClick(popup, v));
        exitItem.setOnClickListener(v     -> onExitClick(popup, v));
        regenItem.setOnClickListener(v    -> onResummarizeClick(popup, v));
        deleteItem.setOnClickListener(v   -> onRegenerateClick(popup, v));
        shareTxt.setOnClickListener(v     -> onShareTextClick(popup, v));
        exportImg.setOnClickListener(v    -> onExportImageClick(popup, v));

        // The popup is anchored to the window's top-end corner, 8 dp in from the edge. Its y
        // offset is the anchor's top in the window plus its height, so it opens just below the
        // button. The arrow sits 95 dp along the bubble.
        int[] coords = new int[2];
        anchor.getLocationInWindow(coords);
        popupView.setArrowDirection(ArrowDirection.TOP);
        popupView.setArrowPosition(DensityUtils.dpToPx(this, 95.0F));
        popup.showAtLocation(anchor, Gravity.END | Gravity.TOP,
                DensityUtils.dpToPx(this, 8.0F), anchor.getHeight() + coords[1]);
    }
    private void onRenameClick(PopupWindow p, View v)    { p.dismiss(); showRenameDialog(); }
    private void onExitClick(PopupWindow p, View v)  {
        p.dismiss();
        showExitConfirm();
    }
    public final void onResummarizeClick(PopupWindow p, View v){ p.dismiss(); showResummarizeConfirm(); }
    public final void onRegenerateClick(PopupWindow p, View v) { p.dismiss(); showRegenerateConfirm(); }
    public final void onShareTextClick(PopupWindow p, View v)  {
        p.dismiss();
        shareTextFile();
    }
    public final void onExportImageClick(PopupWindow p, View v){ p.dismiss(); exportMindMapImage(); }
    /**
     * The record is deleted through the view model and the screen closes at once, without waiting
     * for the deletion to finish.
     */
    private void showExitConfirm() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        confirmDialog.setMessage(getString(StyleIds.deleteRecordMessage));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() {
                viewModel.deleteRecord();
                finish();
            }
            @Override public void onNegativeClick() { }
        });
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Shares the recorded audio file itself with any MIME type; with no audio path, a toast is
     * shown instead.
     */
    private void shareTextFile() {
        String audioFilePath = viewModel.getAudioPath().getValue();
        if (StringUtils.isNullOrEmpty(audioFilePath)) {
            ToastUtils.showShortToast(this, getString(StyleIds.noAudioFile));
            return;
        }
        ShareUtils.share(this, audioFilePath, "*/*", getString(StyleIds.shareAudioTitle),
                new ShareUtils.ShareCallback() {
                    public void onSuccess() { }
                    public void onError(String message) { }
                });
    }

    /**
     * Confirming here regenerates the mind map through generateSummary.
     */
    private void showRegenerateConfirm() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        confirmDialog.setMessage(getString(StyleIds.regenerateMindMapMessage));

        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() { generateSummary(); }
            @Override public void onNegativeClick() { }
        });
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Confirming opens the template picker directly, skipping the pending check that
     * startTemplateFlow performs.
     */
    private void showResummarizeConfirm() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        confirmDialog.setMessage(getString(StyleIds.resummarizeMessage));

        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() { showTemplatePicker(); }
            @Override public void onNegativeClick() { }
        });
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    private void showRenameDialog() {
        if (renameDialog.isAdded()) return;
        renameDialog.setTitle(getString(StyleIds.renameTitle));
        renameDialog.setHint(getString(StyleIds.renameHint));
        renameDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override public void onConfirm(String val) {
                // Empty input is ignored. Otherwise the title is saved and also set on screen at
                // once, without waiting for the originalText observer.
                if (StringUtils.isNullOrEmpty(val)) return;
                viewModel.saveRecordTitle(val);
                vb.titleText.setText(val);
            }
            @Override public void onCancel() { }
        });
        renameDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Everything is reset first: all tabs are deselected and all three containers hidden. Then the
     * one for the new mode is shown, so at most one container is visible. Only the empty-state
     * icon's image changes here; its visibility is set by onPartsLoaded and the transcription
     * callback.
     */
    public final void setMode(ViewMode mode) {
        this.mode = mode;
        vb.originTab.setSelected(false);
        vb.summaryTab.setSelected(false);
        vb.mindMapTab.setSelected(false);
        vb.partsList.setVisibility(View.GONE);
        vb.summaryContainer.setVisibility(View.GONE);
        vb.mindMapContainer.setVisibility(View.GONE);

        switch (mode) {
            case ORIGIN:
                vb.originTab.setSelected(true);
                vb.partsList.setVisibility(View.VISIBLE);
                vb.emptyStateIcon.setImageResource(IdResources.emptyOrigin);
                break;
            case SUMMARY:
                vb.summaryTab.setSelected(true);
                vb.summaryContainer.setVisibility(View.VISIBLE);
                vb.emptyStateIcon.setImageResource(IdResources.emptySummary);
                break;
            case MIND_MAP:
                vb.mindMapTab.setSelected(true);
                vb.mindMapContainer.setVisibility(View.VISIBLE);
                vb.emptyStateIcon.setImageResource(IdResources.emptyMindMap);
                break;
        }
    }

    public final void seekToPart(RecordPartListItem item) {
        List<RecordPartListItem> items = adapter.getCurrentList();
        int idx = items.indexOf(item);
        // A part's start is the previous part's time, so the first part, or an item not found in
        // the list (index -1), seeks to 0. With times 5000 and 12000, tapping the second part
        // seeks to 5000 ms.
        long seekTimeMs = idx > 0 ? items.get(idx - 1).getTime() : 0;
        audioPlayer.seekTo((int) seekTimeMs);
    }

    /**
     * Icon-only result popup with its buttons hidden. It reuses confirmDialog, so it is skipped
     * when another confirmation is already open.
     */
    private void showStatusDialog(boolean success, String message) {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setIconResId(success ? IdResources.successIcon : IdResources.failureIcon);
        confirmDialog.setMessage(message);
        confirmDialog.setShowButtons(false);
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    private void dismissMindMapSheet() {
        if (!mindMapSheet.isAdded()) return;
        mindMapSheet.dismissDialog();
    }

    /**
     * Transcription callbacks may arrive off the main thread, so message updates to the progress
     * dialog are posted to the UI thread.
     */
    public final void postMindMapText(String msg) {
        runOnUiThread(() -> setMindMapText(msg));
    }
    public final void setMindMapText(String msg) { mindMapSheet.setMessage(msg); }

    /**
     * Only PROCESSING and FAILED change the views. Any other status leaves them as they are, and
     * the finished text arrives through the summary text observer. PROCESSING also clears the
     * editor and jumps to the summary tab.
     */
    public final void onSummaryStatusChanged(CardRecordSummaryViewModel.TaskStatus status) {
        if (status == null) return;
        switch (status) {
            case PROCESSING:
                vb.summaryView.setText(StyleIds.generating);
                vb.summaryEdit.setText("");
                setMode(ViewMode.SUMMARY);
                break;
            case FAILED:
                vb.summaryView.setText(StyleIds.generateFailed);
                break;
        }
    }

    /**
     * PROCESSING switches to the mind-map tab, SUCCESS clears the status line, and FAILED shows
     * the failure text. The map itself is drawn by the mind-map text observer.
     */
    public final void onMindMapStatusChanged(CardRecordSummaryViewModel.TaskStatus status) {
        if (status == null) return;
        switch (status) {
            case PROCESSING:
                vb.mindMapStatusText.setText(StyleIds.generating);
                setMode(ViewMode.MIND_MAP);
                break;
            case SUCCESS:
                vb.mindMapStatusText.setText("");
                break;
            case FAILED:
                vb.mindMapStatusText.setText(StyleIds.generateFailed);
                break;
        }
    }

    /**
     * JavaScript must be enabled for the evaluateJavascript calls that push markdown and theme
     * into the markmap page. The viewport settings fit the page to the view width.
     */
    private void configureWebView(WebView wv) {
        WebSettings s = wv.getSettings();
        s.setJavaScriptEnabled(true);
        s.setAllowFileAccess(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
    }

    /**
     * Shows the progress dialog on start and adds the elapsed time on each progress update. On
     * success it shows a success popup and hides the empty-state prompt; on error it shows the
     * message in a failure popup.
     */
    public final void startTranscription(String audioPath, String language) {
        viewModel.transcribe(audioPath, language, new CardRecordSummaryViewModel.TranscribeCallback() {
            @Override public void onStart() {
                showMindMapSheet();
                postMindMapText(getString(StyleIds.transcribing));
            }
            @Override public void onProgress(int elapsedSeconds) {
                postMindMapText(getString(StyleIds.transcribing)
                        + "\n" + getString(StyleIds.elapsedTime, TimeUtils.formatDurationHms(elapsedSeconds)));
            }
            @Override public void onSuccess() {
                dismissMindMapSheet();
                showStatusDialog(true, "转写成功");
                // The view updates are posted to the UI thread, like the message updates above.
                runOnUiThread(() -> {
                    vb.progressView.setVisibility(View.GONE);
                    vb.emptyStateIcon.setVisibility(View.GONE);
                });
            }
            @Override public void onError(String message) {
                dismissMindMapSheet();
                showStatusDialog(false, message);
            }
        });
    }

    /**
     * A summary already in progress is reported with a toast instead of opening a second template
     * picker.
     */
    private void startTemplateFlow() {
        if (viewModel.isSummaryPending()) {
            ToastUtils.showShortToast(this, getString(StyleIds.taskInProgress));
            return;
        }
        showTemplatePicker();
    }

    public final void showShareDialog() {
        if (shareDialog.isAdded()) return;
        shareDialog.setListener(new ItemPickerSheet.SelectionListener() {
            @Override public void onConfirmed(LanguageItem language) {
                String path = viewModel.getAudioPath().getValue();
                if (StringUtils.isNullOrEmpty(path)) return;
                startTranscription(path, language.getCode());
            }
            @Override public void onCancelled() { }
        });
        shareDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Choosing a template starts a summary with its id. Cancelling returns to the origin tab when
     * no summary exists, so the user is not left on an empty summary tab.
     */
    private void showTemplatePicker() {
        if (templateDialog.isAdded()) return;
        templateDialog.setListener(new TemplateSelectDialog.TemplateSelectListener() {
            @Override public void onTemplateSelected(TemplateItem item) {
                applyTemplate(item.getTemplateId());
            }
            @Override public void onCancel() {
                if (!viewModel.isSummaryReady()) setMode(ViewMode.ORIGIN);
            }
        });
        templateDialog.show(getSupportFragmentManager(), TAG);
    }

    private void applyTemplate(int templateId) {
        viewModel.summarize(templateId, new CardRecordSummaryViewModel.SummaryCallback() {
            @Override public void onStart() { ToastUtils.showShortToast(CardRecordSummaryActivity.this, getString(StyleIds.taskInProgress)); }
            @Override public void onProgress(int percent) { }
            // summarize only submits the task; polling brings in the result, which arrives through
            // the summary status and text observers.
            @Override public void onSuccess() { viewModel.startSummaryPolling(); }
            @Override public void onError(String message) { showStatusDialog(false, message); }
        });
    }

    private void generateSummary() {
        if (viewModel.isMindMapPending()) {
            ToastUtils.showShortToast(this, getString(StyleIds.taskInProgress));
            return;
        }
        // As with summaries, success only means the task was submitted, and polling then delivers
        // the mind-map text.
        viewModel.summarizeMindMap(new CardRecordSummaryViewModel.MindMapCallback() {
            @Override public void onStart() { ToastUtils.showShortToast(CardRecordSummaryActivity.this, getString(StyleIds.taskInProgress)); }
            @Override public void onProgress(int elapsedMs) { }
            @Override public void onSuccess() { viewModel.startMindMapPolling(); }
            @Override public void onError(String message) { showStatusDialog(false, message); }
        });
    }

    private void exportMindMapImage() {
        if (!viewModel.isMindMapReady()) {
            ToastUtils.showShortToast(this, getString(StyleIds.noMindMap));
            return;
        }
        // The capture is posted to the secondary WebView's queue so it runs on the UI thread after
        // any pending layout.
        vb.markmapSecondary.post(this::captureMindMapBitmap);
    }

    /**
     * A view with no measured size cannot back a bitmap, so export fails with a toast instead of
     * creating a zero-sized bitmap.
     */
    public final void captureMindMapBitmap() {
        if (vb.markmapSecondary.getWidth() <= 0 || vb.markmapSecondary.getHeight() <= 0) {
            ToastUtils.showShortToast(this, getString(StyleIds.exportFailed));
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(
                vb.markmapSecondary.getWidth(), vb.markmapSecondary.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Both WebViews have transparent backgrounds, so the canvas is filled with the theme color
        // first. Otherwise the PNG would keep transparent areas.
        canvas.drawColor(ThemeUtils.isDarkMode(this) ? Color.BLACK : Color.WHITE);
        vb.markmapSecondary.draw(canvas);
        saveAndShareImage(bmp);
    }

    private void saveAndShareImage(Bitmap bmp) {
        try {
            // The file is written to the app's external files directory, with a millisecond
            // timestamp in the name so each export gets a separate file.
            File imgFile = new File(getExternalFilesDir(null),
                    "mindmap_" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(imgFile);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            ShareUtils.share(CardRecordSummaryActivity.this,
                    imgFile.getAbsolutePath(), "image/png",
                    getString(StyleIds.shareImageTitle),
                    new ShareUtils.ShareCallback() {
                        public void onSuccess() { Logger.info(TAG, "exportMindMap success"); }
                        public void onError(String message) {
                            ToastUtils.showShortToast(CardRecordSummaryActivity.this, message);
                        }
                    });
        } catch (Exception e) {
            Logger.error(TAG, "exportMindMap error " + e.getMessage());
            ToastUtils.showShortToast(this, getString(StyleIds.exportFailed));
        }
    }

    /**
     * Backslashes are escaped first, so the backslashes added for quotes and newlines are not
     * doubled. For example, the text it's becomes it\'s inside the literal, newlines become \n,
     * and carriage returns are dropped. Each WebView then receives its update before its theme
     * call, because both are posted in that order to the same view.
     */
    public void renderMarkdown(String markdown) {
        if (StringUtils.isNullOrEmpty(markdown)) return;
        // Escape for use inside a single-quoted JavaScript string literal
        String escaped = markdown
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "");
        vb.markmapPrimary.post(() -> updateMarkmapPrimary(escaped));
        vb.markmapSecondary.post(() -> updateMarkmapSecondary(escaped));

        // The theme follows the system dark mode, and "false" is passed as the second argument to
        // setMarkmapTheme.
        String theme = ThemeUtils.isDarkMode(this) ? MARKMAP_DARK_THEME : MARKMAP_LIGHT_THEME;
        vb.markmapPrimary.post(() -> setMarkmapThemePrimary(theme, "false"));
        vb.markmapSecondary.post(() -> setMarkmapThemeSecondary(theme, "false"));
    }

    /**
     * The escaped markdown is placed in a single-quoted JavaScript literal, which is why
     * renderMarkdown escapes it as it does.
     */
    public final void updateMarkmapPrimary(String escaped) {
        vb.markmapPrimary.evaluateJavascript("updateMarkmap('" + escaped + "')", null);
    }

    public final void updateMarkmapSecondary(String escaped) {
        vb.markmapSecondary.evaluateJavascript("updateMarkmap('" + escaped + "')", null);
    }

    public final void setMarkmapThemePrimary(String theme, String animate) {
        vb.markmapPrimary.evaluateJavascript(
                "setMarkmapTheme('" + theme + "','" + animate + "')", null);
    }

    public final void setMarkmapThemeSecondary(String theme, String animate) {
        vb.markmapSecondary.evaluateJavascript(
                "setMarkmapTheme('" + theme + "','" + animate + "')", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped and released, and both polls are stopped. viewModel is null when
        // the screen opened without a record id.
        audioPlayer.stop();
        audioPlayer.release();
        if (viewModel != null) {
            viewModel.stopSummaryPolling();
            viewModel.stopMindMapPolling();
        }
    }

    /**
     * Polling is restarted on every resume when a summary or mind-map task is known, so results
     * that finished while the screen was in the background are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            if (viewModel.hasSummaryTask()) viewModel.startSummaryPolling();
            if (viewModel.hasMindMapTask()) viewModel.startMindMapPolling();
        }
    }
}
