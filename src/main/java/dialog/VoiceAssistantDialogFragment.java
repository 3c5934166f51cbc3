/*
 * Runs a voice assistant sheet. On resume it starts real-time speech recognition on a
 * single-thread executor and streams microphone audio to it, raw or Speex-encoded depending on the
 * app mode. Final recognition text is either parsed into a task, which reaches the listener after
 * a short delay, or sent to the LLM session, whose answer is spoken through the shared TTS
 * manager. Audio is held back while the LLM is busy or TTS is playing. A 60-second timeout on a
 * background handler, re-armed after each answer or final result, dismisses the sheet;
 * onDestroyView cancels the timers and queues teardown on the same executor.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.sparkchain.audio.AudioEncoder;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.VoiceAssistantTask;

import app.ai.AzureLlmModel;
import app.ai.LlmModel;

import base.BaseDialogFragment;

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

import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

import audio.AudioCodec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Overseas voice assistant sheet backed by RTASR and an LLM session.
 */
public class VoiceAssistantDialogFragment extends BaseDialogFragment {

    public VoiceAssistantDialogBinding binding;
    /**
     * Item ids passed to onItemClick: 0 for cancel, 1 for speak, 2 for keyboard, each sent after
     * dismiss().
     */
    public interface VoiceAssistantListener {
        void onItemClick(int itemId);

        void onDismiss();

        void onTask(VoiceAssistantTask voiceAssistantTask);
    }

    /**
     * Created in the constructor, so each instance owns its own session; its result and error
     * listeners are set once in registerLlmCallbacks.
     */
    public final LlmModel llmSession;
    public VoiceAssistantListener listener;
    /**
     * Read only in onResume, where it makes the prompt play before recognition is requested;
     * onDestroyView clears it.
     */
    public boolean isPendingRecording;

    public RTASR asrClient;

    public AudioEncoder audioEncoder;
    public final AudioRecorder audioRecorder;


    /**
     * Volatile because the recorder callback, the ASR callbacks and the executor thread all touch
     * these. isRecognizing keeps startAsr from starting twice; isAsrStarted gates audio writes and
     * is set only when start returns 0. An error or status 3 clears both.
     */
    public volatile boolean isRecognizing = false;
    public volatile boolean isAsrStarted = false;

    /**
     * Language tag passed to every TTS call in this class.
     */
    public final String language = "cn";

    /**
     * The timeout and hide runnables run on this handler's own thread; mainHandler delivers parsed
     * tasks, and the executor keeps recognition start and teardown in submission order.
     */
    public final Handler backgroundHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Held as fields so removeCallbacks finds the same instances that were posted.
     */
    public final Runnable timeoutRunnable = this::onTimeout;
    public final Runnable hideRunnable = this::onHideDelay;

    /**
     * The session, recorder, started handler thread and encoder are created with the fragment
     * object, not in a lifecycle method.
     */
    public VoiceAssistantDialogFragment() {
        llmSession = new AzureLlmModel();
        registerLlmCallbacks();
        audioRecorder = new AudioRecorder();
        audioRecorder.setCallback(new AudioRecorder.RecordCallback() {
            @Override
            public void onAudioData(byte[] data, int len) {
                // Empty or null buffers are skipped before any state is checked.
                if (data == null || data.length == 0) {
                    return;
                }

                // Audio is dropped while the LLM is answering or TTS is speaking
                boolean llmBusy = llmSession.isBusy();
                boolean ttsPlaying = TtsManager.getInstance().isPlaying();
                if (asrClient != null && isAsrStarted && !llmBusy && !ttsPlaying) {
                    // In Speex mode the bytes are encoded first; otherwise the raw buffer goes
                    // straight to the client.
                    if (AppSettings.getInstance().getMode() == PathConstants.SPEEX)
                        encodeAndWrite(data, data.length);
                    else
                        asrClient.write(data);
                }
            }

            @Override
            public void onVolume(double db) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });


        HandlerThread handlerThread = new HandlerThread("VoiceAssistantOverseaDialogFragment");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());

