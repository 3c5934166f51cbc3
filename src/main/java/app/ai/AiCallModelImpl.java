/*
 * Runs a spoken question-and-answer loop. startAiCall starts and binds a recording service, then
 * opens a real-time speech recognizer 500 ms later on the main thread; the service's audio
 * callbacks feed that recognizer, Speex-encoded for one device type. A recognizer result with
 * status 2 stops speech output, cancels any pending LLM call, sends the text with up to three
 * recent history items to the LLM client, and appends it to chatHistory. LLM replies with state 2
 * are spoken through TtsManager and appended as assistant items. The volatile flags aiCallActive
 * and recognizing are shared between the main thread and the recognizer and service callbacks, and
 * gate each of these steps. Listeners hear about state, recording and history changes, and
 * saveChatCache writes the history to preferences in increments.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.sparkchain.audio.AudioEncoder;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.service.AiCallRecordService;

import app.files.PathConstants;
import app.files.RunState;

import app.util.AppContext;
import app.util.AudioUtils;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.ThreadUtil;

import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

import app.core.TtsManager;
import app.core.AppSettings;

import audio.AudioCodec;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AiCallModelImpl implements AiCallModel {

    /**
     * Holds AIChatListItem entries: role 0 for recognized user text and role 1 for LLM replies.
     * Items are only appended here, never removed, which savedChatCount depends on.
     */
    private final List chatHistory = new ArrayList<>();
    /**
     * Number of chatHistory items already written by saveChatCache; the next save starts copying
     * at this index.
     */
    private int savedChatCount = 0;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the bound service returns AiCallRecordService.CallBinder.
            // callRecordService stays null until this runs, so the methods that use it check
            // serviceBound or need the connection first.
            AiCallRecordService.CallBinder binder = (AiCallRecordService.CallBinder) service;
            callRecordService = binder.getService();
            serviceBound = true;
            callRecordService.setCallback(new AiCallRecordService.CallRecordingListener() {
                @Override
                public void onVolumeChanged(double dB) {
                }

                @Override
                public void onRecordingStateChanged(boolean isRecording, boolean isMuted) {
                    Logger.d("AIChatCallModelImpl", "onServiceStateChanged: isRecording=" + isRecording + ", isMuted=" + isMuted);
                    // The recording listener receives the muted flag.
                    notifyRecordingChanged(isMuted);
                    // When the service reports that recording stopped, the call is treated as
                    // over: listeners get STOPPED and stopAiCall closes the recognizer and the LLM
                    // call.
                    if (!isRecording) {
                        notifyStateChanged(new StateInfo(RunState.STOPPED));
                        stopAiCall();
                    }
                }

                @Override
                public void onAudioData(byte[] data, int length) {
                    // Audio is dropped unless a recognizer session is open and llmClient is not
                    // busy, so sound captured while a reply is being generated is never
                    // transcribed.
                    if (recognizing && recognizer != null && !llmClient.isBusy()) {
                        // Speex devices get their PCM encoded first, matching the "speex" encoding
                        // that startRecognition declares for them; other device types write the
                        // raw bytes.
                        if (AppSettings.getInstance().getSmartDeviceType() == PathConstants.TYPE_SPEEX) {
                            encodeAndWriteAudio(data, data.length);
                        } else
                            recognizer.write(data);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.d("AIChatCallModelImpl", "onServiceDisconnected");
            // Only listeners are told; aiCallActive and the recognizer are left as they are.
            serviceBound = false;
            notifyStateChanged(new StateInfo(RunState.STOPPED));
        }
    };
    private final Context context;
    private final LlmModel llmClient;
    private RTASR recognizer;
    private Callback stateListener;
    private Callback historyListener;
    private Callback messageListener;
    private Callback recordingListener;
    private AiCallRecordService callRecordService;
    private volatile boolean aiCallActive = false;
    private volatile boolean recognizing = false;
    private boolean replyEnabled = true;
    private String spokenLanguage = "en";
    private boolean serviceBound = false;
    private AudioEncoder encoder;

    public AiCallModelImpl() {
        context = AppContext.getAppContext();
        // Used only for Speex device audio, in encodeAndWriteAudio, and released in release; it is
        // never recreated.
        encoder = new AudioEncoder(AudioCodec.SPEEX_WB, 16000, 7);
        llmClient = new AzureLlmModel();
        // Callbacks are bound once, so every LLM result and error from any request arrives at
        // handleLlmData or handleLlmError.
        bindLlmCallbacks();
    }

    // ======================== 核心控制 ========================

    @Override
    public void startAiCall() {
        Logger.d("AIChatCallModelImpl", "startAICall");
        // A second start during an active call is ignored. Recognizer errors, status 3, a missing
        // voice entry, a failed start and stopAiCall all clear the flag, and after that a new
        // start is accepted.
        if (aiCallActive) {
            Logger.e("AIChatCallModelImpl", "startAICall isAiCall:" + aiCallActive);
            return;
        }

        // Set before the delayed startRecognition runs, which returns early unless the call is
        // still active.
        aiCallActive = true;
        AudioUtils.playAlert(context);

// 启动录音服务
        startRecordService();
    }

    public void stopAiCall() {
        Logger.d("AIChatCallModelImpl", "stopAICall");
        // The recognizer is stopped first so no further results can send LLM requests; then any
        // request in flight is cancelled, and then the service stops recording.
        stopRecognizer();
        cancelLlmCall();

        if (serviceBound && callRecordService != null) {
            callRecordService.stopRecording();
        }
        aiCallActive = false;
    }

    @Override
    public void release() {
        // Teardown order: cancel the LLM call, unbind, stop the service, stop speech output, close
        // the recognizer and release the encoder, which is not recreated afterwards.
        cancelLlmCall();
        if (serviceBound) {
            // Unbinding only while bound avoids Android's IllegalArgumentException for a
            // connection that is not registered.
            context.unbindService(serviceConnection);
            serviceBound = false;
        }

        Intent serviceIntent = new Intent(context, AiCallRecordService.class);
        // Runs even if the service was never started; Android's stopService then just returns
        // false.
        context.stopService(serviceIntent);
        TtsManager.getInstance().stop();
        stopRecognizer();
        encoder.release();
    }

    // ======================== LLM 服务 ========================

    private void bindLlmCallbacks() {
        llmClient.setResultListener(o -> handleLlmData((LLMData) o));
        llmClient.setErrorListener(o -> handleLlmError((ErrorMsg) o));
    }

    private void sendUserText(String text) {
        sendLlmRequest(text);
    }

    private void sendLlmRequest(String userText) {
        ChatCompletionsAzureRequestBody request = buildChatRequest(userText);
        // Only the message list of the built body reaches the LLM client.
        llmClient.sendMessages(request.getMessages());
    }

    /**
     * Builds the system prompt, then at most the last three history items in order, then the new
     * user text. For example, with 5 history items start = max(0, 5 - 3) = 2, so items 2, 3 and 4
     * are included; with 2 items start = 0 and both are included.
     */
    private ChatCompletionsAzureRequestBody buildChatRequest(String userText) {
        List<ChatGptMessages> messages = new ArrayList<>();
        ChatGptMessages system = new ChatGptMessages("system", "You are a assistant.");
        ChatGptMessages user = new ChatGptMessages("user", userText);
        // 初始化
        messages.add(system);

        if (!chatHistory.isEmpty()) {
            int start = Math.max(0, chatHistory.size() - 3);
            for (int i = start; i < chatHistory.size(); i++) {
                AIChatListItem item = (AIChatListItem) chatHistory.get(i);
                // Role 0 becomes "user"; any other role becomes "assistant".
                if (item.getRole() == 0)
                    messages.add(new ChatGptMessages("user", item.getMsg()));
                else
                    messages.add(new ChatGptMessages("assistant", item.getMsg()));
            }
        }
        // The current utterance is added to history only after it is sent, so it appears here
        // once, not also in the history window.
        messages.add(user);
        ChatCompletionsAzureRequestBody chatCompletionsRequestBody = new ChatCompletionsAzureRequestBody();
        chatCompletionsRequestBody.setMessages(messages);
        return chatCompletionsRequestBody;
    }

    private void cancelLlmCall() {
        // Called whether or not a request is pending.
        llmClient.cancel();
        Logger.d("AIChatCallModelImpl", "Cancelled current LLM call");
    }

    // ======================== 录音核心 ========================

    private void startRecordService() {
        Intent intent = new Intent(context, AiCallRecordService.class);
        // Starting the service as well as binding it keeps it running independently of this
        // binding; BIND_AUTO_CREATE creates it if needed.
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // If the binding has not completed within these 500 ms, startRecognition still opens the
        // recognizer but skips callRecordService.startRecording because serviceBound is still
        // false.
        ThreadUtil.getInstance().postMainDelayed(this::startRecognition, 500);
    }

    private void startRecognition() {
        // Prevents opening a second recognizer session, or one for a call stopped before this
        // delayed start.
        if (recognizing || !aiCallActive) return;

        int smartDeviceType = AppSettings.getInstance().getSmartDeviceType();
        // EU region for TYPE_EU; every other device type uses the SG region.
        if (smartDeviceType == PathConstants.TYPE_EU)
            recognizer = new RTASR(null, RegionType.EU_TYPE);
        else
            recognizer = new RTASR(null, RegionType.SG_TYPE);

        recognizer.registerCallbacks(new RTASRCallbacks() {
            @Override
            public void onResult(RTASR.RtAsrResult result, Object o) {
                Logger.d("AIChatCallModelImpl", "-----------------------------------");
                Logger.d("AIChatCallModelImpl", "data:" + result.getData());
                Logger.d("AIChatCallModelImpl", "RawResult:" + result.getRawResult());
                Logger.d("AIChatCallModelImpl", "data status:" + result.getStatus());
                Logger.d("AIChatCallModelImpl", "src:" + result.getTransResult().getSrc());
                Logger.d("AIChatCallModelImpl", "dst:" + result.getTransResult().getDst());
                Logger.d("AIChatCallModelImpl", "transstatus:" + result.getTransResult().getStatus());
                Logger.d("AIChatCallModelImpl", "sid:" + result.getSid());
                Logger.d("AIChatCallModelImpl", "tag:" + o);
                Logger.d("AIChatCallModelImpl", "-----------------------------------");
                int statusData = result.getStatus();
                String data0 = result.getData();
                // Only results with status 2 and non-empty text are used, and only during an
                // active call while the service is not muted (isServiceRecording returns the muted
                // flag). Accepting one stops current speech output and cancels the pending LLM
                // call, so a new utterance interrupts the previous reply.
                if (statusData == 2 && aiCallActive && !StringUtils.isNullOrEmpty(data0) && !isServiceRecording()) {
                    TtsManager.getInstance().stop();
                    cancelLlmCall();
                    data0 = StringUtils.stripLeadingPunctuation(data0);
                    // 发送识别结果
                    sendUserText(data0);
                    // 添加聊天消息
                    addChatItem(0, data0);
                }
                // Status 3 only clears the flags; the recording service keeps its state and
                // listeners are not notified.
                if (statusData == 3) {
                    aiCallActive = false;
                    recognizing = false;
                    Logger.log("AIChatCallModelImpl", "isEnd");
                }
            }

            @Override
            public void onError(RTASR.RtAsrError error, Object o) {
                Logger.d("AIChatCallModelImpl", "errorcode:" + error.getCode());
                Logger.d("AIChatCallModelImpl", "errortag:" + o);
                // Errors end the session the same way as status 3; this callback neither stops the
                // recording service nor notifies listeners.
                aiCallActive = false;
                recognizing = false;
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }
        });

        // The language set here is overwritten below by the catalog entry's language when one is
        // found.
        recognizer.lang(spokenLanguage);
        Logger.log("AIChatCallModelImpl", "spokenManLanguage = " + spokenLanguage);
        LanguageItem sourceLanguageItem = VoiceCatalog.findVoice(spokenLanguage, VoiceCatalog.getIstVoices());
        // With no catalog entry the call is marked inactive, but the new recognizer is left
        // unstarted and no listener is notified.
        if (sourceLanguageItem == null) {
            aiCallActive = false;
            return;
        }
        recognizer.lang(sourceLanguageItem.getLanguage());
        recognizer.OstAccent(sourceLanguageItem.getAccent());
        recognizer.OstDomain(sourceLanguageItem.getDomain());
        recognizer.OstDwa("wpgs");
        recognizer.vadMdn(2);
        int ret;
        // Both branches start with the same tag, which the recognizer passes back as the tag
        // object in onResult and onError.
        if (smartDeviceType == PathConstants.TYPE_SPEEX) {
            recognizer.OstEncoding("speex");
            ret = recognizer.start("AIChatCallModelImpl");
        } else {
            ret = recognizer.start("AIChatCallModelImpl");
        }
        Logger.d("AIChatCallModelImpl", "mRTASR.start ret:" + ret);

        // A return of 0 counts as started: the session flag is set, RUNNING is reported and the
        // service begins recording if it is bound. Any other value clears both flags without
        // notifying listeners.
        if (ret == 0) {
            recognizing = true;
            notifyStateChanged(new StateInfo(RunState.RUNNING));
            if (serviceBound && callRecordService != null) {
                callRecordService.startRecording();
            }
        } else {
            recognizing = false;
            aiCallActive = false;
        }
    }

    /**
     * Splits the buffer into chunks of at most 512 * 2 + 256 = 1280 bytes and encodes each one
     * separately; readSize 3000 gives chunks of 1280, 1280 and 440. When the encoder returns null
     * for a chunk, nothing is written for it.
     */
    private void encodeAndWriteAudio(byte[] buffer, int readSize) {
        int offset = 0;
        while (offset < readSize) {
            int audioChunkSize = Math.min(512 * 2 + 256, readSize - offset);
            byte[] audioChunk = new byte[audioChunkSize];
            System.arraycopy(buffer, offset, audioChunk, 0, audioChunkSize);
            byte[] data = encoder.encode(audioChunk, false);
            if (data != null)
                recognizer.write(data.clone());
            offset += audioChunkSize;
        }
    }

    private void stopRecognizer() {
        // The stopped instance stays assigned; startRecognition replaces it with a new one.
        if (recognizer != null)
            recognizer.stop();
        recognizing = false;
    }

    // ======================== 聊天记录系统 ========================

    private void addChatItem(int role, String text) {
        AIChatListItem item = new AIChatListItem(UUID.randomUUID().toString(), role, text);
        chatHistory.add(item);
        notifyHistoryChanged(chatHistory);
    }

    // ======================== 回调处理 ========================

    private void handleLlmData(LLMData data) {
        // Only LLM data with state 2 is used. A non-empty reply is both spoken in spokenLanguage
        // and added to history as role 1.
        if (data.getState() == 2) {
            String text = data.getText();
            Logger.d("AIChatCallModelImpl", "LLM reply: " + text);
            if (!StringUtils.isNullOrEmpty(text) && replyEnabled) {
                TtsManager.getInstance().speak("AIChatCallModelImpl", text, spokenLanguage);
                addChatItem(1, text);
            }
        }
    }

    /**
     * Errors are only logged; no listener hears of them and the call goes on.
     */
    private static void handleLlmError(ErrorMsg error) {
        Logger.e("AIChatCallModelImpl", "LLM error: " + error.getMessage());
    }

    private boolean isServiceRecording() {
        // Returns the service's muted flag, or false when it is not bound, so recognition results
        // are accepted before the service connects.
        if (!serviceBound || callRecordService == null) return false;
        return callRecordService.isMuted();
    }

    private void notifyStateChanged(StateInfo state) {
        if (stateListener != null) stateListener.accept(state);
    }

    private void notifyHistoryChanged(List chatHistory) {
        // The listener receives the live chatHistory list, so items added later show through the
        // same reference.
        if (chatHistory == null || historyListener == null) return;
        historyListener.accept(chatHistory);
    }

    private void notifyRecordingChanged(boolean isRecording) {
        if (recordingListener != null) recordingListener.accept(isRecording);
    }

    // ======================== Public API ========================

    @Override
    public void setStateListener(Callback listener) {
        this.stateListener = listener;
    }

    @Override
    public void setRecordingListener(Callback listener) {
        this.recordingListener = listener;
    }

    @Override
    public void setHistoryListener(Callback listener) {
        this.historyListener = listener;
    }

    @Override
    public void saveChatCache() {
        // Appends only the history items added since the previous save to whatever is cached.
        String key = "ai_chat_cache";
        // With an empty cache, the whole of chatHistory is stored. For example, 4 items with
        // savedChatCount 0 stores 4 and sets the count to 4; after 2 more items, the cached 4 are
        // loaded, items 4 and 5 are appended, and the count becomes 6. If the cache is emptied
        // elsewhere while the count is above 0, the else branch stores the full history again.
        String chatCache = PrefsHelper.getInstance().getString(key, "");
        List chatCaches = new ArrayList();
        if (!TextUtils.isEmpty(chatCache)) {
            Type type = new TypeToken<List<AIChatListItem>>() {
            }.getType();
            chatCaches = (List) JsonUtil.fromJsonType(chatCache, type);
            chatCaches.addAll(chatHistory.subList(savedChatCount, chatHistory.size()));
        } else {
            chatCaches = chatHistory;
        }
        savedChatCount = chatHistory.size();
        PrefsHelper.getInstance().putString(key, JsonUtil.toJsonType(chatCaches, new TypeToken<List<AIChatListItem>>() {
        }.getType()));
    }

    @Override
    public void setMessageListener(Callback listener) {
        this.messageListener = listener;
    }

    /**
     * 开始收音
     */
    @Override
    public void pauseRecording() {
        // callRecordService is null until the service connects, so this needs the binding first.
        // While muted, the recognizer session stays open but its results are ignored.
        callRecordService.mute();
    }

    @Override
    public void resumeRecording() {
        // Also needs the connected service; unmuting lets recognition results be acted on again.
        callRecordService.unmute();
    }

}
