/*
 * Runs a voice call with an AI assistant. It binds a recording service, streams that service's
 * audio into a continuous Azure speech recognizer, sends each recognized utterance with recent
 * history to an LLM client, and speaks the reply through TTS. startAiCall binds the service, and
 * onServiceConnected installs the audio callback; 500 ms later startRecognition queues
 * startMsRecognizer on the single-thread exec, which also runs stopMsRecognizer. Recognized text
 * is posted to the main thread, where handleUserInput interrupts ongoing speech and any LLM
 * request, sends the question and appends it to chatHistory, and onLlmPolled later appends and
 * speaks the reply. The volatile running and recognizing flags gate input handling, recognition
 * start and audio forwarding.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.service.AiCallRecordService;

import app.files.RunState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.TtsManager;

import app.util.AppContext;
import app.util.AudioUtils;
import app.util.JsonUtil;
import util.LocaleHelper;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.SpeechSynthesizer2;
import app.util.StringUtils;
import app.util.ThreadUtil;

/**
 * 基于 MS Azure Speech SDK 的 AI 通话实现
 */
public class AiChatCallModelImpl2 implements AiCallModel {

    private final    Context	context;
    private          AiCallModel.Callback listCallback;
    private          AiCallModel.Callback errorCallback;
    private          AiCallModel.Callback stateCallback;
    private          AiCallModel.Callback muteCallback;
    /**
     * Has one worker thread, so a stopMsRecognizer queued after startMsRecognizer runs only once
     * that start has finished, never alongside it.
     */
    private final    ExecutorService	exec	= Executors.newSingleThreadExecutor();
    /**
     * Set by startAiCall and cleared first in stopAiCall; while it is false, handleUserInput and
     * startRecognition return early and a recording stop no longer ends the call.
     */
    private volatile boolean	running	= false;
    private          AiCallRecordService recordService;
    /**
     * Shared conversation of user items (role 0) and assistant items (role 1); buildChat reads it,
     * saveChatCache persists it, and the history listener receives it.
     */
    private final    List<AIChatListItem> chatHistory = new ArrayList<>();
    /**
     * Count of leading chatHistory items already written by saveChatCache, so each save appends
     * only newer items: with 5 items and 3 saved, items 3 and 4 are appended and this becomes 5.
     */
    private          int savedHistoryCount = 0;
    private boolean autoReply = true;
    private final    LlmModel llmClient;

    /**
     * The LLM client's listeners are wired once here: results drive the reply path through
     * onLlmPolled, while LLM errors are only logged and never reach errorCallback.
     */
    public AiChatCallModelImpl2()
    {
        context = AppContext.getAppContext();
        llmClient = new AzureLlmModel();
        llmClient.setResultListener(data -> onLlmPolled((LLMData) data));
        llmClient.setErrorListener(data -> logLlmError((ErrorMsg) data));
    }

    /**
     * The listener receives chatHistory itself rather than a snapshot, so it sees items added
     * later.
     */
    private void dispatchHistoryData(List<AIChatListItem> data)
    {
        if (listCallback != null)
        {
            listCallback.accept(data);
        }
    }

    private void dispatchChatMessage(ErrorMsg msg)
    {
        if (errorCallback != null)
        {
            errorCallback.accept(msg);
        }
    }

    private static void logLlmError(ErrorMsg msg)
    {
        Logger.e(TAG, "LLM error: " + msg.getMessage());
    }

    private void dispatchMuted(boolean muted)
    {
        if (muteCallback != null)
        {
            muteCallback.accept(muted);
        }
    }

    private void dispatchState(StateInfo info)
    {
        if (stateCallback != null)
        {
            stateCallback.accept(info);
        }
    }

    // =========================================================================
    // 语音识别监听器
    // =========================================================================

