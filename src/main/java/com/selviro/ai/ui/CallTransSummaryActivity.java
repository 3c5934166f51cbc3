/*
 * Shows one recorded call in three switchable panes: the transcript as a chat list, a markdown
 * summary that can be edited, and a mind map drawn by a local markmap page in two WebViews.
 * initData registers LiveData observers on CallTransSummaryViewModel and then loads the record, so
 * every pane is filled from ViewModel emissions. The tab handlers either show an existing result,
 * resume polling for a pending task, or start generation. Polling is resumed in onResume and
 * stopped in onDestroy. A player bar plays the recording, and a bubble popup offers rename,
 * delete, regeneration, sharing and image export.
 */
package com.selviro.ai.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import app.ids.StyleIds;

import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.data.TemplateItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.CallTransSummaryBinding;

import io.noties.markwon.ext.tables.TablePlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import adapter.ChatListAdapter2;

import dialog.ConfirmDialog;
import dialog.PlaybackHelper;
import dialog.TemplateSelectDialog;
import dialog.TextInputDialog;

import app.util.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.MediaPlayerWrapper;
import app.util.ShareUtils;
import app.util.StringUtils;
import util.ThemeUtils;
import app.util.TimeUtils;
import util.ToastUtils;

import app.viewmodel2.CallTransSummaryViewModel;

import io.noties.markwon.Markwon;
import io.noties.markwon.editor.MarkwonEditor;
import io.noties.markwon.editor.MarkwonEditorTextWatcher;
import com.daasuu.bl.BubblePopupHelper;
import com.daasuu.bl.ArrowDirection;

public class CallTransSummaryActivity extends BaseActivity<CallTransSummaryBinding> {

    /**
     * Built in initView with the table plugin. It renders summary markdown into summaryTextView
     * and drives the editor's live highlighting, so initView has to run before the summary
     * observer delivers text.
     */
    public Markwon markwonBuilder;

    /**
     * Assigned only in initData when the intent carries an id. It stays null otherwise, which is
     * why onResume and onDestroy check it, while the click handlers assume it exists.
     */
    public CallTransSummaryViewModel summaryViewModel;
    public final PlaybackHelper playbackHelper = new PlaybackHelper();

    /**
     * The pane last chosen through showDisplayMode. initView sets it to ORIGIN, so copyCurrent's
     * switch never sees null, and refreshMindMap uses it to decide whether to draw.
     */
    public DisplayMode displayMode;

    /**
     * Dialog instances are reused. Each caller sets its own text and listener before show, and an
     * isAdded check skips a request while the same instance is already on screen.
     */
    public final TextInputDialog inputDialog = new TextInputDialog();
    public final ConfirmDialog confirmDialog = new ConfirmDialog();

    /**
     * Reports through the listener set in bindPlaybackCallbacks. It is stopped and released in
     * onDestroy.
     */
    public final MediaPlayerWrapper audioPlayer = new MediaPlayerWrapper();

    /**
     * True while summaryEditText is visible in place of summaryTextView. showTranscript reads it
     * so that new summary text does not overwrite edits the user has not saved.
     */
    public boolean editing = false;

    public ChatListAdapter2 summaryAdapter;

    public TemplateSelectDialog templatePicker = new TemplateSelectDialog();

