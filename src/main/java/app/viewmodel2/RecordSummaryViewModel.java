/*
 * Drives a record's detail screen: applyRecordInfo loads the stored record into lazily created
 * LiveData, converts a leftover PCM file to AAC on a worker thread, and restores or resumes
 * summary and mind-map work. A summary or mind map comes either from an LlmModel engine or from a
 * server task. Engine results arrive through the listeners bound in the constructor and go to a
 * one-shot callback. A server task's id is kept both in a field and in PrefsHelper under a
 * per-record key. The id is then polled on one shared single-thread scheduler until a result, a
 * failure code or the poll limit ends it. setRecordId must run before fetchRecordInfo and before
 * any call whose prefs key or repository write uses recordId.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;
import com.selviro.ai.database.entity.RecordInfoEntity;

import api.ApiClient;

import app.ai.AzureLlmModel;
import app.ai.IflyLlmModel;
import app.ai.LlmModel;

import app.core.AppSettings;
import app.core.AuthManager;
import app.core.RecordRepository;

import app.files.PathConstants;
import app.files.SummaryPromptTemplates;

import app.ids.StyleIds;

import app.util.AppContext;
import app.util.FileUtil;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PcmToAacConverter;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.TimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RecordSummaryViewModel extends ViewModel {

    /**
     * Two engines are built, one per task, so each keeps its own result and error listeners; the
     * constructor picks both by the same settings.
     */
    public final LlmModel summaryEngine;
    public final LlmModel mindMapEngine;

    /**
     * -1 means no record is selected, and fetchRecordInfo does nothing while it holds. Prefs keys
     * and repository writes use whatever value this holds at the time of the call.
     */
    public long recordId = -1;

    /**
     * These LiveData fields stay null until their getter runs. The code posts through the getters,
     * which create each field on first use.
     */
    public MutableLiveData<String> title;                // 录音标题
    public MutableLiveData<List<RecordPartListItem>> parts;          // 录音分段列表
    public MutableLiveData<String> summaryText;          // 摘要内容
    public MutableLiveData<TaskState> summaryState;
    public MutableLiveData<String> mindMapText;          // 思维导图内容
    public MutableLiveData<TaskState> mindMapState;
    public MutableLiveData<String> audioPath;             // 音频播放路径
    public MutableLiveData<Boolean> converting;        // 音频转码中标志

    /**
     * Filled by applyRecordInfo; summarize and generateMindMap return at once while it is null or
     * empty.
     */
    public String transcript;               // 录音转写文本
    /**
     * Embedded as-is in LLM prompts. resolveLanguage overwrites it with the part before the first
     * hyphen.
     */
    public String language;                 // 录音语言

    /**
     * One-shot callbacks: each is set when an LLM request starts and cleared after its first final
     * result or error, so later engine events for it are dropped.
     */
    public SummaryCallback summaryCallback;
    public MindMapCallback mindMapCallback;

    /**
     * The ready flags are set once text exists, from the engine, a poll or storage. The streaming
     * flags cover only the LLM path, from the request until its final result or error.
     */
    public boolean summaryReady;
    public boolean mindMapReady;
    public boolean summaryStreaming;
    public boolean mindMapStreaming;
    /**
     * A non-empty id means a server job was accepted and not yet finished. The ids are mirrored in
     * PrefsHelper so a reopened screen can resume polling.
     */
    public String summaryTaskId;
    public String mindMapTaskId;
    /**
     * Counts the queries sent in the current poll run. Each start call resets it to 0, and the
     * query methods check it against the limit of 12.
     */
    public int summaryPollCount = 0;
    public int mindMapPollCount = 0;
    /**
     * A single thread runs both polls, so summary and mind-map queries never run at the same time;
     * onCleared shuts it down.
     */
    public final ScheduledExecutorService pollExecutor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture summaryPollFuture;
    public ScheduledFuture mindMapPollFuture;
    /**
     * Guards the start methods so a second call while polling does not schedule a duplicate task.
     */
    public boolean summaryPolling = false;
    public boolean mindMapPolling = false;

    public RecordSummaryViewModel() {
        // The ifly engine is chosen only when both checks hold. For example, ifly enabled with the
        // platform check false gives AzureLlmModel for both engines.
        boolean iflyEnabled = AppSettings.getInstance().isIflyEnabled();
        boolean aiPlatformOne = AuthManager.getInstance().isAiPlatformOne();
        summaryEngine = iflyEnabled && aiPlatformOne ? new IflyLlmModel() : new AzureLlmModel();
        mindMapEngine = iflyEnabled && aiPlatformOne ? new IflyLlmModel() : new AzureLlmModel();
        bindEngineCallbacks();
    }

    /**
     * cancel(true) also interrupts a run in progress. Nulling the future makes a repeated cancel a
     * no-op.
     */
    private void cancelSummaryPoll() {
        if (summaryPollFuture != null) {
            summaryPollFuture.cancel(true);
            summaryPollFuture = null;
        }
    }

    /**
     * Removes both the in-memory id and the persisted key, so applyRecordInfo will not resume
     * polling for this record.
     */
    private void clearMindMapTask() {
        mindMapTaskId = null;
        PrefsHelper.getInstance().remove("mind_map_task_id_" + recordId);
    }

    private void clearSummaryTask() {
        summaryTaskId = null;
        PrefsHelper.getInstance().remove("summary_task_id_" + recordId);
    }

    /**
     * Builds a two-message chat: a fixed system line, then a user message that embeds the language
     * and the whole transcript and asks for markdown suited to a mind map.
     */
    private ChatCompletionsAzureRequestBody buildMindMapRequest() {
        List<ChatGptMessages> messages = new ArrayList<>();
        ChatGptMessages systemMsg = new ChatGptMessages("system", "You are a assistant.");
        ChatGptMessages userMsg = new ChatGptMessages("user",
                String.format("To summarize the following(All output must return this language: %s, Must markdown format, Used for displaying mind maps.): %s",
                        language, transcript));
        messages.add(systemMsg);
        messages.add(userMsg);
        ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
        requestBody.setMessages(messages);
        return requestBody;
    }

    // Maps the record language to a language code accepted by the summary service
    private String resolveLanguage() {
        // A null or empty language falls back to "cn".
        if (StringUtils.isNullOrEmpty(language)) {
            return "cn";
        }

        // Writes the short code back into language, so later prompts see it as well. Examples:
        // "fr-FR" gives "fr", "de" gives "en", and null gives "cn".
        language = language.split("-")[0];
        String lang;
        if ("cn".equals(language)) {
            lang = language;
        } else if ("en".equals(language) || "ko".equals(language) || "ru".equals(language) || "es".equals(language) || "fr".equals(language) || "ja".equals(language)) {
            lang = language;
        } else {
            lang = "en";
        }

        // Checked after the chain, so "zh" overrides the "en" fallback it got there. For example,
        // "zh-CN" becomes "zh" and returns "cn".
        if ("zh".equals(language)) {
            return "cn";
        }
        return lang;
    }

    /**
     * The system prompt comes from the template for summaryType. The user message matches the
     * mind-map one except for the mind-map hint.
     */
    private ChatCompletionsAzureRequestBody buildSummaryRequest(int summaryType) {
        List<ChatGptMessages> messages = new ArrayList<>();
        ChatGptMessages systemMsg = new ChatGptMessages("system", SummaryPromptTemplates.getPrompt(summaryType));
        ChatGptMessages userMsg = new ChatGptMessages("user",
                String.format("To summarize the following(All output must return this language: %s, Must markdown format): %s",
                        language, transcript));
        messages.add(systemMsg);
        messages.add(userMsg);
        ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
        requestBody.setMessages(messages);
        return requestBody;
    }

    /**
     * The casts assume result listeners receive LLMData and error listeners receive ErrorMsg.
     */
    private void bindEngineCallbacks() {
        summaryEngine.setResultListener(response -> onSummaryResponse((LLMData) response));
        summaryEngine.setErrorListener(error -> onSummaryError((ErrorMsg) error));
        mindMapEngine.setResultListener(response -> onMindMapResponse((LLMData) response));
        mindMapEngine.setErrorListener(error -> onMindMapError((ErrorMsg) error));
    }

    /**
     * Only responses with state 2 are handled, and other states return before any flag changes. A
     * pending summaryCallback is also required, so a final response with no open request is
     * ignored. The text loses its code fence and is posted and stored; then SUCCESS is posted and
     * the callback fires once and is cleared.
     */
    private void onSummaryResponse(LLMData response) {
        if (response.getState() != 2) {
            return;
        }
        String text = response.getText();
        if (summaryCallback == null) {
            return;
        }
        summaryReady = true;
        summaryStreaming = false;
        summaryText = getSummaryText();
        String stripped = StringUtils.stripCodeFence(text);
        summaryText.postValue(stripped);
        RecordRepository.getInstance().updateSummary(recordId, stripped);
        TaskState taskState = TaskState.SUCCESS;
        getSummaryState().postValue(taskState);
        summaryCallback.onSuccess();
        summaryCallback = null;
    }

    /**
     * Clears streaming but leaves summaryReady false, as summarize set it, so a failed request
     * shows no ready summary.
     */
    private void onSummaryError(ErrorMsg error) {
        if (summaryCallback == null) {
            return;
        }
        summaryStreaming = false;
        TaskState taskState = TaskState.FAILED;
        getSummaryState().postValue(taskState);
        summaryCallback.onError(error.getMessage());
        summaryCallback = null;
    }

    /**
     * Mirrors onSummaryResponse for the mind-map engine, its callback and the mind-map column.
     */
    private void onMindMapResponse(LLMData response) {
        if (response.getState() != 2) {
            return;
        }
        String text = response.getText();
        if (mindMapCallback == null) {
            return;
        }
        mindMapReady = true;
        mindMapStreaming = false;
        mindMapText = getMindMapText();
        String stripped = StringUtils.stripCodeFence(text);
        mindMapText.postValue(stripped);
        RecordRepository.getInstance().updateMindMap(recordId, stripped);
        TaskState taskState = TaskState.SUCCESS;
        getMindMapState().postValue(taskState);
        mindMapCallback.onSuccess();
        mindMapCallback = null;
    }

    private void onMindMapError(ErrorMsg error) {
        if (mindMapCallback == null) {
            return;
        }
        mindMapStreaming = false;
        TaskState taskState = TaskState.FAILED;
        getMindMapState().postValue(taskState);
        mindMapCallback.onError(error.getMessage());
        mindMapCallback = null;
    }

    /**
     * Runs on the poll thread. The count is checked before it is incremented, so queries go out at
     * counts 0 through 12, 13 in all. The 14th run, about 135 s after the start (a 5 s first delay
     * plus thirteen 10 s gaps), posts FAILED, stops polling and clears the task.
     */
    private void queryMindMapTask(String taskId) {
        if (mindMapPollCount > 12) {
            TaskState taskState = TaskState.FAILED;
            getMindMapState().postValue(taskState);
            stopMindMapPolling();
            clearMindMapTask();
            return;
        }
        // Incremented before the request, so failed or unanswered queries still count toward the
        // limit.
        mindMapPollCount = mindMapPollCount + 1;
        ApiClient.getApi().queryResult(taskId).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures are only logged; the next scheduled run asks again.
                Logger.error(TAG, "queryMindMapResult onFailure " + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Logger.error(TAG, "queryMindMapResult response error");
                    return;
                }
                IflySummaryResponse iflySummaryResponse = (IflySummaryResponse) response.body();
                if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                    Logger.error(TAG, "queryMindMapResult iflySummaryResponse error");
                    return;
                }
                String data = iflySummaryResponse.getData();
                if (data == null || StringUtils.isNullOrEmpty(data)) {
                    Logger.error(TAG, "queryMindMapResult data error");
                    return;
                }
                Logger.info(TAG, "queryMindMapResult response " + iflySummaryResponse);
                SummaryTaskData summaryTaskData = JsonUtil.fromJson(data, SummaryTaskData.class);
                // If any part of the parsed data is missing, the method simply returns, and
                // polling continues.
                if (summaryTaskData != null && summaryTaskData.getTaskResult() != null && summaryTaskData.getTaskInfo() != null) {
                    // Code 0 with an empty mind map returns without stopping, so the next run asks
                    // again.
                    if (iflySummaryResponse.getCode() == 0) {
                        String mindMap = summaryTaskData.getTaskResult().getMindMap();
                        if (!StringUtils.isNullOrEmpty(mindMap)) {
                            mindMapReady = true;
                            String stripped = StringUtils.stripCodeFence(mindMap);
                            getMindMapText().postValue(stripped);
                            // The raw text is stored while the stripped text is shown;
                            // applyRecordInfo strips the fence again when it loads the record.
                            RecordRepository.getInstance().updateMindMap(recordId, mindMap);
                            clearMindMapTask();
                            TaskState taskState = TaskState.SUCCESS;
                            getMindMapState().postValue(taskState);
                            stopMindMapPolling();
                        }
                        return;
                    }
                    // Code 9 ends the task as failed. Any other code leaves polling running until
                    // the limit.
                    if (9 == iflySummaryResponse.getCode()) {
                        TaskState taskState = TaskState.FAILED;
                        getMindMapState().postValue(taskState);
                        clearMindMapTask();
                        stopMindMapPolling();
                    }
                }
            }
        });
    }

    /**
     * Same flow as queryMindMapTask, but it reads the template summary, which is posted and stored
     * without fence stripping.
     */
    private void querySummaryTask(String taskId) {
        if (summaryPollCount > 12) {
            TaskState taskState = TaskState.FAILED;
            getSummaryState().postValue(taskState);
            stopSummaryPolling();
            clearSummaryTask();
            return;
        }
        summaryPollCount = summaryPollCount + 1;
        ApiClient.getApi().queryResult(taskId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.error(TAG, "queryTaskResult onFailure " + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Logger.error(TAG, "queryTaskResult response error");
                    return;
                }
                IflySummaryResponse iflySummaryResponse = (IflySummaryResponse) response.body();
                if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                    Logger.error(TAG, "queryTaskResult iflySummaryResponse error");
                    return;
                }
                String data = iflySummaryResponse.getData();
                if (data == null || StringUtils.isNullOrEmpty(data)) {
                    Logger.error(TAG, "queryTaskResult data error");
                    return;
                }
                Logger.info(TAG, "queryTaskResult response " + iflySummaryResponse);
                SummaryTaskData summaryTaskData = JsonUtil.fromJson(data, SummaryTaskData.class);
                if (summaryTaskData != null && summaryTaskData.getTaskResult() != null && summaryTaskData.getTaskInfo() != null) {
                    if (iflySummaryResponse.getCode() == 0) {
                        String templateSummary = summaryTaskData.getTaskResult().getTemplateSummary();
                        if (!StringUtils.isNullOrEmpty(templateSummary)) {
                            summaryReady = true;
                            getSummaryText().postValue(templateSummary);
                            RecordRepository.getInstance().updateSummary(recordId, templateSummary);
                            clearSummaryTask();
                            TaskState taskState = TaskState.SUCCESS;
                            getSummaryState().postValue(taskState);
                            stopSummaryPolling();
                        }
                        return;
                    }
                    if (9 == iflySummaryResponse.getCode()) {
                        TaskState taskState = TaskState.FAILED;
                        getSummaryState().postValue(taskState);
                        clearSummaryTask();
                        stopSummaryPolling();
                    }
                }
            }
        });
    }

    /**
     * Call this before fetchRecordInfo; the prefs keys and repository writes use this id.
     */
    public void setRecordId(long id) {
        recordId = id;
    }

    /**
     * The load is asynchronous: applyRecordInfo runs when the repository returns the entity, which
     * may be null.
     */
    public void fetchRecordInfo() {
        Logger.debug(TAG, "fetchRecordInfo id = " + recordId);
        if (recordId == -1) {
            return;
        }
        RecordRepository.getInstance().getRecord(recordId, recordInfoEntity -> applyRecordInfo(recordInfoEntity));
    }

    /**
     * Loads the entity first so deleteRecordEntity has its id and file path.
     */
    public void deleteRecord() {
        RecordRepository.getInstance().getRecord(recordId, recordInfoEntity -> deleteRecordEntity(recordInfoEntity));
    }

    /**
     * Empty titles are ignored. Only the repository is updated; the title LiveData keeps its old
     * value.
     */
    public void saveTitle(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }
        RecordRepository.getInstance().updateTitle(recordId, text);
    }

    /**
     * Posts and persists together, so an empty string here also blanks the stored summary.
     */
    public void saveSummaryText(String text) {
        summaryText = getSummaryText();
        summaryText.postValue(text);
        RecordRepository.getInstance().updateSummary(recordId, text);
    }

    public void saveMindMapText(String text) {
        mindMapText = getMindMapText();
        mindMapText.postValue(text);
        RecordRepository.getInstance().updateMindMap(recordId, text);
    }

    /**
     * Without a transcript or a callback nothing happens, and the callback is never called. The
     * old summary is blanked in memory and in storage first. If either LLM setting is on, the
     * engine path is used; otherwise a server task is created.
     */
    public void summarize(int summaryType, SummaryCallback callback) {
        if (StringUtils.isNullOrEmpty(transcript) || callback == null) {
            return;
        }
        summaryReady = false;
        saveSummaryText("");
        if (AppSettings.getInstance().isLlmEnabled() || AppSettings.getInstance().isIflyLlmEnabled()) {
            summaryStreaming = true;
            summarizeWithLlm(summaryType, callback);
            return;
        }
        summarizeWithServer(summaryType, callback);
    }

    /**
     * summaryCallback is set before sendMessages because onSummaryResponse and onSummaryError drop
     * any event that finds it null.
     */
    public void summarizeWithLlm(int summaryType, SummaryCallback callback) {
        callback.onStart();
        TaskState taskState = TaskState.PROCESSING;
        getSummaryState().postValue(taskState);
        callback.onProgress(0);
        summaryCallback = callback;
        ChatCompletionsAzureRequestBody requestBody = buildSummaryRequest(summaryType);
        summaryEngine.sendMessages(requestBody.getMessages());
    }

    /**
     * Sends the whole transcript as one paragraph. Here onSuccess means the task was accepted, not
     * that a summary exists. summaryCallback is not set, and the result arrives only through
     * startSummaryPolling, which this method does not call.
     */
    public void summarizeWithServer(int summaryType, SummaryCallback callback) {
        callback.onStart();
        List<ParagraphInfo> contents = new ArrayList<>();
        ParagraphInfo paragraphInfo = new ParagraphInfo();
        paragraphInfo.setWs(transcript);
        contents.add(paragraphInfo);
        String lang = resolveLanguage();
        IflyTextSummaryRequest summaryRequest = new IflyTextSummaryRequest(lang, contents, summaryType);
        ApiClient.getApi().createTemplateSummary(summaryRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.error(TAG, "textSummary onFailure " + t.getMessage());
                TaskState taskState = TaskState.FAILED;
                getSummaryState().postValue(taskState);
                callback.onError("textSummary onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Logger.error(TAG, "textSummary response error");
                    TaskState taskState = TaskState.FAILED;
                    getSummaryState().postValue(taskState);
                    callback.onError("textSummary response error");
                    return;
                }
                IflySummaryResponse iflySummaryResponse = (IflySummaryResponse) response.body();
                if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                    Logger.error(TAG, "textSummary commonResponse error");
                    // Code 20003 yields the localized service error text; other cases of missing
                    // data get a fixed message.
                    if (iflySummaryResponse != null && 20003 == iflySummaryResponse.getCode()) {
                        TaskState taskState = TaskState.FAILED;
                        getSummaryState().postValue(taskState);
                        callback.onError(AppContext.getAppContext().getString(StyleIds.serviceErrorText));
                        return;
                    }
                    TaskState taskState = TaskState.FAILED;
                    getSummaryState().postValue(taskState);
                    callback.onError("textSummary commonResponse error");
                    return;
                }
                Logger.info(TAG, "textSummary response " + iflySummaryResponse);
                String data = iflySummaryResponse.getData();
                if (data == null) {
                    Logger.error(TAG, "textSummary taskId error");
                    TaskState taskState = TaskState.FAILED;
                    getSummaryState().postValue(taskState);
                    callback.onError("textSummary taskId error");
                    return;
                }
                // The id is kept in the field and under summary_task_id_<recordId>, so
                // applyRecordInfo can resume polling after the screen is reopened.
                summaryTaskId = data;
                PrefsHelper.getInstance().putString("summary_task_id_" + recordId, data);
                TaskState taskState = TaskState.PROCESSING;
                getSummaryState().postValue(taskState);
                callback.onProgress(5000);
                callback.onSuccess();
            }
        });
    }

    /**
     * Same gate and reset as summarize, applied to the mind map.
     */
    public void generateMindMap(MindMapCallback callback) {
        if (StringUtils.isNullOrEmpty(transcript) || callback == null) {
            return;
        }
        mindMapReady = false;
        saveMindMapText("");
        if (AppSettings.getInstance().isLlmEnabled() || AppSettings.getInstance().isIflyLlmEnabled()) {
            mindMapStreaming = true;
            generateMindMapWithLlm(callback);
            return;
        }
        requestMindMapFromServer(callback);
    }

    /**
     * mindMapCallback is stored before sendMessages because the mind-map listeners drop events
     * that find it null.
     */
    public void generateMindMapWithLlm(MindMapCallback callback) {
        callback.onStart();
        TaskState taskState = TaskState.PROCESSING;
        getMindMapState().postValue(taskState);
        callback.onProgress(0);
        mindMapCallback = callback;
        ChatCompletionsAzureRequestBody requestBody = buildMindMapRequest();
        mindMapEngine.sendMessages(requestBody.getMessages());
    }

    /**
     * Uses the request constructor without a summary type. Otherwise it matches
     * summarizeWithServer, including that the result arrives only through startMindMapPolling.
     */
    public final void requestMindMapFromServer(MindMapCallback callback) {
        callback.onStart();
        List<ParagraphInfo> contents = new ArrayList<>();
        ParagraphInfo paragraphInfo = new ParagraphInfo();
        paragraphInfo.setWs(transcript);
        contents.add(paragraphInfo);
        String lang = resolveLanguage();
        IflyTextSummaryRequest summaryRequest = new IflyTextSummaryRequest(lang, contents);
        ApiClient.getApi().createMindMap(summaryRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.error(TAG, "mindMapSummary onFailure " + t.getMessage());
                TaskState taskState = TaskState.FAILED;
                getMindMapState().postValue(taskState);
                callback.onError("mindMapSummary onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Logger.error(TAG, "mindMapSummary response error");
                    getMindMapState().postValue(TaskState.FAILED);
                    callback.onError("mindMapSummary response error");
                    return;
                }
                IflySummaryResponse iflySummaryResponse = (IflySummaryResponse) response.body();
                if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                    Logger.error(TAG, "mindMapSummary commonResponse error");
                    if (iflySummaryResponse != null && 20003 == iflySummaryResponse.getCode()) {
                        getMindMapState().postValue(TaskState.FAILED);
                        callback.onError(AppContext.getAppContext().getString(StyleIds.serviceErrorText));
                        return;
                    }
                    getMindMapState().postValue(TaskState.FAILED);
                    callback.onError("mindMapSummary commonResponse error");
                    return;
                }
                Logger.info(TAG, "mindMapSummary response " + iflySummaryResponse);
                String data = iflySummaryResponse.getData();
                if (data == null) {
                    Logger.error(TAG, "mindMapSummary taskId error");
                    getMindMapState().postValue(TaskState.FAILED);
                    callback.onError("mindMapSummary taskId error");
                    return;
                }
                mindMapTaskId = data;
                PrefsHelper.getInstance().putString("mind_map_task_id_" + recordId, data);
                TaskState taskState = TaskState.PROCESSING;
                getMindMapState().postValue(taskState);
                callback.onProgress(5000);
                callback.onSuccess();
            }
        });
    }

    /**
     * Returns early when a poll is already running, when there is no task id, or after onCleared
     * has shut the executor down, since scheduling on a shut-down executor throws
     * RejectedExecutionException.
     */
    public void startSummaryPolling() {
        if (summaryPolling || StringUtils.isNullOrEmpty(summaryTaskId) || pollExecutor.isShutdown()) {
            return;
        }
        summaryPolling = true;
        summaryPollCount = 0;
        TaskState taskState = TaskState.PROCESSING;
        getSummaryState().postValue(taskState);
        // The first query runs after 5 s. The next runs 10 s after each run finishes, and the task
        // id is read afresh on each run.
        summaryPollFuture = pollExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                querySummaryTask(summaryTaskId);
            }
        }, 5000, 10000, TimeUnit.MILLISECONDS);
    }

    /**
     * Also called from the query callbacks when a result, code 9 or the poll limit ends the task.
     */
    public void stopSummaryPolling() {
        summaryPolling = false;
        cancelSummaryPoll();
    }

    public void startMindMapPolling() {
        if (mindMapPolling || StringUtils.isNullOrEmpty(mindMapTaskId) || pollExecutor.isShutdown()) {
            return;
        }
        mindMapPolling = true;
        mindMapPollCount = 0;
        TaskState taskState = TaskState.PROCESSING;
        getMindMapState().postValue(taskState);
        mindMapPollFuture = pollExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                queryMindMapTask(mindMapTaskId);
            }
        }, 5000, 10000, TimeUnit.MILLISECONDS);
    }

    /**
     * Same as stopSummaryPolling, with the cancel written inline.
     */
    public void stopMindMapPolling() {
        mindMapPolling = false;
        if (mindMapPollFuture != null) {
            mindMapPollFuture.cancel(true);
            mindMapPollFuture = null;
        }
    }

    @Override
    public void onCleared() {
        // Stops both polls, then shuts down the executor. A later start call then does nothing.
        super.onCleared();
        stopSummaryPolling();
        stopMindMapPolling();
        pollExecutor.shutdown();
    }

    /**
     * Each getter creates its LiveData on first call and returns the same instance afterwards, so
     * observers and writers share one object.
     */
    public MutableLiveData<String> getTitle() {
        if (title == null) {
            title = new MutableLiveData<>();
        }
        return title;
    }

    public MutableLiveData<List<RecordPartListItem>> getParts() {
        if (parts == null) {
            parts = new MutableLiveData<>();
        }
        return parts;
    }

    public MutableLiveData<String> getSummaryText() {
        if (summaryText == null) {
            summaryText = new MutableLiveData<>();
        }
        return summaryText;
    }

    public MutableLiveData<String> getMindMapText() {
        if (mindMapText == null) {
            mindMapText = new MutableLiveData<>();
        }
        return mindMapText;
    }

    public MutableLiveData<String> getAudioPath() {
        if (audioPath == null) {
            audioPath = new MutableLiveData<>();
        }
        return audioPath;
    }

    /**
     * Starts as false, so observers see no conversion until applyRecordInfo flags one.
     */
    public MutableLiveData<Boolean> getConverting() {
        if (converting == null) {
            converting = new MutableLiveData<>(false);
        }
        return converting;
    }

    public String getTranscript() {
        return transcript;
    }

    /**
     * Starts at IDLE until a load or a request posts another state.
     */
    public MutableLiveData<TaskState> getSummaryState() {
        if (summaryState == null) {
            summaryState = new MutableLiveData<>(TaskState.IDLE);
        }
        return summaryState;
    }

    public MutableLiveData<TaskState> getMindMapState() {
        if (mindMapState == null) {
            mindMapState = new MutableLiveData<>(TaskState.IDLE);
        }
        return mindMapState;
    }

    /**
     * True while a server summary task is pending in memory, whether it was started here or
     * restored from prefs.
     */
    public boolean hasSummaryTask() {
        return !StringUtils.isNullOrEmpty(summaryTaskId);
    }

    public boolean hasMindMapTask() {
        return !StringUtils.isNullOrEmpty(mindMapTaskId);
    }

    public boolean isSummaryStreaming() {
        return summaryStreaming;
    }

    public boolean isMindMapStreaming() {
        return mindMapStreaming;
    }

    public boolean isSummaryReady() {
        return summaryReady;
    }

    public boolean isMindMapReady() {
        return mindMapReady;
    }

    /**
     * elapsedMs receives 0 when an LLM request starts and 5000 when a server task is accepted.
     * onSuccess means a finished result on the LLM path but only an accepted task on the server
     * path.
     */
    public interface SummaryCallback {
        void onStart();
        void onProgress(int elapsedMs);
        void onSuccess();
        void onError(String message);
    }

    /**
     * Same contract as SummaryCallback, used for mind-map generation.
     */
    public interface MindMapCallback {
        void onStart();
        void onProgress(int elapsedMs);
        void onSuccess();
        void onError(String message);
    }

    /**
     * Runs on the worker thread started by applyRecordInfo and converts at 16000 Hz on one
     * channel. On success the record is saved again with the AAC path before the PCM file is
     * deleted and the new path posted. On failure an empty path is posted and the PCM file stays.
     * In both cases converting is set back to false.
     */
    public final void convertAudio(String audioPath, String aacPath, RecordInfoEntity recordInfo, File pcmFile) {
        boolean converted = PcmToAacConverter.convertPcmToAac(audioPath, aacPath, 16000, 1);
        if (converted) {
            recordInfo.setFilePath(aacPath);
            RecordRepository.getInstance().saveRecord(recordInfo, recordId -> onRecordIdSaved(recordId));
            pcmFile.delete();
            getAudioPath().postValue(aacPath);
        } else {
            getAudioPath().postValue("");
        }
        getConverting().postValue(false);
    }

    /**
     * Posts the title, then the part list if its JSON parses to a non-empty list, then the
     * playable audio path. It then restores the summary and the mind map: stored text wins, else a
     * saved task id resumes polling, else IDLE.
     */
    public final void applyRecordInfo(RecordInfoEntity recordInfo) {
        if (recordInfo == null) {
            Logger.debug(TAG, "获取录音信息失败");
            return;
        }
        title = getTitle();
        title.postValue(recordInfo.getTitle());

        String listData = recordInfo.getListData();
        if (!StringUtils.isNullOrEmpty(listData)) {
            Type listType = new RecordPartListType(this).getType();
            List<RecordPartListItem> partList = JsonUtil.fromJsonType(listData, listType);
            if (partList != null && !partList.isEmpty()) {
                parts = getParts();
                parts.postValue(partList);
            }
        }

        String filePath = recordInfo.getFilePath();
        // A non-empty .pcm file is converted on a new thread, and a missing or empty one posts an
        // empty path. Any other path, including null, is posted as it is.
        if (!StringUtils.isNullOrEmpty(filePath) && filePath.endsWith(".pcm")) {
            File pcmFile = new File(filePath);
            if (pcmFile.exists() && pcmFile.length() > 0) {
                getConverting().postValue(true);
                // The name comes from the record's add time: files dir, then AUDIO_DIR, then the
                // formatted time, then ".aac".
                String aacPath = AppContext.getAppContext().getFilesDir() + PathConstants.AUDIO_DIR +
                        TimeUtils.formatDateTime(recordInfo.getAddTime()) + ".aac";
                File aacFile = new File(aacPath);
                if (!aacFile.exists()) {
                    // Creates the audio directory before the converter writes into it.
                    aacFile.getParentFile().mkdirs();
                }
                new Thread(() -> convertAudio(filePath, aacPath, recordInfo, pcmFile)).start();
            } else {
                this.audioPath = getAudioPath();
                this.audioPath.postValue("");
            }
        } else {
            this.audioPath = getAudioPath();
            this.audioPath.postValue(filePath);
        }

        // Plain fields, not LiveData; they give summarize and generateMindMap their input.
        transcript = recordInfo.getTextData();
        language = recordInfo.getLangOur();
        String summaryData = recordInfo.getSummaryData();
        if (!StringUtils.isNullOrEmpty(summaryData)) {
            summaryReady = true;
            summaryText = getSummaryText();
            summaryText.postValue(summaryData);
            getSummaryState().postValue(TaskState.SUCCESS);
        } else {
            // A saved task id means a server job was accepted earlier but its result was never
            // stored, so polling resumes with a fresh count.
            String savedTaskId = PrefsHelper.getInstance().getString("summary_task_id_" + recordId, null);
            if (!StringUtils.isNullOrEmpty(savedTaskId)) {
                summaryTaskId = savedTaskId;
                getSummaryState().postValue(TaskState.PROCESSING);
                startSummaryPolling();
            } else {
                getSummaryState().postValue(TaskState.IDLE);
            }
        }

        String mindMapData = recordInfo.getMindMapData();
        if (!StringUtils.isNullOrEmpty(mindMapData)) {
            mindMapReady = true;
            // The poll path may have stored the mind map unstripped, so the fence is stripped on
            // load.
            getMindMapText().postValue(StringUtils.stripCodeFence(mindMapData));
            getMindMapState().postValue(TaskState.SUCCESS);
        } else {
            String savedTaskId = PrefsHelper.getInstance().getString("mind_map_task_id_" + recordId, null);
            if (!StringUtils.isNullOrEmpty(savedTaskId)) {
                mindMapTaskId = savedTaskId;
                getMindMapState().postValue(TaskState.PROCESSING);
                startMindMapPolling();
            } else {
                getMindMapState().postValue(TaskState.IDLE);
            }
        }
    }

    /**
     * Receives the id from saveRecord after conversion; the body does nothing with it.
     */
    public static void onRecordIdSaved(Long recordId) {
    }

    public static void onRecordDeleted(Boolean success) {
        Logger.debug(TAG, "deleteRecord result " + success);
    }

    /**
     * The row is deleted asynchronously, while the file is deleted at once. The cleared prefs keys
     * use this view model's recordId, not recordInfo.getId().
     */
    public final void deleteRecordEntity(RecordInfoEntity recordInfo) {
        RecordRepository.getInstance().deleteRecord(recordInfo.getId(),
                success -> RecordSummaryViewModel.onRecordDeleted(success));
        FileUtil.deleteFile(recordInfo.getFilePath());
        clearSummaryTask();
        clearMindMapTask();
    }

    /**
     * IDLE: nothing started or stored. PROCESSING: an LLM request or server task is running.
     * SUCCESS: text is present. FAILED: an error, code 9 or the poll limit.
     */
    public enum TaskState {
        IDLE, PROCESSING, SUCCESS, FAILED
    }

    private final static String TAG = "RecordSummaryViewModel";
}