    private void onRecognizedResult(Object o, SpeechRecognitionEventArgs e)
    {
        // Only final recognized-speech results are handled; results with any other reason, and
        // empty text, are dropped.
        if (e.getResult()
             .getReason() == ResultReason.RecognizedSpeech)
        {
            String text = e.getResult()
                           .getText();
            if (!TextUtils.isEmpty(text))
            {
                Logger.d(TAG, "ASR Recognized: " + text);
                // Moves the text off the recognizer's callback thread, so handleUserInput and the
                // chatHistory change run on the main thread.
                ThreadUtil.getInstance()
                          .postMain(() -> handleUserInput(text));
            }
        }
    }

    private void onErrorResult(Object o, SpeechRecognitionCanceledEventArgs e)
    {
        Logger.e(TAG, "Recognition canceled: " + e.getReason());
        // Only cancellations caused by an error reach the message listener, with the SDK's error
        // code and details; other reasons are only logged.
        if (e.getReason() == CancellationReason.Error)
        {
            ErrorMsg error = new ErrorMsg(TAG, e.getErrorCode()
                                                 .getValue(), e.getErrorDetails());
            dispatchChatMessage(error);
        }
        // Clearing the flag stops onAudioData from writing into the push stream and lets
        // startRecognition start again.
        recognizing = false;
    }

    private void onAsrStatus(Object o, SessionEventArgs e)
    {
        Logger.d(TAG, "ASR Session stopped");
        // A stopped session is handled like a cancellation: audio is no longer pushed to the
        // recognizer.
        recognizing = false;
    }

    private void onRecognizing(Object o, SpeechRecognitionEventArgs e)
    {
        // 中间结果
    }

    // =========================================================================
    // 逻辑处理
    // =========================================================================

    private void handleUserInput(String text)
    {
        // Speech is ignored once the call has ended or while the recording service is muted, so
        // nothing said during a pause is answered.
        if (!running || isRecordingPaused())
        {
            return;
        }

        // A new utterance interrupts the assistant: current speech stops and any pending LLM
        // request is cancelled before the new one is sent.
        TtsManager.getInstance().stop();
        cancelLLMTask();

        final String cleanText;
        cleanText = StringUtils.stripLeadingPunctuation(text);
        // Text made only of leading punctuation becomes empty here and is dropped, with no request
        // and no history item.
        if (TextUtils.isEmpty(cleanText))
        {
            return;
        }

        // The question is sent before it is added to chatHistory, so buildChat holds it once.
        requestLLM(cleanText);
        handleChatMessage(0, cleanText);
    }

    /**
     * Appends one item with a random UUID and the given role, then hands the whole list to the
     * history listener.
     */
    private void handleChatMessage(int role, String text)
    {
        AIChatListItem item;
        item = new AIChatListItem(UUID.randomUUID()
                                      .toString(), role, text);
        chatHistory.add(item);
        dispatchHistoryData(chatHistory);
    }

    private void cancelLLMTask()
    {
        llmClient.cancel();
        Logger.d(TAG, "LLM Task Cancelled");
    }

    /**
     * Preference key whose value holds the cached chat list as JSON.
     */
    private static final String                           KEY_CHAT_CACHE = "ai_chat_cache";
    /**
     * Written by onAudioData and read by speechRecognizer; startMsRecognizer creates it and
     * stopMsRecognizer closes and nulls it.
     */
    private              PushAudioInputStream             audioStream;
    private              AudioConfig                      audioConfig;
    private              SpeechConfig                     speechConfig;
    private              SpeechRecognizer                 speechRecognizer;
    /**
     * True from onServiceConnected until unbinding; it guards unbindService and the service's
     * recording calls.
     */
    private              boolean                          serviceBound   = false;
    private              AutoDetectSourceLanguageConfig	languageConfig;

