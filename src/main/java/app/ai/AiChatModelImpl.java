/*
 * Wraps a streaming text-generation LLM as a chat session. containsItem sends a prompt tagged with
 * a session id. The registered callbacks append each streamed chunk to the message stored under
 * that id, and every change pushes a fresh snapshot of all messages to the list listener. The
 * messages map is the shared state: clearHistory merges a JSON cache from preferences into it,
 * saveHistory writes it back, and stopSession wipes the model history, the map and the cache. The
 * busy flag goes up before each send and drops when a final result or an error arrives.
 */
package app.ai;

import android.text.TextUtils;
import android.util.Log;

import app.ids.StyleIds;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.Memory;
import com.selviro.ai.data.AIChatListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AppSettings;

import app.util.AppContext;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;

import com.google.gson.reflect.TypeToken;

public class AiChatModelImpl implements AiChatSession {
    /**
     * Keyed by sid. Because LinkedHashMap keeps first-insertion order, replacing an existing sid
     * leaves that item in its original position in every snapshot sent to notifyList.
     */
    public final Map messages = new LinkedHashMap<>();

    public final LLM llm;
    public AiChatSession.SessionListener textListener;
    public AiChatSession.SessionListener listListener;

    public final LLMCallbacks llmCallbacks = new LLMCallbacks() {
        @Override
        public void onLLMResult(LLMResult llmResult, Object usrContext) {
            Logger.d("AIChatModelImplIf", "onLLMResult sid:" + llmResult.getSid());
            // usrContext is the sid passed to llm.arun in containsItem, which is how each streamed
            // chunk finds its message.
            String sid = (String) usrContext;
            String content = llmResult.getContent();
            Logger.e("AIChatModelImplIf", "onLLMResult:" + content);
            int status = llmResult.getStatus();
            if (content != null) {
                addItem(sid, 1, content);
            }
            // Status 2 is treated as the last chunk, and only then is busy cleared and the text
            // listener told the sid. Earlier chunks only grow the stored message and refresh the
            // list.
            if (status == 2) {
                Logger.e("AIChatModelImplIf", "completionTokens:" + llmResult.getCompletionTokens() + "promptTokens:" + llmResult.getPromptTokens() + "totalTokens:" + llmResult.getTotalTokens());
                busy = false;
                notifyText(sid);
            }
        }

        @Override
        public void onLLMEvent(LLMEvent llmEvent, Object usrContext) {
            Logger.d("AIChatModelImplIf", "onLLMEvent\n");
            Log.w("AIChatModelImplIf", "onLLMEvent: " + llmEvent.getEventID() + " " + llmEvent.getEventMsg());
        }

        @Override
        public void onLLMError(LLMError llmError, Object usrContext) {
            Logger.d("AIChatModelImplIf", "onLLMError\n");
            String sid = (String) usrContext;
            Logger.d("AIChatModelImplIf", "onLLMError sid:" + llmError.getSid());
            Logger.e("AIChatModelImplIf", "errCode:" + llmError.getErrCode() + "errDesc:" + llmError.getErrMsg());
            // The localized failure text is appended to the same sid's message, so a partly
            // streamed reply ends with it. The text listener is not notified on this path.
            String failMsg = AppContext.getAppContext().getString(StyleIds.aiChatError);
            addItem(sid, 1, failMsg);
            busy = false;
        }
    };

    public boolean busy = false;

    public AiChatModelImpl() {
        LLMConfig llmConfig = LLMConfig.builder()
                .domain("generalv3.5")
                .url("ws(s)://spark-api.xf-yun.com/v3.5/chat");
        // The model keeps a rolling window of 5 as conversation context.
        Memory memory = Memory.windowMemory(5);
        llm = LLMFactory.textGeneration(llmConfig, memory);
        llm.registerLLMCallbacks(llmCallbacks);
    }

    // The current location is never appended to the prompt
    public final boolean shouldAppendLocation(String content) {
        return false;
    }

