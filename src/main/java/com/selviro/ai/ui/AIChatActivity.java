/*
 * Runs the text-and-voice AI chat screen on top of a ChatViewModel, which owns the conversation,
 * speech recognition and speech playback. Clicks, the send path and LiveData observers all funnel
 * into the view model. The chat list, auto-play text, per-item play state and recognized speech
 * flow back out to the RecyclerView, input box and recording panel. A main-thread Handler is
 * shared by the delayed scroll-to-bottom task and the once-a-second recording timer. The ASR panel
 * must be shown through startAsrUi and hidden through stopAsrUi so the timer is started and
 * removed together with it.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.base.BaseActivity;

import app.core.AppSettings;
import app.core.AudioSourceManager;
import app.core.CallbackRegistry;
import app.core.StatisticsReporter;
import app.core.TtsManager;
import app.files.PathConstants;
import app.ids.IdResources;
import app.ids.StyleIds;
import app.ui.binding.AiChatBinding;
import app.util.AppContext;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.TimeUtils;
import util.ToastUtils;
import app.viewmodel2.ChatViewModel;

import adapter.ChatListAdapter;

import dialog.BannerDialogFragment;
import dialog.MessageDialogFragment;

import permission.PermissionChecker;

import java.util.List;

public class AIChatActivity extends BaseActivity<AiChatBinding> {
    private static final String TAG = "AIChatActivity";

    /**
     * AI聊天列表
     */
    private ChatListAdapter chatAdapter;

    /**
     * Shared by the reset confirmation and the permission-settings prompt, so only one of those
     * two can be on screen at once.
     */
    protected final MessageDialogFragment exitDialog = new MessageDialogFragment();
    protected final MessageDialogFragment permissionDialog=new MessageDialogFragment();
    /**
     * Banner shown during the notification permission request and dismissed once the request
     * returns.
     */
    protected final BannerDialogFragment ttsDialog=new BannerDialogFragment();
    private LinearLayoutManager layoutManager;
    private ChatViewModel viewModel;

    /**
     * Bound to the main looper, so both the timer and the scroll task run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollToBottomTask = () -> postScrollToBottom();

    /**
     * Set when the recording panel opens; zero stops the timer loop from re-posting itself.
     */
    private long callStartTime;
    //ASR用事件计时器
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Each run reposts itself 1000 ms later, so the label advances once a second until
            // stopAsrUi removes the callback. For example, 65000 ms after startAsrUi the label
            // shows TimeUtils' rendering of 65000.
            if (callStartTime != 0 && binding != null) {
                long duration = System.currentTimeMillis() - callStartTime;
                binding.tvAsrTime.setText(TimeUtils.formatDurationMs(duration));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public AiChatBinding createBinding() {
        return AiChatBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        chatAdapter = new ChatListAdapter();
        layoutManager = new LinearLayoutManager(this);
        binding.rvChat.setLayoutManager(layoutManager);
        binding.rvChat.setAdapter(chatAdapter);
        binding.rvChat.setHasFixedSize(true);
        // Removing the animator makes frequent list submissions apply without item animations.
        binding.rvChat.setItemAnimator(null);
        // The call button is shown only when AppSettings enables calls.
        binding.ivCall.setVisibility(AppSettings.getInstance().isCallEnabled()?View.VISIBLE:View.GONE);
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportAiChatEnter();
        // Applies the saved playback route and icon before any message can play.
        updatePlayTypeIcon();
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        viewModel.getChatList().observe(this, this::updateChatList);
        viewModel.getSpeechText().observe(this, this::onAutoPlayText);
        // The error stream carries the item whose play state should be marked, or null to clear
        // it.
        viewModel.getErrorLive().observe(this, this::playItem);
        viewModel.getAsrLive().observe(this, this::onAsrData);

    }
    @Override
    public void initListener() {

        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivReset.setOnClickListener(this::onEndCallClick);
        binding.btnSend.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Editable text = binding.etInput.getText();
                // An empty or null input only shows a toast. Otherwise recognition is paused and
                // the panel hidden before the text is sent.
                if (text != null && !StringUtils.isNullOrEmpty(text.toString())) {
                    viewModel.pauseRecognition();
                    stopAsrUi();
                    sendText(text.toString());
                } else {
                    ToastUtils.showShortToast(AIChatActivity.this, getString(StyleIds.inputEmptyTip));
                }
            }
        });

        binding.ivVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // A selected voice button means the panel is open, so this click closes it.
                // Otherwise the panel opens and any ongoing playback is stopped.
                if(binding.ivVoice.isSelected()){
                    stopAsrUi();
                    viewModel.pauseRecognition();
                }else{
                    startAsrUi();
                    viewModel.stopRecognition();
                    viewModel.stopPlayback();
                }
            }
        });

        binding.ivStopAsr.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                viewModel.pauseRecognition();
                stopAsrUi();
            }
        });

        chatAdapter.setChatListener(new ChatListAdapter.ChatActionListener() {
            @Override
            public void onStopClick(AIChatListItem item) {
                viewModel.stopPlayback();
            }

            @Override
            public void onPlayClick(AIChatListItem item) {
                // Playback is refused while the view model reports a request in progress.
                if(viewModel.isLoading()){
                    ToastUtils.showShortToast(AIChatActivity.this,getString(StyleIds.loadingTip));
                }else{
                    playTts(item.getSid());
                }

            }
        });

        binding.ivPlayType.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Flips the stored route between the default and speaker types. Any stored value
                // other than the default is treated as speaker and switches back to default.
                if(PrefsHelper.getInstance().getInt("ai_chat_play_type", PathConstants.PLAY_TYPE_DEFAULT)==PathConstants.PLAY_TYPE_DEFAULT){
                    PrefsHelper.getInstance().putInt("ai_chat_play_type",PathConstants.PLAY_TYPE_SPEAKER);
                }else{
                    PrefsHelper.getInstance().putInt("ai_chat_play_type",PathConstants.PLAY_TYPE_DEFAULT);
                }
                updatePlayTypeIcon();
            }
        });

        binding.ivCall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The view model invokes onGranted or onDenied for request code 10. onDenied leads
                // to the settings prompt.
                viewModel.registerListener(10, new CallbackRegistry.AsrCallback() {
                    @Override
                    public void onGranted() {
                        // On API 33 and above, notifications need a runtime grant. Every branch
                        // still ends by opening AIChatCallActivity, whether the grant is given,
                        // refused or skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if(PermissionChecker.isGranted(AIChatActivity.this, Manifest.permission.POST_NOTIFICATIONS)){
                                startActivity(new Intent(AIChatActivity.this,AIChatCallActivity.class));
                            }else{
                                showPermissionDialog(getString(StyleIds.notificationPermissionTip), new MessageDialogFragment.ButtonListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        showErrorDialog(getString(StyleIds.notificationPermissionTip));
                                        // The banner stays up while the system permission request
                                        // is pending. The result callback closes it and opens the
                                        // call screen regardless of the outcome.
                                        PermissionChecker.init(AIChatActivity.this)
                                                .permissions(Manifest.permission.POST_NOTIFICATIONS)
                                                .request((allGranted, deniedList, permanentDenied) -> {
                                                    dismissSheetIfShown();
                                                    startActivity(new Intent(AIChatActivity.this,AIChatCallActivity.class));
                                                });
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        startActivity(new Intent(AIChatActivity.this,AIChatCallActivity.class));
                                    }
                                });
                            }
                        }else{
                            startActivity(new Intent(AIChatActivity.this,AIChatCallActivity.class));
                        }

                    }

                    @Override
                    public void onDenied() {
                        showPermissionSettings();
                    }
                });
            }
        });

    }
    /**
     * Runs when the reset is confirmed: stops ASR in the view model, hides the panel, pauses
     * recognition and stops playback.
     */
    private void resetAndStartAsr() {
        viewModel.stopAsr();
        stopAsrUi();
        viewModel.pauseRecognition();
        viewModel.stopPlayback();
    }
    private void dismissSheetIfShown() {
        // Returns early when ttsDialog.isAdded() is false.
        if(!ttsDialog.isAdded()){
            return;
        }
        ttsDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops speech output and undoes any speaker routing chosen with the play-type button, so
        // neither outlives the screen.
        TtsManager.getInstance().stop();
        AudioSourceManager.getInstance().resetRouting(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        viewModel.startAsr();
    }
    @Override
    public void onStop() {
        super.onStop();
        // The recording panel is hidden whenever the screen stops. onResume calls startAsr again
        // when it returns.
        viewModel.startRecognition();
        stopAsrUi();
    }

    private void scrollToBottom() {
        // itemCount holds the last index. With an empty list it is -1, which equals
        // RecyclerView.NO_POSITION when no rows are laid out, so nothing scrolls.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int itemCount = chatAdapter.getItemCount() - 1;
        // The scroll is skipped while the RecyclerView is mid-layout or the last row is already
        // the first visible one.
        if(binding != null && !binding.rvChat.isComputingLayout() && firstVisibleItemPosition!=itemCount){
            binding.rvChat.scrollToPosition(itemCount);
        }
    }
    private void postScrollToBottom() {
        // runOnUiThread runs the scroll immediately when already on the main thread, which is
        // where the handler delivers it.
        runOnUiThread(() -> scrollToBottom());
    }
    /**
     * The stored play type drives both the icon and the audio route: default resets routing, and
     * the other value routes to the speaker.
     */
    protected void updatePlayTypeIcon() {
        if (PrefsHelper.getInstance().getInt("ai_chat_play_type", PathConstants.PLAY_TYPE_DEFAULT) == PathConstants.PLAY_TYPE_DEFAULT) {
            binding.ivPlayType.setImageResource(IdResources.icPlayTypeDefault);
            AudioSourceManager.getInstance().resetRouting(this);
        } else {
            binding.ivPlayType.setImageResource(IdResources.icPlayTypeSpeaker);
            AudioSourceManager.getInstance().routeToSpeakerForCall(this);
        }
    }

    private void showEndCallConfirm() {
        // The three dialog instances are reused. Setup is skipped when isAdded() is true on the
        // instance.
        if (exitDialog.isAdded()) {
            return;
        }
        exitDialog.setTitle(getString(StyleIds.tipTitle));
        exitDialog.setMessage(getString(StyleIds.resetConfirmMessage));
        exitDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                resetAndStartAsr();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        exitDialog.show(getSupportFragmentManager(), TAG);
    }
    private void showErrorDialog(String message) {
        if (ttsDialog.isAdded()) {
            return;
        }
        ttsDialog.setPrimaryText(getString(StyleIds.permissionRequestTitle));
        ttsDialog.setSecondaryText(message);
        ttsDialog.show(getSupportFragmentManager(), TAG);
    }
    private void showPermissionDialog(String message, MessageDialogFragment.ButtonListener listener) {
        if (permissionDialog.isAdded()) {
            return;
        }
        permissionDialog.setIconResId(0);
        permissionDialog.setShowButtons(true);
        permissionDialog.setTitle(getString(StyleIds.tipTitle));
        permissionDialog.setMessage(message);
        permissionDialog.setListener(listener);
        permissionDialog.show(getSupportFragmentManager(), TAG);
    }
    /**
     * Reuses exitDialog, so it is not shown while the reset confirmation is up, and the reverse
     * also holds.
     */
    private void showPermissionSettings(){
        if (exitDialog.isAdded()) {
            return;
        }
        exitDialog.setTitle(getString(StyleIds.permissionDeniedTitle));
        exitDialog.setMessage(getString(StyleIds.permissionDeniedMessage));
        exitDialog.setPositiveText(getString(StyleIds.goToSettings));
        exitDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                PermissionChecker.openSettings(AIChatActivity.this);
            }
            @Override
            public void onNegativeClick() {

            }
        });
        exitDialog.show(getSupportFragmentManager(),TAG);
    }

    /**
     * 点击返回
     */
    private void onBackClick(View v) {
        finish();
    }

    private void onEndCallClick(View v) {
        showEndCallConfirm();
    }

    private void updateChatList(List<AIChatListItem> aiChatListItems){
        // 提交数据
        chatAdapter.submitList(aiChatListItems);
        // 滚动到底部
        handler.postDelayed(scrollToBottomTask, 100L);
    }
    private void onAutoPlayText(String text){
        // Spoken automatically only when auto-play is enabled in AppSettings.
        if(AppSettings.getInstance().isAutoPlay()){
            playTts(text);
        }
    }
    private void playItem(AIChatListItem item){
        // A null item clears the play state by passing a null sid to the adapter.
        chatAdapter.updateItemPlayState(item==null?null:item.getSid());
    }
    private void onAsrData(ASRData data){
        // Recognized text is mirrored into the input as it arrives. When the state equals 2, the
        // panel closes, recognition pauses and that text is sent as a message.
        binding.etInput.setText(data.getText());
        if(data.getState()== 2){
            stopAsrUi();
            viewModel.pauseRecognition();
            sendText(data.getText());
        }
    }

    /**
     * The input is disabled while recording so typed text and recognized text don't mix. The old
     * timer callback is removed before posting, so only one ticking loop exists.
     */
    private void startAsrUi() {
        binding.etInput.setEnabled(false);
        binding.ivVoice.setSelected(true);
        binding.layoutAsr.setVisibility(View.VISIBLE);
        callStartTime = System.currentTimeMillis();
        handler.removeCallbacks(timerTask);
        handler.post(timerTask);
    }

    private void stopAsrUi() {
        Logger.d(TAG,"stopASRUI--->关闭语音识别UI");
        binding.etInput.setEnabled(true);
        binding.ivVoice.setSelected(false);
        binding.layoutAsr.setVisibility(View.GONE);
        handler.removeCallbacks(timerTask);
    }

    private void sendText(String query) {
        // Sending happens only inside the onGranted callback for request code 6. A denial shows
        // the settings prompt instead.
        viewModel.registerListener(6, new CallbackRegistry.AsrCallback() {
            @Override
            public void onGranted() {
                StatisticsReporter.getInstance().reportAiChatUse();
                // Only one exchange can be in flight. While the view model is loading, the query
                // is dropped with a toast and the input is kept.
                if(viewModel.isLoading()){
                    Logger.e(TAG,"session not finished");
                    ToastUtils.showShortToast(AIChatActivity.this,getString(StyleIds.sessionNotFinishedTip));
                }else{
                    // Sids are built as a type digit, then the current millis, then the query
                    // hash. For example, at 5000 ms with hash 42, the answer sid is "1500042" and
                    // the query sid "0500042". A negative hash like -42 gives "15000-42".
                    String answerSid = String.valueOf(1) + System.currentTimeMillis() + query.hashCode();
                    // The query and the loading placeholder are posted, and the input cleared,
                    // only when isCached returns true for this sid and query.
                    if(viewModel.isCached(answerSid, query)){
                        String querySid = String.valueOf(0) + System.currentTimeMillis() + query.hashCode();
                        viewModel.sendMessage(querySid, 0, query);
                        // The loading placeholder under answerSid is added only when the view
                        // model is not currently speaking.
                        if (!viewModel.isSpeaking()) {
                            viewModel.sendMessage(answerSid,1, AppContext.getAppContext().getString(StyleIds.loadingTip));
                        }
                        binding.etInput.setText("");
                        viewModel.stopPlayback();
                    }
                }
            }

            @Override
            public void onDenied() {
                showPermissionSettings();
            }
        });
    }
    /**
     * Hides the recording panel and pauses recognition before playing, so listening and playback
     * don't overlap. Callers pass either an item sid or raw text to playMessage.
     */
    private void playTts(String text) {
        Logger.d(TAG,"startPlayTTS--->开始语音播报" + text);
        stopAsrUi();
        viewModel.pauseRecognition();
        viewModel.playMessage(text);
    }


}