    @Override
    public void saveChatCache()
    {
        // Reads the cached list, or starts from an empty list when nothing is cached, and appends
        // the chatHistory items added since the previous call.
        String cacheJson = PrefsHelper.getInstance()
                                      .getString(KEY_CHAT_CACHE, "");
        List<AIChatListItem> idealTrueMessages = new ArrayList<>();

        if (!TextUtils.isEmpty(cacheJson))
        {
            Type type = new TypeToken<List<AIChatListItem>>(){}.getType();
            idealTrueMessages = JsonUtil.fromJsonType(cacheJson, type);
        }

        // addAll copies the new items into the cached list; moving savedHistoryCount to the end
        // keeps the next save from appending them again.
        idealTrueMessages.addAll(chatHistory.subList(savedHistoryCount, chatHistory.size()));
        savedHistoryCount = chatHistory.size();

        Type type = new TypeToken<List<AIChatListItem>>(){}.getType();
        String json = JsonUtil.toJsonType(idealTrueMessages, type);
        PrefsHelper.getInstance()
                   .putString(KEY_CHAT_CACHE, json);
    }

    @Override
    public void setMessageListener(Callback listener)
    {
        // This listener receives the ErrorMsg objects from recognizer cancellations, start
        // failures and the missing-key check.
        this.errorCallback = listener;
    }

    @Override
    public void setRecordingListener(Callback recordingListener)
    {
        this.muteCallback = recordingListener;
    }

    @Override
    public void setHistoryListener(Callback listener)
    {
        this.listCallback = listener;
    }

    /**
     * Builds the auto-detect list from three fixed codes plus one more: the system locale's
     * language-COUNTRY code when it is new, otherwise ja-JP. For example, fr_FR gives zh-CN,
     * en-US, es-ES, fr-FR, and en_US gives zh-CN, en-US, es-ES, ja-JP. With no system locale only
     * the fixed three remain.
     */
    private List<String> getLanguageCandidates()
    {
        List<String> candidates = new ArrayList<>();
        candidates.add("zh-CN");
        candidates.add("en-US");
        candidates.add("es-ES");

        Locale locale = LocaleHelper.getSystemLocale();
        if (null != locale)
        {
            String code = locale.getLanguage() + "-" + locale.getCountry()
                                                              .toUpperCase();
            if (!candidates.contains(code) && code.length() > 2)
            {
                candidates.add(code);
            }
            else if (!candidates.contains("ja-JP"))
            {
                candidates.add("ja-JP");
            }
        }
        if (candidates.size() > 4)
        {
            candidates = candidates.subList(0, 4);
        }
        return candidates;
    }

    @Override
    public void pauseRecording()
    {
        // Muting is held by the service; isRecordingPaused reads it back, so results that arrive
        // while muted are ignored.
        if (recordService != null)
        {
            recordService.mute();
        }
    }

    @Override
    public void startAiCall()
    {
        Logger.d(TAG, "startAICall");
        // A second start while running is ignored; recognition itself begins only after the
        // service connects.
        if (running)
        {
            return;
        }
        running = true;
        AudioUtils.playAlert(context);
        bindRecordService();
    }

    @Override
    public void resumeRecording()
    {
        if (recordService != null)
        {
            recordService.unmute();
        }
    }

    @Override
    public void setStateListener(Callback listener)
    {
        this.stateCallback = listener;
    }

