/*
 * Drives the screen for one recorded card. It loads a stored record, turns transcription output
 * into a part list, and produces a summary and a mind map, either through an LLM engine or through
 * a cloud task that it polls. Callers set recordId first; fetchRecordInfo then restores the title,
 * parts, audio path, text, language and any finished or in-flight results. Each result is posted
 * to LiveData for the UI and written through RecordRepository. Cloud task IDs are also kept in
 * PrefsHelper under keys built from recordId, so polling can resume after the view model is
 * recreated.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.RAASRData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;
import com.selviro.ai.database.entity.RecordInfoEntity;

import api.ApiClient;

import com.dalravik.houshuxia.R;
import app.ai.AzureLlmModel;
import app.ai.IflyLlmModel;
import app.ai.LlmModel;
import app.ai.RAASRModelImpl;
import app.ai.RaasrModelImpl;
import app.ai.TtsPlayer;

import app.core.AppSettings;
import app.core.AuthManager;
import app.core.RecordRepository;

import app.files.PathConstants;
import app.files.SummaryPromptTemplates;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 录音记录摘要 ViewModel。
 *
 * <p>【当前类主要职责】</p>
 * <ol>
     * <li><strong>记录加载：</strong> 加载录音记录，恢复标题、分段列表、摘要和思维导图，必要时将 PCM 录音转为 AAC。</li>
     * <li><strong>转写：</strong> 调用转写模型，并将转写结果（{@link RAASRData}）、语言与录音记录关联并保存到数据库。</li>
     * <li><strong>摘要与思维导图：</strong> 通过云端接口或 LLM 生成摘要和思维导图，云端任务通过定时轮询查询结果。</li>
     * <li><strong>状态通知：</strong> 通过 LiveData 将结果和任务状态通知给 UI 层。</li>
 * </ol>
 */
public class CardRecordSummaryViewModel extends ViewModel {
    /**
     * 【任务状态枚举】
     */
    public enum TaskStatus {
        /**
         * Initial state of both status LiveData objects, and the state posted on restore when
         * neither a result nor a saved task ID exists.
         */
        IDLE,
        PROCESSING,   // 进行中
        SUCCESS,
        FAILED;
        /**
         * 返回此枚举中的所有值。
         *
         * @return 包含所有 {@code TaskStatus} 值的数组。
         */
        public static TaskStatus[] all() {
            // Builds a new array on each call, in the same order as the declared constants.
            return new TaskStatus[]{IDLE, PROCESSING, SUCCESS, FAILED};
        }
    }

    /**
     * Created lazily by getParts and null until first use, so read it through that getter rather
     * than directly.
     */
    public MutableLiveData<List<RecordPartListItem>> parts;

    /** 思维导图生成回调 */
    public interface MindMapCallback {

        /** 出错时回调 */
        void onError(String message);

        /** 任务提交成功或生成完成 */
        void onSuccess();

        /**
         * Receives 5000 from requestMindMap once a cloud task is accepted, and 0 from
         * summarizeMindMapWithLlm at start.
         */
        void onProgress(int percent);

        /**
         * Called first on both the cloud path and the LLM path, before any request is sent.
         */
        void onStart();
    }

    /**
     * 转写回调
     */
    public interface TranscribeCallback {

        /** 转写成功 */
        void onSuccess();

        /** 出错时回调 */
        void onError(String message);

        /**
         * Relayed unchanged from the transcriber listener's onProgress.
         */
        void onProgress(int percent);

        /**
         * Relayed from the transcriber listener's onStart.
         */
        void onStart();
    }

    /**
     * Callback for one summarize call. On the LLM path it is held in summaryCallback and released
     * after the first final reply or error.
     */
    public interface SummaryCallback {

        /** 出错时回调 */
        void onError(String message);

        /** 任务提交成功或生成完成 */
        void onSuccess();

        /**
         * Receives 0 when an LLM summary starts, and 5000 once a cloud summary task is accepted.
         */
        void onProgress(int percent);

        /**
         * Invoked at the very start of both summary paths.
         */
        void onStart();
    }

    /**
     * Record title, created lazily by getOriginalText and filled from the stored record in
     * applyRecord.
     */
    public MutableLiveData<String> originalText; // 作为标题

    // 相关的 LiveData
    public MutableLiveData<String> audioPath;  // 音频文件路径
    /**
     * True while the PCM-to-AAC thread in applyRecord runs; set back to false when it ends,
     * whether or not conversion succeeded.
     */
    public MutableLiveData<Boolean> converting;//是否正在转码

    // 转写模型
    public TtsPlayer transcriber;

    /**
     * Both engines are chosen once in the constructor and never replaced, so the listeners
     * registered once in registerEngineCallbacks stay valid for the view model's whole life.
     */
    public final LlmModel summaryLlm;
    public final LlmModel mindMapLlm;

    /**
     * A ready flag means a result text exists, whether restored, polled or replied. summarize and
     * summarizeMindMap reset it to false before starting.
     */
    public boolean summaryReady;
    public boolean mindMapReady;
    /**
     * Pending flags are raised only on the LLM path and dropped when the engine sends a final
     * reply or reports an error; the cloud path never touches them.
     */
    public boolean summaryPending;
    public boolean mindMapPending;

    // 用于定时轮询任务结果
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    // 轮询状态
    public boolean summaryPolling = false;
    /**
     * While true, together with summaryPolling above, a second start call returns early, so at
     * most one repeating poll exists per task kind. Only the stop methods clear these flags.
     */
    public boolean mindMapPolling = false;

    /**
     * Handles to the repeating poll jobs, kept so the stop methods can cancel them; null when no
     * poll is scheduled.
     */
    public ScheduledFuture summaryPollFuture;
    public ScheduledFuture mindMapPollFuture;