        audioEncoder = new AudioEncoder(AudioCodec.SPEEX_WB, 16000, 7);
    }


    /**
     * Feeds the encoder slices of at most 1280 bytes and writes each non-null output as a copy;
     * for len 3000 the slices are 1280, 1280 and 440 bytes. It relies on onAudioData having
     * checked asrClient for null.
     */
    public final void encodeAndWrite(byte[] buf, int len) {
        int offset = 0;
        while (offset < len) {
            int chunkSize = Math.min(1280, len - offset);
            byte[] chunk = new byte[chunkSize];
            System.arraycopy(buf, offset, chunk, 0, chunkSize);
            byte[] encoded = audioEncoder.encode(chunk, false);
            if (encoded != null) {
                asrClient.write(encoded.clone());
            }
            offset += chunkSize;
        }
    }


    /**
     * Called from the constructor; results go to handleLlmData and errors are only logged.
     */
    public final void registerLlmCallbacks() {
        llmSession.setResultListener(llmData -> handleLlmData((LLMData) llmData));
        llmSession.setErrorListener(errorMsg -> logLlmError((ErrorMsg) errorMsg));
    }

    public static void logLlmError(ErrorMsg errorMsg) {
        Logger.e("VoiceAssistantOverseaDialogFragment", "LLM error: " + errorMsg.getMessage());
    }

    public void setListener(VoiceAssistantListener listener) {
        this.listener = listener;
    }
    public void setPendingRecording(boolean pendingRecording) {
        this.isPendingRecording = pendingRecording;
    }
    private void bindDialogViews(AlertDialog.Builder builder) {
        binding = VoiceAssistantDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.speakButton.setOnClickListener(this::onSpeakClick);
        binding.keyboardButton.setOnClickListener(this::onKeyboardClick);
    }

    private void onCancelClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(0);
        }
    }

    public final void onSpeakClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(1);
        }
    }

    public final void onKeyboardClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(2);
        }
    }

    /**
     * Only state 2 is acted on. Non-empty text is spoken and the 60 s timeout restarts, so the
     * sheet stays open while an answer is read out.
     */
    public final void handleLlmData(LLMData llmData) {
        if (llmData.getState() == 2) {

            String content = llmData.getText();
            Logger.d("VoiceAssistantOverseaDialogFragment", "LLM content: " + content);
            if (!StringUtils.isNullOrEmpty(content)) {
                TtsManager.getInstance().speak("VoiceAssistantOverseaDialogFragment", content, language);
                resetTimeout();
            }
        }
    }

    /**
     * Runs 500 ms after hideWithDelay: the prompt is spoken again, and recognition is requested
     * only when ASR is not already started.
     */
    public final void onHideDelay() {
        TtsManager.getInstance().speak("VoiceAssistantOverseaDialogFragment", getString(StyleIds.voiceAssistantPrompt), language);
        if (!isAsrStarted)
        {
            requestLlm();
        }
    }

    /**
     * The isAdded check stops a timeout that fires after the fragment was removed from calling
     * dismiss().
     */
    private void onTimeout() {
        if (isAdded()) {
            dismiss();
        }
    }

    /**
     * Recognition starts on the single-thread executor. onDestroyView queues releaseSessions on the
     * same executor, so a start and a later release run in the order they were submitted.
     */
    private void requestLlm() {
        executor.execute(this::startRecognition);
    }

    public final void startRecognition() {
        startAsr();
        audioRecorder.startRecording();
    }

    /**
     * A null task or a missing listener leaves the dialog as it is. Otherwise dismiss() runs before
     * the listener sees the task.
     */
    private void dispatchTask(VoiceAssistantTask task) {
        if (task == null) {
            return;
        }
        // onDestroyView sets the listener to null, so a task delivered after it returns here
        // without dismissing.
        if (listener == null) {
            return;
        }
        dismiss();
        listener.onTask(task);
    }

    private void stopSession() {
        llmSession.cancel();
    }

    /**
     * A message sent while the session is busy is logged and dropped, not queued.
     */
    private void sendText(String text) {
        if (llmSession.isBusy())
        {
            Logger.e("VoiceAssistantOverseaDialogFragment", "session not finished");
            return;
        }
        llmSession.sendMessage(text);
    }

    /**
     * Queued on the executor by onDestroyView; stopAsr also stops the recorder, so no more audio
     * reaches the client.
     */
    public final void releaseSessions() {
        stopSession();
        TtsManager.getInstance().stop();
        stopAsr();
    }

    /**
     * Removing before posting keeps a single pending timeout, so each call moves the dismissal to
     * 60 s after the latest activity.
     */
    private void resetTimeout() {
        backgroundHandler.removeCallbacks(timeoutRunnable);
        backgroundHandler.postDelayed(timeoutRunnable, 60_000);
    }

    private void cancelTimeout() {
        backgroundHandler.removeCallbacks(timeoutRunnable);
    }

    private void startAsr()
    {
        // A call while recognizing returns at once, so repeated onResume calls open no second
        // client until an error or status 3 clears the flag.
        if (isRecognizing) return;
        isRecognizing = true;

        // EUROPE mode selects the EU region; every other mode uses SG.
        if (AppSettings.getInstance().getMode() == PathConstants.EUROPE)
            asrClient = new RTASR(null, RegionType.EU_TYPE);
        else
            asrClient = new RTASR(null, RegionType.SG_TYPE);
        asrClient.registerCallbacks(new RTASRCallbacks() {
            @Override
            public void onResult(RTASR.RtAsrResult result, Object usrContext) {
                Logger.d("VoiceAssistantOverseaDialogFragment", "-----------------------------------");
                Logger.d("VoiceAssistantOverseaDialogFragment", "data:"+result.getData());
                Logger.d("VoiceAssistantOverseaDialogFragment", "RawResult:"+result.getRawResult());
                Logger.d("VoiceAssistantOverseaDialogFragment", "data status:"+result.getStatus());
                Logger.d("VoiceAssistantOverseaDialogFragment", "src:"+result.getTransResult().getSrc());
                Logger.d("VoiceAssistantOverseaDialogFragment", "dst:"+result.getTransResult().getDst());
                Logger.d("VoiceAssistantOverseaDialogFragment", "transstatus:"+result.getTransResult().getStatus());
                Logger.d("VoiceAssistantOverseaDialogFragment", "sid:"+result.getSid());
                Logger.d("VoiceAssistantOverseaDialogFragment", "tag:"+usrContext);
                Logger.d("VoiceAssistantOverseaDialogFragment", "-----------------------------------");

                int status = result.getStatus();
                final String data = result.getData();
                if (status > 0 && isAdded())
                {
                    // Each result with a positive status updates the text view on the UI thread
                    // after leading punctuation is stripped; text that is empty after stripping is
                    // not shown.
                    String cleaned = StringUtils.stripLeadingPunctuation(data);
                    if (!StringUtils.isNullOrEmpty(cleaned)) {
                        requireActivity().runOnUiThread(() -> showRecognizedText(cleaned));
                    }
                }

                // Status 2 carries the final text. Text that parses to no task goes to the LLM.
                // Task code 5 only calls dismiss(). Any other task is delivered on the main thread
                // after 1 s.
                if (status == 2) {
                    VoiceAssistantTask task = ComponentManager.getInstance().parseTask(data);

                    if (task == null) {
                        if (isAdded()) {
                            sendText(data);
                        }
                    } else {
                        task.setContent(data);
                        if (task.getTaskCode() == 5) {
                            dismiss();
                        } else {
                            // deliverTask goes through dispatchTask, which dismisses and then
                            // hands the task to the listener if one is still set.
                            mainHandler.postDelayed(() -> deliverTask(task), 1000);
                        }
                    }

                    resetTimeout();
                }

                // Clearing both flags here lets the next startAsr create a new client.
                if (status == 3) {
                    isRecognizing = false;
                    isAsrStarted = false;
                    Logger.info("VoiceAssistantOverseaDialogFragment", "isEnd");
                }
            }
            private void deliverTask(VoiceAssistantTask task) {
                dispatchTask(task);
            }
            private void showRecognizedText(String cleaned) {
                binding.resultText.setText(cleaned);
            }
            @Override
            public void onError(RTASR.RtAsrError error, Object usrContext) {
                Logger.d("VoiceAssistantOverseaDialogFragment", "errorcode:"+error.getCode());
                Logger.d("VoiceAssistantOverseaDialogFragment", "errortag:"+usrContext);

                // An error also clears both flags, which stops audio writes and allows a later
                // restart.
                isRecognizing = false;
                isAsrStarted = false;
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }
        });

        String voice = "cn";
        LanguageItem item = VoiceCatalog.findVoice(voice, VoiceCatalog.getIstVoices());

        // With no matching voice the method returns before start, so isAsrStarted stays false and
        // no audio is written, while isRecognizing stays set.
        if (item == null) {
            return;
        }

        asrClient.lang(item.getLanguage());
        asrClient.OstAccent(item.getAccent());
        asrClient.OstDomain(item.getDomain());
        //Voice Activity Detection
        asrClient.vadMdn(2);
        asrClient.OstDwa("wpgs");
        // Speex encoding is declared only in the mode where onAudioData encodes, so the client and
        // the writer agree on the format.
        if (AppSettings.getInstance().getMode() == PathConstants.SPEEX)
        {
            asrClient.OstEncoding("speex");
        }
        Logger.info("VoiceAssistantOverseaDialogFragment", "lang = " + voice);
        int ret = asrClient.start("VoiceAssistantOverseaDialogFragment");

        Logger.d("VoiceAssistantOverseaDialogFragment", "mRTASR.start ret:"+ret);

        // Only a zero return code opens the audio gate in onAudioData.
        if (ret == 0)
        {
            isAsrStarted = true;
        }
        else
        {
            isAsrStarted = false;
        }
    }

    private void stopAsr()
    {
        audioRecorder.stopRecording();
        // The try/catch lets asrClient be set to null even when stop throws, and the null check
        // makes a second call skip the stop.
        if (asrClient != null)
        {
            try {
                asrClient.stop();
            }catch (Exception e) {
                Logger.e("VoiceAssistantOverseaDialogFragment", "stopASR ERROR " + e.getMessage());
            }
            asrClient = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        bindDialogViews(builder);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // onStart sets the transparent background again and places the window at the bottom at
        // full width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        ThemeUtils.setLightStatusBar(window, true);
    }

    /**
     * The listener hears every dismissal, whether it comes from a button, a task, the timeout or a
     * touch outside.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Does nothing once the fragment is detached. Cancels the LLM answer and any speech, restarts
     * the timeout and replaces any pending onHideDelay with one due 500 ms later.
     */
    public void hideWithDelay() {
        if (!isAdded()) {
            return;
        }
        stopSession();
        TtsManager.getInstance().stop();
        resetTimeout();
        backgroundHandler.removeCallbacks(hideRunnable);
        backgroundHandler.postDelayed(hideRunnable, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a recording is pending, the prompt is spoken before recognition is queued on the
        // executor.
        if (isPendingRecording)
        {
            TtsManager.getInstance().speakAt("VoiceAssistantOverseaDialogFragment", getString(StyleIds.voiceAssistantPrompt), language, 50);
        }
        // Starts recognition and arms the 60 s timeout each time onResume runs.
        requestLlm();
        resetTimeout();
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener first means late callbacks, such as a delayed task delivery, reach
        // no one. Teardown is queued on the executor so it runs after any recognition start
        // already submitted, and the encoder is released only after the client has stopped.
        super.onDestroyView();
        listener = null;
        isPendingRecording = false;
        cancelTimeout();
        backgroundHandler.removeCallbacks(hideRunnable);
        executor.execute(() -> {
            releaseSessions();
            audioEncoder.release();
        });
    }
}
