/*
 * Generates images from text prompts with an image-generation LLM handle created once at
 * 1024x1024, and keeps a conversation list keyed by message id. send starts one asynchronous run
 * at a time and passes the message id as the user context, so the callbacks update that id's
 * entry. A result callback saves the returned bytes to a file and turns the entry into an image
 * item. An error callback replaces the entry's text with a failure message. Each change pushes a
 * fresh copy of all items to the history listener, and the list can be stored in and restored from
 * preferences under one key.
 */
package app.ai;

import android.text.TextUtils;
import android.util.Log;

import app.ids.StyleIds;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.LLMResult;
import com.selviro.ai.data.AIChatListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import app.util.AppContext;
import app.util.FileUtil;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;

public class AIDrawModelImpl implements ChatModelApi {
    private static final String TAG = "AIDrawModelImplIf";

    /**
     * Busy flag read by isBusy. It is set before each run and cleared on the final result, on an
     * error callback, or when the run fails to launch.
     */
    private boolean chatting;
    /**
     * Insertion order is kept, so listeners receive items in the order their ids were first added.
     * Updating an existing id keeps its position.
     */
    private final Map<String, AIChatListItem> chatItems = new LinkedHashMap<>();
    
    private ResultCallback listener;
    
    private LLM llm;
    
    public AIDrawModelImpl(){

        // The callbacks are registered right after creation. llmCallbacks is already set here
        // because field initializers run before the constructor body.
        llm = LLMFactory.imageGeneration(1024,1024);
        
        llm.registerLLMCallbacks(llmCallbacks);
        
    }
    
    
    
    private LLMCallbacks llmCallbacks = new LLMCallbacks() {
        /**
         * 结果回调
         * @param result 大模型返回结果
         * @param usrContext 自定义上下文
         */
        @Override
        public void onLLMResult(LLMResult result, Object usrContext) {
            //获取sid
            String sid = result.getSid();
            Logger.d(TAG, "onLLMResult sid:" + sid);
            //获取result的status
            Logger.d(TAG, "onLLMResult Status:" + result.getStatus());
            // The bytes are written under /images/ai/ with the sid as the name. The returned path
            // is what makes updateItem mark the entry as an image.
            byte[] image = result.getImage();
            
            int status = result.getStatus();
            
            String path = FileUtil.saveBytes(image, sid, "/images/ai/", AppContext.getAppContext());
            
            // usrContext is the messageId handed to arun, so the image lands on the entry for that
            // prompt, or creates one if none exists.
            updateItem((String)usrContext, 1,"",path);
            
            // 状态2为最终结果
            if(status == 2){
                Logger.e(TAG, "completionTokens:" + result.getCompletionTokens() +
                        "promptTokens:" + result.getPromptTokens() +
                        "totalTokens:" + result.getTotalTokens());
                chatting = false;
            }
        }
        /**
         * 大模型事件回调
         * @param event 大模型返回事件
         * @param usrContext 自定义上下文
         */
        @Override
        public void onLLMEvent(LLMEvent event, Object usrContext) {
            Logger.d(TAG, "onLLMEvent\n");
            Log.w(TAG, "onLLMEvent: "+event.getEventID() + " "  + event.getEventMsg() );
        }
        /**
         * 大模型错误信息
         * @param error 大模型返回的具体error信息
         * @param usrContext 自定义上下文
         */
        @Override
        public void onLLMError(LLMError error, Object usrContext) {
            Logger.d(TAG, "onLLMError\n");
            // sid
            Logger.d(TAG, "onLLMError sid:" + error.getSid());
            // 错误码
            Logger.e(TAG, "errCode:" + error.getErrCode() +
                    "errDesc:" + error.getErrMsg());
            
            // The error text goes through addMessage with an empty path, so the entry becomes type
            // 0 text showing the error code and the localized failure string.
            addMessage((String)usrContext, 1, "code = " + error.getErrCode() +"\n"+ AppContext.getAppContext().getString(StyleIds.DRAW_FAILED));
            
            chatting = false;
        }
    };

    @Override
    public void release() {
        // With no handle, release only logs. Otherwise it stops any running generation and leaves
        // the item map untouched.
        if (llm == null) {
            Logger.e(TAG, "startChat failed,please setLLMConfig before!");
            return;
        }
        llm.stop();
    }
    
