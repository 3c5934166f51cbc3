/*
 * Runs live conversation transcription and translation. An AsrEngine picked from AppSettings
 * produces sentence fragments, which are merged per sentence id into chatItems and republished as
 * a list to the UI. Engine callbacks are wired lazily by the LiveData getters, so getTranscripts,
 * getVolume, getStatus and getRecording must be called before their data flows; only
 * getTranscripts feeds updateChatItem. When auto TTS is on, each new translation fragment is
 * spoken, and its item is marked playing while the audio runs. The conversation can be stored in
 * and restored from preferences as JSON under one key.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;

import app.ai.AsrEngine;
import app.ai.FreeTalkModelImpl;
import app.ai.FreeTalkModelImpl2;
import app.ai.RealtimeAsrImpl;
import app.ai.RtasrRecognizer;

import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.EventTracker;
import app.core.TtsManager;

import app.translate.TransDataConverter;

import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreeTalkViewModel extends ViewModel {

    public final AsrEngine engine; //语音转文字 语音识别引擎 引擎输出一句文本或者音量时 都会通过对应回调送到本类。
    /**
     * Keyed by sentence id. LinkedHashMap keeps first-arrival order, and re-putting an existing id
     * keeps its place, so the posted list stays in the order the sentences started.
     */
    public final Map<String, ChatListItem> chatItems = Collections.synchronizedMap(new LinkedHashMap<>());//用于缓存

    public MutableLiveData<Boolean> recording;  //录音状态的变化
    public MutableLiveData<List<ChatListItem>> transcripts;  //文本列表的变化
    public MutableLiveData<ErrorMsg> duration;  // 录音时长
    public MutableLiveData<Double> volume;  // 录制音量的变化

    public FreeTalkViewModel() {
        boolean isRtasr = AppSettings.getInstance().isRtasr();
        boolean isFreeTalk = AppSettings.getInstance().isFreeTalk();
        boolean isRtasrImpl2 = AppSettings.getInstance().isRtasrImpl2();
        // isRtasr wins outright; otherwise isFreeTalk picks one of the two FreeTalk
        // implementations by isRtasrImpl2, and with both off RtasrRecognizer is used. For example,
        // isRtasr=false, isFreeTalk=true and isRtasrImpl2=false gives FreeTalkModelImpl.
        if (isRtasr) {
            engine = new RealtimeAsrImpl();
        } else if (isFreeTalk) {
            if (isRtasrImpl2) {
                engine = new FreeTalkModelImpl2();
            } else {
                engine = new FreeTalkModelImpl();
            }
        } else {
            engine = new RtasrRecognizer();
        }
    }

    public void registerListener(int pos, CallbackRegistry.AsrCallback cb) {
        CallbackRegistry.getInstance().register(pos, cb);
    }

    /**
     * Writes an empty string rather than removing the key, and restoreCache treats that as no
     * cache. transcripts must already exist via getTranscripts, because this posts to the field
     * directly.
     */
    public void clearCache() {
        PrefsHelper.getInstance().putString("free_talk_cache", ""); // 清空缓存
        chatItems.clear();
        transcripts.postValue(new ArrayList<>());
    }

    /**
     * 恢复缓存对话和缓存id
     */
    public void restoreCache() {
        String json = PrefsHelper.getInstance().getString("free_talk_cache", "");
        if (TextUtils.isEmpty(json)) return;
        List<ChatListItem> cache = JsonUtil.fromJsonType(json, new TypeToken<List<ChatListItem>>() {
        }.getType());
        // Restored items are both posted and indexed by id. Fragments arriving later for the same
        // sentence id therefore append to the restored item instead of starting a new one.
        transcripts.postValue(cache);
        for (ChatListItem item : cache) {
            chatItems.put(item.getId(), item);
        }
    }

    public void stopSession() {  // 调用 engine.stopRecognition() 停止识别
        engine.stopRecognition();
        // Stopping and starting both notify TransDataConverter and EventTracker with the value 1,
        // the same value onTranscriptData passes to reportTrans.
        TransDataConverter.reportState(1);
        EventTracker.getInstance().stopTracking(1);
    }

    public void start(String sourceLanguageCode, String targetLanguageCode, String role) {
        startSession(sourceLanguageCode, targetLanguageCode, role);
    }

    private void startSession(String src, String dst, String role) {// 调用 engine.startRecognition(src, dst) 启动识别
        engine.startRecognition(src, dst, role);
        TransDataConverter.reportError(1);
        EventTracker.getInstance().startTracking(1);
    }

    /**
     * 接收到一条新转写/翻译：更新 chatItems → 推给界面；开启自动播报时播放译文。
     */
    private void updateChatItem(String sid, String src, String srcLang, String transSrc, String transLang, Role role, int DataState, int transState) {
        // Because && binds tighter than ||, this rejects an empty sid, a null role, or a fragment
        // with both texts empty unless DataState is 3. DataState 3 with empty texts passes this
        // check, but neither branch below acts unless DataState or transState is 2.
        if (TextUtils.isEmpty(sid) || role == null || (TextUtils.isEmpty(src) && TextUtils.isEmpty(transSrc)) && DataState != 3) {
            return;
        }
        // DataState 2 appends the source fragment to the item's text: an item holding "Hello" plus
        // the fragment " world" becomes "Hello world". A first fragment creates the item with an
        // empty translation and the current time.
        if (DataState == 2) {
            ChatListItem chatListItem = chatItems.get(sid);
            if (chatListItem != null) {
                chatListItem.setSrc(chatListItem.getSrc() + src);
            } else {
                chatListItem = new ChatListItem(sid, src, srcLang, "", transLang, role, System.currentTimeMillis());
            }
            chatItems.put(sid, chatListItem);
            transcripts.postValue(new ArrayList<>(chatItems.values()));
        }
        // transState 2 appends the translation fragment the same way, but only a translation that
        // starts a new item has its leading punctuation stripped. If one call carries both states,
        // the source branch runs first and this branch updates the same item.
        if (transState == 2) {
            ChatListItem chatListItem = chatItems.get(sid);
            if (chatListItem != null) {
                chatListItem.setTrans(chatListItem.getTrans() + transSrc);
            } else {
                String cleanTrans = StringUtils.stripLeadingPunctuation(transSrc);
                chatListItem = new ChatListItem(sid, "", srcLang, cleanTrans, transLang, role, System.currentTimeMillis());
            }
            chatItems.put(sid, chatListItem);
            transcripts.postValue(new ArrayList<>(chatItems.values()));

            // isAutoTts 根据设置 使用翻译的文本数据进行文本转语音
            if (AppSettings.getInstance().isAutoTts()) {
                // The listener is registered under the sentence id, which is also the tag passed
                // to speak. Its callbacks flip isPlaying on that item, and it removes itself when
                // playback ends.
                TtsManager.getInstance().registerTagListener(sid, new TtsManager.TtsListener() {
                    @Override
                    public void onPlayStart(final String tag) {
                        Logger.d("FreeTalkViewModel", "onPlayStart tag = " + tag);
                        setItemPlaying(tag, true);
                    }

                    @Override
                    public void onPlayEnd(final String tag) {
                        Logger.d("FreeTalkViewModel", "onPlayEnd tag = " + tag);
                        setItemPlaying(tag, false);
                        TtsManager.getInstance().removeTagListener(tag);
                    }
                });
                // Only the newly arrived fragment is spoken, not the item's whole accumulated
                // translation.
                TtsManager.getInstance().speak(sid, transSrc, transLang);
            }
        }
    }

    /**
     * 该接口用于更新正在播放的item: 更新 chatItems 中指定 id 的项的 isPlaying 字段，并更新 transcripts LiveData，触发界面刷新。
     *
     * @param id        对话项的 id
     * @param isPlaying 播放状态   true：播放中   false：播放结束
     */
    public synchronized void setItemPlaying(String id, boolean isPlaying) {
        // Empty or unknown ids are ignored, so a playback event for an item removed by clearCache
        // changes nothing.
        if (TextUtils.isEmpty(id)) return;
        ChatListItem chatListItem = chatItems.get(id);
        if (chatListItem == null) return;
        chatListItem.setPlaying(isPlaying);
        transcripts.postValue(new ArrayList<>(chatItems.values()));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The engine is released when the ViewModel is cleared, and tracking is stopped here as
        // well as in stopSession.
        engine.release();
        EventTracker.getInstance().stopTracking(1);
    }

    public MutableLiveData<List<ChatListItem>> getTranscripts() {
        if (transcripts == null) {
            transcripts = new MutableLiveData<>();
            // Transcript data arrives through the engine's error callback and is cast to
            // RTASRData. Registering only after the field is set means updateChatItem's direct use
            // of transcripts sees a non-null LiveData.
            engine.setErrorCallback(v -> onTranscriptData((RTASRData) v));
        }
        return transcripts;
    }

    public MutableLiveData<Double> getVolume() {
        if (volume == null) {
            volume = new MutableLiveData<>();
            engine.setVolumeCallback(v -> onVolumeChanged((Double) v));
        }
        return volume;
    }

    public MutableLiveData<ErrorMsg> getStatus() {
        if (duration == null) {
            duration = new MutableLiveData<>();
            // Status values from the duration callback are posted straight through as ErrorMsg.
            engine.setDurationCallback(v -> duration.postValue((ErrorMsg) v));
        }
        return duration;
    }

    public MutableLiveData<Boolean> getRecording() {
        if (recording == null) {
            recording = new MutableLiveData<>();
            // The engine's result callback carries the recording state. onRecordingChanged posts
            // to the field directly, and this registration has just created it.
            engine.setResultCallback(v -> onRecordingChanged((Boolean) v));
        }
        return recording;
    }

    public boolean isActive() {
        return engine.isRecording();
    }

    public void onTranscriptData(RTASRData data) {
        // Role.valueOf needs the tag to be exactly a Role constant name. Any other string throws
        // IllegalArgumentException and a null tag throws NullPointerException, so nothing is
        // merged or reported.
        updateChatItem(data.getSid(), data.getData(), data.getSrcLang(), data.getTransData(),
                data.getTransLang(), Role.valueOf(data.getTag()), data.getDataState(), data.getTranState());
        TransDataConverter.reportTrans(1, TransDataConverter.fromRtasr(data));
    }

    public void onVolumeChanged(Double value) {
        getVolume().postValue(value);
    }

    public void onRecordingChanged(Boolean state) {
        recording.postValue(state);
    }

    public void saveCache() {
        // 保存缓存
        List<ChatListItem> saveList = getTranscripts().getValue();
        if (saveList == null || saveList.isEmpty()) {
            return;
        }
        String json = JsonUtil.toJsonType(saveList, new TypeToken<List<ChatListItem>>() {
        }.getType());
        PrefsHelper.getInstance().putString("free_talk_cache", json);
    }

}
