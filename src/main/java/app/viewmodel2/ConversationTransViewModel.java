/*
 * Runs a live speech recognition and translation session and keeps its messages as one list item
 * per id for the UI. The constructor picks one SpeechModel implementation from the app settings.
 * The chat list, volume and state getters each create their LiveData once and register the
 * matching listener on that model, so results reach onRecognized only after getChatListLiveData
 * has been called. addNewMsg merges each result into the segment maps and chatItems, then posts a
 * snapshot of chatItems. When a message reaches status 3 and auto play is on, its translation is
 * spoken. Messages can be cleared, saved to preferences as JSON, and restored from them.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TransData;

import app.translate.TransDataConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.EventTracker;
import app.core.TtsManager;

import app.ai.RtasrModel;
import app.ai.RtasrModelImpl;
import app.ai.RtasrModelImpl2;
import app.ai.RtasrModelImpl3;
import app.ai.SpeechModel;

import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.JsonUtil;

/**
 * 实时翻译（会话翻译的翻译）
 */
public class ConversationTransViewModel extends ViewModel {
    /**
     * Insertion order gives the order of the posted list; putting an id that is already present
     * keeps its original position.
     */
    public final Map<String/*id*/, ChatListItem> chatItems = new LinkedHashMap<>();

    // 按 id 分段缓存的原文和译文
    public final Map<String/*id*/, Map<String/*pid*/, String/*text*/>> sourceSegments =
            new LinkedHashMap<>();
    /**
     * These maps (source and translation) hold each id's pid segments in first-arrival order, and
     * a later segment with the same pid replaces its text in place. Example: p1 "Hi " and p2
     * "there" join to "Hi there"; a new p1 "Hello " then gives "Hello there".
     */
    public final Map<String/*id*/, Map<String/*pid*/, String/*text*/>> transSegments =
            new LinkedHashMap<>();

    public MutableLiveData chatListLiveData;
    public MutableLiveData volumeLiveData;
    public MutableLiveData stateLiveData;

    public final SpeechModel speechService;

    public ConversationTransViewModel() {
        // External audio mode wins over the other flags. File mode only matters when RTASR is
        // enabled, and with RTASR off the remaining implementation is used.
        boolean enable = AppSettings.getInstance().isExternalAudioMode();
        boolean enable2 = AppSettings.getInstance().isRtasrEnabled();
        boolean enable3 = AppSettings.getInstance().isFileMode();
        if (enable) {
            speechService = new RtasrModelImpl2();
        } else if (enable2) {
            if (enable3) {
                speechService = new RtasrModelImpl3();
            } else {
                speechService = new RtasrModel();
            }
        } else {
            speechService = new RtasrModelImpl();
        }

    }

    public boolean isConnected() {
        return speechService.isRunning();
    }

    /**
     * 设置实时翻译数据
     */
    private void onRecognized(RTASRData data) {
        // The tag must name a Role constant, since Role.valueOf throws IllegalArgumentException
        // otherwise. The list is updated before the result is converted and reported.
        addNewMsg(data.getSid(), data.getPid(),
                data.getData(), data.getSrcLang(),
                data.getTransData(), data.getTransLang(),
                Role.valueOf(data.getTag()), data.getDataState(), data.getTranState());

        TransData trans = TransDataConverter.fromRtasr(data);

        // The role is reported as its ordinal, so reordering the Role constants changes the
        // reported value.
        trans.setRole(Role.valueOf(data.getTag()).ordinal());

        TransDataConverter.reportTrans(3, trans);
    }

    public final void updateVolume(Double value) {
        // postValue accepts calls from any thread; observers get the value on the main thread, and
        // values posted in quick succession can collapse into the last one.
        getVolumeLiveData().postValue(value);
    }

    /**
     * 停止实时翻译
     */
    public void stopAll() {
        // Releases the speech model, whereas onCleared only stops it.
        speechService.release();
        TransDataConverter.reportState(3);
        EventTracker.getInstance().reportStop(3);
    }

    @Override
    public void onCleared() {
        super.onCleared();

        speechService.stop();
        EventTracker.getInstance().reportStop(3);
    }