    // 轮询计数
    public int summaryPollCount = 0;
    /**
     * Queries issued for the current task, reset to 0 on each start. A run that finds the count
     * above 12 marks the task failed, so at most 13 queries go out per task.
     */
    public int mindMapPollCount = 0;

    // 云端任务 ID
    public String summaryTaskId;
    /**
     * Non-null only while a cloud task is outstanding. It is mirrored in PrefsHelper under
     * summary_task_id_ or mind_map_task_id_ followed by recordId.
     */
    public String mindMapTaskId;

    // 当前记录 ID
    public long recordId = -1;

    // 转写语言代码，用于 LLM 提示词
    public String language;

    /**
     * Every update to these streams uses postValue, so they can be written from background threads
     * such as the scheduler and the conversion thread.
     */
    public MutableLiveData<TaskStatus> summaryStatus;
    public MutableLiveData<String> summaryText;
    public MutableLiveData<String> mindMapText;
    public MutableLiveData<TaskStatus> mindMapStatus;
    /**
     * Transcribed text sent by both request paths; summarize and summarizeMindMap do nothing while
     * it is null or empty. It is set from a new transcript or from the stored record.
     */
    public String sourceText; // 用于构造请求的文本内容

    /** 当前 LLM 摘要请求的回调 */
    public SummaryCallback summaryCallback;
    /**
     * Held only while an LLM mind map request is outstanding. onMindMapReply and onMindMapError
     * use it as a once-only latch.
     */
    public MindMapCallback mindMapCallback;

    /**
     * Picks the transcriber from the RAASR mode setting and binds its result callback. The LLM
     * engines must be assigned before registerEngineCallbacks runs, because that method
     * dereferences both final fields.
     */
    public CardRecordSummaryViewModel() {
        // 根据设置选择转写模型
        if (AppSettings.getInstance().isRaasrMode()) {
            transcriber = new RAASRModelImpl();
        } else {
            transcriber = new RaasrModelImpl();
        }
        bindTranscriber();
        boolean preferStream = AppSettings.getInstance().isIflyEnabled();
        boolean isAzure = AuthManager.getInstance().isAiPlatformOne();
        // When isIflyEnabled and isAiPlatformOne both hold, both engines are IflyLlmModel; in
        // every other combination both are AzureLlmModel. Example: preferStream true and isAzure
        // false gives AzureLlmModel.
        summaryLlm = preferStream && isAzure
            ? new IflyLlmModel()
            : new AzureLlmModel();
        mindMapLlm = preferStream && isAzure
            ? new IflyLlmModel()
            : new AzureLlmModel();
        registerEngineCallbacks();
    }

    /** 供 UI 使用，检查摘要任务是否已经存在 */
    public boolean hasSummaryTask() {
        // A non-empty task ID means a cloud summary was submitted and has not yet finished, failed
        // or been cleared.
        return !StringUtils.isNullOrEmpty(summaryTaskId);
    }

    public boolean hasMindMapTask() {
        return !StringUtils.isNullOrEmpty(mindMapTaskId);
    }

    public boolean hasSourceText() {
        return !StringUtils.isNullOrEmpty(sourceText);
    }

    public boolean isSummaryReady() {
        return summaryReady;
    }

    public boolean isMindMapReady() {
        return mindMapReady;
    }

    public boolean isSummaryPending() {
        return summaryPending;
    }

    public boolean isMindMapPending() {
        return mindMapPending;
    }

    /**
     * The path is chosen from settings, not from the callback. RAASR mode or LLM summary mode
     * selects the LLM engine; otherwise the cloud template-summary API is used with the given
     * type. A missing text or callback makes the call a silent no-op.
     */
    public void summarize(int type, SummaryCallback callBack) {
        if (StringUtils.isNullOrEmpty(sourceText) || callBack == null) {
            return;
        }
        summaryReady = false;
        // Blanks both the visible summary and the stored one before a new attempt, so a failed
        // attempt leaves an empty summary rather than the previous text.
        saveSummary("");
        boolean isLocal = AppSettings.getInstance().isRaasrMode() || AppSettings.getInstance().isLlmSummaryMode();
        if (isLocal) {
            summaryPending = true;
            summarizeWithLlm(type, callBack);
        } else {
            summarizeWithCloud(type, callBack);
        }
    }

    /**
     * Same dispatch rule as summarize; the cloud branch uses the mind map endpoint and takes no
     * template type.
     */
    public void summarizeMindMap(MindMapCallback callBack) {
        if (StringUtils.isNullOrEmpty(sourceText) || callBack == null) {
            return;
        }
        mindMapReady = false;
        saveMindMap("");
        boolean isLocal = AppSettings.getInstance().isRaasrMode() || AppSettings.getInstance().isLlmSummaryMode();
        if (isLocal) {
            mindMapPending = true;
            summarizeMindMapWithLlm(callBack);
        } else {
            requestMindMap(callBack);
        }
    }

    /**
     * Loads the record asynchronously and hands it to applyRecord. setRecordId must be called
     * first, because with the -1 default this method returns at once.
     */
    public void fetchRecordInfo() {

        Logger.d(TAG, "fetchRecordInfo id = " + recordId);

        if (recordId == -1) {
            return;
        }

        RecordRepository.getInstance().queryRecord(recordId,
            recordInfoEntity -> applyRecord(recordInfoEntity));
    }

