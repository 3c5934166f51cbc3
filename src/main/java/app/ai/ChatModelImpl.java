/*
 * Keeps a chat history in memory, one AIChatListItem per session id in insertion order, and talks
 * to an LLM service. A send records the pending session id and posts a system prompt, up to three
 * recent cached items and the new text. The final reply replaces that session's item and moves it
 * to the end. Listeners then get the finished id and the full list. The list is stored as JSON in
 * preferences under ai_chat_cache and can be reloaded or wiped.
 */
package app.ai;

import android.text.TextUtils;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;

public class ChatModelImpl implements AiChatSession {

    /**
     * Keyed by sid. LinkedHashMap keeps insertion order, and a put on an existing key keeps that
     * key's old position.
     */
    private final Map cache = new LinkedHashMap();
    private final LlmModel service = new IflyLlmModel();

    /**
     * textListener, set by setListener, receives the sid of each finished reply. listListener, set
     * by setErrorListener, receives the whole item list after each change.
     */
    private SessionListener textListener;
    private SessionListener listListener;
    /**
     * Session awaiting a reply; while it is null, replies are dropped.
     */
    private String pendingSid;

    public ChatModelImpl() {
        registerCallbacks();
    }

    private void registerCallbacks() {
        service.setResultListener(given0 -> onLlmData((LLMData) given0));
        service.setErrorListener(given0 -> onLlmError((ErrorMsg) given0));
    }

    private void onLlmData(LLMData data) {
        int state = data.getState();
        boolean end = 2 == state;
        if (!end) return;
        String text = data.getText();
        Logger.d("AIChatModelImplIfApi", "LLM reply: " + text);
        if (text == null || pendingSid == null) return;
        // Removing the key before addItem makes the reply the newest entry, since a plain put on
        // the existing key would keep its old position.
        cache.remove(pendingSid);
        addItem(pendingSid, 1, text);
        notifyFinished(pendingSid);
        pendingSid = null;
    }

    private void onLlmError(ErrorMsg err) {
        Logger.e("AIChatModelImplIfApi", "LLM error: " + err.getMessage());
        // Clearing pendingSid makes onLlmData drop any later reply to that request.
        if (pendingSid != null) pendingSid = null;
    }

    @Override
    public boolean isReady() {
        return service.isBusy();
    }

    @Override
    public synchronized boolean containsItem(String sid, String text) {
        boolean busy = service.isBusy();
        // A busy service refuses the send with false, leaving pendingSid as it was.
        if (busy) {
            return false;
        }
        pendingSid = sid;
        List list = new ArrayList();
        ChatGptMessages systemMsg = new ChatGptMessages("system", "You are a assistant.");
        ChatGptMessages userMsg = new ChatGptMessages("user", text);
        list.add(systemMsg);

        List vals = new ArrayList(cache.values());
        int size = vals.size();
        // Only the last three cached items are replayed as context. With 5 items, start is 2, so
        // items 2 to 4 go in order. Role 0 maps to user and any other role to assistant.
        int start = Math.max(0, size - 3);
        for (int i = start; i < size; i++) {
            AIChatListItem temp = (AIChatListItem) vals.get(i);
            boolean isUser = 0 == temp.getRole();
            if (isUser) {
                ChatGptMessages m = new ChatGptMessages("user", temp.getMsg());
                list.add(m);
            } else {
                ChatGptMessages m = new ChatGptMessages("assistant", temp.getMsg());
                list.add(m);
            }
        }
        list.add(userMsg);
        service.sendMessages(list);
        return true;
    }

    @Override
    public void addItem(String sid, int role, String msg) {
        AIChatListItem item = new AIChatListItem(sid, role, msg);
        cache.put(sid, item);
        List vals = new ArrayList(cache.values());
        notifyHistory(vals);
    }

    @Override
    public void saveHistory() {
        List list = new ArrayList(cache.values());
        // An empty history writes nothing, so a list saved earlier stays in preferences.
        if (list.isEmpty()) return;
        PrefsHelper.getInstance().putString("ai_chat_cache", JsonUtil.toJson(list));
    }
    @Override
    public void clearHistory() {
        // The local cache string shadows the field, hence this.cache below. A parse error is
        // logged and leaves the in-memory history untouched.
        String cache = PrefsHelper.getInstance().getString("ai_chat_cache", "");
        if (TextUtils.isEmpty(cache)) return;
        try {
            List<AIChatListItem> items = JsonUtil.fromJsonType(cache, new com.google.gson.reflect.TypeToken<List<AIChatListItem>>(){}.getType());
            if (null != items) {
                this.cache.clear();
                for (AIChatListItem item : items) {
                    this.cache.put(item.getSid(), item);
                }
                List<AIChatListItem> list = new ArrayList<>(this.cache.values());
                notifyHistory(list);
            }
        } catch (Exception e) {
            Logger.e("AIChatModelImplIfApi", "fetchCacheList error: " + e.getMessage());
        }
    }

    @Override
    public void stopSession() {
        cache.clear();
        PrefsHelper.getInstance().putString("ai_chat_cache", "");
        notifyHistory(new ArrayList<>());
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public AIChatListItem findItem(String sid) {
        return (AIChatListItem) cache.get(sid);
    }

    @Override
    public void setListener(SessionListener cb) {
        textListener = cb;
    }

    @Override
    public void setErrorListener(SessionListener cb) {
        listListener = cb;
    }

    private void notifyFinished(String sid) {
        if (null == textListener) return;
        textListener.accept(sid);
    }

    private void notifyHistory(List list) {
        if (null == listListener) return;
        listListener.accept(list);
    }

    @Override
    public void close() {
    }
}