    public MutableLiveData getChatListLiveData() {
        if (chatListLiveData == null) {
            chatListLiveData = new MutableLiveData();

            // The completion listener is registered only here, together with creating the LiveData
            // that addNewMsg posts to.
            speechService.setCompleteListener((objres) -> onRecognized((RTASRData) objres));
        }
        return chatListLiveData;
    }

    public MutableLiveData getVolumeLiveData() {
        if (volumeLiveData == null) {
            volumeLiveData = new MutableLiveData();
            speechService.setResultListener((data) -> updateVolume((Double) data));
        }
        return volumeLiveData;
    }

    public MutableLiveData getStateLiveData() {
        if (stateLiveData == null) {
            MutableLiveData liveData = new MutableLiveData();
            // 将状态回调转发到 LiveData
            speechService.setStateListener((objres) -> liveData.postValue(objres));

            // The state listener captures the local liveData, and the field is set only after the
            // listener has been registered.
            stateLiveData = liveData;
        }
        return stateLiveData;
    }

    /**
     * 发送消息
     *
     * @param text 要发送的文本消息内容
     */
    public final void sendMessage(String accountId, String msgId, String text) {
        speechService.startTask(accountId, msgId, text, true);
        TransDataConverter.reportError(3);
        EventTracker.getInstance().reportStart(3);
    }

    public final void addNewMsg(String id, String pid, String msg, String srcLang,
                           String transMsg, String transLang, Role role, int status, int mode) {
        // A result is dropped if id or pid is empty or role is null. It is also dropped if both
        // source and translated text are empty, unless status is 3, which still has to reach the
        // auto-play step.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pid)) {
            return;
        }