    @Override
    public synchronized boolean containsItem(String sid, String content) {
        boolean result = false;
        // busy is raised before sending, so it is already set if a callback fires quickly. It is
        // lowered here only when arun returns a nonzero code.
        busy = true;
        String address = " 当前位置：" + AppSettings.getInstance().getLocation().getAddressStr();
        // shouldAppendLocation returns false for every input, so the content is sent unchanged.
        if (shouldAppendLocation(content)) {
            content += address;
        }

        // arun returns at once. A result of 0 means the request was accepted, and the reply then
        // arrives through llmCallbacks tagged with sid.
        int sendResult = llm.arun(content, sid);
        if (sendResult != 0) {
            Logger.e("AIChatModelImplIf", "chat failed: " + sendResult);

            busy = false;

        } else  result = true;

        return result;
    }

    @Override
    public void close() {
        if (llm != null) {
            llm.stop();
        }
    }

    @Override
    public boolean isReady() {
        // Returns the busy flag, which is true from a successful send until the final chunk or an
        // error.
        return busy;
    }

    @Override
    public boolean isBusy() {
        return true;
    }

    @Override
    public void clearHistory() {
        // Restores the cached list. Entries are put by sid, so a cached item replaces an in-memory
        // item with the same sid and other items are kept. An empty cache returns without
        // notifying anyone.
        String _lstr = PrefsHelper.getInstance().getString("ai_chat_cache", "");
        if (TextUtils.isEmpty(_lstr)) {
            return;
        }

        TypeToken token = new TypeToken<List<AIChatListItem>>(){};
        List<AIChatListItem> msgList = (List<AIChatListItem>) JsonUtil.fromJsonType(_lstr, token.getType());
        for (AIChatListItem msg : msgList) {
            messages.put(msg.getSid(), msg);
        }
        List<AIChatListItem> list = new ArrayList<>(messages.values());
        notifyList(list);
    }

    @Override
    public void stopSession() {
        if (llm != null) {
            llm.clearHistory();
        }
        messages.clear();

        // Clearing the cache too means a later clearHistory has nothing to reload.
        PrefsHelper.getInstance().putString("ai_chat_cache", "");

        List<AIChatListItem> list = new ArrayList<>();
        notifyList(list);
    }

    @Override
    public void saveHistory() {
        List<AIChatListItem> list = new ArrayList<>(messages.values());
        // An empty map skips the write, so saving never replaces an existing cache with an empty
        // list; only stopSession erases it.
        if (list.isEmpty()) return;

        TypeToken token = new TypeToken<List<AIChatListItem>>(){};
        String _lstr = JsonUtil.toJsonType(list, token.getType());

        PrefsHelper.getInstance().putString("ai_chat_cache", _lstr);
    }

    @Override
    public void addItem(String sid, int type, String msg) {
        // A chunk for an existing sid is concatenated onto the stored text, and a new item
        // replaces the old one with the type passed now. For example, chunks "Hel" then "lo" give
        // one item with "Hello".
        AIChatListItem item = (AIChatListItem) messages.get(sid);
        if (item != null) {
            msg = item.getMsg() + msg;
        }
        AIChatListItem newItem = new AIChatListItem(sid, type, msg);
        messages.put(sid, newItem);
        List<AIChatListItem> list = new ArrayList<>(messages.values());
        notifyList(list);
    }

    @Override
    public AIChatListItem findItem(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return null;
        }

        return (AIChatListItem) (messages.get(sid));
    }

    private void notifyText(String result) {
        // The text listener receives the sid, not the text. The full reply is available through
        // findItem(sid).
        if (TextUtils.isEmpty(result)) return;
        if (textListener == null) return;

        textListener.accept(result);
    }

    private void notifyList(List<AIChatListItem> list) {
        if (list == null) return;
        if (listListener == null) return;

        listListener.accept(list);
    }

    @Override
    public void setListener(SessionListener listener) {
        textListener = listener;
    }

    @Override
    public void setErrorListener(SessionListener listener) {
        // The listener set here receives every message snapshot from notifyList, while
        // setListener's listener receives finished sids.
        listListener = listener;
    }
}