    @Override
    public CallTransSummaryBinding createBinding() {
        return CallTransSummaryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Transcript rows go into this adapter through showList whenever the chat list LiveData
        // emits.
        summaryAdapter = new ChatListAdapter2();
        binding.originRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.originRecyclerView.setAdapter(summaryAdapter);
        binding.originRecyclerView.setHasFixedSize(true);

        // Opens on the transcript pane and gives displayMode its first value.
        showDisplayMode(DisplayMode.ORIGIN);

        // The listener is attached before playAudio sets any data source, so the first onPrepared
        // already updates the duration label.
        bindPlaybackCallbacks();

        // JavaScript must be enabled because renderMindMap calls functions defined in the loaded
        // page through evaluateJavascript.
        setupWebView(binding.originalMindMapWebView);
        setupWebView(binding.summaryMindMapWebView);

        // Transparent backgrounds let the layout colour show behind the map. For this reason
        // captureMindMap paints its own background before drawing.
        binding.originalMindMapWebView.setBackgroundColor(Color.TRANSPARENT);
        binding.summaryMindMapWebView.setBackgroundColor(Color.TRANSPARENT);

        // Both WebViews load the same local page. Its functions setMarkmapTheme and updateMarkmap
        // are what renderMindMap invokes.
        binding.originalMindMapWebView.loadUrl("file:///android_asset/markmap/index.html");
        binding.summaryMindMapWebView.loadUrl("file:///android_asset/markmap/index.html");


        markwonBuilder = Markwon.builder(this)
                .usePlugin(TablePlugin.create(this))
                .build();
        // The watcher re-processes the editor text on each change, so markdown syntax stays
        // highlighted while the user edits.
        MarkwonEditor session = MarkwonEditor.create(markwonBuilder);
        binding.summaryEditText.addTextChangedListener(MarkwonEditorTextWatcher.withProcess(session));

    }

