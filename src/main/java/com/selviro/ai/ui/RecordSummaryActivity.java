/*
 * Drives the detail screen for one recording, whose id arrives as the intent extra "id". ViewModel
 * LiveData feed the UI: the part list, summary markdown, mind-map markdown, title, audio path,
 * task states and a converting flag each have an observer that updates views. Three tabs (original
 * parts, summary, mind map) are switched only through switchTab, which also records currentTab for
 * copy, highlight and mind-map refresh logic. Summary and mind-map generation start on demand from
 * tab clicks or menu confirmations and then rely on ViewModel polling, which onResume restarts and
 * onDestroy stops. Audio playback callbacks keep the time label, seek bar and highlighted part in
 * step.
 */
package com.selviro.ai.ui;

import io.noties.markwon.Markwon;
import io.noties.markwon.editor.MarkwonEditor;
import io.noties.markwon.editor.MarkwonEditorTextWatcher;
import io.noties.markwon.ext.tables.TablePlugin;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import app.ids.DrawableResources;
import app.ids.IdResources;
import app.ids.LayoutResources;
import app.ids.StringResources;

import app.ui.binding.RecordSummaryBinding;

import app.util.Logger;
import app.util.MediaPlayerWrapper;
import app.util.ShareUtils;
import app.util.StringUtils;
import util.ThemeUtils;
import util.ToastUtils;
import app.util.TimeUtils;
import app.util.DebouncedClickListener;
import app.util.DensityUtils;

import app.viewmodel2.RecordSummaryViewModel;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.TemplateItem;
import com.selviro.ai.ui.base.BaseActivity;

import adapter.RecordPartAdapter;

import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.TemplateSelectDialog;
import dialog.TextInputDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * initView must run before initListener, because initListener registers on partListAdapter, which
 * initView creates. showTranscript likewise needs the Markwon instance built in initView.
 */
public class RecordSummaryActivity extends BaseActivity<RecordSummaryBinding> {

    /**
     * Each dialog instance is created once and reused, so every show method first checks isAdded
     * to avoid showing the same fragment twice.
     */
    public final ProgressDialogFragment loadingDialog = new ProgressDialogFragment();
    public final TextInputDialog inputDialog = new TextInputDialog();
    /**
     * Shared by the delete, regenerate and result dialogs. Each of those resets only the fields it
     * needs before showing it.
     */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();

    public final MediaPlayerWrapper audioPlayer = new MediaPlayerWrapper();
    /**
     * True while the editable summary box is visible. While it is true, showTranscript leaves the
     * box's text alone so incoming summary updates do not overwrite the user's edits.
     */
    public boolean editingText = false;
    public RecordSummaryViewModel viewModel;

    /**
     * Written only by switchTab. copyContent, syncPlaybackPosition and updateMindMapIfActive read
     * it to decide which content they act on.
     */
    public ViewTab currentTab;
    public Markwon markdownBuilder;
    public RecordPartAdapter partListAdapter;
    public TemplateSelectDialog templateDialog = new TemplateSelectDialog();


