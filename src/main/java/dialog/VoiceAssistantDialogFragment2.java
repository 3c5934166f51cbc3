/*
 * Runs a voice assistant inside a bottom dialog. On resume it builds a chat model session, starts
 * streaming microphone audio to a real-time speech recognizer, and arms a 60-second dismiss timer.
 * Final recognized text is either matched to a VoiceAssistantTask through ComponentManager and
 * handed to the VoiceAssistantListener, or sent to the language model, whose streamed reply is
 * collected and spoken in sentence-sized pieces through TtsManager. Recognizer start-up and
 * shutdown go through one single-thread executor, so they run in submission order. Delayed
 * restarts and the dismiss timer run on a private HandlerThread, and destroying the view cancels
 * these and stops chat, speech and recognition.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.Memory;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.VoiceAssistantTask;

import app.core.AppSettings;
import app.core.ComponentManager;
import app.core.TtsManager;
import app.files.PathConstants;
import app.ids.StyleIds;
import app.ui.binding.VoiceAssistantDialogBinding;
import app.util.AudioRecorder;
import app.util.Logger;
import app.util.StringUtils;
import util.ThemeUtils;

import base.BaseDialogFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceAssistantDialogFragment2 extends BaseDialogFragment {

    private static final String TAG = "VoiceAssistantDialogFragment";

    public VoiceAssistantListener listener;
    public VoiceAssistantDialogBinding binding;
    /**
     * Main-thread handler, used to deliver matched tasks one second after recognition.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AudioRecorder audioRecorder;
    /**
     * Current recognizer session. Each startAsr replaces it and stopAsr sets it to null; the
     * session callbacks compare against it to ignore events from a session that is no longer
     * current.
     */
    public RTASR asr;

    /**
     * Set by startAsr and cleared on session end, session error or stopAsr. It blocks a second
     * concurrent session and must be true for a final result to be acted on.
     */
    public volatile boolean asrBusy = false;
    /**
     * True only after the recognizer's start returned 0. It gates every audio write and lets
     * announceAndListen skip starting a new session.
     */
    public volatile boolean asrActive = false;
    public LLM llm;
    /**
     * True from a successful arun until the final chunk, an error or stopChat. While true, new
     * queries are rejected and microphone audio is not passed on.
     */
    public boolean chatBusy = false;
    /**
     * Incremented by each query and passed to arun as the user context, so result callbacks can
     * tell which query they belong to.
     */
    public int requestId = 0;
    /**
     * Reply text held back until shouldFlush allows it to be spoken.
     */
    public final StringBuilder replyBuffer = new StringBuilder();

    /**
     * Language for recognition and reply speech; the spoken prompts pass "cn" directly instead.
     */
    public String language = "cn";
    public boolean restartOnResume;

    public final HandlerThread workerThread = new HandlerThread("VoiceAssistantDialogFragment");
    public final Handler workerHandler;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Posted on the worker handler, so the timed dismissal runs on the worker thread.
     */
    public final Runnable dismissTask = () -> dismissIfVisible();
    public LLMCallbacks llmCallbacks = new LLMCallbacks() {
        @Override
        public void onLLMResult(LLMResult result, Object usrContext) {
            // usrContext is the id that sendQuery passed to arun. Example: once a new query raises
            // requestId to 4, late chunks tagged 3 are dropped.
            final int id = (int) usrContext;
            if (requestId != id) return;
            Logger.d(TAG, "onLLMResult sid:" + result.getSid());
            String content = result.getContent();
            Logger.e(TAG, "onLLMResult:" + content);
            int status = result.getStatus();
            if (!StringUtils.isNullOrEmpty(content)) {
                replyBuffer.append(content);
                // The chunk is already in replyBuffer when shouldFlush checks the length.
                if (shouldFlush(content, status)) {
                    String speakText = replyBuffer.toString();
                    TtsManager.getInstance().speak(TAG, speakText, language);
                    replyBuffer.setLength(0);
                }
                // Each non-empty chunk pushes the dismiss deadline back, so the dialog stays open
                // while a long reply streams.
                resetDismissTimer();
            }
            // Status 2 is handled as the last chunk. A non-empty last chunk was already flushed
            // above, so this branch speaks leftover text mainly when the last chunk is empty, then
            // frees chatBusy.
            if (status == 2) {
                Logger.e(TAG, "completionTokens:" + result.getCompletionTokens() + "promptTokens:" + result.getPromptTokens() + "totalTokens:" + result.getTotalTokens());
                if (replyBuffer.length() > 0) {
                    TtsManager.getInstance().speak(TAG, replyBuffer.toString(), language);
                    replyBuffer.setLength(0);
                }
                chatBusy = false;
            }
        }


        @Override
        public void onLLMEvent(LLMEvent event, Object usrContext) {
            Logger.d(TAG, "onLLMEvent\n");
            Log.w(TAG, "onLLMEvent: " + event.getEventID() + " " + event.getEventMsg());
        }

        @Override
        public void onLLMError(LLMError error, Object usrContext) {
            Logger.d(TAG, "onLLMError\n");
            Logger.d(TAG, "onLLMError sid:" + error.getSid());
            Logger.e(TAG, "errCode:" + error.getErrCode() + "errDesc:" + error.getErrMsg());

            // Clearing chatBusy lets the next final recognition send a new query. Any buffered
            // text stays until the next successful sendQuery clears it.
            chatBusy = false;
        }

    };

    /**
     * The caller passes only non-empty c, so charAt is in range. Example: a 16-character buffer
     * ending in a full stop flushes; a 12-character buffer ending in "!" waits; a 20-character
     * buffer ending in a letter waits.
     */
    private boolean shouldFlush(String c, int status) {
        if (status == 2) return true;
        boolean isPunc = "，。！？.!?".indexOf(c.charAt(c.length() - 1)) != -1;
        if (replyBuffer.length() > 15 && isPunc) return true;
        return false;
    }

    private void setupViews(AlertDialog.Builder builder) {

        VoiceAssistantDialogBinding binding = VoiceAssistantDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());
        // Kept so the recognizer callback can show partial text.
        this.binding = binding;
        binding.optionFirst.setOnClickListener(v -> onFirstItemClick(v));
        binding.optionSecond.setOnClickListener(v -> onSecondItemClick(v));
        binding.optionThird.setOnClickListener(v -> onThirdItemClick(v));
    }

    private void onFirstItemClick(View v) {
        // The dialog is dismissed before the index is reported, and onDismiss also notifies the
        // listener. The second and third options follow the same order with indices 1 and 2.
        dismiss();
        if (listener != null) {
            listener.onItemClick(0);
        }
    }

    public final void onSecondItemClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(1);
        }
    }

    public final void onThirdItemClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(2);
        }
    }

    public VoiceAssistantDialogFragment2() {
        audioRecorder = new AudioRecorder();
        audioRecorder.setCallback(new AudioRecorder.RecordCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onVolume(double db) {
            }

            @Override
            public void onAudioData(byte[] data, int len) {
                // Audio is forwarded only when a session is active, no reply is pending and no
                // speech is playing, so the recognizer does not receive audio while a reply is
                // generated or spoken.
                if (data == null || data.length == 0) return;
                boolean tts = TtsManager.getInstance().isPlaying();
                boolean chat = chatBusy;
                boolean canAsr = asr != null && asrActive && !chat && !tts;
                if (canAsr) {
                    asr.write(data);
                }
            }
        });

        // The thread is started here so workerHandler has a looper from construction onward.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    private void dismissIfVisible() {
        // Runs on the worker thread from the timer. These checks skip fragments that are no longer
        // attached, and IllegalStateException from dismiss is logged instead of thrown.
        if (isAdded() && !isRemoving() && !isDetached()) {
            try {
                dismiss();
            } catch (IllegalStateException e) {
                Logger.e(TAG, "dismiss failed: " + e.getMessage());
            }
        }
    }

    private void startListening() {
        // Goes through the single-thread executor, so a later stopAll queued by onDestroyView runs
        // after this start.
        executor.execute(() -> startAsrAndRecord());
    }

    private void stopAsr() {
        // Flags are cleared first so recorder callbacks stop writing. Nulling asr makes callbacks
        // of the old session fail their asr == session checks.
        asrBusy = false;
        asrActive = false;
        audioRecorder.stopRecording();
        if (asr != null) {
            try {
                asr.stop();
            } catch (Exception e) {
                Logger.e(TAG, "stopASR ERROR " + e.getMessage());
            }
            asr = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Late task results and dismiss events find no listener and are dropped.
        listener = null;
        restartOnResume = false;
        cancelDismissTimer();
        workerHandler.removeCallbacks(startListeningTask);
        // Queued on the executor so it runs after any pending recognizer start.
        executor.execute(() -> stopAll());
    }

    public final void announceAndListen() {
        String say = getString(StyleIds.assistantPrompt);
        TtsManager.getInstance().speak(TAG, say, "cn");
        // An already active session is left running.
        if (!asrActive) startListening();
    }

    public final boolean shouldAppendLocation(String input) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates a fresh model session on every resume and replaces the previous llm.
        initLlm();
        if (restartOnResume) {
            TtsManager.getInstance().speakAt(TAG, getString(StyleIds.assistantPrompt), "cn", 50);
        }
        // If a session is already busy, startAsr returns at once without opening another.
        startListening();
        resetDismissTimer();
    }

    public final Runnable startListeningTask = () -> announceAndListen();

    public final void handleTask(VoiceAssistantTask task) {
        if (task == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        dismiss();
        // Does nothing when there is no listener. Otherwise dismiss() is called before the task is
        // delivered.
        listener.onTaskReady(task);
    }

    public final void stopAll() {
        stopChat();
        TtsManager.getInstance().stop();
        stopAsr();
    }

    public final boolean sendQuery(String text) {
        // Returns false without sending when there is no model, a reply is still pending, or the
        // text is empty.
        if (null == llm) {
            Logger.e(TAG, "startChat failed,please setLLMConfig before!");
            return false;
        }

        if (chatBusy) {
            Logger.e(TAG, "session not finished");
            return false;
        }
        if (text == null || TextUtils.isEmpty(text)) {
            return false;
        }

        String locationSuffix = " 当前位置：" +
                AppSettings.getInstance().getLocation().getAddressStr();
        // Sends the prefix plus the text, and adds the location suffix only when
        // shouldAppendLocation returns true, which the shown method never does.
        String input = shouldAppendLocation(text) ? PathConstants.getPrefix() + text + locationSuffix : PathConstants.getPrefix() + text;

        Logger.d(TAG, "用户输入：" + input);
        // Pre-increment, so the first query uses id 1 and callbacks for any earlier id are
        // ignored.
        int id = ++requestId;
        int ret = llm.arun(input, id);
        if (ret != 0) {
            Logger.e(TAG, "SparkChain failed:\n" + ret);
            chatBusy = false;
            return false;
        }
        // Buffer reset and busy flag happen only after arun accepted the request.
        replyBuffer.setLength(0);
        chatBusy = true;
        return true;
    }

    public final void initLlm() {
        Logger.d(TAG, "setLLMConfig");
        int windowSize = 5; // 窗口大小，即保留的对话轮数
        Memory memory = Memory.windowMemory(windowSize);
        LLMConfig config = LLMConfig.builder().domain("generalv3.5").url("ws(s)://spark-api.xf-yun.com/v3.5/chat");
        llm = LLMFactory.textGeneration(config, memory);
        // Routes streamed results to llmCallbacks, which filter them by requestId.
        llm.registerLLMCallbacks(llmCallbacks);
    }

    public final void resetDismissTimer() {
        // Removing first leaves at most one pending dismissal, due 60 000 ms after the latest
        // call.
        workerHandler.removeCallbacks(dismissTask);
        workerHandler.postDelayed(dismissTask, 60_000);
    }

    public final void startAsrAndRecord() {
        startAsr();
        // The recorder is started after the session, and its audio is dropped until asrActive is
        // true.
        audioRecorder.startRecording();
    }

    public final void startAsr() {
        if (asrBusy) return;
        asrBusy = true;
        // The local reference lets the callbacks tell whether this session is still the current
        // one.
        final RTASR session = new RTASR(Key.getIflyRtasrKey());
        asr = session;
        asr.registerCallbacks(new RTASRCallbacks() {
            @Override
            public void onResult(RTASR.RtAsrResult result, Object usrTag) {
                Logger.d(TAG, "-----------------------------------");
                Logger.d(TAG, "data:" + result.getData());
                Logger.d(TAG, "RawResult:" + result.getRawResult());
                Logger.d(TAG, "data status:" + result.getStatus());
                Logger.d(TAG, "src:" + result.getTransResult().getSrc());
                Logger.d(TAG, "dst:" + result.getTransResult().getDst());
                Logger.d(TAG, "transstatus:" + result.getTransResult().getStatus());

                Logger.d(TAG, "sid:" + result.getSid());
                Logger.d(TAG, "tag:" + usrTag);
                Logger.d(TAG, "-----------------------------------");
                int status = result.getStatus();
                String text = result.getData();
                // isAdded is checked before requireActivity, which throws on a detached fragment;
                // the text is shown on the UI thread.
                if (status > 0 && isAdded()) {
                    String cleaned = StringUtils.stripLeadingPunctuation(text);
                    if (!StringUtils.isNullOrEmpty(cleaned)) {
                        requireActivity().runOnUiThread(() -> showPartialText(cleaned));
                    }
                }
                // Final text is acted on only while this flow is marked busy. With no matching
                // task it goes to the model; a false return from sendQuery, for example while a
                // reply is pending, is ignored.
                if (status == 2 && asrBusy) {
                    VoiceAssistantTask task = ComponentManager.getInstance().matchTask(text);
                    if (task == null) {
                        if (isAdded()) {
                            sendQuery(text);
                        }
                    } else {
                        task.setContent(text);
                        if (task.getTaskCode() == 5) { // CLOSE_DIALOG
                            dismiss();
                        } else {
                            // Delivered one second later on the main thread through handleTask.
                            mainHandler.postDelayed(() -> deliverTask(task), 1000);
                        }
                    }

                    resetDismissTimer();
                }

                // Only the current session may clear the flags, so a replaced session ending late
                // leaves the newer one running.
                if (status == 3 && asr == session) {
                    asrBusy = false;
                    asrActive = false;
                    Logger.log(TAG, "isEnd");
                }
            }

            public final void deliverTask(VoiceAssistantTask task) {
                handleTask(task);
            }

            public final void showPartialText(String text) {
                binding.tvAsrText.setText(text);
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(RTASR.RtAsrError error, Object usrTag) {
                Logger.d(TAG, "errorcode:" + error.getCode());
                Logger.d(TAG, "errortag:" + usrTag);
                if (asr == session) {
                    asrBusy = false;
                    asrActive = false;
                }
            }
        });
        asr.lang(language);
        Logger.log(TAG, "lang = " + language);
        int ret = asr.start(TAG);
        Logger.d(TAG, "mRTASR.start ret:" + ret);
        // A failed start leaves asrBusy true, so later startAsr calls return early until stopAsr
        // clears it.
        if (ret == 0) {
            asrActive = true;
        } else {
            asrActive = false;
        }
    }

    public final void stopChat() {
        if (null == llm) {
            Logger.e(TAG, "startChat failed, please setLLMConfig before!");
            return;
        }
        Logger.e(TAG, "stopChat");
        llm.stop();
        // Frees the busy flag so both queries and microphone input resume.
        chatBusy = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        setupViews(builder);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    public final void cancelDismissTimer() {
        // Removes the pending timed dismissal without posting a new one.
        workerHandler.removeCallbacks(dismissTask);
    }

    /**
     * Does nothing unless isAdded(). Pending restarts are removed first, so repeated calls schedule
     * a single announceAndListen, 500 ms later.
     */
    public void restartSession() {
        if (!isAdded()) return;
        stopAsr();
        // Stopping chat and speech here means the restarted session begins with chatBusy false and
        // no speech playing, which onAudioData needs before it forwards audio.
        stopChat();
        TtsManager.getInstance().stop();
        resetDismissTimer();
        workerHandler.removeCallbacks(startListeningTask);
        workerHandler.postDelayed(startListeningTask, 500);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Every dismissal is reported, including those from option clicks, task delivery and the
        // timer, unless onDestroyView has already cleared the listener.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom center with no offset, full width, and as tall as the content.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        ThemeUtils.applyWindowStyle(window, true);
    }

    public interface VoiceAssistantListener {
        /**
         * Receives index 0, 1 or 2 for the first, second or third option.
         */
        void onItemClick(int positioon);

        void onDismiss();

        void onTaskReady(VoiceAssistantTask task);
    }

    public void setListener(VoiceAssistantListener listener) {
        this.listener = listener;
    }

    public void setRestartOnResume(boolean restartOnResume) {
        this.restartOnResume = restartOnResume;
    }
}