    @Override
    public boolean isBusy() {
        return chatting;
    }
    
    @Override
    public synchronized boolean send(String messageId, String question) {
        
        // Checks run in order: handle present, not busy, non-empty prompt. Each failure returns
        // false without changing state.
        if(llm==null){
            Logger.e(TAG, "startChat failed,please setLLMConfig before!");
            return false;
        }
        
        if(isBusy()){
            Logger.e(TAG, "isChatting");
            return false;
        }
        
        if (question == null || TextUtils.isEmpty(question)) {
            Logger.e(TAG, "param");
            return false;
        }
        
        Logger.d(TAG, "用户输入：" + question);
        
        // Busy is set before launching. A callback that fires during or just after arun can then
        // clear it without being overwritten. The flag is rolled back if arun returns nonzero.
        chatting = true;
        
        // A return of 0 is treated as accepted. The messageId travels as user context to every
        // callback for this run.
        int ret = llm.arun(question,messageId);
        
        if (ret != 0) {
            Logger.e(TAG, "draw chat failed:" + "\n" + ret);
            chatting = false;
            return false;
        }else{
            chatting = true;
        }
        
        return true;
    }
    
    @Override
    public void addMessage(String id, int type, String msg) {
        // Passing an empty path makes updateItem set type 0 regardless of the type argument.
        updateItem(id, type, msg,"");
    }
    
    @Override
    public void saveCache() {
        List<AIChatListItem> list = new ArrayList<>(chatItems.values());
        // An empty map writes nothing, so the stored cache is never replaced by an empty list
        // here. Only clearCache blanks it.
        if (list.isEmpty()) {
            return;
        }
        
        // The TypeToken keeps the generic element type, so the JSON is read back as AIChatListItem
        // objects.
        String data = JsonUtil.toJsonType(list, new TypeToken<List<AIChatListItem>>() {
        }.getType());
        PrefsHelper.getInstance().putString("ai_draw_cache", data);
    }
    
    @Override
    public void loadCache() {
        String data = PrefsHelper.getInstance().getString("ai_draw_cache", "");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        
        List<AIChatListItem> items = JsonUtil.fromJsonType(data, new TypeToken<List<AIChatListItem>>() {
        }.getType());
        
        // Restored items are merged into the current map by sid. A restored item replaces an
        // in-memory item with the same key, and the merged list is then pushed to the listener.
        for (AIChatListItem e : items) {
            chatItems.put(e.getSid(), e);
        }
        
        notifyItems(new ArrayList<>(chatItems.values()));
        
    }
    
    @Override
    public void clearCache() {
        // Memory, the stored string and the model's history are all cleared, and the listener is
        // told to show an empty list.
        chatItems.clear();
        PrefsHelper.getInstance().putString("ai_draw_cache", "");
        
        notifyItems(new ArrayList<>());
        
        if(llm!=null){
            llm.clearHistory();
        }
        
    }
    
    @Override
    public void setHistoryListener(ResultCallback listener) {
        this.listener = listener;
    }
    
    /**
     * The type argument is only used when a new item is created. The final type depends on
     * filePath alone. For example, updateItem("m1", 1, "", "/a.png") yields type 1 with that path,
     * while a later addMessage("m1", 1, "err") yields type 0 with msg "err" and keeps the old
     * path.
     */
    private void updateItem(String sid, int type, String message, String filePath) {
        AIChatListItem item = chatItems.get(sid);
        if (item == null) {
            item = new AIChatListItem(sid, type, message);
        }
        
        if(!TextUtils.isEmpty(filePath)){
            item.setType(1);
            item.setMsg(message);
            item.setFilePath(filePath);
        }else{
            item.setType(0);
            item.setMsg(message);
        }
        
        chatItems.put(sid, item);
        
        notifyItems(new ArrayList<>(chatItems.values()));
        
        
    }
    
    /**
     * This does nothing without a listener. Callers pass a new ArrayList each time, so the
     * listener never holds the live map values collection.
     */
    private void notifyItems(List<AIChatListItem> list) {
        if (list == null) {
            return;
        }
        
        if(listener==null){
            return ;
        }
        
        listener.onResult(list);
    }
    
}