    @Override
    public void initData() {
        Intent intent = getIntent();
        long id = intent.getLongExtra("id", -1);

        // Without a valid id no ViewModel is created or observed. The null checks in onDestroy and
        // onResume cover this case.
        if (id == -1) {
            return;
        }

        viewModel = new ViewModelProvider(this).get(RecordSummaryViewModel.class);

        viewModel.getParts().observe(this, this::setPartList);
        viewModel.getSummaryText().observe(this, this::showTranscript);

        viewModel.getSummaryState().observe(this, this::onSummaryStateChanged);
        viewModel.getMindMapState().observe(this, this::onMindMapStateChanged);


        // Mind-map text reaches the WebViews here only while the mind-map tab is showing;
        // otherwise the mind-map tab click pushes the current text when the tab is opened.
        viewModel.getMindMapText().observe(this, this::updateMindMapIfActive);

        viewModel.getTitle().observe(this, this::showTitle);
        viewModel.getAudioPath().observe(this, this::playAudio);
        viewModel.getConverting().observe(this, this::toggleProgressDialog);
        // The record id must be set before fetchRecordInfo so the fetch loads this record.
        viewModel.setRecordId(id);
        viewModel.fetchRecordInfo();
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.ivCopy.setOnClickListener(this::onCopyClicked);

        partListAdapter.setOnItemClickListener(this::seekToPreviousPart);
        binding.tvTabOrigin.setOnClickListener(this::onOriginClicked);

        // Opening the summary tab with no finished summary resumes polling if a task already
        // exists. If neither a task nor a stream is running, it asks for a template to start one.
        // If a stream is running, it only switches the tab.
        binding.tvTabSummary.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                switchTab(ViewTab.SUMMARY);
                if (!viewModel.isSummaryReady()) {
                    if (viewModel.hasSummaryTask()) {
                        viewModel.startSummaryPolling();
                    } else if (!viewModel.isSummaryStreaming()) {
                        startSummaryGeneration();
                    }
                }
            }
        });

        binding.tvTabMindMap.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                switchTab(ViewTab.MIND_MAP);
                if (!viewModel.isMindMapReady()) {
                    if (viewModel.hasMindMapTask()) {
                        viewModel.startMindMapPolling();
                    } else if (!viewModel.isMindMapStreaming()) {
                        startMindMapGeneration();
                    }
                } else {
                    // A ready mind map is pushed again on every tab open, since text that arrived
                    // while another tab was active was not sent to the WebViews.
                    String s = viewModel.getMindMapText().getValue();
                    if (StringUtils.isNullOrEmpty(s)) return;
                    updateMindMap(s);
                }
            }
        });
        binding.ivMore.setOnClickListener(this::showPopupMenu);

        binding.ivPlay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (audioPlayer.isPlaying2()) {
                    audioPlayer.pause();
                } else {
                    audioPlayer.start();
                }
            }

        });

        binding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the thumb is released, not on each progress change. The
            // thumb position is passed to the player as a percentage.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();

                audioPlayer.seekToPercent(progress);
            }
        });

        // Debounced at 300 ms. Leaving edit mode saves the edit box text through the ViewModel;
        // entering it only swaps which view is visible. INVISIBLE keeps the layout space, so the
        // screen does not jump when the two views swap.
        binding.ivEdit.setOnClickListener(new DebouncedClickListener(300L) {
            @Override
            public void onDebouncedClick() {
                if (editingText) {
                    binding.ivEdit.setImageResource(DrawableResources.icEdit);
                    binding.tvSummary.setVisibility(View.VISIBLE);
                    binding.etSummary.setVisibility(View.INVISIBLE);
                    viewModel.saveSummaryText(binding.etSummary.getText().toString());
                    editingText = false;
                } else {
                    binding.ivEdit.setImageResource(DrawableResources.icEditDone);
                    binding.tvSummary.setVisibility(View.INVISIBLE);
                    binding.etSummary.setVisibility(View.VISIBLE);
                    editingText = true;
                }
            }
        });

    }

    @Override
    public void initView() {
        partListAdapter = new RecordPartAdapter();
        // Tapping a part seeks playback through seekToPreviousPart, and playback position
        // highlights parts through syncPlaybackPosition.
        binding.rvParts.setLayoutManager(
                new LinearLayoutManager(this)
        );
        binding.rvParts.setAdapter(partListAdapter);
        binding.rvParts.setHasFixedSize(true);

        // Sets currentTab before any observer or click handler reads it, so copyContent's switch
        // always has a tab.
        switchTab(ViewTab.ORIGIN);

        setupAudioPlayer();

        // Both WebViews load the same local markmap page. They are later driven by
        // evaluateJavascript calls, so JavaScript must be enabled first.
        configureWebView(binding.webViewOrigin);
        configureWebView(binding.webViewMindMap);
        // The transparent background lets the page show over the screen theme. For the same
        // reason, captureMindMap paints a solid colour behind the WebView before drawing it.
        binding.webViewOrigin.setBackgroundColor(Color.TRANSPARENT);
        binding.webViewMindMap.setBackgroundColor(Color.TRANSPARENT);
        binding.webViewOrigin.loadUrl("file:///android_asset/markmap/index.html");
        binding.webViewMindMap.loadUrl("file:///android_asset/markmap/index.html");

        // The table plugin lets summary markdown containing tables render in tvSummary.
        markdownBuilder = Markwon.builder(this).usePlugin(TablePlugin.create(this)).build();

        MarkwonEditor session = MarkwonEditor.create(markdownBuilder);
        // Highlights markdown syntax in the edit box as the user types.
        binding.etSummary.addTextChangedListener(MarkwonEditorTextWatcher.withProcess(session));

    }

    @Override
    public RecordSummaryBinding createBinding() {
        return RecordSummaryBinding.inflate(getLayoutInflater());
    }

    /**
     * Playback start, progress and seek completion all call syncPlaybackPosition, so the time
     * label and highlighted part follow the audio.
     */
    private void setupAudioPlayer() {
        audioPlayer.setListener(new MediaPlayerWrapper.PlayerListener() {
            @Override
            public void onStart() {
                Logger.debug("RecordSummaryActivity", "onStart");
                binding.ivPlay.setSelected(true);
                syncPlaybackPosition();
            }

            @Override
            public void onPause() {
                Logger.debug("RecordSummaryActivity", "onPause");
                binding.ivPlay.setSelected(false);
            }

            @Override
            public void onStop() {
                Logger.debug("RecordSummaryActivity", "onStop");
            }

            @Override
            public void onCompletion() {
                Logger.debug("RecordSummaryActivity", "onCompletion");
                binding.ivPlay.setSelected(false);
            }

            @Override
            public void onSeekComplete() {
                Logger.debug("RecordSummaryActivity", "onSeekComplete");
                // After any seek, from the seek bar or a part tap, playback resumes even if it was
                // paused.
                audioPlayer.start(); //开始播放
                syncPlaybackPosition();
            }

            @Override
            public void onProgress(int progress) {
                Logger.debug("RecordSummaryActivity", "onProgressUpdate " + progress);
                binding.sbProgress.setProgress(progress);
                syncPlaybackPosition();
            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onPrepared() {
                Logger.debug("RecordSummaryActivity", "onPrepared");
                // The total duration label is filled once the player reports it is prepared.
                binding.tvDuration.setText(TimeUtils.formatDurationHms(audioPlayer.getDuration2()));
            }
        });
    }

    private void configureWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }


    private void onOriginClicked(View view) {
        switchTab(ViewTab.ORIGIN);
    }

    /**
     * Reached from the mind-map tab click and from the regenerate confirmation. On success the
     * request only starts polling; the text itself arrives later through the mind-map LiveData.
     */
    private void startMindMapGeneration() {
        if (viewModel.isMindMapStreaming()) {
            ToastUtils.showShortToast(this, getString(StringResources.generating));
            return;
        }
        viewModel.generateMindMap(new RecordSummaryViewModel.MindMapCallback() {
            @Override
            public void onSuccess() {
                viewModel.startMindMapPolling();
            }

            @Override
            public void onError(String msg) {
                showResultDialog(false, msg);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {
                ToastUtils.showShortToast(RecordSummaryActivity.this, getString(StringResources.generating));
            }
        });

    }

    /**
     * Does not call the ViewModel directly. The template picker leads to requestTemplateSummary
     * once a template is chosen.
     */
    private void startSummaryGeneration() {
        if (viewModel.isSummaryStreaming()) {
            ToastUtils.showShortToast(this, getString(StringResources.generating));
            return;
        }
        showTemplatePicker();
    }

    private void showTitle(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * Empty or null text forces view mode and hides the edit button, so an empty summary cannot be
     * edited. tvSummary itself is not cleared here.
     */
    private void showTranscript(String transcript) {
        if (StringUtils.isNullOrEmpty(transcript)) {
            editingText = false;
            binding.ivEdit.setVisibility(View.INVISIBLE);
            binding.ivEdit.setImageResource(DrawableResources.icEdit);
            binding.tvSummary.setVisibility(View.VISIBLE);
            binding.etSummary.setVisibility(View.INVISIBLE);
        } else {
            // Renders the markdown into tvSummary, while the edit box keeps the raw markdown
            // source.
            markdownBuilder.setMarkdown(this.binding.tvSummary, transcript);
            if (!editingText) {
                binding.etSummary.setText(transcript);
            }
            binding.ivEdit.setVisibility(View.VISIBLE);
        }
    }

    private void setPartList(List<RecordPartListItem> parts) {
        partListAdapter.submitList(parts);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCopyClicked(View view) {
        copyContent();
    }

    /**
     * Copies by current tab. ORIGIN copies the ViewModel transcript, and MIND_MAP copies the
     * mind-map markdown. SUMMARY copies tvSummary's displayed text, which is the Markwon-rendered
     * text rather than the markdown source.
     */
    private void copyContent() {
        String origin = viewModel.getTranscript();
        String markdown = binding.tvSummary.getText().toString();
        String table = viewModel.getMindMapText().getValue();
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
        switch (currentTab) {
            case ORIGIN:
                ClipData originData = ClipData.newPlainText("", origin);
                clipboard.setPrimaryClip(originData);
                ToastUtils.showShortToast(this, getString(StringResources.copyOriginSuccess));
                break;
            case SUMMARY:
                ClipData markdownData = ClipData.newPlainText("", markdown);
                clipboard.setPrimaryClip(markdownData);
                ToastUtils.showShortToast(this, getString(StringResources.copySummarySuccess));
                break;
            case MIND_MAP:
                ClipData tableData = ClipData.newPlainText("", table);
                clipboard.setPrimaryClip(tableData);
                ToastUtils.showShortToast(this, getString(StringResources.copyMindMapSuccess));
                break;
        }
    }


    /**
     * Shares the recorded audio file with a wildcard MIME type. An empty or missing path only
     * shows a toast.
     */
    private void exportFile() {
        String path = viewModel.getAudioPath().getValue();
        if (StringUtils.isNullOrEmpty(path)) {
            ToastUtils.showShortToast(this, getString(StringResources.audioFileNotFound));
            return;
        }

        ShareUtils.share(this, path, "*/*", getString(StringResources.exportAudioTitle), new ShareUtils.ShareCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }


    private void exportMindMapImage() {
        if (!viewModel.isMindMapReady()) {
            ToastUtils.showShortToast(this, getString(StringResources.mindMapNotGenerated));
            return;
        }

        // The mind map tab is shown and given the latest text first, so the WebView is laid out
        // and current.
        switchTab(ViewTab.MIND_MAP);
        // Posting to the WebView queue runs the capture after the JavaScript calls that
        // updateMindMap has just posted to the same WebView.
        updateMindMap(viewModel.getMindMapText().getValue());
        binding.webViewMindMap.post(this::captureMindMap);
    }

    /**
     * A zero width or height means the WebView has not been laid out, and Bitmap.createBitmap
     * would throw on a zero size, so the export is reported as failed instead.
     */
    public final void captureMindMap() {
        WebView webView = binding.webViewMindMap;

        if (webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            ToastUtils.showShortToast(this, getString(StringResources.exportMindMapFailed));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(
                webView.getWidth(),
                webView.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        // The WebView background is transparent, so without this fill the PNG would have
        // transparent areas. Black or white follows dark mode to match the page theme.
        int bg = ThemeUtils.isDarkMode(this) ? Color.BLACK : Color.WHITE;
        canvas.drawColor(bg);
        webView.draw(canvas);

        saveMindMapImage(bitmap);
    }

    /**
     * The player panel becomes visible only once a non-empty audio path is known.
     */
    private void playAudio(String audioFilePath) {
        Logger.debug("RecordSummaryActivity", "audioFilePath: " + audioFilePath);
        if (StringUtils.isNullOrEmpty(audioFilePath)) return;
        binding.layoutPlayer.setVisibility(View.VISIBLE);
        audioPlayer.setDataSource(audioFilePath);
    }

    /**
     * A null value counts as false and dismisses the dialog.
     */
    private void toggleProgressDialog(Boolean show) {
        if (show != null && show) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * A part's time marks where it ends, so tapping a part seeks to the previous part's time. For
     * example, with times 5000, 12000 and 20000, tapping the third seeks to 12000. Tapping the
     * first part, or an item not found (indexOf gives -1), seeks to 0. The long offset is cast to
     * int.
     */
    private void seekToPreviousPart(RecordPartListItem item) {
        long offset = 0;

        List<RecordPartListItem> items = partListAdapter.getCurrentList();
        int pos = items.indexOf(item);

        if (pos > 0) {
            offset = items.get(pos - 1).getTime();
        }
        audioPlayer.seekTo((int) offset);
    }

    public void updateMindMap(String markdown) {
        if (StringUtils.isNullOrEmpty(markdown)) return;
        Logger.debug("RecordSummaryActivity", "updateMarkmap " + markdown);
        // Escapes the text for a single-quoted JavaScript string. Backslashes are doubled first,
        // so the backslashes added for quotes and newlines are not doubled again. For example, a'b
        // followed by a newline and c becomes a\'b\nc; carriage returns are dropped.
        String safe = markdown.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
        // Both WebViews receive the same markdown and then the current theme. The fit argument is
        // sent as the string "false".
        binding.webViewOrigin.post(() -> updateOriginMarkmap(safe));
        binding.webViewMindMap.post(() -> updateMindMapMarkmap(safe));
        boolean mode = ThemeUtils.isDarkMode(this);
        String theme = mode ? "dark" : "light";
        binding.webViewOrigin.post(() -> setOriginMarkmapTheme(theme, "false"));
        binding.webViewMindMap.post(() -> setMindMapTheme(theme, "false"));
    }

    /**
     * Inserts the pre-escaped text into a JavaScript call. This depends on updateMindMap having
     * escaped quotes, backslashes and newlines.
     */
    public final void updateOriginMarkmap(String safe) {
        binding.webViewOrigin.evaluateJavascript("updateMarkmap('" + safe + "')", null);
    }

    private void updateMindMapMarkmap(String safe) {
        binding.webViewMindMap.evaluateJavascript("updateMarkmap('" + safe + "')", null);
    }

    /**
     * theme is "dark" or "light" as chosen in updateMindMap. Both arguments are wrapped in single
     * quotes.
     */
    public final void setOriginMarkmapTheme(String theme, String autoFit) {
        binding.webViewOrigin.evaluateJavascript("setMarkmapTheme('" + theme + "','" + autoFit + "')", null);
    }

    private void setMindMapTheme(String theme, String autoFit) {
        binding.webViewMindMap.evaluateJavascript("setMarkmapTheme('" + theme + "','" + autoFit + "')", null);
    }

    /**
     * Deselects all tabs and hides all three panels, then shows only the chosen one. Any call
     * leaves exactly one tab selected.
     */
    public final void switchTab(ViewTab tab) {
        currentTab = tab;
        binding.tvTabOrigin.setSelected(false);
        binding.tvTabSummary.setSelected(false);
        binding.tvTabMindMap.setSelected(false);
        binding.rvParts.setVisibility(View.GONE);
        binding.layoutSummary.setVisibility(View.GONE);
        binding.layoutMindMap.setVisibility(View.GONE);
        switch (tab) {
            case ORIGIN:
                binding.tvTabOrigin.setSelected(true);
                binding.rvParts.setVisibility(View.VISIBLE);
                break;
            case SUMMARY:
                binding.tvTabSummary.setSelected(true);
                binding.layoutSummary.setVisibility(View.VISIBLE);
                break;
            case MIND_MAP:
                binding.tvTabMindMap.setSelected(true);
                binding.layoutMindMap.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void saveMindMapImage(Bitmap bitmap) {
        try {
            // The timestamp in the name keeps each export as a separate file in the app's external
            // files directory.
            File file = new File(
                    getExternalFilesDir(null),
                    "mindmap_" + System.currentTimeMillis() + ".png"
            );

            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            ShareUtils.share(this, file.getAbsolutePath(), "image/png", getString(StringResources.exportMindMapTitle), new ShareUtils.ShareCallback() {
                @Override
                public void onSuccess() {
                    Logger.info("RecordSummaryActivity", "exportMindMap success");
                }

                @Override
                public void onError(String error) {
                    ToastUtils.showShortToast(RecordSummaryActivity.this, error);
                }
            });
        } catch (Exception e) {
            Logger.error("RecordSummaryActivity", "exportMindMap error " + e.getMessage());
            ToastUtils.showShortToast(this, getString(StringResources.exportMindMapFailed));
        }
    }

    /**
     * Despite the name, the positive button deletes the record through the ViewModel and then
     * closes the screen.
     */
    private void showExitConfirm() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(StringResources.dialogTitle));
        confirmDialog.setMessage(getString(StringResources.deleteRecordConfirm));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                viewModel.deleteRecord();
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    /**
     * Shows only an icon and message, with no buttons. If the shared dialog is already showing,
     * for example a confirmation, this result is dropped.
     */
    private void showResultDialog(boolean isSuccess, String msg) {
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.setIconResId(isSuccess ? DrawableResources.icSuccess : DrawableResources.icFailure);
        confirmDialog.setMessage(msg);
        confirmDialog.setShowButtons(false);
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    private void showRegenerateConfirm() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(StringResources.dialogTitle));
        confirmDialog.setMessage(getString(StringResources.regenerateMindMapConfirm));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                startMindMapGeneration();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    private void showSummaryRestartConfirm() {
        if (confirmDialog.isAdded()) return;
        confirmDialog.setTitle(getString(StringResources.dialogTitle));
        confirmDialog.setMessage(getString(StringResources.regenerateSummaryConfirm));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                startSummaryGeneration();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    /**
     * Empty input is ignored. A non-empty title is saved through the ViewModel and set on the
     * header immediately, without waiting for the title LiveData.
     */
    private void showTitleEditDialog() {
        if (inputDialog.isAdded()) return;
        inputDialog.setTitle(getString(StringResources.renameTitle));
        inputDialog.setHint(this.getString(StringResources.renameHint));
        inputDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override
            public void onConfirm(String text) {

                if (StringUtils.isNullOrEmpty(text)) return;

                viewModel.saveTitle(text);
                binding.tvTitle.setText(text);
            }

            @Override
            public void onCancel() {

            }
        });
        inputDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    private void showTemplatePicker() {
        if (templateDialog.isAdded()) {
            return;
        }
        templateDialog.setListener(new TemplateSelectDialog.TemplateSelectListener() {
            @Override
            public void onTemplateSelected(TemplateItem item) {
                int id = item.getTemplateId();
                requestTemplateSummary(id);
            }

            // Cancelling with no summary ready returns to the original tab, so the summary tab is
            // not left showing with nothing to display.
            @Override
            public void onCancel() {
                if (!viewModel.isSummaryReady()) {
                    switchTab(ViewTab.ORIGIN);
                }
            }
        });
        templateDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    /**
     * On success polling starts, and the summary text then arrives through the summary LiveData
     * and showTranscript.
     */
    private void requestTemplateSummary(int templateId) {
        viewModel.summarize(templateId, new RecordSummaryViewModel.SummaryCallback() {
            @Override
            public void onSuccess() {
                viewModel.startSummaryPolling();
            }

            @Override
            public void onError(String msg) {
                showResultDialog(false, msg);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {
                ToastUtils.showShortToast(RecordSummaryActivity.this, getString(StringResources.generating));
            }
        });
    }

    /**
     * Builds a new bubble popup on every call. The menu's export-audio item calls exportFile, and
     * its export-mind-map item calls exportMindMapImage. Each item dismisses the popup before
     * acting.
     */
    private void showPopupMenu(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(LayoutResources.popupRecordSummaryMenu, null);

        BubbleLayout bubbleLayout = (BubbleLayout) contentView;

        PopupWindow popupWindow = BubblePopupHelper.create(this, bubbleLayout);

        TextView btnRename = bubbleLayout.findViewById(IdResources.tvRename);
        TextView btnExit = bubbleLayout.findViewById(IdResources.tvDelete);
        TextView btnRestart = bubbleLayout.findViewById(IdResources.tvRegenerateSummary);
        TextView btnRegenerate = bubbleLayout.findViewById(IdResources.tvRegenerateMindMap);
        TextView btnExportText = bubbleLayout.findViewById(IdResources.tvExportAudio);
        TextView btnExportImage = bubbleLayout.findViewById(IdResources.tvExportMindMap);

        btnRename.setOnClickListener(v -> onRenameClicked(popupWindow, v));
        btnExit.setOnClickListener(v -> onExitClicked(popupWindow, v));
        btnRestart.setOnClickListener(v -> onRestartClicked(popupWindow, v));
        btnRegenerate.setOnClickListener(v -> onRegenerateClicked(popupWindow, v));
        btnExportText.setOnClickListener(v -> onExportTextClicked(popupWindow, v));
        btnExportImage.setOnClickListener(v -> onExportImageClicked(popupWindow, v));

        // The popup's top edge sits at the anchor's bottom in window coordinates: the anchor's y
        // position plus its height.
        int viewY = anchor.getHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // The arrow sits 95 dp along the bubble, and the popup is placed 8 dp in from the end edge
        // because of the END gravity.
        bubbleLayout.setArrowPosition(DensityUtils.dpToPx(this, 95.0F));
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END,
                DensityUtils.dpToPx(this, 8.0F), viewY + location[1]);
    }

    private void onRenameClicked(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        showTitleEditDialog();

    }

    private void onExitClicked(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        showExitConfirm();
    }

    private void onRestartClicked(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        showSummaryRestartConfirm();
    }

    private void onRegenerateClicked(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        showRegenerateConfirm();
    }

    private void onExportTextClicked(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        exportFile();
    }

    private void onExportImageClicked(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        exportMindMapImage();
    }


    /**
     * Dismissing only when added avoids dismissing a fragment that was never shown.
     */
    private void dismissProgressDialog() {
        if (!loadingDialog.isAdded()) return;
        loadingDialog.dismiss();
    }

    /**
     * Not cancelable, so the user cannot close it while conversion runs. It closes only when the
     * converting flag turns false.
     */
    private void showProgressDialog() {
        if (loadingDialog.isAdded()) return;
        loadingDialog.setCancelable(false);
        loadingDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }


    /**
     * The current-time label is always updated. The highlight and scroll change only on the
     * original tab and only when some part ends after the current position.
     */
    private void syncPlaybackPosition() {
        long position = audioPlayer.getCurrentPosition2();

        binding.tvCurrentTime.setText(TimeUtils.formatDurationHms(position));

        List<RecordPartListItem> parts = partListAdapter.getCurrentList();

        // 1. parts[] 里找到“刚刚超过当前时间”的那一个
        int matchedIndex = -1;
        // Picks the first part whose end time is after the position. For example, with times 5000,
        // 12000 and 20000, a position of 7000 gives index 1, while a position of 25000 finds none
        // and leaves the highlight unchanged.
        for (int i = 0; i < parts.size(); i++) {
            if (position < parts.get(i).getTime()) {
                matchedIndex = i;
                break;
            }
        }

        if (matchedIndex == -1 || currentTab != ViewTab.ORIGIN) {
            return;
        }

        int finalIndex = matchedIndex;

        // 2. 高亮
        partListAdapter.setSelectedPosition(finalIndex);

        // 3. 自动滚动到该项 && 只有在未显示区域时才滚动
        if (binding.rvParts.getLayoutManager() != null) {
            LinearLayoutManager lm = (LinearLayoutManager) binding.rvParts.getLayoutManager();
            int first = lm.findFirstVisibleItemPosition();
            int last = lm.findLastVisibleItemPosition();

            // Scrolls only when the part is outside the visible range, so the list does not jump
            // while the highlighted part is already on screen.
            if (finalIndex < first || finalIndex > last) {
                lm.scrollToPositionWithOffset(finalIndex, 0);
            }
        }

    }

    /**
     * PROCESSING shows a placeholder, clears the edit box and switches to the summary tab. SUCCESS
     * changes nothing, since the text arrives separately through the summary LiveData. A null
     * state is ignored.
     */
    public final void onSummaryStateChanged(RecordSummaryViewModel.TaskState taskState) {
        if (taskState == null) return;
        switch (taskState) {
            case PROCESSING:
                binding.tvSummary.setText(StringResources.processing);
                binding.etSummary.setText("");
                switchTab(ViewTab.SUMMARY);
                break;
            case SUCCESS:
                break;
            case FAILED:
                binding.tvSummary.setText(StringResources.generateFailed);
                break;
        }
    }

    /**
     * Same pattern as the summary: PROCESSING shows the status and switches to the mind-map tab,
     * and SUCCESS clears the status text.
     */
    public final void onMindMapStateChanged(RecordSummaryViewModel.TaskState taskState) {
        if (taskState == null) return;
        switch (taskState) {
            case PROCESSING:
                binding.tvMindMapStatus.setText(StringResources.processing);
                switchTab(ViewTab.MIND_MAP);
                break;
            case SUCCESS:
                binding.tvMindMapStatus.setText("");
                break;
            case FAILED:
                binding.tvMindMapStatus.setText(StringResources.generateFailed);
                break;
        }
    }

    /**
     * Releases the player and stops both polling loops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.stop();
        audioPlayer.release();

        if (viewModel != null) {
            viewModel.stopSummaryPolling();
            viewModel.stopMindMapPolling();
        }
    }

    /**
     * Restarts polling for any summary or mind-map task still pending, for example after returning
     * from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            if (viewModel.hasSummaryTask()) viewModel.startSummaryPolling();
            if (viewModel.hasMindMapTask()) viewModel.startMindMapPolling();
        }
    }

    private void updateMindMapIfActive(String text) {
        if (currentTab == ViewTab.MIND_MAP) {
            updateMindMap(text);
        }
    }

    /**
     * The three content areas that switchTab toggles between.
     */
    public enum ViewTab {
        ORIGIN,
        SUMMARY,
        MIND_MAP
    }

}