    /**
     * Polls are cancelled before the scheduler shuts down. After shutdown, the start methods
     * refuse to schedule because they check isShutdown.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        stopSummaryPolling();
        stopMindMapPolling();
        scheduler.shutdown();

        if (transcriber != null) {
            transcriber.stop();
        }
    }

    private static final String TAG = "CardRecordSummaryViewModel";
    /**
     * 处理来自底层转写模块的回调，更新 LiveData 以通知
     * 正在订阅 {@link #getParts()} 的界面。
     *
     * @param raasrData 转写结果数据。
     */
    public final void onTranscriptReady(RAASRData raasrData) {
        if (raasrData == null) {
            return;
        }
        // 转换为分段列表
        List<RecordPartListItem> items = toPartItems(raasrData);
        // 放入 LiveData 以通知 UI
        getParts().postValue(items);
        // 保存转写文本
        sourceText = raasrData.getTextData();
        // Without a record ID the transcript is still shown and usable for summaries, but it is
        // never written to the database.
        if (recordId != -1) {
            RecordRepository.getInstance().queryRecord(recordId, recordInfoEntity -> {
                saveParts(items, raasrData, recordInfoEntity);
            });
        }
    }

    /**
     * 开始轮询以检查摘要任务是否完成。
     */
    public void startSummaryPolling() {
        // Skips when a poll is already running, when there is no task ID, or after onCleared. This
        // keeps applyRecord and the cloud callbacks from stacking two schedules for the same task.
        if (summaryPolling || StringUtils.isNullOrEmpty(summaryTaskId) || scheduler.isShutdown()) {
            return;
        }
        summaryPolling = true;
        summaryPollCount = 0;
        getSummaryStatus().postValue(TaskStatus.PROCESSING);
        // The first query runs after 5 s, then each next run 10 s after the previous run ends.
        // Each run only enqueues a request, so the task is declared failed on the 14th run, about
        // 5 + 13 × 10 = 135 s after start.
        summaryPollFuture = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                pollSummaryResult(summaryTaskId);
            }
        }, 5000, 10000, TimeUnit.MILLISECONDS);
    }

    /**
     * 开始轮询以检查思维导图任务是否完成。
     */
    public void startMindMapPolling() {
        // Same guards as startSummaryPolling, applied to the mind map task.
        if (mindMapPolling || StringUtils.isNullOrEmpty(mindMapTaskId) || scheduler.isShutdown()) {
            return;
        }
        mindMapPolling = true;
        mindMapPollCount = 0;
        getMindMapStatus().postValue(TaskStatus.PROCESSING);
        mindMapPollFuture = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                pollMindMapResult(mindMapTaskId);
            }
        }, 5000, 10000, TimeUnit.MILLISECONDS);
    }

    /**
     * 取消正在进行的摘要轮询任务。
     */
    private void cancelSummaryPoll() {
        // cancel(true) stops future runs, but a query already enqueued can still deliver its
        // response afterward.
        if (summaryPollFuture != null) {
            summaryPollFuture.cancel(true);
            summaryPollFuture = null;
        }
    }

    /**
     * Forgets the task both in memory and in preferences, so applyRecord will not resume polling
     * it for this record.
     */
    private void clearSummaryTask() {
        String key = "summary_task_id_" + recordId;
        PrefsHelper.getInstance().remove(key);
        summaryTaskId = null;
    }

    private void clearMindMapTask() {
        String key = "mind_map_task_id_" + recordId;
        PrefsHelper.getInstance().remove(key);
        mindMapTaskId = null;
    }

    /**
     * The system prompt comes from SummaryPromptTemplates for the given type. The user message
     * embeds the target language and the whole sourceText in one string.
     */
    private ChatCompletionsAzureRequestBody buildSummaryRequest(int type) {
        List<ChatGptMessages> messages = new ArrayList<>();
        String systemPrompt = SummaryPromptTemplates.getPrompt(type);
        ChatGptMessages systemMsg = new ChatGptMessages("system", systemPrompt);
        String userInstruction = String.format(
            "To summarize the following(All output must return this language: %s, Must markdown format): %s",
            language, sourceText);
        ChatGptMessages userMsg = new ChatGptMessages("user", userInstruction);
        messages.add(systemMsg);
        messages.add(userMsg);
        ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
        requestBody.setMessages(messages);
        return requestBody;
    }

    /**
     * Uses a fixed system prompt. The user instruction differs from the summary one only in asking
     * for output usable as a mind map.
     */
    private ChatCompletionsAzureRequestBody buildMindMapRequest() {
        List<ChatGptMessages> messages = new ArrayList<>();
        String systemPrompt = "You are a assistant.";
        ChatGptMessages systemMsg = new ChatGptMessages("system", systemPrompt);
        String userInstruction = String.format(
            "To summarize the following(All output must return this language: %s, Must markdown format, Used for displaying mind maps.): %s",
            language, sourceText);
        ChatGptMessages userMsg = new ChatGptMessages("user", userInstruction);
        messages.add(systemMsg);
        messages.add(userMsg);
        ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
        requestBody.setMessages(messages);
        return requestBody;
    }

    /**
     * 删除记录及其音频文件，并清除保存的任务 ID。
     *
     * @param recordInfoEntity 实体对象。
     */
    public final void removeRecord(RecordInfoEntity recordInfoEntity) {
        // Deletion is asynchronous, while the audio file and the saved task IDs are removed at
        // once, without waiting for the database result.
        RecordRepository.getInstance().deleteRecord(recordInfoEntity.getId(),
            ok -> onRecordDeleted(ok));
        FileUtil.deleteFile(recordInfoEntity.getFilePath());
        clearSummaryTask();
        clearMindMapTask();
    }

    /**
     * 删除当前记录。
     */
    public void deleteRecord() {
        // Looks the record up first because removeRecord needs the entity's ID and file path.
        RecordRepository.getInstance().queryRecord(recordId,
            recordInfoEntity -> removeRecord(recordInfoEntity));
    }

    /**
     * Submits sourceText as a single paragraph. The returned task ID is stored in memory and in
     * preferences before polling starts, so a recreated view model can resume it.
     */
    public final void requestMindMap(MindMapCallback mindMapCallback) {
        mindMapCallback.onStart();
        List<ParagraphInfo> paragraphs = new ArrayList<>();
        ParagraphInfo paragraphInfo = new ParagraphInfo();
        paragraphInfo.setWs(sourceText);
        paragraphs.add(paragraphInfo);
        String languageCode = resolveLanguageCode();
        IflyTextSummaryRequest requestBody = new IflyTextSummaryRequest(
            languageCode,
            paragraphs);
        ApiClient.getApi()
            .createMindMap(requestBody)
            .enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    Logger.e(TAG, "mindMapSummary onFailure " + t.getMessage());
                    getMindMapStatus().postValue(TaskStatus.FAILED);
                    mindMapCallback.onError("mindMapSummary onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        Logger.e(TAG, "mindMapSummary response error");
                        getMindMapStatus().postValue(TaskStatus.FAILED);
                        mindMapCallback.onError("mindMapSummary response error");
                        return;
                    }
                    // A 20003 code gets a localized message from resources; any other empty or
                    // failed body gets a fixed English text.
                    IflySummaryResponse iflySummaryResponse = (IflySummaryResponse)response.body();
                    if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                        getMindMapStatus().postValue(TaskStatus.FAILED);
                        if (iflySummaryResponse != null
                            && 20003 == iflySummaryResponse.getCode()) {
                            Logger.e(TAG, "mindMapSummary commonResponse error");
                            mindMapCallback.onError(
                                AppContext.getAppContext().getString(
                                    R.string.summary_error_20003));
                        } else {
                            Logger.e(TAG, "mindMapSummary commonResponse error");
                            mindMapCallback.onError("mindMapSummary commonResponse error");
                        }
                        return;
                    }
                    Logger.log(TAG, "mindMapSummary response " + iflySummaryResponse);
                    String taskId = iflySummaryResponse.getData();
                    if (taskId == null) {
                        Logger.e(TAG, "mindMapSummary taskId error");
                        getMindMapStatus().postValue(TaskStatus.FAILED);
                        mindMapCallback.onError("mindMapSummary taskId error");
                        return;
                    }
                    // Saved before startMindMapPolling, which returns early when there is no task
                    // ID.
                    mindMapTaskId = taskId;
                    PrefsHelper.getInstance()
                        .putString("mind_map_task_id_" + recordId, taskId);
                    getMindMapStatus().postValue(TaskStatus.PROCESSING);
                    mindMapCallback.onProgress(5000);
                    // onSuccess here only means the task was accepted; the mind map itself arrives
                    // later through polling and mindMapText.
                    mindMapCallback.onSuccess();
                    startMindMapPolling();
                }
            });
    }

    /**
     * Maps the stored language tag to the code the cloud API takes. Null or empty gives cn, a zh
     * prefix gives cn, en/ko/ru/es/fr/ja pass through, and any other prefix becomes en. Examples:
     * zh-CN → cn, fr-FR → fr, de-DE → en.
     */
    private String resolveLanguageCode() {
        if (StringUtils.isNullOrEmpty(language)) {
            return "cn";
        }
        // Only the part before the first hyphen counts, so ja and ja-JP both resolve to ja.
        String prefix = language.split("-")[0];
        String tag = prefix;
        if ("cn".equals(tag)) {
            tag = "cn";
        } else if ("en".equals(tag)
            || "ko".equals(tag)
            || "ru".equals(tag)
            || "es".equals(tag)
            || "fr".equals(tag)
            || "ja".equals(tag)) {
            // 支持的语言保持不变
        } else {
            tag = "en";
        }
        // Checked after the table: zh first falls into the else branch as en, and this test
        // overrides that to cn.
        if ("zh".equals(prefix)) {
            return "cn";
        }
        return tag;
    }

    /**
     * 轮询给定任务 ID 的摘要结果。
     *
     * @param taskId 来自讯飞 API 的任务 ID。
     */
    private void pollSummaryResult(final String taskId) {
        // The count is checked before the increment. Runs with counts 0 through 12 send a query;
        // the next run marks the task failed, clears it and stops.
        if (summaryPollCount > 12) {
            getSummaryStatus().postValue(TaskStatus.FAILED);
            stopSummaryPolling();
            clearSummaryTask();
            return;
        }
        summaryPollCount++;
        ApiClient.getApi()
            .queryResult(taskId)
            .enqueue(new Callback() {
            // A transport failure, an unsuccessful response or an empty body is only logged. The
            // schedule keeps running, so each such case uses up one of the 13 attempts.
            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e(TAG, "queryTaskResult onFailure " + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Logger.e(TAG, "queryTaskResult response error");
                    return;
                }
                IflySummaryResponse iflySummaryResponse = (IflySummaryResponse)response.body();
                if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                    Logger.e(TAG, "queryTaskResult iflySummaryResponse error");
                    return;
                }
                String data = iflySummaryResponse.getData();
                if (data == null || StringUtils.isNullOrEmpty(data)) {
                    Logger.e(TAG, "queryTaskResult data error");
                    return;
                }
                Logger.log(TAG, "queryTaskResult response " + iflySummaryResponse);
                // data carries JSON that is parsed into SummaryTaskData. A result with no task
                // result or no task info is ignored until the next run.
                SummaryTaskData taskData = JsonUtil.fromJson(
                    data,
                    SummaryTaskData.class);
                if (taskData == null || taskData.getTaskResult() == null
                    || taskData.getTaskInfo() == null) {
                    return;
                }
                // Code 0 with a non-empty template summary finishes the task, while code 0 with an
                // empty summary means keep waiting. Code 9 fails the task at once; any other code
                // waits for the next run.
                if (iflySummaryResponse.getCode() == 0) {
                    String summary = taskData.getTaskResult().getTemplateSummary();
                    if (!StringUtils.isNullOrEmpty(summary)) {
                        // 完成摘要轮询
                        summaryReady = true;
                        getSummaryText().postValue(summary);
                        // The summary is stored as received, whereas the LLM path stores text with
                        // code fences stripped.
                        RecordRepository.getInstance().updateSummary(recordId, summary);
                        // The task ID is cleared before stopping, so applyRecord will load the
                        // stored summary instead of resuming a poll.
                        clearSummaryTask();
                        getSummaryStatus().postValue(TaskStatus.SUCCESS);
                        stopSummaryPolling();
                    }
                } else if (9 == iflySummaryResponse.getCode()) {
                    getSummaryStatus().postValue(TaskStatus.FAILED);
                    clearSummaryTask();
                    stopSummaryPolling();
                }
            }
        });
    }

    /**
     * 轮询给定任务 ID 的思维导图结果。
     *
     * @param taskId 来自讯飞 API 的任务 ID。
     */
    public final void pollMindMapResult(final String taskId) {
        // Mirrors pollSummaryResult, with the same 13-query limit and code handling, but reads the
        // mindMap field.
        if (mindMapPollCount > 12) {
            getMindMapStatus().postValue(TaskStatus.FAILED);
            stopMindMapPolling();
            clearMindMapTask();
            return;
        }
        mindMapPollCount++;
        ApiClient.getApi()
            .queryResult(taskId)
            .enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e(TAG, "queryMindMapResult onFailure " + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Logger.e(TAG, "queryMindMapResult response error");
                    return;
                }
                IflySummaryResponse iflySummaryResponse = (IflySummaryResponse)response.body();
                if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                    Logger.e(TAG, "queryMindMapResult iflySummaryResponse error");
                    return;
                }
                String data = iflySummaryResponse.getData();
                if (data == null || StringUtils.isNullOrEmpty(data)) {
                    Logger.e(TAG, "queryMindMapResult data error");
                    return;
                }
                Logger.log(TAG,
                    "queryMindMapResult response " + iflySummaryResponse);
                SummaryTaskData taskData = JsonUtil.fromJson(
                    data,
                    SummaryTaskData.class);
                if (taskData == null || taskData.getTaskResult() == null
                    || taskData.getTaskInfo() == null) {
                    return;
                }
                if (iflySummaryResponse.getCode() == 0) {
                    String mindMap = taskData.getTaskResult().getMindMap();
                    if (!StringUtils.isNullOrEmpty(mindMap)) {
                        // 思维导图生成完成
                        mindMapReady = true;
                        // The UI gets the fence-stripped text while the raw text is stored;
                        // applyRecord strips it again on restore.
                        getMindMapText().postValue(
                            StringUtils.stripCodeFence(mindMap));
                        RecordRepository.getInstance().updateMindMap(recordId, mindMap);
                        clearMindMapTask();
                        getMindMapStatus().postValue(TaskStatus.SUCCESS);
                        stopMindMapPolling();
                    }
                } else if (9 == iflySummaryResponse.getCode()) {
                    getMindMapStatus().postValue(TaskStatus.FAILED);
                    clearMindMapTask();
                    stopMindMapPolling();
                }
            }
        });
    }

    /**
     * Routes every transcription result to onTranscriptReady. The constructor calls this right
     * after choosing the transcriber, which must be non-null here.
     */
    public final void bindTranscriber() {
        transcriber.setCallback(data -> {
            onTranscriptReady((RAASRData)data);
        });
    }

    /**
     * 根据录音记录恢复标题、分段列表、音频路径、摘要和思维导图。
     */
    public final void applyRecord(RecordInfoEntity recordInfoEntity) {
        // With no entity nothing is posted, so every LiveData keeps its previous or initial value.
        if (recordInfoEntity == null) {
            Logger.d(TAG, "获取录音信息失败");
            return;
        }
        // 录音标题
        getOriginalText().postValue(recordInfoEntity.getTitle());
        // 恢复分段列表
        String partJson = recordInfoEntity.getListData();
        if (!StringUtils.isNullOrEmpty(partJson)) {
            // The LoadRecordPartListToken type tells the JSON parser the element type. A null or
            // empty parsed list, like missing JSON, posts an empty list, so observers always
            // receive a value.
            List<RecordPartListItem> parts = (List<RecordPartListItem>)JsonUtil.fromJsonType(partJson,
                new LoadRecordPartListToken(this)
                    .getType());
            if (parts != null && !parts.isEmpty()) {
                getParts().postValue(parts);
            } else {
                getParts().postValue(new ArrayList<>());
            }
        } else {
            getParts().postValue(new ArrayList<>());
        }

        // 检查文件类型，如果是 PCM，则触发异步 AAC 转换
        String filePath = recordInfoEntity.getFilePath();
        Logger.d(TAG, "filePath " + filePath);
        // Only a .pcm path is converted; any other path, including null or empty, is posted
        // unchanged.
        if (!StringUtils.isNullOrEmpty(filePath) && filePath.endsWith(".pcm")) {
            File pcmFile = new File(filePath);
            // A missing or zero-length PCM file posts an empty audio path and starts no
            // conversion.
            if (pcmFile.exists() && pcmFile.length() > 0) {

                // 通知 UI 开始转码
                getConverting().postValue(Boolean.TRUE);

                // The output name is the files directory, plus AUDIO_DIR, plus the record's
                // formatted add time, plus .aac.
                final String finalFileAacPutPath = AppContext.getAppContext().getFilesDir()
                    + PathConstants.AUDIO_DIR + TimeUtils.formatDateTime(recordInfoEntity.getAddTime()) + ".aac";
                File fileAac = new File(finalFileAacPutPath);
                // Creates only the parent directory; the AAC file itself is written by the
                // converter.
                if (!fileAac.exists()) {
                    fileAac.getParentFile().mkdirs();
                }

                // Conversion runs on a new plain thread, so the LiveData updates inside it go
                // through postValue.
                new Thread(() -> {
                    // 耗时的转码操作
                    boolean success = PcmToAacConverter.convertPcmToAac(filePath, finalFileAacPutPath, 16000, 1);

                    // On success the entity is repointed to the AAC file and saved, then the PCM
                    // source is deleted and the new path posted. On failure the PCM is kept and an
                    // empty path is posted.
                    if (success) {
                        recordInfoEntity.setFilePath(finalFileAacPutPath);
                        RecordRepository.getInstance().saveRecord(recordInfoEntity,
                            id -> onRecordUpdated(id));
                        pcmFile.delete();
                        getAudioPath().postValue(finalFileAacPutPath);
                    } else {
                        getAudioPath().postValue("");
                    }
                    // 转码结束
                    getConverting().postValue(Boolean.FALSE);
                }).start();
            } else {
                getAudioPath().postValue("");
            }
        } else {
            getAudioPath().postValue(filePath);
        }

        // Loaded together with the language, so a later summarize call can run without a new
        // transcription.
        sourceText = recordInfoEntity.getTextData();
        language = recordInfoEntity.getLangOur();

        // 恢复摘要和思维导图状态
        String summaryData = recordInfoEntity.getSummaryData();
        // A stored summary wins. Otherwise a task ID saved in preferences means a cloud job was
        // still running, so polling resumes; with neither, the status goes to IDLE.
        if (!StringUtils.isNullOrEmpty(summaryData)) {
            summaryReady = true;
            getSummaryText().postValue(summaryData);
            getSummaryStatus().postValue(TaskStatus.SUCCESS);
        } else {
            String key = "summary_task_id_" + recordId;
            String taskId = PrefsHelper.getInstance().getString(key, null);
            if (!StringUtils.isNullOrEmpty(taskId)) {
                // Must be set before startSummaryPolling, which returns early without a task ID.
                // recordId must already hold the value used when the task was submitted, or the
                // key will not match.
                summaryTaskId = taskId;
                getSummaryStatus().postValue(TaskStatus.PROCESSING);
                startSummaryPolling();
            } else {
                getSummaryStatus().postValue(TaskStatus.IDLE);
            }
        }
        String mindMapData = recordInfoEntity.getMindMapData();
        // Same three-way restore for the mind map, with code fences stripped from the stored text.
        if (!StringUtils.isNullOrEmpty(mindMapData)) {
            mindMapReady = true;
            getMindMapText().postValue(StringUtils.stripCodeFence(mindMapData));
            getMindMapStatus().postValue(TaskStatus.SUCCESS);
        } else {
            String key = "mind_map_task_id_" + recordId;
            String taskId = PrefsHelper.getInstance().getString(key, null);
            if (!StringUtils.isNullOrEmpty(taskId)) {
                mindMapTaskId = taskId;
                getMindMapStatus().postValue(TaskStatus.PROCESSING);
                startMindMapPolling();
            } else {
                getMindMapStatus().postValue(TaskStatus.IDLE);
            }
        }
    }

    /**
     * 将分段列表、转写文本和语言保存到录音记录。
     */
    public final void saveParts(List<RecordPartListItem> items,
                           RAASRData raasrData,
                           RecordInfoEntity recordInfoEntity) {
        // 保存分段列表
        String listJson = JsonUtil.toJsonType(items,
            new SaveRecordPartListToken(this)
                .getType());
        // The part list is serialized with SaveRecordPartListToken and stored with the text and
        // the current language field. That language is whatever transcribe last set or the record
        // held.
        recordInfoEntity.setListData(listJson);
        recordInfoEntity.setTextData(raasrData.getTextData());
        recordInfoEntity.setLangOur(language);
        RecordRepository.getInstance().saveRecord(recordInfoEntity,
            id -> onRecordSaved(id));
    }

    /**
     * These repository listeners only log, and the update one does nothing, so repository results
     * are not surfaced to the UI.
     */
    public static void onRecordDeleted(Boolean aBoolean) {
        Logger.d(TAG, "deleteRecord result " + aBoolean);
    }

    public static void onRecordUpdated(Long aLong) {

    }

    public static void onRecordSaved(Long aLong) {
        Logger.d(TAG, "保存转写结果成功");
    }

    /** 将转写数据转换为分段列表项 */
    public final List<RecordPartListItem> toPartItems(RAASRData raasrData) {
        // Each part becomes one item tagged with the transcript-level order ID and the part's own
        // start time. A null part list yields an empty list.
        List<RecordPartListItem> items = new ArrayList<>();
        if (raasrData.getPartDataList() != null) {
            for (com.selviro.ai.data.RAASRData.RAASRPartData part : raasrData.getPartDataList()) {
                items.add(new RecordPartListItem(raasrData.getOrderId(), part.getData(),
                    part.getStartTime()));
            }
        }
        return items;
    }

    /**
     * Posts and stores the text as given; summarizeMindMap calls this with an empty string to
     * clear an old result.
     */
    public void saveMindMap(String text) {
        getMindMapText().postValue(text);
        RecordRepository.getInstance().updateMindMap(recordId, text);
    }

    /**
     * Posts and stores the text as given; summarize calls this with an empty string to blank the
     * previous summary.
     */
    public void saveSummary(String text) {
        getSummaryText().postValue(text);
        RecordRepository.getInstance().updateSummary(recordId, text);
    }

    /**
     * 停止摘要的轮询任务。
     */
    public void stopSummaryPolling() {
        // Clearing the flag lets startSummaryPolling schedule again later. cancelSummaryPoll also
        // drops the future handle.
        summaryPolling = false;
        cancelSummaryPoll();
    }

    /**
     * 停止思维导图的轮询任务。
     */
    public void stopMindMapPolling() {
        // Same as stopSummaryPolling, with the cancellation written inline.
        mindMapPolling = false;
        if (mindMapPollFuture != null) {
            mindMapPollFuture.cancel(true);
            mindMapPollFuture = null;
        }
    }


    /**
     * 设置转写监听器并开始转写。
     */
    public void transcribe(String transText, String langOur, TranscribeCallback transcribeCallback) {
        // Null or empty text or a missing callback returns silently; only a missing transcriber is
        // reported through onError.
        if (StringUtils.isNullOrEmpty(transText) || transcribeCallback == null) {
            return;
        }
        if (transcriber == null) {
            transcribeCallback.onError("转写服务未初始化");
            return;
        }
        // Stored so that the next saveParts, the request builders and resolveLanguageCode use this
        // language.
        this.language = langOur;
        // Replaces any earlier listener, so only the latest caller's callback receives start,
        // progress and completion.
        transcriber.setListener(new TtsPlayer.TtsListener() {
            @Override
            public void onStart() {
                transcribeCallback.onStart();
            }

            @Override
            public void onProgress(int progress) {
                transcribeCallback.onProgress(progress);
            }

            @Override
            public void onSuccess() {
                transcribeCallback.onSuccess();
            }

            @Override
            public void onResult(String result) {
                // Any onResult string reaches the caller as an error message. The transcript
                // itself arrives through the callback set in bindTranscriber.
                transcribeCallback.onError(result);
            }
        });
        transcriber.play(transText, langOur);
    }

    /**
     * 启动使用 LLM 生成摘要。
     */
    public void summarizeWithLlm(int type, SummaryCallback callback) {
        // Start, PROCESSING and 0 progress are reported before the request is sent. The callback
        // is stored so the engine reply handlers can complete it later.
        callback.onStart();
        getSummaryStatus().postValue(TaskStatus.PROCESSING);
        callback.onProgress(0);
        summaryCallback = callback;
        ChatCompletionsAzureRequestBody summaryRequest = buildSummaryRequest(type);
        summaryLlm.sendMessages(summaryRequest.getMessages());
    }

    /**
     * LLM counterpart for mind maps, using mindMapLlm and mindMapCallback.
     */
    public void summarizeMindMapWithLlm(MindMapCallback callback) {
        callback.onStart();
        getMindMapStatus().postValue(TaskStatus.PROCESSING);
        callback.onProgress(0);
        mindMapCallback = callback;
        ChatCompletionsAzureRequestBody mindMapRequest = buildMindMapRequest();
        mindMapLlm.sendMessages(mindMapRequest.getMessages());
    }

    /**
     * 启动使用讯飞摘要接口生成摘要。
     */
    public void summarizeWithCloud(int type, SummaryCallback summaryCallback) {
        // Unlike the LLM path, this does not post PROCESSING until the cloud task is accepted.
        // Every failure posts FAILED and is reported through summaryCallback.onError.
        summaryCallback.onStart();
        List<ParagraphInfo> paragraphs = new ArrayList<>();
        ParagraphInfo paragraphInfo = new ParagraphInfo();
        paragraphInfo.setWs(sourceText);
        paragraphs.add(paragraphInfo);
        String languageCode = resolveLanguageCode();
        IflyTextSummaryRequest requestBody = new IflyTextSummaryRequest(
            languageCode,
            paragraphs,
            type);
        ApiClient.getApi()
            .createTemplateSummary(requestBody)
            .enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    Logger.e(TAG, "textSummary onFailure " + t.getMessage());
                    getSummaryStatus().postValue(TaskStatus.FAILED);
                    summaryCallback.onError("textSummary onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        Logger.e(TAG, "textSummary response error");
                        getSummaryStatus().postValue(TaskStatus.FAILED);
                        summaryCallback.onError("textSummary response error");
                        return;
                    }
                    IflySummaryResponse iflySummaryResponse = (IflySummaryResponse)response.body();
                    // Code 20003 gets a localized resource message; any other empty body gets a
                    // fixed English text.
                    if (iflySummaryResponse == null || iflySummaryResponse.getData() == null) {
                        Logger.e(TAG, "textSummary commonResponse error");
                        if (iflySummaryResponse != null
                            && 20003 == iflySummaryResponse.getCode()) {
                            getSummaryStatus().postValue(TaskStatus.FAILED);
                            summaryCallback.onError(
                                AppContext.getAppContext().getString(
                                    R.string.summary_error_20003));
                        } else {
                            getSummaryStatus().postValue(TaskStatus.FAILED);
                            summaryCallback.onError("textSummary commonResponse error");
                        }
                        return;
                    }
                    Logger.log(TAG, "textSummary response " + iflySummaryResponse);
                    String taskId = iflySummaryResponse.getData();
                    if (taskId == null) {
                        Logger.e(TAG, "textSummary taskId error");
                        getSummaryStatus().postValue(TaskStatus.FAILED);
                        summaryCallback.onError("textSummary taskId error");
                        return;
                    }
                    // Saved in memory and in preferences before polling starts, so a recreated
                    // view model can resume the task.
                    summaryTaskId = taskId;
                    PrefsHelper.getInstance().putString(
                        "summary_task_id_" + recordId, taskId);
                    getSummaryStatus().postValue(TaskStatus.PROCESSING);
                    summaryCallback.onProgress(5000);
                    // onSuccess marks acceptance of the task, not a finished summary; the text
                    // arrives later through summaryText.
                    summaryCallback.onSuccess();
                    startSummaryPolling();
                }
            });
    }

    /**
     * 为摘要和思维导图注册 LLM 引擎的回调。
     */
    private void registerEngineCallbacks() {
        // Engines report results and errors through listeners set once here. The casts expect each
        // engine to deliver LLMData results and ErrorMsg errors.
        summaryLlm.setResultListener(e -> onSummaryReply((LLMData) e));
        summaryLlm.setErrorListener(e -> onSummaryError((ErrorMsg) e));
        mindMapLlm.setResultListener(e -> onMindMapReply((LLMData) e));
        mindMapLlm.setErrorListener(e -> onMindMapError((ErrorMsg) e));
    }

    /**
     * 转写文本。
     */
    public String getSourceText() {
        return sourceText;
    }

    /** 保存录音标题。 */
    public void saveRecordTitle(String text) {
        // Null or empty titles are ignored, and the title LiveData is not updated here.
        if (StringUtils.isNullOrEmpty( text)) {
            return;
        }

        RecordRepository.getInstance().updateTitle(recordId, text);
    }

    /** 分段列表的 LiveData，供界面观察更新 */
    public MutableLiveData<List<RecordPartListItem>> getParts() {
        // Lazy creation keeps every caller on the same LiveData instance. It starts with no value,
        // so observers get nothing until the first post.
        if (parts == null) {
            parts = new MutableLiveData<>();
        }
        return parts;
    }

    /** 录音标题 */
    public MutableLiveData<String> getOriginalText() {
        if (originalText == null) {
            originalText = new MutableLiveData<>();
        }
        return originalText;
    }

    public MutableLiveData<String> getMindMapText() {
        if (mindMapText == null) {
            mindMapText = new MutableLiveData<>();
        }
        return mindMapText;
    }
    public MutableLiveData<TaskStatus> getMindMapStatus() {
        if (mindMapStatus == null) {
            // Created with IDLE, so observers see a defined state even before applyRecord runs.
            mindMapStatus = new MutableLiveData<>(TaskStatus.IDLE);
        }
        return mindMapStatus;
    }

    public MutableLiveData<String> getAudioPath() {
        if (audioPath == null) {
            audioPath = new MutableLiveData<>();
        }
        return audioPath;
    }

    public MutableLiveData<String> getSummaryText() {
        if (summaryText == null) {
            summaryText = new MutableLiveData<>();
        }
        return summaryText;
    }

    public MutableLiveData<TaskStatus> getSummaryStatus() {
        if (summaryStatus == null) {
            summaryStatus = new MutableLiveData<>(TaskStatus.IDLE);
        }
        return summaryStatus;
    }

    public void setRecordId(long recordId) {
        // Must be called before fetchRecordInfo, transcript saving and task submission, because
        // the preference keys and the repository updates all use this value.
        this.recordId = recordId;
    }

    public MutableLiveData<Boolean> getConverting() {
        if (converting == null) {
            // Starts false, so the UI shows no conversion until applyRecord reports one.
            converting = new MutableLiveData<>(Boolean.FALSE);
        }
        return converting;
    }

    private void onMindMapError(ErrorMsg errorMsg) {
        // An error that arrives when no mind map request is outstanding is ignored. Clearing the
        // callback afterwards keeps a later reply from also being applied.
        if (mindMapCallback != null) {
            mindMapPending = false;
            getMindMapStatus().postValue(TaskStatus.FAILED);
            mindMapCallback.onError((errorMsg).getMessage());
            mindMapCallback = null;
        }
    }

    private void onMindMapReply(LLMData llmReply) {
        // 只处理状态为 2 的回复
        if (llmReply.getState() != 2) {
            return;
        }
        String text = (llmReply).getText();
        Logger.d(TAG, "LLM mindmap reply: " + text);
        // Only a reply with state 2 is taken as final. The callback is cleared afterward so
        // that only the first final reply is applied.
        if (mindMapCallback != null) {
            // Unlike the cloud path, the stripped text is both posted and stored.
            mindMapReady = true;
            mindMapPending = false;
            String cleanText = StringUtils.stripCodeFence(text);
            getMindMapText().postValue(cleanText);
            RecordRepository.getInstance().updateMindMap(recordId, cleanText);
            getMindMapStatus().postValue(TaskStatus.SUCCESS);
            mindMapCallback.onSuccess();
            mindMapCallback = null;
        }
    }

    private void onSummaryError(ErrorMsg errorMsg) {
        // Same once-only latch as onMindMapError, applied to summaryCallback.
        if (summaryCallback != null) {
            summaryPending = false;
            getSummaryStatus().postValue(TaskStatus.FAILED);
            summaryCallback.onError((errorMsg).getMessage());
            summaryCallback = null;
        }
    }

    private void onSummaryReply(LLMData llmReply) {
        // 只处理状态为 2 的回复
        if (llmReply.getState() != 2) {
            return;
        }

        String text = (llmReply).getText();
        Logger.d(TAG, "LLM summary reply: " + text);
        // Applied only while a summary request is outstanding. The callback is cleared afterwards,
        // so only the first final reply counts.
        if (summaryCallback != null) {
            summaryReady = true;
            summaryPending = false;
            String cleanText = StringUtils.stripCodeFence(text);

            getSummaryText().postValue(cleanText);
            RecordRepository.getInstance().updateSummary(recordId, cleanText);
            getSummaryStatus().postValue(TaskStatus.SUCCESS);
            summaryCallback.onSuccess();
            summaryCallback = null;
        }
    }

}
