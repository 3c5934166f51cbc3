/*
 * Turns a text prompt into a generated picture through a remote drawing service. send()
 * Base64-encodes the prompt, creates a task and gets back a task id. Polls are then posted on the
 * main-thread handler every 2 s, up to 30 times. When the task reports status 4, the first
 * returned image is decoded, saved to a file and upserted into an in-memory map keyed by session
 * id; the map can be saved to and restored from preferences as JSON. The busy flag lets only one
 * task run at a time, and every change hands the history listener a fresh list.
 */
package app.ai;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.request.IflyAIDrawQueryRequest;
import com.selviro.ai.data.request.IflyAIDrawRequest;
import com.selviro.ai.data.response.IflyAIDrawQueryResponse;
import com.selviro.ai.data.response.IflyAIDrawResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.DrawApiProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ids.StyleIds;
import app.util.AppContext;
import app.util.FileUtil;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;

/**
 * 讯飞 AI 绘图实现：创建绘图任务并轮询结果，缓存生成记录
 */
public class AIDrawModelImpl2 implements ChatModelApi {

    /**
     * 聊天历史记录缓存
     */
    private final Map<String, AIChatListItem> items = new LinkedHashMap<>();

    /**
     * 忙状态：是否正在等待响应
     */
    private volatile boolean busy = false;
    /**
     * Main-looper handler: every poll delay runs here, so queryTask and its enqueue start on the
     * main thread, and release() can drop pending polls in one call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls scheduled for the current task; send() resets it and scheduleRetry stops at 30, so
     * with the 2000 ms delay a task gets about 60 s.
     */
    private int retryCount = 0;

    /**
     * 历史记录变更回调
     */
    private ResultCallback listCallback;
    /**
     * Assigned only in the constructor, so notifyError always reaches the handler below.
     */
    private ResultCallback errorCallback;
    /**
     * Session id of the latest send(); the error handler writes to this item, so any failure lands
     * on the most recent drawing.
     */
    private String lastSid;

    /**
     * The error handler casts to ErrorMsg, which holds because notifyError is the only caller and
     * takes an ErrorMsg. It writes "code = <code>", a newline and the failure text with an empty
     * image, so upsertItem makes that item type 0 text.
     */
    public AIDrawModelImpl2() {
        // Nothing else takes the errors: they are shown on the drawing's own item, as AIDrawModelImpl does.
        errorCallback = e -> upsertItem(lastSid, 1, "code = " + ((ErrorMsg) e).getCode() + "\n" + AppContext.getAppContext().getString(StyleIds.DRAW_FAILED), "");
    }


