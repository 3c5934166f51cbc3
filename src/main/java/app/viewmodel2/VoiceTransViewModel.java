/*
 * Turns streaming recognition and translation results into a list of chat items, one per sentence
 * id, and can speak finished translations aloud. The engine, chosen from the settings at
 * construction, reports results through the listener that getChatList registers. onRecognitionData
 * passes each result to addMessage, which merges text segments keyed by parent id into the item
 * and posts a fresh copy of the list. The list can be saved to and restored from preferences as
 * JSON, and the volume and state streams are wired in the same lazy way.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;

import app.translate.TransDataConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.EventTracker;
import app.core.TtsManager;

import app.ai.SpeechModel;
import app.ai.RtasrModel;
import app.ai.RtasrModelImpl;
import app.ai.RtasrModelImpl2;
import app.ai.RtasrModelImpl3;

import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;

import com.google.gson.reflect.TypeToken;

public class VoiceTransViewModel extends ViewModel {
    public final SpeechModel engine;
    /**
     * chatItems holds one item per sentence id in first-seen order. For each sentence id,
     * sentenceMap and transMap hold the source and translated segments keyed by parent id, and
     * addMessage sets an item's text to their concatenation in insertion order.
     */
    public final Map<String, ChatListItem> chatItems = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> sentenceMap = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> transMap = new LinkedHashMap<>();
    public MutableLiveData<List<ChatListItem>> chatList;
    public MutableLiveData<Double> volume;
    public MutableLiveData transcript;

    public VoiceTransViewModel() {
        AppSettings settings = AppSettings.getInstance();
        boolean azure = settings.isAzureMode();
        boolean old = settings.isLegacyMode();
        boolean websocket = settings.isCloudMode();

        // Same precedence as AsrViewModel: Azure first, then legacy, with the websocket flag read
        // only in legacy mode.
        if (azure) engine = new RtasrModelImpl2();
        else if (old) {
            if (websocket) engine = new RtasrModelImpl3();
            else engine = new RtasrModel();
        } else {
            engine = new RtasrModelImpl();
        }
    }

    private synchronized void addMessage(String id, String parentId, String originalText, String originalLang, String translateText, String translateLang, Role role, int originFlag, int translatedFlag) {
        // Results missing either id or the role are dropped. Results with no text at all are
        // dropped too, except originFlag 3, which can arrive without text and triggers auto-play.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(parentId) || role == null) return;
        if (TextUtils.isEmpty(originalText) && TextUtils.isEmpty(translateText) && originFlag != 3) return;

        ChatListItem chatItem;

        // Source text counts only if something remains after leading punctuation is stripped. For
        // example, Hello under p1 and world under p2 give Hello world; a later Hello, under p1
        // replaces its segment in place, giving Hello, world.
        if ((originFlag == 0 || originFlag == 1 || originFlag == 2)
                && !StringUtils.isNullOrEmpty(StringUtils.stripLeadingPunctuation(originalText))) {
            Map<String, String> subMap = sentenceMap.computeIfAbsent(id, VoiceTransViewModel::createSentenceMap);
            subMap.put(parentId, originalText);

            StringBuilder fullText = new StringBuilder();
            for (String val : subMap.values()) fullText.append(val);

            chatItem = chatItems.get(id);
            if (chatItem != null) {
                chatItem.setSrc(fullText.toString());
            } else {
                chatItem = new ChatListItem(id, fullText.toString(), originalLang, "", translateLang, role, System.currentTimeMillis());
            }
            chatItems.put(id, chatItem);

            Logger.d("VoiceTransViewModel", "addNewMsg chatListItem: " + chatItem);
            // Posts go straight to chatList, so getChatList must have been called first. That is
            // also where the engine listener is registered, so results routed through
            // onRecognitionData meet this condition.
            chatList.postValue(new ArrayList<>(chatItems.values()));
        }

        // Only translatedFlag 2 updates the translation; a translation arriving before any source
        // text creates an item with an empty source.
        if (translatedFlag == 2) {
            Map<String, String> subMap = transMap.computeIfAbsent(id, VoiceTransViewModel::createTransMap);
            subMap.put(parentId, translateText);

            StringBuilder fullText = new StringBuilder();
            for (String val : subMap.values()) fullText.append(val);

            chatItem = chatItems.get(id);
            if (chatItem != null) chatItem.setTrans(fullText.toString());
            else chatItem = new ChatListItem(id, "", originalLang, fullText.toString(), translateLang, role, System.currentTimeMillis());
            chatItems.put(id, chatItem);
            chatList.postValue(new ArrayList<>(chatItems.values()));
        }

        // Speaks the translation gathered so far for this id. Nothing is spoken when auto-play is
        // off, the item is unknown or its translation is empty.
        if (originFlag == 3 && AppSettings.getInstance().isAutoPlay()) {
            final ChatListItem speakItem = findChatItem(id);
            if (speakItem == null) return;

            String textToSpeak = speakItem.getTrans();
            if (StringUtils.isNullOrEmpty(textToSpeak)) return;

            // A new listener is added per spoken item and removes itself when playback ends,
            // marking the item as playing for that span.
            TtsManager.getInstance().addListener(new TtsManager.TtsListener() {
                @Override public void onPlayStart(String text) { VoiceTransViewModel.this.setPlaying(speakItem.getId(), true); }
                @Override public void onPlayEnd(String text) {
                    TtsManager.getInstance().removeListener(this);
                    VoiceTransViewModel.this.setPlaying(speakItem.getId(), false);
                }
            });
            TtsManager.getInstance().speakIfIdle("VoiceTransViewModel", textToSpeak, speakItem.getTransLang());
        }
    }

    private void beginTask(String host, String sid, String extra) {
        engine.startTask(host, sid, extra, true);
        TransDataConverter.reportError(2);
        EventTracker.getInstance().trackStart(2);
    }

    public void startRecording(String host, String sid, String extra) {
        beginTask(host, sid, extra);
    }

    public void stopRecording() {
        engine.release();
        TransDataConverter.reportState(2);
        EventTracker.getInstance().trackStop(2);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        engine.stop();
        EventTracker.getInstance().trackStop(2);
    }

    public void registerListener(int id, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(id, callback);
    }

    /**
     * Also empties the saved copy in preferences; like the other list writers, it needs chatList
     * to exist.
     */
    public synchronized void clearChat() {
        PrefsHelper.getInstance().putString("voice_trans_cache", "");
        chatItems.clear();
        chatList.postValue(new ArrayList<>());
    }

    public synchronized void restoreChat() {
        String json = PrefsHelper.getInstance().getString("voice_trans_cache", "");
        // Restored items are posted and indexed in chatItems, but their segment maps stay empty.
        if (TextUtils.isEmpty(json)) return;

        List<ChatListItem> items = (List<ChatListItem>) JsonUtil.fromJsonType(json, new TypeToken<List<ChatListItem>>() {}.getType());
        chatList.postValue(items);
        for (ChatListItem item : items) chatItems.put(item.getId(), item);
    }

    public ChatListItem findChatItem(String id) {
        if (TextUtils.isEmpty(id)) return null;
        return chatItems.get(id);
    }

    public MutableLiveData<List<ChatListItem>> getChatList() {
        if (chatList == null) {
            chatList = new MutableLiveData<>();
            engine.setCompleteListener(v -> onRecognitionData((RTASRData) v));
        }
        return chatList;
    }

    public MutableLiveData<Double> getVolume() {
        if (volume == null) {
            volume = new MutableLiveData<>();
            engine.setResultListener(v -> setVolume((Double) v));
        }
        return volume;
    }

    public MutableLiveData getTranscript() {
        if (transcript == null) {
            transcript = new MutableLiveData();
            engine.setStateListener(transcript::postValue);
        }
        return transcript;
    }

    private void setVolume(Double vol) {
        getVolume().postValue(vol);
    }

    public boolean isRecording() {
        return engine.isRunning();
    }

    private void onRecognitionData(RTASRData data) {
        addMessage(data.getSid(), data.getPid(), data.getData(), data.getSrcLang(), data.getTransData(), data.getTransLang(), Role.valueOf(data.getTag()), data.getDataState(), data.getTranState());
        TransDataConverter.reportTrans(2, TransDataConverter.fromRtasr(data));
    }

    /**
     * Reposts the whole list so observers redraw the playing state; an empty id or unknown item is
     * ignored.
     */
    public synchronized void setPlaying(String chatId, boolean playing) {
        if (TextUtils.isEmpty(chatId)) return;
        ChatListItem item = chatItems.get(chatId);
        if (item == null) return;
        item.setPlaying(playing);
        chatList.postValue(new ArrayList<>(chatItems.values()));
    }

    public void saveChat() {
        // Saves the last value delivered to the LiveData, not chatItems. getValue does not include
        // a post still waiting for the main thread, and an empty or unset list leaves the saved
        // copy untouched.
        List<ChatListItem> items = getChatList().getValue();
        if (items == null || items.isEmpty()) return;
        String json = JsonUtil.toJsonType(items, new TypeToken<List<ChatListItem>>() {}.getType());
        PrefsHelper.getInstance().putString("voice_trans_cache", json);
    }

    // Map helpers
    private static Map<String, String> createSentenceMap(String key) { return new LinkedHashMap<>(); }
    private static Map<String, String> createTransMap(String key) { return new LinkedHashMap<>(); }
}