    // 录音服务静音时不处理识别结果
    private boolean isRecordingPaused()
    {
        return recordService != null && recordService.isMuted();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            recordService = ((AiCallRecordService.CallBinder) service).getService();
            serviceBound = true;
            recordService.setCallback(new AiCallRecordService.CallRecordingListener()
            {
                @Override
                public void onAudioData(byte[] data, int offset)
                {
                    // Audio is pushed only while a recognizer session is active; buffers that
                    // arrive before startMsRecognizer completes, or after a cancel, are dropped.
                    if (recognizing && audioStream != null)
                    {
                        audioStream.write(data);
                    }
                }

                @Override
                public void onRecordingStateChanged(boolean isRecording, boolean isMuted)
                {
                    Logger.d(TAG, "onServiceStateChanged: isRecording=" + isRecording + ", isMuted=" + isMuted);
                    dispatchMuted(isMuted);
                    // If recording stops by itself during a call, the call ends; once stopAiCall
                    // has cleared running, later state changes do not re-enter it.
                    if (!isRecording && running)
                    {
                        dispatchState(new StateInfo(RunState.STOPPED));
                        stopAiCall();
                    }

                }

                @Override
                public void onVolumeChanged(double volume)
                {

                }
            });

            // Waits half a second after binding, then runs on the main thread, which only queues
            // startMsRecognizer on exec.
            ThreadUtil.getInstance()
                      .postMainDelayed(() -> startRecognition(), 500);
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Logger.d(TAG, "onServiceDisconnected");
            serviceBound = false;
            dispatchState(new StateInfo(RunState.STOPPED));
        }
    };

    private void bindRecordService()
    {
        Intent intent = new Intent(context, AiCallRecordService.class);
        // The service is started as well as bound, so it outlives the binding until release calls
        // stopService.
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Logs the identified language code and speaks the text through TtsManager in that language.
     */
    private static void saveLanguage(String text, String code)
    {
        Logger.d(TAG, "identified lang code: " + code);
        TtsManager.getInstance()
                  .speak(TAG, text, code);
    }

    private static void logIdentifyError(Exception e)
    {
        Logger.e(TAG, "identifyLanguage failed: " + e.getMessage());
    }

    // ==========================================
    // LLM 回复处理
    // ==========================================
    private void onLlmPolled(LLMData data)
    {
        // Only data whose state is 2 is added to history and spoken; other states are ignored
        // here.
        if (data.getState() == 2)
        {
            String msg = data.getText();
            Logger.d(TAG, "LLM reply: " + msg);

            handleChatMessage(1, msg);

            // 仅当 autoReply 为 true 时，才识别语言并朗读回复
            if (autoReply)
            {
                // Language identification runs asynchronously; the reply is spoken only on
                // success, while a failure is logged and leaves the reply in history unspoken.
                SpeechSynthesizer2.getInstance()
                                  .identifyLanguage(msg)
                                  .addOnSuccessListener(res -> saveLanguage(msg, res))
                                  .addOnFailureListener(err -> logIdentifyError(err));
            }
        }
    }



    private void requestLLM(String question)
    {
        // 1. 构造请求体
        ChatCompletionsAzureRequestBody request = buildChat(question);

        // 2. 从请求体中取出消息列表
        List<ChatGptMessages> messages = request.getMessages();

        // 3. 调用接口，传入消息内容
        llmClient.sendMessages(messages);
    }

    /**
     * Builds a system prompt, at most the three latest history items, then the question. With 5
     * items, startIndex is 2, so items 2, 3 and 4 go in and five messages are sent in all; an
     * empty history gives just the system prompt and question. Any role other than 0 is sent as
     * assistant.
     */
    private ChatCompletionsAzureRequestBody buildChat(String question)
    {
        List<ChatGptMessages> list = new ArrayList<>();

        list.add(new ChatGptMessages("system", "You are a assistant."));

        int size = chatHistory.size();
        int startIndex = Math.max(0, size - 3);

        for (int i = startIndex; i < size; i++)
        {
            AIChatListItem item = chatHistory.get(i);

            String roleStr = (item.getRole() == 0) ? "user" : "assistant";

            list.add(new ChatGptMessages(roleStr, item.getMsg()));
        }

        list.add(new ChatGptMessages("user", question));

        ChatCompletionsAzureRequestBody b = new ChatCompletionsAzureRequestBody();
        b.setMessages(list);
        return b;
    }

    private static final String TAG = "AIChatCallModelImplMs";

    // ==========================================
    // 2. MS Speech Logic Implementation
    // ==========================================

    private void startMsRecognizer()
    {
        try
        {
            String key = Key.getRegionalAzureApiKey();
            // Without a key no SDK object is created; the listener gets code -5 and recognizing
            // stays false.
            if (TextUtils.isEmpty(key))
            {
                ErrorMsg error = new ErrorMsg(TAG, -5, "Azure subscription key is empty");
                dispatchChatMessage(error);
                return;
            }

            // 1. Config Speech
            speechConfig = SpeechConfig.fromSubscription(key, Key.getAzureRegion());

            // 3. Audio Input & Auto Language Detection
            audioStream = AudioInputStream.createPushStream();
            // The recognizer reads from the push stream instead of a microphone, so its only audio
            // source is onAudioData.
            audioConfig = AudioConfig.fromStreamInput(audioStream);
            languageConfig = AutoDetectSourceLanguageConfig.fromLanguages(getLanguageCandidates());

            // 2. Create Recognizer
            speechRecognizer = new SpeechRecognizer(speechConfig, languageConfig, audioConfig);

            // 4. Bind Events
            speechRecognizer.recognizing.addEventListener(this::onRecognizing);
            speechRecognizer.recognized.addEventListener(this::onRecognizedResult);
            speechRecognizer.canceled.addEventListener(this::onErrorResult);
            speechRecognizer.sessionStopped.addEventListener(this::onAsrStatus);

            // 6. Start
            speechRecognizer.startContinuousRecognitionAsync()
                            .get();
            recognizing = true;
            dispatchState(new StateInfo(RunState.RUNNING));
            if (serviceBound && recordService != null)
            {
                recordService.startRecording();
            }
        }
        catch (Exception e)
        {
            // Any failure, whether from building the SDK objects or from the blocking start, is
            // reported with code -1.
            Logger.e(TAG, "Error starting MS ASR: " + e.getMessage());
            recognizing = false;
            ErrorMsg error = new ErrorMsg(TAG, -1, "Failed to start ASR: " + e.getMessage());
            dispatchChatMessage(error);
        }
    }

    private void stopMsRecognizer()
    {
        if (speechRecognizer != null)
        {
            try
            {
                // Waits for the stop to finish before closing; on failure it logs, and the
                // reference is still dropped so the next start builds a new recognizer.
                speechRecognizer.stopContinuousRecognitionAsync()
                                .get();
                speechRecognizer.close();
            }
            catch (Exception e)
            {
                Logger.e(TAG, "Error stopping recognizer");
            }
            speechRecognizer = null;
        }

        if (audioStream != null)
        {
            try
            {
                audioStream.close();
            }
            catch (Exception e)
            {
            }
            // Nulling the stream also keeps onAudioData from writing into a closed stream.
            audioStream = null;
        }
    }

    @Override
    public void release()
    {
        stopAiCall();
        if (exec != null && !exec.isShutdown())
        {
            // shutdown still lets the stopMsRecognizer queued by stopAiCall run, but no new task
            // is accepted afterwards.
            exec.shutdown();
        }
        if (serviceBound)
        {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        Intent intent = new Intent(context, AiCallRecordService.class);
        // Ends the service started in bindRecordService, which would otherwise keep running after
        // unbinding.
        context.stopService(intent);
    }

    /**
     * Written on exec by startMsRecognizer and by the recognizer's cancel and session-stopped
     * events; read by onAudioData and startRecognition, hence volatile.
     */
    private volatile           boolean recognizing = false;

    private void startRecognition()
    {
        // Returns while a session is active, or once the call has stopped. The flag is set later
        // on exec, once the start completes.
        if (recognizing || !running)
        {
            return;
        }
        exec.execute(() -> startMsRecognizer());
    }

    public void stopAiCall()
    {
        Logger.d(TAG, "stopAICall");
        // Cleared first, so an utterance or a delayed startRecognition arriving during teardown is
        // ignored.
        running = false;
        // Queued after any pending startMsRecognizer, so a start still in progress is undone by
        // this stop.
        exec.execute(() -> stopMsRecognizer());
        cancelLLMTask();
        TtsManager.getInstance()
                  .stop();
        if (serviceBound && recordService != null)
        {
            recordService.stopRecording();
        }
        // Unbound, so the next start binds again and onServiceConnected starts recognition.
        if (serviceBound)
        {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        dispatchState(new StateInfo(RunState.STOPPED));
    }

}