    @Override
    public void release() {
        // A null token removes every pending poll posted by scheduleRetry; busy is left as it is.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public synchronized boolean send(String sessionId, String content) {
        // Together with synchronized, this makes a second send() return false while a task is
        // pending. busy clears only on a create or query failure, a timeout, or a final status of
        // 4 or below 0.
        if (busy) return false;
        busy = true;
        retryCount = 0;
        lastSid = sessionId;

        // NO_WRAP keeps the Base64 text free of line breaks, so it sits as one value in the
        // request body.
        final String base64Param = android.util.Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        final IflyAIDrawRequest request = new IflyAIDrawRequest(Key.getIflyAppIdByRegion(true), base64Param);

        DrawApiProvider.getApi().createDraw(request).enqueue(new Callback<IflyAIDrawResponse>() {
            @Override
            public void onResponse(Call<IflyAIDrawResponse> call, Response<IflyAIDrawResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    IflyAIDrawResponse body = response.body();
                    // A header code of 0 means the task was accepted. Any other code clears busy
                    // and reports the server's code and message.
                    if (body.getHeader().getCode() == 0) {
                        String taskId = body.getHeader().getTaskId();
                        Logger.d("AIDrawModelImplIfApi", "Task created: " + taskId);
                        // The first poll runs 2000 ms later and counts as try 1 of 30.
                        scheduleRetry(sessionId, taskId);
                    } else {
                        busy = false;
                        notifyError(new ErrorMsg("AIDrawModelImplIfApi", body.getHeader().getCode(), body.getHeader().getMessage()));
                    }
                } else {
                    busy = false;
                    // Here the error code is the HTTP status, e.g. 500, not a service code.
                    notifyError(new ErrorMsg("AIDrawModelImplIfApi", response.code(), "Request failed: " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<IflyAIDrawResponse> call, Throwable t) {
                busy = false;
                Logger.e("AIDrawModelImplIfApi", "Create task error: " + t.getMessage());
                // -6 marks a network failure while creating the task. Query failures use -1 and
                // the poll timeout uses -3.
                notifyError(new ErrorMsg("AIDrawModelImplIfApi", -6, t.getMessage()));
            }
        });
        return true;
    }

    @Override
    public void addMessage(String sessionId, int type, String content) {
        upsertItem(sessionId, type, content, "");
    }

    /**
     * 写入对话数据
     */
    private void upsertItem(String sessionId, int type, String content, String image) {
        // The type argument only matters when a new item is built, because the branch below always
        // overrides it. An empty image gives type 0; otherwise the item gets type 1 and the file
        // path. For example, addMessage(sid, 1, "hi") stores type 0. Putting an existing key keeps
        // its place in the LinkedHashMap.
        AIChatListItem item = items.get(sessionId);
        if (item == null) {
            item = new AIChatListItem(sessionId, type, content);
        }
        if (TextUtils.isEmpty(image)) {
            item.setType(0);
            item.setMsg(content);
        } else {
            item.setType(1);
            item.setMsg(content);
            item.setFilePath(image);
        }
        items.put(sessionId, item);
        // The listener gets a new list, so later map changes don't alter it, but it holds the same
        // item objects.
        List<AIChatListItem> it = new ArrayList<>(items.values());
        notifyListChanged(it);
    }


    @Override
    public void saveCache() {
        List<AIChatListItem> it = new ArrayList<>(items.values());
        // An empty map leaves the stored cache as it was; only clearCache() wipes it.
        if (it.isEmpty()) return;
        PrefsHelper.getInstance().putString("ai_draw_cache", JsonUtil.toJson(it));
    }

    @Override
    public void loadCache() {
        String str = PrefsHelper.getInstance().getString("ai_draw_cache", "");
        if (TextUtils.isEmpty(str)) return;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AIChatListItem objects rather than maps.
            List<AIChatListItem> dataList = JsonUtil.fromJsonType(str, new com.google.gson.reflect.TypeToken<List<AIChatListItem>>() {
            }.getType());
            if (dataList != null) {
                // Replaces the whole map. If the stored list has two items with the same sid, the
                // later one's value is kept at the first one's position.
                items.clear();
                for (AIChatListItem item : dataList) {
                    items.put(item.getSid(), item);
                }
                List<AIChatListItem> it = new ArrayList<>(items.values());
                notifyListChanged(it);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the map and listener stay untouched.
            Logger.e("AIDrawModelImplIfApi", "fetchCacheList error: " + e.getMessage());
        }
    }

    @Override
    public void clearCache() {
        items.clear();
        // An empty string makes loadCache() return early.
        PrefsHelper.getInstance().putString("ai_draw_cache", "");
        notifyListChanged(new ArrayList<>());
    }

    @Override
    public void setHistoryListener(ResultCallback callback) {
        listCallback = callback;
    }

    private void scheduleRetry(String sesid, String task) {
        // The check comes before the increment, so calls 1 to 30 post a poll and the 31st times
        // out, about 30 × 2000 ms = 60 s after creation.
        if (retryCount >= 30) {
            busy = false;
            notifyError(new ErrorMsg("AIDrawModelImplIfApi", -3, "Wait timeout"));
            return;
        }
        retryCount++;
        // The arguments are swapped on purpose to match queryTask(task, session).
        handler.postDelayed(() -> queryTask(task, sesid), 2000);
    }

    /**
     * Static nested class holding an explicit model reference; it reaches the outer state only
     * through the static helpers below.
     */
    private static final class QueryCallback implements Callback<IflyAIDrawQueryResponse> {

        private final AIDrawModelImpl2 model;
        private final String sessionId;
        private final String taskId;

        private QueryCallback(AIDrawModelImpl2 model, String sessionId, String taskId) {
            this.model = model;
            this.sessionId = sessionId;
            this.taskId = taskId;
        }

        @Override
        public void onResponse(Call<IflyAIDrawQueryResponse> call, Response<IflyAIDrawQueryResponse> response) {
            // A non-2xx reply or an empty body ends polling, clears busy and reports the HTTP
            // status.
            if (response.isSuccessful() && response.body() != null) {
                onQueryResponse(model, sessionId, taskId, response.body());
            } else {
                setBusy(model, false);
                reportError(model, new ErrorMsg("AIDrawModelImplIfApi", response.code(), "Query failed: " + response.message()));
            }
        }

        @Override
        public void onFailure(Call<IflyAIDrawQueryResponse> call, Throwable t) {
            setBusy(model, false);
            Logger.e("AIDrawModelImplIfApi", "Query task error: " + t.getMessage());
            reportError(model, new ErrorMsg("AIDrawModelImplIfApi", -1, t.getMessage()));
        }
    }

    private static void setBusy(AIDrawModelImpl2 model, boolean value) {
        model.busy = value;
    }

    private static void onQueryResponse(AIDrawModelImpl2 model, String sessionId, String taskId,
                                        IflyAIDrawQueryResponse response) {
        model.handleQueryResponse(sessionId, taskId, response);
    }

    private static void reportError(AIDrawModelImpl2 model, ErrorMsg error) {
        model.notifyError(error);
    }

    private void handleQueryResponse(String sessionId, String taskId, IflyAIDrawQueryResponse response) {
        // The status comes back as a string. A non-numeric value leaves statusNum at 0, so it
        // falls into the last branch and polls again.
        String state = response.getHeader().getTaskStatus();
        Logger.d("AIDrawModelImplIfApi", "Task " + taskId + " status: " + state);
        int statusNum = 0;
        try {
            statusNum = Integer.parseInt(state);
        } catch (Exception e) {
            Logger.d("AIDrawModelImplIfApi", "statusNum error " + e.getMessage());
        }
        if (4 == statusNum) {
            busy = false;
            // The output text is Base64 of a JSON object whose "images" array holds Base64 image
            // data. Only element 0 is used.
            String resultText = StringUtils.base64Decode(response.getPayload().getOutput().getText());
            try {
                JsonObject jsonObject = JsonUtil.fromJson(resultText, JsonObject.class);
                if (jsonObject != null && jsonObject.has("images")) {
                    JsonArray images = jsonObject.getAsJsonArray("images");
                    if (images == null || images.size() <= 0) {
                        // 如果没有图片内容
                        Logger.e("AIDrawModelImplIfApi", "图片数组为空");
                        notifyError(new ErrorMsg("AIDrawModelImplIfApi", -1, "未获取到图片数据"));
                    } else {
                        byte[] bytes = android.util.Base64.decode(images.get(0).getAsString(), android.util.Base64.DEFAULT);
                        // The file is named by the task id under /images/ai/. The item is then set
                        // to type 1 with an empty message and this path.
                        String path = FileUtil.saveBytes(bytes, taskId, "/images/ai/", AppContext.getAppContext());
                        upsertItem(sessionId, 1, "", path);
                    }
                } else {
                    // 如果 JSON 结构不正确
                    Logger.e("AIDrawModelImplIfApi", "JSON 格式错误，缺少 images 字段");
                    notifyError(new ErrorMsg("AIDrawModelImplIfApi", -1, "返回数据格式错误"));
                }
            } catch (Exception e) {
                // 捕获 JSON 解析过程中可能发生的异常
                Logger.e("AIDrawModelImplIfApi", "解析图片数据失败：" + e.getMessage());
                notifyError(new ErrorMsg("AIDrawModelImplIfApi", -1, "解析图片失败"));
            }

        } else if (statusNum < 0) { // 失败
            // Any negative status ends the task with "Task failed".
            busy = false;
            notifyError(new ErrorMsg("AIDrawModelImplIfApi", -1, "Task failed"));
        } else {
            // Statuses 0 to 3, 5 or higher, and unparsable ones poll again, and each counts
            // towards the 30 limit.
            scheduleRetry(sessionId, taskId);
        }
    }

    private void queryTask(String task, String session) {
        // Builds a new query request for each poll, carrying only the app id and task id.
        final IflyAIDrawQueryRequest request = new IflyAIDrawQueryRequest(Key.getIflyAppIdByRegion(true), task);
        DrawApiProvider.getApi().queryDraw(request).enqueue(new QueryCallback(this, session, task));
    }

    private void notifyListChanged(List<AIChatListItem> list) {
        // With no listener set, list changes are dropped.
        if (listCallback != null) listCallback.onResult(list);
    }

    private void notifyError(ErrorMsg error) {
        if (errorCallback != null) errorCallback.onResult(error);
    }


}