        if (role == null) {
            return;
        }

        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(transMsg) && status != 3) {
            return;
        }

        // Uses the same monitor as setPlaying, clearAll and restoreCache, so the maps and the
        // posted snapshot are changed by one thread at a time.
        synchronized (this) {
            // Source text is stored for statuses 0, 1 and 2 only if something remains after
            // leading punctuation is stripped. The stored text is the unstripped msg.
            if ((status == 0 || status == 1 || status == 2)
                    && !StringUtils.isNullOrEmpty(StringUtils.stripLeadingPunctuation(msg))) {
                Map<String, String> segmentMap = sourceSegments.computeIfAbsent(id, k -> newSourceSegmentMap(k));
                segmentMap.put(pid, msg);

                // The whole source is rebuilt from all segments on every update instead of being
                // appended, so a revised segment replaces its old text.
                StringBuilder sb = new StringBuilder();
                for (String text : segmentMap.values()) {
                    sb.append(text);
                }

                String newTxt = sb.toString();

                ChatListItem chatListItem = chatItems.get(id);
                if (chatListItem != null) {
                    chatListItem.setSrc(newTxt);
                } else {
                    // A new item starts with an empty translation and is stamped with the current
                    // time.
                    chatListItem = new ChatListItem(id, newTxt, srcLang, "", transLang, role, System.currentTimeMillis());
                }

                chatItems.put(id, chatListItem);

                Logger.debug("ConvTransViewModel", "addNewMsg chatListItem: " + chatListItem);
                // A copy is posted so observers never hold the live map values while this thread
                // keeps changing them.
                chatListLiveData.postValue(new ArrayList<>(chatItems.values()));
            }

            // Whether a translation is stored depends only on mode 2, not on status. A translation
            // that arrives first creates an item with an empty source.
            if (mode == 2) {
                Map<String, String> segmentMap = transSegments.computeIfAbsent(id, k -> newTransSegmentMap(k));
                segmentMap.put(pid, transMsg);

                StringBuilder sb = new StringBuilder();
                for (String text : segmentMap.values()) {
                    sb.append(text);
                }

                String newTxt = sb.toString();
                ChatListItem chatListItem = chatItems.get(id);
                if (chatListItem != null) {
                    chatListItem.setTrans(newTxt);
                } else {
                    chatListItem = new ChatListItem(id, "", srcLang, newTxt, transLang, role, System.currentTimeMillis());
                }

                chatItems.put(id, chatListItem);
                chatListLiveData.postValue(new ArrayList<>(chatItems.values()));
            }

            if (status == 3) {
                if (AppSettings.getInstance().isAutoPlayTrans()) {
                    // Auto play uses the translation gathered so far. The early returns leave the
                    // synchronized block without speaking.
                    ChatListItem chatListItem = findItem(id);

                    if (chatListItem == null) {
                        return;
                    }

                    String trans = chatListItem.getTrans();
                    if (StringUtils.isNullOrEmpty(trans)) {
                        return;
                    }

                    // A new listener is added for each finished message. It marks the item as
                    // playing between start and end, then removes itself when playback ends.
                    TtsManager.getInstance().addListener(new TtsManager.TtsListener() {
                        @Override
                        public void onPlayStart(String accountId) {
                            setPlaying(chatListItem.getId(), true);
                        }

                        @Override
                        public void onPlayEnd(String status) {
                            TtsManager.getInstance().removeListener(this);
                            setPlaying(chatListItem.getId(), false);
                        }
                    });

                    TtsManager.getInstance().speakIfIdle("ConvTransViewModel", trans, chatListItem.getTransLang());
                }
            }
        }
    }

    /**
     * Returns an insertion-ordered map so joined segments follow arrival order.
     */
    public static Map<String, String> newSourceSegmentMap(String k) {
        return new LinkedHashMap<>();
    }

    public static Map<String, String> newTransSegmentMap(String k) {
        return new LinkedHashMap<>();
    }

    public void addTextMessage(String id, String pid, String msg) {
        // Passes id as the account id and pid as the message id to sendMessage.
        sendMessage(id, pid, msg);
    }

    public ChatListItem findItem(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        ChatListItem chatListItem = chatItems.get(id);
        return chatListItem;
    }

    /**
     * 更新消息播放状态
     */
    public synchronized void setPlaying(String id, boolean isPlaying) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ChatListItem chatListItem = chatItems.get(id);
        if (chatListItem == null) {
            return;
        }

        chatListItem.setPlaying(isPlaying);
        // Posts a fresh snapshot even if the flag was already set to this value.
        chatListLiveData.postValue(new ArrayList<>(chatItems.values()));
    }

    /**
     * 添加回调
     *
     * @param clientId 回调类型
     * @param callback 回调
     */
    public void addCallback(int clientId, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(clientId, callback);
    }

    /**
     * 清空所有消息
     */
    public synchronized void clearAll() {
        // Empties the preferences cache and all three maps. setValue must run on the main thread.
        PrefsHelper.getInstance().putString("conv_trans_cache", "");

        chatItems.clear();
        sourceSegments.clear();
        transSegments.clear();
        chatListLiveData.setValue(new ArrayList<>());
    }

    /**
     * 保存消息缓存到本地
     */
    public void saveCache() {
        // Reads the value last set on the LiveData rather than chatItems, so a value still pending
        // from postValue is not yet visible here.
        List<ChatListItem> chatList = (List<ChatListItem>) getChatListLiveData().getValue();
        if (chatList == null || chatList.isEmpty()) {
            return;
        }

        String json = JsonUtil.toJsonType(chatList, new TypeToken<List<ChatListItem>>() {
        }.getType());
        PrefsHelper.getInstance().putString("conv_trans_cache", json);
    }

    /**
     * 恢复消息缓存数据
     * 从SharedPreferences中读取保存的聊天消息，并反序列化成ChatListItem列表
     */
    public synchronized void restoreCache() {
        // 从本地存储中获取之前保存的聊天记录JSON字符串
        String json = PrefsHelper.getInstance().getString("conv_trans_cache", "");
        if (TextUtils.isEmpty(json)) {
            // 如果没有缓存数据，直接返回
            return;
        }

        // 将JSON字符串转换回ChatListItem列表
        List<ChatListItem> chatList = (List<ChatListItem>) JsonUtil.fromJsonType(json,
                new TypeToken<List<ChatListItem>>() {
                }.getType());

        // Refills only chatItems by id, so later results for a restored id update that item; the
        // segment maps keep their current contents.
        chatListLiveData.setValue(chatList);

        for (ChatListItem item : chatList) {
            chatItems.put(item.getId(), item);
        }
    }
}