    @Override
    public void initListener() {

        binding.backView.setOnClickListener(this::onBackClicked);
        binding.copyView.setOnClickListener(this::onCopyClicked);

        // The debounced listener ignores taps that arrive too soon after the previous one, so
        // rapid taps do not trigger a pane switch or a generation request twice.
        binding.originTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                showDisplayMode(DisplayMode.ORIGIN);
            }
        });

        // The pane is switched first, then the checks run in order. An existing summary needs
        // nothing, a stored task resumes polling, a running generation is left alone, and only
        // when none of these holds is the template picker offered. For example, a first visit with
        // no summary and no task opens the picker.
        binding.summaryTab.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick() {

                showDisplayMode(DisplayMode.SUMMARY);

                if (summaryViewModel.hasSummary()) {
                    return;
                }

                if (summaryViewModel.hasSummaryTask()) {
                    summaryViewModel.startSummaryPolling();
                    return;
                }

                if (summaryViewModel.isSummaryGenerating()) {
                    return;
                }

                tryShowTemplatePicker();
            }
        });

        // Same order as the summary tab, but when no mind map exists, generation starts at once
        // through exportSummary without any template choice.
        binding.mindMapTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                showDisplayMode(DisplayMode.MIND_MAP);

                if (summaryViewModel.hasMindMap()) {
                    String md = summaryViewModel.getMindMapText().getValue();
                    // A mind map flagged as present but with empty text leaves the pane blank
                    // instead of sending empty markdown to the page.
                    if (StringUtils.isNullOrEmpty(md)) {
                        return;
                    }

                    renderMindMap(md);
                    return;
                }

                if (summaryViewModel.hasMindMapTask()) {
                    summaryViewModel.startMindMapPolling();
                    return;
                }

                if (summaryViewModel.isMindMapGenerating()) {
                    return;
                }

                exportSummary();
            }
        });

        binding.moreView.setOnClickListener(this::showPopupMenu);

        // Toggles by asking the wrapper for its current state. The icon itself changes only later,
        // in the onStart and onPause callbacks.
        binding.playView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                boolean playing = audioPlayer.isPlaying2();

                if (playing) {
                    audioPlayer.pause();
                } else {
                    audioPlayer.start();
                }
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts, so dragging does not issue one seek per step. The
            // bar's progress is treated as a percent, and onSeekComplete then restarts playback.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                audioPlayer.seekToPercent(progress);
            }
        });

        // The button switches between reading and editing with a 300 ms debounce. Leaving edit
        // mode saves the editor text through the ViewModel.
        binding.editView.setOnClickListener(new DebouncedClickListener(300L) {



            @Override
            public void onDebouncedClick() {
                if (editing) {
                    binding.editView.setImageResource(IdResources.ic_edit);
                    binding.summaryTextView.setVisibility(View.VISIBLE);
                    binding.summaryEditText.setVisibility(View.INVISIBLE);

                    // The saved text comes from the editor, not the rendered view. summaryTextView
                    // only changes when the summary LiveData emits again.
                    String summary = binding.summaryEditText.getText().toString();
                    summaryViewModel.saveSummary(summary);

                    editing = false;
                } else {
                    binding.editView.setImageResource(IdResources.ic_done);
                    binding.summaryTextView.setVisibility(View.INVISIBLE);
                    binding.summaryEditText.setVisibility(View.VISIBLE);

                    editing = true;
                }


            }
        });

    }

    @Override
    public void initData() {
        // -1 marks a missing id. The method then returns before any ViewModel or observer exists,
        // and the screen stays in its initView state.
        long recordId = getIntent().getLongExtra("id", -1L);
        if (recordId == -1L) return;

        summaryViewModel = new ViewModelProvider(this).get(CallTransSummaryViewModel.class);

        // Observers are registered before setRecordId and loadRecordInfo, so every value published
        // by the load reaches the UI.
        summaryViewModel.getChatList().observe(this, this::showList);
        summaryViewModel.getSummaryText().observe(this, this::showTranscript);
        summaryViewModel.getSummaryState().observe(this, this::applySummaryStatus);
        summaryViewModel.getMindMapState().observe(this, this::applyMindMapStatus);
        summaryViewModel.getMindMapText().observe(this, this::refreshMindMap);

        summaryViewModel.getTitle().observe(this, this::setSummaryText);
        // The value behind getDuration is handed to playAudio as a file path. shareTranscript
        // shares the same value.
        summaryViewModel.getDuration().observe(this, this::playAudio);

        summaryViewModel.setRecordId(recordId);
        summaryViewModel.loadRecordInfo();
    }

    /**
     * Restarts polling for tasks that are still recorded when the activity comes back to the
     * foreground. onDestroy stops both polls.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (summaryViewModel != null) {
            if (summaryViewModel.hasSummaryTask()) {
                summaryViewModel.startSummaryPolling();
            }
            if (summaryViewModel.hasMindMapTask()) {
                summaryViewModel.startMindMapPolling();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Playback is stopped before the player's resources are released.
        audioPlayer.stop();
        audioPlayer.release();

        if (summaryViewModel != null) {
            summaryViewModel.stopSummaryPolling();
            summaryViewModel.stopMindMapPolling();
        }
    }


    private void onBackClicked(View v) {
        finish();
    }

    private void onCopyClicked(View v) {
        copyCurrent();
    }

    /**
     * Null or empty lists still go to the adapter, which clears the rows, and then the empty
     * placeholder is shown.
     */
    private void showList(List list) {
        summaryAdapter.submitList(list);

        if (list == null || list.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty summary text resets the whole edit state: edit mode off, edit button hidden with its
     * default icon, rendered view shown. Non-empty text is rendered through Markwon, copied into
     * the editor only when not editing, and enables the edit button.
     */
    private void showTranscript(String text) {

        if (StringUtils.isNullOrEmpty(text)) {
            editing = false;

            binding.editView.setVisibility(View.INVISIBLE);
            binding.editView.setImageResource(IdResources.ic_edit);

            binding.summaryTextView.setVisibility(View.VISIBLE);
            binding.summaryEditText.setVisibility(View.INVISIBLE);

            return;
        }

        markwonBuilder.setMarkdown(binding.summaryTextView, text);

        if (!editing) {
            binding.summaryEditText.setText(text);
        }

        binding.editView.setVisibility(View.VISIBLE);

    }

    private void setSummaryText(String text) {
        binding.titleText.setText(text);
    }

    private void showDeleteDialog() {
        // Confirming deletes the record through the ViewModel and closes the screen right away,
        // without waiting for the deletion.
        if (confirmDialog.isAdded()) return;

        confirmDialog.setTitle(getString(StyleIds.dialog_tip));
        confirmDialog.setMessage(getString(StyleIds.delete_record_confirm));
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                summaryViewModel.deleteRecord();
                finish();

            }
        });

        confirmDialog.show(this.getSupportFragmentManager(), "CallTransSummaryActivity");
    }

    // ========= 弹窗 =========

    private void showResultDialog(boolean success, String msg) {

        // Shows a message with no cancel button, using the icon that matches success. Both callers
        // in this class pass false for generation errors.
        if (confirmDialog.isAdded()) return;

        confirmDialog.setIcon(success ? IdResources.ic_success : IdResources.ic_fail);
        confirmDialog.setMessage(msg);
        confirmDialog.setShowCancel(false);

        confirmDialog.show(this.getSupportFragmentManager(), "CallTransSummaryActivity");
    }


    /**
     * A null status is ignored. PROCESSING shows a placeholder, clears the editor and forces the
     * summary pane. SUCCESS changes nothing because the summary text observer supplies the
     * content. FAILED replaces the text with a failure message.
     */
    public final void applySummaryStatus(CallTransSummaryViewModel.Status status) {

        if (status == null) return;

        switch (status) {
            case PROCESSING:
                binding.summaryTextView.setText(StyleIds.processing);
                binding.summaryEditText.setText("");
                showDisplayMode(CallTransSummaryActivity.DisplayMode.SUMMARY);

                break;

            case SUCCESS:
                break;

            case FAILED:
                binding.summaryTextView.setText(StyleIds.generate_failed);
                break;
        }
    }

    /**
     * The mind map counterpart. It writes only to mindMapStatusText, and the map itself is drawn
     * by refreshMindMap when the text LiveData emits.
     */
    public final void applyMindMapStatus(CallTransSummaryViewModel.Status status) {

        if (status == null) return;

        switch (status) {

            case PROCESSING:
                binding.mindMapStatusText.setText(StyleIds.processing);
                showDisplayMode(CallTransSummaryActivity.DisplayMode.MIND_MAP);
                break;

            case SUCCESS:
                binding.mindMapStatusText.setText("");
                break;

            case FAILED:
                binding.mindMapStatusText.setText(StyleIds.generate_failed);
                break;
        }
    }


    private void showRenameDialog() {
        // Empty input is ignored. Otherwise the title is stored through the ViewModel and also
        // written to titleText at once, so the new title shows before any observer fires.
        if (inputDialog.isAdded()) return;

        inputDialog.setTitle(getString(StyleIds.rename_title));
        inputDialog.setHint(getString(StyleIds.rename_hint));
        inputDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String text) {
                if (StringUtils.isNullOrEmpty(text))
                    return;

                summaryViewModel.updateTitle(text);
                binding.titleText.setText(text);
            }
        });

        inputDialog.show(getSupportFragmentManager(), "CallTransSummaryActivity");
    }

    /**
     * The content check looks only at the transcript, whatever the pane. The summary copy takes
     * the text shown after markdown rendering, and the mind map copy takes the raw markdown. For
     * example, with an empty transcript, even the summary pane only shows the no-content toast.
     */
    public final void copyCurrent() {

        String origin = summaryViewModel.getTranscript();
        String summary = binding.summaryTextView.getText().toString();
        String mindMap = summaryViewModel.getMindMapText().getValue();

        if (StringUtils.isNullOrEmpty(origin)) {
            ToastUtils.showShortToast(this, getString(StyleIds.no_content_to_copy));
            return;
        }

        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        switch (displayMode) {
            case ORIGIN:
                cm.setPrimaryClip(ClipData.newPlainText("", origin));
                ToastUtils.showShortToast(this, getString(StyleIds.origin_copied));
                break;
            case SUMMARY:
                cm.setPrimaryClip(ClipData.newPlainText("", summary));
                ToastUtils.showShortToast(this, getString(StyleIds.summary_copied));
                break;
            case MIND_MAP:
                cm.setPrimaryClip(ClipData.newPlainText("", mindMap));
                ToastUtils.showShortToast(this, getString(StyleIds.mind_map_copied));
                break;
        }

    }

    /**
     * Shares the value behind getDuration, the same path playAudio plays, with a wildcard MIME
     * type. Both share callbacks do nothing.
     */
    public final void shareTranscript() {
        String text = summaryViewModel.getDuration().getValue();
        if (StringUtils.isNullOrEmpty(text)) {
            ToastUtils.showShortToast(this, getString(StyleIds.audio_file_missing));
            return;
        }

        ShareUtils.share(
                this,
                text,
                "*/*",
                getString(StyleIds.share_audio),
                new ShareUtils.ShareCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * The player bar stays hidden until a non-empty path arrives. The duration label is filled
     * later by onPrepared.
     */
    public final void playAudio(String audioFilePath) {

        Logger.d("CallTransSummaryActivity", "audioFilePath: " + audioFilePath);

        if (StringUtils.isNullOrEmpty(audioFilePath)) return;

        binding.playerLayout.setVisibility(View.VISIBLE);

        audioPlayer.setDataSource(audioFilePath);
    }

    /**
     * Starts mind map generation unless one is already running. onSuccess only begins polling, and
     * the resulting state and markdown reach the screen through the mindMapState and mindMapText
     * observers.
     */
    public final void exportSummary() {

        if (summaryViewModel.isMindMapGenerating()) {
            ToastUtils.showShortToast(this, getString(StyleIds.generating));
            return;
        }

        summaryViewModel.generateMindMap(new CallTransSummaryViewModel.MindMapCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart() {
                ToastUtils.showShortToast(
                        CallTransSummaryActivity.this,
                        getString(StyleIds.generating)
                );
            }

            @Override
            public void onSuccess() {
                summaryViewModel.startMindMapPolling();
            }

            @Override
            public void onError(String error) {
                showResultDialog(false, error);
            }
        });
    }

    public final void exportMindMapImage() {

        if (!summaryViewModel.hasMindMap()) {
            ToastUtils.showShortToast(this, getString(StyleIds.mind_map_empty));
            return;
        }

        // Posting runs the capture after events already queued on the view's message queue.
        binding.summaryMindMapWebView.post(this::captureMindMap);
    }

    public final void setupWebView(WebView webView) {
        WebSettings s = webView.getSettings();
        // Allowing file access and DOM storage lets the page loaded from the assets folder work.
        s.setJavaScriptEnabled(true);
        s.setAllowFileAccess(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
    }

    /**
     * A view that has not been laid out reports zero size, and Bitmap.createBitmap rejects zero,
     * so that case ends with the export-failed toast. ARGB_8888 uses 4 bytes per pixel: a 1080 by
     * 1600 view needs about 6.9 MB.
     */
    public final void captureMindMap() {

        if (binding.summaryMindMapWebView.getWidth() <= 0
                || binding.summaryMindMapWebView.getHeight() <= 0) {
            ToastUtils.showShortToast(this, getString(StyleIds.export_failed));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(
                binding.summaryMindMapWebView.getWidth(),
                binding.summaryMindMapWebView.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);

        // The WebView background is transparent. Without this fill, the empty areas of the PNG
        // would be transparent instead of matching the theme.
        int bg = ThemeUtils.isDarkMode(this) ? Color.BLACK : Color.WHITE;

        canvas.drawColor(bg);

        binding.summaryMindMapWebView.draw(canvas);

        saveMindMapImage(bitmap);
    }

    /**
     * Writes the image to the app-specific external files folder with a millisecond timestamp
     * name, then shares it as image/png. The quality value has no effect on lossless PNG. An
     * exception from any step, including the share call, is logged and shown as export failed.
     */
    public final void saveMindMapImage(Bitmap bitmap) {

        try {
            File file = new File(getExternalFilesDir(null),
                    "mindmap_" + System.currentTimeMillis() + ".png");

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            ShareUtils.share(
                    this,
                    file.getAbsolutePath(),
                    "image/png",
                    getString(StyleIds.share_mind_map),
                    new ShareUtils.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.info("CallTransSummaryActivity", "exportMindMap success");
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.showShortToast(
                                    CallTransSummaryActivity.this,
                                    error
                            );
                        }
                    }
            );

        } catch (Exception e) {
            Logger.e("CallTransSummaryActivity", "exportMindMap error " + e.getMessage());
            ToastUtils.showShortToast(this, getString(StyleIds.export_failed));
        }
    }

    /**
     * Draws only while the mind map pane is showing. In any other pane the text is kept in the
     * LiveData, and the mind map tab handler draws it when the tab is opened.
     */
    public final void refreshMindMap(String markdown) {

        if (StringUtils.isNullOrEmpty(markdown)) {
            return;
        }

        if (displayMode != DisplayMode.MIND_MAP) {
            return;
        }

        renderMindMap(markdown);
    }

    /**
     * Both arguments are placed inside single-quoted JavaScript literals, so they must not contain
     * unescaped quotes.
     */
    public final void setSummaryMindMapTheme(String mode, String containerTheme) {
        binding.summaryMindMapWebView.evaluateJavascript(
                "setMarkmapTheme('" + mode + "','" + containerTheme + "')",
                null
        );
    }

    /**
     * The markdown must already be escaped for a single-quoted JavaScript string, which
     * renderMindMap does before posting this call.
     */
    public final void updateSummaryMindMap(String markdown) {
        binding.summaryMindMapWebView.evaluateJavascript(
                "updateMarkmap('" + markdown + "')",
                null
        );
    }


    /**
     * Backslashes are doubled first, so the backslashes added for quotes and newlines are not
     * doubled again. Carriage returns are removed. For example, a line "A's" followed by a newline
     * becomes A\'s\n, which JavaScript reads back as the original text.
     */
    public void renderMindMap(String markdown) {
        if (StringUtils.isNullOrEmpty(markdown)) {
            return;
        }

        markdown = markdown
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "");

        String finalMarkdown = markdown;

        // Each call is posted to its own WebView's queue. On each view the theme call, posted
        // later, runs after the content update.
        binding.originalMindMapWebView.post(() -> updateOriginalMindMap(finalMarkdown));

        String finalMarkdown1 = markdown;

        binding.summaryMindMapWebView.post(() -> updateSummaryMindMap(finalMarkdown1));

        // The page theme follows the system dark mode at render time. Both views get "false" as
        // their second argument.
        String mode = ThemeUtils.isDarkMode(this) ? "dark" : "light";
        String containerTheme = "false";

        binding.originalMindMapWebView.post(() -> setOriginalMindMapTheme(mode, containerTheme));

        binding.summaryMindMapWebView.post(() -> setSummaryMindMapTheme(mode, containerTheme));
    }

    public final void setOriginalMindMapTheme(String mode, String s) {
        binding.originalMindMapWebView.evaluateJavascript(
                "setMarkmapTheme('" + mode + "','" + s + "')",
                null
        );
    }

    public final void updateOriginalMindMap(String finalMarkdown) {
        binding.originalMindMapWebView.evaluateJavascript(
                "updateMarkmap('" + finalMarkdown + "')",
                null
        );
    }


    public enum DisplayMode {
        ORIGIN,     // 原始文本
        SUMMARY,    // 摘要
        MIND_MAP    // 思维导图
    }

    /**
     * Every tab is cleared and every pane hidden before one is turned back on. As a result exactly
     * one tab is selected and exactly one content area is visible for any mode.
     */
    public final void showDisplayMode(DisplayMode mode) {
        displayMode = mode;

        // 1 顶部按钮互斥
        binding.originTab.setSelected(false);
        binding.summaryTab.setSelected(false);
        binding.mindMapTab.setSelected(false);

        // 2 内容区域统一隐藏
        binding.originRecyclerView.setVisibility(View.GONE);
        binding.summaryLayout.setVisibility(View.GONE);
        binding.mindMapLayout.setVisibility(View.GONE);

        // 3 根据模式显示
        switch (mode) {
            case ORIGIN:
                binding.originTab.setSelected(true);
                binding.originRecyclerView.setVisibility(View.VISIBLE);
                break;

            case SUMMARY:
                binding.summaryTab.setSelected(true);
                binding.summaryLayout.setVisibility(View.VISIBLE);
                break;

            case MIND_MAP:
                binding.mindMapTab.setSelected(true);
                binding.mindMapLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * A fresh popup view is inflated on each call. Its arrow is set 95 dp along the top edge, and
     * the window is placed top-end 8 dp from the right edge, just below the anchor. For example,
     * an anchor at y = 120 px with a height of 48 px gives yOff = 168.
     */
    public final void showPopupMenu(View anchor) {

        BubbleLayout root =
                (BubbleLayout) LayoutInflater.from(this)
                        .inflate(LayoutResources.popup_more, null);

        PopupWindow popup = BubblePopupHelper.create(this, root);

        TextView rename = root.findViewById(DrawableResources.tv_rename);
        TextView delete = root.findViewById(DrawableResources.tv_delete);
        TextView regenerate = root.findViewById(DrawableResources.tv_regenerate_summary);
        TextView restore = root.findViewById(DrawableResources.tv_regenerate_mind_map);
        TextView translate = root.findViewById(DrawableResources.tv_share_audio);
        TextView export = root.findViewById(DrawableResources.tv_export_mind_map);

        rename.setOnClickListener(v -> onRenameClicked(popup, v));
        delete.setOnClickListener(v -> onDeleteClicked(popup, v));
        regenerate.setOnClickListener(v -> onRegenerateClicked(popup, v));
        restore.setOnClickListener(v -> onRestoreClicked(popup, v));
        translate.setOnClickListener(v -> onTranslateClicked(popup, v));
        export.setOnClickListener(v -> onExportClicked(popup, v));

        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);

        root.setArrowDirection(ArrowDirection.TOP);

        int arrowOffset = DensityUtils.dp2px(this, 95.0F);
        root.setArrowPosition(arrowOffset);

        int xOff = DensityUtils.dp2px(this, 8.0F);
        int yOff = anchor.getHeight() + loc[1];

        popup.showAtLocation(
                anchor,
                Gravity.TOP | Gravity.END,
                xOff,
                yOff
        );
    }

    // ---------- 点击事件 ----------

    public final void onRenameClicked(PopupWindow popup, View v) {
        // Every menu handler dismisses the popup before opening its dialog or starting its action.
        popup.dismiss();
        showRenameDialog();
    }

    public final void onDeleteClicked(PopupWindow popup, View v) {
        popup.dismiss();
        showDeleteDialog();
    }

    public final void onRegenerateClicked(PopupWindow popup, View v) {
        // Regenerating the summary first asks for confirmation and then opens the template picker.
        popup.dismiss();
        showTemplateConfirm();
    }

    public final void onRestoreClicked(PopupWindow popup, View v) {
        // This item asks for confirmation and then regenerates the mind map through exportSummary.
        popup.dismiss();
        showExportConfirm();
    }

    public final void onTranslateClicked(PopupWindow popup, View v) {
        // This item shares the audio file through shareTranscript.
        popup.dismiss();
        shareTranscript();
    }

    public final void onExportClicked(PopupWindow popup, View v) {
        popup.dismiss();
        exportMindMapImage();
    }

    // ========= 模板确认 =========

    public final void showTemplateConfirm() {

        // Confirmation before summary regeneration. Confirming leads to showTemplatePicker without
        // checking whether a summary is already generating.
        if (confirmDialog.isAdded()) return;

        confirmDialog.setTitle(getString(StyleIds.dialog_tip));
        confirmDialog.setMessage(getString(StyleIds.regenerate_summary_confirm));
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                showTemplatePicker();
            }
        });

        confirmDialog.show(getSupportFragmentManager(), "CallTransSummaryActivity");
    }

    /**
     * Confirmation before mind map regeneration. exportSummary still refuses while a mind map is
     * generating.
     */
    public final void showExportConfirm() {

        if (confirmDialog.isAdded()) return;

        confirmDialog.setTitle(getString(StyleIds.dialog_tip));
        confirmDialog.setMessage(getString(StyleIds.regenerate_mind_map_confirm));
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                exportSummary();
            }
        });

        confirmDialog.show(getSupportFragmentManager(), "CallTransSummaryActivity");
    }


    /**
     * Cancelling with no summary yet returns to the transcript so the summary pane is not left
     * empty. A chosen template passes its id to applyTemplate.
     */
    public final void showTemplatePicker() {

        if (templatePicker.isAdded()) {
            return;
        }

        templatePicker.setListener(new TemplateSelectDialog.TemplateSelectListener() {

            @Override
            public void onCancel() {
                if (!summaryViewModel.hasSummary()) {
                    showDisplayMode(CallTransSummaryActivity.DisplayMode.ORIGIN);
                }
            }

            @Override
            public void onTemplateSelected(TemplateItem template) {
                int type = template.getTemplateId();
                applyTemplate(type);
            }
        });

        templatePicker.show(getSupportFragmentManager(), "CallTransSummaryActivity");
    }

    /**
     * Used by the summary tab. A running generation gives a toast instead of the picker.
     */
    public final void tryShowTemplatePicker() {

        if (summaryViewModel.isSummaryGenerating()) {
            ToastUtils.showShortToast(
                    this,
                    getString(StyleIds.generating)
            );
            return;
        }

        showTemplatePicker();
    }

    /**
     * Starts summary generation with the chosen template id. onSuccess starts polling, and the
     * results arrive through the summaryState and summaryText observers. Errors are shown in the
     * result dialog.
     */
    public final void applyTemplate(int type) {
        summaryViewModel.generateSummary(type, new CallTransSummaryViewModel.SummaryCallback() {
            @Override
            public void onError(String error) {
                showResultDialog(false, error);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {
                ToastUtils.showShortToast(
                        CallTransSummaryActivity.this,
                        getString(StyleIds.generating)
                );
            }

            @Override
            public void onSuccess() {
                summaryViewModel.startSummaryPolling();
            }
        });
    }

    /**
     * Maps player events to the controls. The play icon's selected state follows start, pause and
     * completion, and onProgress feeds the percent to the seek bar and the position to the time
     * label.
     */
    public final void bindPlaybackCallbacks() {
        audioPlayer.setListener(new MediaPlayerWrapper.PlayerListener() {
            @Override
            public void onPrepared() {
                Logger.d("CallTransSummaryActivity", "onPrepared");
                binding.durationText.setText(TimeUtils.formatDurationHms(audioPlayer.getDuration2()));
            }

            @Override
            public void onStart() {
                Logger.d("CallTransSummaryActivity", "onStart");
                binding.playView.setSelected(true);
                binding.positionText.setText(TimeUtils.formatDurationHms(0L));
            }

            @Override
            public void onPause() {
                Logger.d("CallTransSummaryActivity", "onPause");
                binding.playView.setSelected(false);
            }

            @Override
            public void onSeekComplete() {
                Logger.d("CallTransSummaryActivity", "onSeekComplete");
                // Playback always resumes after a seek, so dragging the bar while paused also
                // starts playing.
                audioPlayer.start();
            }

            @Override
            public void onCompletion() {
                Logger.d("CallTransSummaryActivity", "onCompletion");
                binding.playView.setSelected(false);
            }

            @Override
            public void onStop() {
                Logger.d("CallTransSummaryActivity", "onStop");
            }

            @Override
            public void onProgress(int currentPercent) {
                Logger.d("CallTransSummaryActivity", "onProgressUpdate " + currentPercent);
                binding.seekBar.setProgress(currentPercent);

                binding.positionText.setText(TimeUtils.formatDurationHms(audioPlayer.getCurrentPosition2()));
            }

            @Override
            public void onError(int what, int extra) {

            }
        });
    }
}
