/*
 * Keeps a text chat with a language model as an ordered map of items keyed by sid and mirrors it
 * to preferences under "ai_chat_cache". containsItem sends a request built from a system prompt,
 * the last three items and the new input, and remembers the sid. The reply arrives in onLlmReply,
 * replaces whatever is stored under that sid and fires the session-end callback. Every change to
 * the map pushes a copy of the item list to the callback stored by setErrorListener.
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

import app.core.EventTracker;

import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;

public class AiChatGptModelImpl implements AiChatSession {

    private final LlmModel gptClient;
    /**
     * Sid waiting for a reply; set by containsItem and cleared in onLlmReply. Only one is
     * outstanding at a time, because containsItem refuses while the client is busy.
     */
    private String pendingSid;
    /**
     * LinkedHashMap keeps insertion order; putting an existing key again keeps its place, while
     * removing it first moves it to the end.
     */
    private final Map<String, AIChatListItem> items;
    private SessionListener sessionEndListener;
    private SessionListener listListener;

    public AiChatGptModelImpl() {
        items = new LinkedHashMap<>();
        gptClient = new AzureLlmModel();
        registerCallbacks();
    }

    private void registerCallbacks() {
        gptClient.setResultListener(data -> onLlmReply((LLMData) data));
        gptClient.setErrorListener(err -> logError((ErrorMsg) err));
    }

    private static void logError(ErrorMsg err) {
        Logger.error(TAG, "LLM error: " + err.getMessage());
    }

    @Override
    public void close() {
        gptClient.cancel();
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isReady() {
        return gptClient.isBusy();
    }

    @Override
    public synchronized boolean containsItem(String sid, String input) {
        // Returns false without sending while a request is in flight; otherwise it records the sid
        // and sends the request and returns true.
        if (gptClient.isBusy()) {
            return false;
        }
        pendingSid = sid;
        List<ChatGptMessages> msgs = new ArrayList<>();
        ChatGptMessages msgSystem = new ChatGptMessages("system", "You are a assistant.");
        ChatGptMessages msgUser = new ChatGptMessages("user", input);
        msgs.add(msgSystem);

        ArrayList<AIChatListItem> curr = new ArrayList<>(items.values());
        int size = curr.size();
        // With 4 items start = 1, so items 1 to 3 join the request ahead of the new input.
        int start = Math.max(0, size - 3);
        for (int i = start; i < size; i++) {
            AIChatListItem item = curr.get(i);
            if (item.getRole() == 0) {
                msgs.add(new ChatGptMessages("user", item.getMsg()));
            } else {
                msgs.add(new ChatGptMessages("assistant", item.getMsg()));
            }
        }
        msgs.add(msgUser);
        gptClient.sendMessages(msgs);
        return true;
    }

    @Override
    public void addItem(String sid, int role, String text) {
        // Text for an existing sid is appended to the stored text, so "Hel" then "lo" gives
        // "Hello"; the role is taken from the latest call.
        AIChatListItem item = items.get(sid);
        if (item != null) {
            text = item.getMsg() + text;
        }
        AIChatListItem newItem = new AIChatListItem(sid, role, text);
        items.put(sid, newItem);
        notifyList(new ArrayList<>(items.values()));
    }

    @Override
    public void saveHistory() {
        List<AIChatListItem> curr = new ArrayList<>(items.values());
        // With no items the stored cache is left as it is rather than overwritten.
        if (curr.isEmpty()) return;
        String json = JsonUtil.toJsonType(curr, new com.google.gson.reflect.TypeToken<List<AIChatListItem>>() {
        }.getType());
        PrefsHelper.getInstance().putString("ai_chat_cache", json);
    }

    @Override
    public void clearHistory() {
        String cache = PrefsHelper.getInstance().getString("ai_chat_cache", "");
        if (TextUtils.isEmpty(cache)) return;
        List<AIChatListItem> list = JsonUtil.fromJsonType(cache, new com.google.gson.reflect.TypeToken<List<AIChatListItem>>() {
        }.getType());
        // Cached items are merged in by sid, replacing any in-memory item with the same sid.
        for (AIChatListItem item : list) {
            items.put(item.getSid(), item);
        }
        notifyList(new ArrayList<>(items.values()));
    }

    @Override
    public void stopSession() {
        // Empties both the map and the cache, and listeners receive an empty list.
        items.clear();
        PrefsHelper.getInstance().putString("ai_chat_cache", "");
        notifyList(new ArrayList<AIChatListItem>());
    }

    @Override
    public AIChatListItem findItem(String sid) {
        if (TextUtils.isEmpty(sid)) return null;
        return items.get(sid);
    }

    private void onLlmReply(LLMData data) {
        if (data.getState() != 2) return;
        String reply = data.getText();
        Logger.debug(TAG, "LLM reply: " + reply);
        if (reply != null && pendingSid != null) {
            // The item is removed first, so addItem stores the reply alone instead of appending it
            // to earlier text under the same sid, and the entry moves to the end of the order.
            items.remove(pendingSid);
            addItem(pendingSid, 1, reply);
            notifySessionEnd(pendingSid);
            pendingSid = null;
            if (data.getTotalTokens() > 0) {
                EventTracker.getInstance().track(6, data.getTotalTokens());
            }
        }
    }

    @Override
    public void setListener(SessionListener callback) {
        this.sessionEndListener = callback;
    }

    private void notifySessionEnd(String sid) {
        if (TextUtils.isEmpty(sid)) return;
        if (sessionEndListener == null) return;
        sessionEndListener.accept(sid);
    }

    private void notifyList(List<AIChatListItem> curr) {
        if (curr == null) return;
        if (listListener == null) return;
        listListener.accept(curr);
    }

    @Override
    public void setErrorListener(SessionListener callback) {
        this.listListener = callback;
    }

    private static final String TAG = "AIChatModelImplGptAzure";
}
