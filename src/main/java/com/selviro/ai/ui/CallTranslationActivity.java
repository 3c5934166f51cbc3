/*
 * Drives a live call-translation screen: the user picks a source and target language, translation
 * is started and stopped through a shared view model, and the screen renders the view model's live
 * data (transcript, elapsed time, mic and record toggles, latency, state changes and remote
 * start/stop codes). initData wires the observers, initListener the clicks and initView the
 * message list, and each of these relies on viewModel and binding already existing.
 * startTranslation registers a callback that either starts the session or shows a dial hint, which
 * then polls every second until the view model is active and retries. The language pair lives in
 * sourceLang and targetLang and in preferences. The STOPPED state ends with a prompt whose entered
 * text goes to createSession.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import app.ids.ServiceLocator;

import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.CallTranslationBinding;

import app.translate.UsagePayPageHelper;

import java.util.List;

import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.CallbackRegistry;
import app.core.StatisticsReporter;

import callback.CreateSessionCallback;

import adapter.ChatListAdapter2;
import adapter.HighlightTextAdapter;

import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.TextInputDialog;

import app.util.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.Navigator;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.ThreadUtil;
import app.util.TimeUtils;
import util.ToastUtils;

import app.viewmodel2.BaseViewModel;

import app.files.LangDirection;
import app.files.PathConstants;

import app.voice.LangUtils;
import app.voice.LanguageItem;

import com.daasuu.bl.BubblePopupHelper;
import com.daasuu.bl.ArrowDirection;

public class CallTranslationActivity extends BaseActivity<CallTranslationBinding> {
    private static final String TAG = "CallTranslationActivity";

    /**
     * Set when the name prompt is shown on STOPPED and cleared on RUNNING, so repeated STOPPED
     * events between two runs show the prompt at most once.
     */
    public boolean stopPending = false;

    /**
     * These defaults hold only until loadLanguagePrefs, called from initData, overwrites both from
     * preferences.
     */
    public String sourceLang = LangUtils.getDefaultSourceLang();
    public String targetLang = LangUtils.getDefaultTargetLang();

    /**
     * Single instances reused for every show; the show methods check isAdded() first so the same
     * fragment is not added twice.
     */
    public final ProgressDialogFragment connectingDialog = new ProgressDialogFragment();
    public final MessageDialogFragment endCallDialog = new MessageDialogFragment();
    public final TextInputDialog promptDialog = new TextInputDialog();

    public ChatListAdapter2 chatAdapter;
    /**
     * Wall-clock start in milliseconds, set when a session starts; 0 means no duration is pending,
     * so the report in stopTranslation or the STOPPED branch fires once per run.
     */
    public long startTime;
    public BaseViewModel viewModel;
    /**
     * Last adapter position scrolled to, compared in scrollToLatest so an unchanged item count
     * does not scroll again.
     */
    public int lastScrollPosition;

    public MessageDialogFragment dialHintDialog;
    /**
     * True while the dial hint waits for the call; scrollTask keeps polling only while this stays
     * true, and the hint's negative button or a successful start clears it.
     */
    public boolean starting = false;
    /**
     * Polls once a second: if starting was cleared it stops without reposting; if the view model
     * reports active it clears starting, dismisses the dial hint and calls startTranslation again;
     * otherwise it reposts itself for another 1000 ms.
     */
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!starting) {
                return;
            }
            if (viewModel.isActive()) {
                starting = false;

                if (dialHintDialog != null && dialHintDialog.isAdded()) {
                    dialHintDialog.dismissAllowingStateLoss();
                }
                startTranslation();
            } else {
                ThreadUtil.getInstance().postMainDelayed(this, 1000);
            }
        }
    };
    /**
     * Kept in a field so the same instance can be removed and reposted in onTranscriptChanged and
     * removed in onDestroy.
     */
    public final Runnable scrollToLatestTask = this::scrollToLatestOnUi;

    /**
     * Driven by getLoading(); null is ignored, true shows the connecting dialog and false hides
     * it.
     */
    private void onRunningChanged(Boolean active) {
        if (active == null) {
            return;
        }
        if (active) {
            showConnectingDialog();
            return;
        }
        hideConnectingDialogOnUi();
    }

    /**
     * Same rule as backPressCallback: while viewModel.isReady() the user must confirm in the
     * end-call dialog, otherwise the screen closes at once.
     */
    private void onBackClick(View v) {
        if (viewModel.isReady()) {
            showEndCallDialog();
            return;
        }
        finish();
    }

    private void onSourceLangClick(View v) {
        showLanguagePopup(v, LangDirection.SRC);
    }

    private void onTargetLangClick(View v) {
        showLanguagePopup(v, LangDirection.OUT);
    }

    private void hideConnectingDialogOnUi() {
        runOnUiThread(this::hideConnectingDialogNow);
    }

    /**
     * The adapter always receives the new list first; only the scroll depends on the layout check
     * below.
     */
    private void onTranscriptChanged(List messages) {
        chatAdapter.submitList(messages);
        if (binding.rvMessages.isComputingLayout()) {
            return;
        }
        // Removing and reposting restarts the 100 ms delay on every update. A burst of transcript
        // changes therefore scrolls once, 100 ms after the last one. The scroll is skipped
        // entirely while binding.rvMessages.isComputingLayout() is true.
        ThreadUtil.getInstance().removeMainCallbacks(scrollToLatestTask);
        ThreadUtil.getInstance().postMainDelayed(scrollToLatestTask, 100);
    }

    /**
     * Example: 85 shows "85ms" in green, 110 in yellow, and 120 or more in red; the bounds are
     * strict less-than, so exactly 100 is yellow.
     */
    private void onLatency(Long ms) {
        if (ms == null) {
            return;
        }
        binding.tvLatency.setText(ms + "ms");
        if (ms < 100) {
            binding.tvLatency.setTextColor(0xFF00FF00); // 绿色
            return;
        }
        if (ms < 120) {
            binding.tvLatency.setTextColor(0xFFFFFF00); // 黄色
            return;
        }
        binding.tvLatency.setTextColor(0xFFFF0000); // 红色
    }

    @Override
    public CallTranslationBinding createBinding() {
        return CallTranslationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportCallTranslationEnter();
        // viewModel must be assigned before loadLanguagePrefs, because that method ends with
        // viewModel.setSession.
        viewModel = new ViewModelProvider(this).get(BaseViewModel.class);
        viewModel.setPaused(false);

        loadLanguagePrefs();

        viewModel.getMessages().observe(this, v -> onTranscriptChanged((List) v));

        viewModel.getHistory().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long id) {
                binding.tvDuration.setText(TimeUtils.formatDuration(id));
            }
        });

        viewModel.getStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // The icon follows the status value, true showing icMicOn; the ivMic click reads
                // the same value to choose its setMuted argument.
                binding.ivMic.setImageResource(b ? R.drawable.icMicOn : R.drawable.icMicOff);
            }
        });

        viewModel.getResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // The record button is shown selected when the value is false, the inverse of the
                // value.
                binding.ivRecord.setSelected(!b);
            }
        });

        viewModel.getCompleted().observe(this, v -> onLatency((Long) v));

        // Codes from getEngine let the view model start (1) or stop (2) translation without a
        // button press.
        viewModel.getEngine().observe(this, this::onActionCodeChanged);

        viewModel.getProgress().observe(this, new Observer<StateInfo>() {
            @Override
            public void onChanged(StateInfo st) {
                // STARTING shows the connecting dialog, RUNNING hides it and swaps to the running
                // layout, START_FAILED only hides it, and STOPPED also resets the layout and stops
                // the float window service.
                switch (st.getState()) {
                case IDLE:
                    showIdleUi();
                    break;
                case STARTING:
                    showConnectingDialog();
                    break;
                case RUNNING:
                    stopPending = false;
                    hideConnectingDialogOnUi();
                    showRunningUi();
                    break;
                case START_FAILED:
                    hideConnectingDialogOnUi();
                    break;
                case STOPPED:
                    hideConnectingDialogOnUi();
                    showIdleUi();
                    CallTransFloatWindowService.stop(CallTranslationActivity.this);
                    // Leaves without the prompt or duration report when viewModel.isEmpty() is
                    // true or a prompt was already shown for this stop.
                    if (viewModel.isEmpty() || stopPending) {
                        return;
                    }
                    stopPending = true;
                    showPromptDialog();
                    // Example: a STOPPED seen 65,400 ms after the start reports 65 seconds, since
                    // the division truncates; startTime then returns to 0 so stopTranslation will
                    // not report again.
                    if (startTime != 0) {
                        long secs = (System.currentTimeMillis() - startTime) / 1000;
                        StatisticsReporter.getInstance().reportCallTranslationDuration(secs);
                        startTime = 0;
                    }
                    break;
                }
            }
        });

        viewModel.getLoading().observe(this, this::onRunningChanged);

        viewModel.loadSessions();
        viewModel.refresh();
    }

    @Override
    public void initListener() {
        // Registered against this activity's lifecycle, so system back follows the same
        // confirm-or-finish rule as ivBack.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);

        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.llSourceLang.setOnClickListener(this::onSourceLangClick);
        binding.llTargetLang.setOnClickListener(this::onTargetLangClick);

        binding.ivFloatWindow.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            public void onDebouncedClick() {
                // Without overlay permission the click only opens the system overlay-permission
                // screen for this package; the next click repeats the check.
                if (!Settings.canDrawOverlays(CallTranslationActivity.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + CallTranslationActivity.this.getPackageName()));
                    startActivityForResult(intent, 1001);
                    return;
                }
                // The icon is changed before the service call, so it shows the requested state.
                if (CallTransFloatWindowService.isRunning()) {
                    binding.ivFloatWindow.setImageResource(R.drawable.icFloatWindowOff);
                    CallTransFloatWindowService.stop(CallTranslationActivity.this);
                    return;
                }
                binding.ivFloatWindow.setImageResource(R.drawable.icFloatWindowOn);
                CallTransFloatWindowService.start(CallTranslationActivity.this);
            }
        });
        // Start and stop pass 1000 to the listener, the toggles pass 300.
        binding.btnStart.setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick() {
                startTranslation();
            }
        });
        binding.btnStop.setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick() {
                stopTranslation();
            }
        });

        binding.ivMic.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            public void onDebouncedClick() {
                // A null value counts as false, so a click with no value yet calls setMuted(true).
                Boolean state = (Boolean) viewModel.getStatus().getValue();
                viewModel.setMuted(!Boolean.TRUE.equals(state));
            }
        });
        binding.ivRecord.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            public void onDebouncedClick() {
                // Same rule as the mic: null counts as false, and the call passes the opposite of
                // the current value.
                Boolean state = (Boolean) viewModel.getResult().getValue();
                viewModel.setRecording(!Boolean.TRUE.equals(state));
            }
        });
        binding.ivInfoList.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Navigator.start(CallTranslationActivity.this, CallTransInfoListActivity.class);
            }
        });
    }

    @Override
    public void initView() {
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        chatAdapter = new ChatListAdapter2();

        binding.rvMessages.setLayoutManager(new LinearLayoutManager(this));
        binding.rvMessages.setAdapter(chatAdapter);
        binding.rvMessages.setHasFixedSize(true);
        // No item animator, so transcript updates redraw in place.
        binding.rvMessages.setItemAnimator(null);

        int iconId;
        // Only PathConstants.SECONDARY picks the secondary icon; any other mode value shows the
        // primary one.
        int mode = AppSettings.getInstance().getMode();
        if (mode == PathConstants.SECONDARY) {
            iconId = R.drawable.icModeSecondary;
        } else {
            iconId = R.drawable.icModePrimary;
        }
        binding.ivMode.setImageResource(iconId);
    }

    public final void scrollToLatest() {
        // Guards the delayed call posted from onTranscriptChanged.
        if (binding == null) return;

        // With an empty adapter pos is -1.
        int pos = chatAdapter.getItemCount() - 1;
        if (lastScrollPosition == pos) return;

        lastScrollPosition = pos;
        binding.rvMessages.scrollToPosition(pos);
    }

    /**
     * Posted from onTranscriptChanged; wraps scrollToLatest in runOnUiThread.
     */
    private void scrollToLatestOnUi() {
        runOnUiThread(this::scrollToLatest);
    }

    /**
     * Dismisses the popup before setLanguage, which updates the field, the label and both
     * preferences.
     */
    public final void onLanguagePicked(PopupWindow popup, LangDirection dir, LanguageItem item) {
        popup.dismiss();
        setLanguage(dir, item.getCode());
    }

    /**
     * Only 1 and 2 act; null and any other code are ignored.
     */
    public final void onActionCodeChanged(Integer code) {
        if (code == null) return;
        switch (code) {
        case 1: {
            startTranslation();
            break;
        }
        case 2: {
            stopTranslation();
            break;
        }
        }
    }

    /**
     * Returns when connectingDialog.isAdded() is true. Otherwise the show is run through
     * runOnUiThread.
     */
    private void showConnectingDialog() {
        if (connectingDialog.isAdded()) return;
        connectingDialog.setCancelable(false);
        runOnUiThread(this::showConnectingDialogNow);
    }

    public final void showConnectingDialogNow() {
        connectingDialog.showNow(getSupportFragmentManager(), TAG);
    }

    /**
     * Synchronized, and returns when promptDialog.isAdded() is true. Cancel skips the prompt, and
     * confirm submits the entered text. A failure while showing is logged instead of thrown.
     */
    private synchronized void showPromptDialog() {
        if (promptDialog.isAdded()) return;
        promptDialog.setTitle(getString(R.string.promptDialogTitle));
        promptDialog.setHint(getString(R.string.promptDialogHint));
        promptDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override
            public void onCancel() {
                // Cancel clears the view model cache instead of creating a session.
                viewModel.clearCache();
            }

            @Override
            public void onConfirm(String text) {
                // A new CreateSessionCallback is built for each confirm and given this activity.
                viewModel.createSession(text, new CreateSessionCallback(CallTranslationActivity.this));
            }
        });
        try {
            promptDialog.showNow(getSupportFragmentManager(), TAG);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * endCallDialog is the same instance used by showPermissionGuideDialog. Whichever method runs
     * last sets the title, message and listener. Both return early when endCallDialog.isAdded() is
     * true.
     */
    private void showEndCallDialog() {
        if (endCallDialog.isAdded()) return;
        endCallDialog.setTitle(getString(R.string.endCallTitle));
        endCallDialog.setMessage(getString(R.string.endCallMessage));
        endCallDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {}

            @Override
            public void onPositiveClick() {
                // Positive finishes the activity; the negative handler does nothing here.
                finish();
            }
        });
        endCallDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Builds a fresh popup per click: inflates a bubble layout, lists LangUtils.getLanguageList(),
     * marks the entry whose code equals the current language for dir, and shows the popup below
     * the anchor.
     */
    public final void showLanguagePopup(View anchor, LangDirection dir) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupLanguageList, null);
        BubbleLayout bl = (BubbleLayout) view;

        PopupWindow popup = BubblePopupHelper.create(this, bl);

        RecyclerView rv = view.findViewById(R.id.rvLanguage);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        HighlightTextAdapter adapter = new HighlightTextAdapter();

        rv.setLayoutManager(lm);
        rv.setAdapter(adapter);

        List<LanguageItem> items = LangUtils.getLanguageList();

        String curCode = (dir == LangDirection.SRC) ? sourceLang : targetLang;
        int selectedIndex = -1;

        // Every item's flag is set, true only for the matching code; if no code matches,
        // selectedIndex stays -1 and nothing is scrolled.
        for (int i = 0; i < items.size(); i++) {
            LanguageItem x = items.get(i);
            if (x.getCode().equals(curCode)) {
                x.setSelected(true);
                selectedIndex = i;
                continue;
            }
            x.setSelected(false);
        }

        adapter.submitList(items);

        if (selectedIndex != -1) {
            int pos = selectedIndex;
            // Posted so the scroll runs after the RecyclerView has laid out the submitted list;
            // offset 0 puts the selected row at the top.
            rv.post(() -> scrollToPositionAtTop(lm, pos));
        }

        adapter.setListener(item -> onLanguagePicked(popup, dir, item));

        // getLocationInWindow fills [x, y]; the popup goes at x and at y plus the anchor height,
        // directly under the anchor.
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        bl.setArrowDirection(ArrowDirection.TOP);
        // The arrow sits 65 dp along the bubble, converted to pixels for this display.
        bl.setArrowPosition(DensityUtils.dp2px(this, 65.0F));

        popup.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0],
                location[1] + anchor.getHeight());
    }

	/**
	 * Reuses endCallDialog, so it returns early when that dialog is already showing; the positive
	 * button opens the usage pay page through UsagePayPageHelper.
	 */
	private void showPermissionGuideDialog() {
		if (endCallDialog.isAdded()) return;
		endCallDialog.setTitle(getString(R.string.permissionGuideTitle));
		endCallDialog.setMessage(getString(R.string.permissionGuideMessage));
		endCallDialog.setPositiveText(getString(R.string.permissionGuideConfirm));
		endCallDialog.setListener(new MessageDialogFragment.ButtonListener() {
			@Override
			public void onNegativeClick() {}

			@Override
			public void onPositiveClick() {
				UsagePayPageHelper.openUsagePayPage(CallTranslationActivity.this);
			}
		});
		endCallDialog.show(getSupportFragmentManager(), TAG);
	}

    /**
     * Shown when startTranslation's callback succeeds but the view model is not yet active; it
     * sets starting and schedules scrollTask, which retries startTranslation once active.
     */
    public final void showDialHintDialog() {
        if (dialHintDialog != null && dialHintDialog.isAdded()) return;

        // A new fragment per show; it is not cancelable, and setDismissOnConfirm(false) keeps it
        // up after the dial button.
        dialHintDialog = new MessageDialogFragment();
        starting = true;

        dialHintDialog.setCancelable(false);
        dialHintDialog.setIconResId(0);
        dialHintDialog.setShowButtons(true);
        dialHintDialog.setDismissOnConfirm(false);

        dialHintDialog.setTitle(getString(R.string.dialHintTitle));
        dialHintDialog.setMessage(getString(R.string.dialHintMessage));
        dialHintDialog.setPositiveText(getString(R.string.dialHintConfirm));

        dialHintDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
                starting = false;
                if (dialHintDialog != null) {
                    dialHintDialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onPositiveClick() {
                try {
                    // ACTION_DIAL with no number opens the dialer empty; any exception from
                    // startActivity is logged.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.e(TAG, "Jump to dial failed: " + e.getMessage());
                }
            }
        });

        dialHintDialog.show(getSupportFragmentManager(), TAG);

        // Removing first keeps a single poll chain even if the hint is shown again.
        ThreadUtil.getInstance().removeMainCallbacks(scrollTask);
        ThreadUtil.getInstance().postMainDelayed(scrollTask, 1000);
    }

    /**
     * Rejects equal languages with a toast, then requires both isPairAllowed checks before
     * registering a listener with id 9 on the view model; only that listener's onSuccess starts
     * the session.
     */
    public final void startTranslation() {
        if (StringUtils.isSame(sourceLang, targetLang)) {
            ToastUtils.show(this, getString(R.string.sameLanguageTip));
            return;
        }
        // 藏语和维语的语言组合检查
        if(StringUtils.isPairAllowed(sourceLang, targetLang, "cn_tibetan", "cn") &&
                StringUtils.isPairAllowed(sourceLang, targetLang, "cn_uyghur", "cn")){
            viewModel.registerListener(9, new CallbackRegistry.AsrCallback() {
				@Override
				public void onSuccess() {
					// Not active yet: the dial hint and its poll take over and call back here
					// later.
					if(!viewModel.isActive()){
						showDialHintDialog();
						return;
					}
					starting = false;
					// The session gets the current pair here, because setLanguage only stores
					// preferences.
					viewModel.setSession(sourceLang, targetLang);
					viewModel.start();
					StatisticsReporter.getInstance().reportCallTranslationUse();
					startTime = System.currentTimeMillis();
				}

				@Override
				public void onFailure() {
					// Failure shows the permission guide dialog instead of starting.
					showPermissionGuideDialog();
				}
			});
        }else{
            ToastUtils.show(this, getString(R.string.unsupportedLanguageTip));
            return;
        }
    }

    /**
     * Stops the view model, then reports elapsed seconds if a start time is pending; if the view
     * model then reports STOPPED, that branch skips the duration because startTime is 0.
     */
    public final void stopTranslation() {
        viewModel.stop();
        if (startTime != 0) {
            long secs = (System.currentTimeMillis() - startTime) / 1000;
            StatisticsReporter.getInstance().reportCallTranslationDuration(secs);
            startTime = 0;
        }
    }

    public final void showIdleUi() {
        // The buttons use INVISIBLE, not GONE, so they keep their space when the two states swap.
        binding.btnStart.setVisibility(View.VISIBLE);
        binding.btnStop.setVisibility(View.INVISIBLE);
        binding.layoutIdle.setVisibility(View.VISIBLE);
        binding.rvMessages.setVisibility(View.INVISIBLE);
        binding.tvStatus.setText(R.string.statusIdle);
    }

    /**
     * Mirror of showIdleUi; the RUNNING state calls it after hiding the connecting dialog.
     */
    public final void showRunningUi() {
        binding.btnStart.setVisibility(View.INVISIBLE);
        binding.btnStop.setVisibility(View.VISIBLE);
        binding.layoutIdle.setVisibility(View.INVISIBLE);
        binding.rvMessages.setVisibility(View.VISIBLE);
        binding.tvStatus.setText(R.string.statusRunning);
    }

    /**
     * Enabled from construction and added in initListener.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (viewModel.isReady()) {
                showEndCallDialog();
                return;
            }
            finish();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so audio routing is recomputed after the user comes
        // back from the dialer.
        AudioSourceManager.getInstance().stopSco();
        AudioSourceManager.getInstance().updateRouting();
        ServiceLocator.getInstance().getFirstService();
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.getInstance().getFirstService();
    }

    @Override
    public void onDestroy() {
        // Removes both posted runnables so neither runs after destruction, since each touches
        // binding or the view model.
        super.onDestroy();
        ThreadUtil.getInstance().removeMainCallbacks(scrollTask);
        ThreadUtil.getInstance().removeMainCallbacks(scrollToLatestTask);
    }

    /**
     * Both keys are written on every change, even when only one direction changed.
     */
    public final void saveLanguagePrefs() {
        PrefsHelper.getInstance().putString("cat_lang_in", sourceLang);
        PrefsHelper.getInstance().putString("cat_lang_out", targetLang);
    }

    /**
     * Needs viewModel set, since it ends with setSession; missing keys fall back to the LangUtils
     * defaults.
     */
    public final void loadLanguagePrefs() {
        sourceLang = PrefsHelper.getInstance().getString("cat_lang_in", LangUtils.getDefaultSourceLang());
        targetLang = PrefsHelper.getInstance().getString("cat_lang_out", LangUtils.getDefaultTargetLang());

        binding.tvSourceLang.setText(LangUtils.getDisplayName(this, sourceLang));
        binding.tvTargetLang.setText(LangUtils.getDisplayName(this, targetLang));

        viewModel.setSession(sourceLang, targetLang);
    }

    /**
     * Any dir other than SRC writes the target.
     */
    public final void setLanguage(LangDirection dir, String code) {
        if (dir == LangDirection.SRC) {
            sourceLang = code;
            binding.tvSourceLang.setText(LangUtils.getDisplayName(this, code));
        } else {
            targetLang = code;
            binding.tvTargetLang.setText(LangUtils.getDisplayName(this, code));
        }
        saveLanguagePrefs();
    }

    /**
     * Reached through runOnUiThread; any exception from dismiss is logged rather than thrown.
     */
    public final void hideConnectingDialogNow() {
        try {
            connectingDialog.dismiss();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Offset 0 places the row at the top edge rather than only bringing it into view.
     */
    public static void scrollToPositionAtTop(LinearLayoutManager lm, int position) {
        lm.scrollToPositionWithOffset(position, 0);
    }
}
