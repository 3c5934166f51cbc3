/*
 * Runs the live voice-call screen against an AiViewModel. The call starts only after the view
 * model grants request code 10, and a denial closes the screen. Observers route errors to toasts,
 * a STOPPED state to finish(), messages to the subtitle list and the loading flag to the mic
 * indicator. Listening is paused when the screen leaves the foreground and resumed only if it was
 * active at that moment. Duration is reported in onDestroy only when the call actually started,
 * and ending a running call goes through a confirmation dialog.
 */
package com.selviro.ai.ui;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.CallbackRegistry;
import app.core.EventTracker;
import app.core.StatisticsReporter;
import app.ids.StyleIds;
import app.ui.binding.AiChatCallBinding;
import util.ThemeUtils;
import app.util.ThreadUtil;
import util.ToastUtils;
import app.viewmodel2.AiViewModel;

import adapter.AiChatAdapter;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.MessageDialogFragment;

import java.util.List;

public class AIChatCallActivity extends BaseActivity<AiChatCallBinding> {

    private AiViewModel viewModel;
    private AiChatAdapter chatAdapter;
    /**
     * Only toggled by the mute buttons, and read by toggleSubtitlePanel to restore the right
     * button. It starts true.
     */
    private boolean isMicOn = true;
    /** Whether the microphone was listening when the screen left the foreground. */
    private boolean listeningWhenPaused;
    /**
     * Stays zero unless onGranted ran, which onDestroy uses to skip reporting for calls that never
     * started.
     */
    private long callStartTime;
    private final MessageDialogFragment endCallDialog = new MessageDialogFragment();


    @Override
    public AiChatCallBinding createBinding() {
        return AiChatCallBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
        // AI对话消息列表
        chatAdapter = new AiChatAdapter();
        binding.rvSubtitle.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSubtitle.setAdapter(chatAdapter);
        binding.rvSubtitle.setHasFixedSize(false);
        binding.ivMic.setSelected(true);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(AiViewModel.class);
        viewModel.getProgress().observe(this, v -> showError((ErrorMsg) v));
        viewModel.getStateInfo().observe(this, v -> onStateChanged((StateInfo) v));
        // Observers receive untyped values and cast them to the expected types.
        viewModel.getItems().observe(this, v -> onMessagesUpdated((List) v));
        viewModel.getLoading().observe(this, v -> updateMicUi((Boolean) v));


        // 权限被拒绝时直接关闭通话界面
        viewModel.registerCallback(10, new CallbackRegistry.AsrCallback() {
            @Override
            public void onGranted() {
                // The start time and tracking event are recorded only once the call is actually
                // started.
                viewModel.startCall();
                callStartTime = System.currentTimeMillis();
                EventTracker.getInstance().startEvent(10);
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // Back presses are routed to backCallback, which asks for confirmation while the call is
        // running.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        binding.ivHangUp.setOnClickListener(this::onEndClick);
        binding.ivMicOn.setOnClickListener(this::onMicMuted);
        binding.ivMicOff.setOnClickListener(this::onMicUnmuted);
        binding.ivSubtitle.setOnClickListener(this::toggleSubtitlePanel);
        binding.ivMic.setOnClickListener(this::toggleMic);
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }



    private void showError(ErrorMsg msg) {
        ToastUtils.showShortToast(this, msg.toString());
    }

    private void onStateChanged(StateInfo state) {
        switch (state.getState()) {
            case STOPPED:
                finish();
                break;
            default:
                // 其他状态无特殊处理
                break;
        }
    }

    private void onMessagesUpdated(List msgList) {
        chatAdapter.submitList(msgList);

        // Scrolls to the last row 100 ms after submitting, on the main thread via ThreadUtil.
        ThreadUtil.getInstance().postMainDelayed(new ScrollToLastItemTask(this, msgList), 100);
    }

    private void updateMicUi(Boolean isMicOnUi) {
        // True hides the hint and deselects the mic icon, and false shows both. The value comes
        // from the loading stream.
        if (isMicOnUi) {
            binding.ivMic.setSelected(false);
            binding.layoutMicHint.setVisibility(View.INVISIBLE);
        } else {
            binding.ivMic.setSelected(true);
            binding.layoutMicHint.setVisibility(View.VISIBLE);
        }
    }

    private void showEndConfirm() {
        if (endCallDialog.isAdded()) {
            return;
        }
        endCallDialog.setTitle(getString(StyleIds.tipTitle));
        endCallDialog.setMessage(getString(StyleIds.endCallConfirmMessage));
        endCallDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        endCallDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callStartTime != 0) {
            EventTracker.getInstance().endEvent(10);
            // Duration is whole seconds by integer division, so 65400 ms reports 65.
            StatisticsReporter.getInstance().reportAiChatCallDuration((System.currentTimeMillis() - callStartTime) / 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening comes back when leaving the screen had paused it.
        if (listeningWhenPaused) viewModel.resumeRecording();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses listening.
        listeningWhenPaused = viewModel.isRecording();
        // Reads the listening state before pausing. Reading it after would always record false.
        viewModel.pauseRecording();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    private void onEndClick(View v) {
        if (viewModel.isRunning()){
            showEndConfirm();
        }else{
            finish();
        }
    }

    private void onMicMuted(View v) {
        // Only swaps which button is visible and updates isMicOn; recording itself is unaffected.
        binding.ivMicOn.setVisibility(View.INVISIBLE);
        binding.ivMicOff.setVisibility(View.VISIBLE);
        isMicOn = false;
    }

    private void onMicUnmuted(View v) {
        binding.ivMicOff.setVisibility(View.INVISIBLE);
        binding.ivMicOn.setVisibility(View.VISIBLE);
        isMicOn = true;
    }

    private void toggleSubtitlePanel(View v) {
        // Showing subtitles hides both mute buttons. Hiding them restores whichever one matches
        // isMicOn.
        if (binding.rvSubtitle.getVisibility() == View.VISIBLE) {
            binding.ivSubtitle.setSelected(false);
            binding.rvSubtitle.setVisibility(View.INVISIBLE);
            binding.ivMicOn.setVisibility(isMicOn ? View.VISIBLE : View.INVISIBLE);
            binding.ivMicOff.setVisibility(isMicOn ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.ivSubtitle.setSelected(true);
            binding.rvSubtitle.setVisibility(View.VISIBLE);
            binding.ivMicOn.setVisibility(View.INVISIBLE);
            binding.ivMicOff.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleMic(View v) {
        // Pauses or resumes based on the view model's current state, not on the mic icon.
        if(viewModel.isRecording()){
            viewModel.pauseRecording();
        }else{
            viewModel.resumeRecording();
        }
    }

    private void onCloseClick(View v) {
        finish();
    }


    // 系统返回键回调
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Same rule as the hang-up button: confirm while running, otherwise close straight
            // away.
            if(viewModel.isRunning()){
                showEndConfirm();
            }else{
                finish();
            }
        }
    };

    /**
     * 异步任务执行
     */
    private static class ScrollToLastItemTask implements Runnable {

        private final AIChatCallActivity activity;
        /**
         * Holds the list from the update that posted the task, so the scroll target is that list's
         * last index even if a newer list arrives first.
         */
        private final List list;

        ScrollToLastItemTask(AIChatCallActivity activity, List list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public void run() {
            activity.binding.rvSubtitle.scrollToPosition(list.size() - 1);
        }
    }


}
