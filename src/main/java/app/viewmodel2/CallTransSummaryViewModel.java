/*
 * Runs the summary and mind-map screen for one call-transcription record. It loads the record's
 * title, chat list, transcript, stored summary and mind map into LiveData, and generates a new
 * summary or mind map on request. Each request takes one of two paths, chosen from AppSettings. On
 * the LLM path, a chat request is answered through listeners registered in the constructor. On the
 * task path, a remote API returns a task id, which is saved in PrefsHelper under a per-record key
 * and then polled on a single-thread scheduler. Call setRecordId and then loadRecordInfo before
 * generating, because the requests use the transcript and language that the loaded record
 * supplies.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ai.AzureLlmModel;
import app.ai.IflyLlmModel;
import app.ai.LlmModel;
import app.core.AppSettings;
import app.core.AuthManager;
import app.core.RecordRepository;
import app.files.SummaryPromptTemplates;
import app.ids.StyleIds;
import app.util.AppContext;
import app.util.FileUtil;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;

import api.ApiClient;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;
import com.selviro.ai.database.entity.CallTransInfoEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CallTransSummaryViewModel extends ViewModel {

    private static final String TAG = "CallTransSummaryViewModel";

    /**
     * These LiveData fields start null and are created on first use by their getters, and this
     * class reads them only through those getters.
     */
    private MutableLiveData<String> summaryText;
    private MutableLiveData<String> mindMapText;
    private MutableLiveData<List<ChatListItem>> chatList;
    private MutableLiveData<String> title;
    private MutableLiveData<String> duration;

    /**
     * Both state holders start as IDLE when their getter creates them; the UI watches them to
     * follow each generation.
     */
    private MutableLiveData<Status> summaryState;
    private MutableLiveData<Status> mindMapState;
    /**
     * Summary and mind map use separate model instances, so each can have its own listeners and a
     * reply reaches the matching handler.
     */
    private final LlmModel summaryLlm;
    private final LlmModel mindMapLlm;
    /**
     * A non-null callback means an LLM request is waiting. The reply or error handler clears it
     * after one notification, so any later replies are ignored.
     */
    private SummaryCallback summaryCallback;
    private MindMapCallback mindMapCallback;
    /**
     * Both are filled by applyRecordInfo and stay null until then. The generate methods return
     * silently while the transcript is empty.
     */
    private String language;
    private String transcript;
    private boolean hasSummary;
    private boolean hasMindMap;
    /**
     * -1 means no record is selected; loadRecordInfo returns early for it, but the save and
     * task-id methods still use this value as their key.
     */
    private long recordId = -1;
    /**
     * Task ids are stored both here and in PrefsHelper under "summary_task_id_<recordId>" or
     * "mind_map_task_id_<recordId>", so a new view model can resume polling an unfinished task.
     */
    private String summaryTaskId;
    private String mindMapTaskId;
    private ScheduledFuture summaryPollFuture;
    private ScheduledFuture mindMapPollFuture;
    /**
     * Count the polls of the current task; reset to 0 whenever polling starts and checked against
     * the limit of 12 in the poll methods.
     */
    private int summaryPollCount = 0;
    private int mindMapPollCount = 0;
    /**
     * With a single thread, summary and mind-map poll runs never overlap, although the network
     * queries they enqueue can still run at the same time.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Stop a second repeating job from being scheduled while one is already active for the same
     * task kind.
     */
    private boolean summaryPolling = false;
    private boolean mindMapPolling = false;
    /**
     * Set only on the LLM path and cleared by its reply or error handler; the task path leaves
     * these flags false.
     */
    private boolean summaryGenerating;
    private boolean mindMapGenerating;

    public CallTransSummaryViewModel() {
        // The IflyLlmModel backend is used only when the setting and the platform check are both
        // true; otherwise both instances are AzureLlmModel.
        boolean iflyLlmEnabled = AppSettings.getInstance().isIflyLlmEnabled();
        boolean aiPlatformOne = AuthManager.getInstance().isAiPlatformOne();
        boolean useIfly = iflyLlmEnabled && aiPlatformOne;
        summaryLlm = useIfly ? new IflyLlmModel() : new AzureLlmModel();
        mindMapLlm = useIfly ? new IflyLlmModel() : new AzureLlmModel();
        registerLlmCallbacks();
    }

    private void registerLlmCallbacks() {
        // The listeners cast their raw payloads, so each model must deliver LLMData for results
        // and ErrorMsg for errors.
        summaryLlm.setResultListener(r -> onSummaryLlmReply((LLMData) r));
        summaryLlm.setErrorListener(e -> onSummaryLlmError((ErrorMsg) e));
        mindMapLlm.setResultListener(r -> onMindMapLlmReply((LLMData) r));
        mindMapLlm.setErrorListener(e -> onMindMapLlmError((ErrorMsg) e));
    }

    /*--------------------AI-------------------------*/
    private ChatCompletionsAzureRequestBody buildSummaryBody(int promptType) {
        // The system message is the template for promptType, and the user message embeds the raw
        // record language (for example "en-US", not the short code) and the whole transcript.
        List<ChatGptMessages> list = new ArrayList<>();
        list.add(new ChatGptMessages("system",
                SummaryPromptTemplates.getPrompt(promptType)));
        list.add(
                new ChatGptMessages("user",
                        String.format("To summarize the following(All output must return this language: %s, " +
                                "Must markdown format): %s", language, transcript)));

        ChatCompletionsAzureRequestBody request = new ChatCompletionsAzureRequestBody();
        request.setMessages(list);
        return request;
    }

    private String getLanguageCode() {
        // A missing language defaults to "cn", while an unknown prefix falls through to "en" at
        // the end.
        if (StringUtils.isNullOrEmpty(language)) {
            return "cn";
        }

        // Only the part before the first hyphen is compared: "zh-CN" gives "zh" and maps to "cn",
        // and "de-DE" gives "de" and maps to "en".
        String langPrefix = language.split("-")[0];
        if ("cn".equals(langPrefix)) {
            return "cn";
        } else if ("en".equals(langPrefix)) {
            return "en";
        } else if ("ko".equals(langPrefix)) {
            return "ko";
        } else if ("ru".equals(langPrefix)) {
            return "ru";
        } else if ("es".equals(langPrefix)) {
            return "es";
        } else if ("fr".equals(langPrefix)) {
            return "fr";
        } else if ("zh".equals(langPrefix)) {
            return "cn";
        } else if ("ja".equals(langPrefix)) {
            return "ja";
        } else
            return "en";
    }

    private ChatCompletionsAzureRequestBody buildMindMapBody() {
        List<ChatGptMessages> list = new ArrayList<>();
        // Unlike the summary body, this uses a fixed generic system prompt; only the user text
        // asks for markdown suited to a mind map.
        list.add(new ChatGptMessages("system", "You are a assistant."));
        list.add(
                new ChatGptMessages("user",
                        String.format("To summarize the following(All output must return this language: %s, " +
                                "Must markdown format, Used for displaying mind maps.): %s", language, transcript)));

        ChatCompletionsAzureRequestBody request = new ChatCompletionsAzureRequestBody();
        request.setMessages(list);
        return request;
    }

    public void generateSummary(int promptType, SummaryCallback callback) {
        // A missing transcript (record not loaded) or a null callback makes this a silent no-op,
        // so no callback method is called.
        if (StringUtils.isNullOrEmpty(transcript) || callback == null) {
            return;
        }
        // 重新生成时清空已有内容
        hasSummary = false;
        // The old text is cleared both on screen and in the stored record before the new request
        // starts, so if the request fails the record is left with an empty summary.
        saveSummary("");

        // Either LLM setting selects the chat path; only when both are false is the task API used.
        if (AppSettings.getInstance().isLlmSummaryEnabled() || AppSettings.getInstance().isLlmSummaryPreferred()) {
            summaryGenerating = true;
            startSummaryLlm(promptType, callback);
        } else {
            requestSummaryIfly(promptType, callback);
        }
    }

    public boolean isSummaryGenerating() {
        // True only between an LLM summary request and its reply or error; a summary being polled
        // on the task path reports false.
        return summaryGenerating;
    }

    public void generateMindMap(MindMapCallback callback) {
        if (StringUtils.isNullOrEmpty(transcript) || callback == null) {
            return;
        }
        hasMindMap = false;
        // Clears both the displayed and stored mind map before the request, the same as the
        // summary path.
        saveMindMap("");

        if (AppSettings.getInstance().isLlmSummaryEnabled() || AppSettings.getInstance().isLlmSummaryPreferred()) {
            mindMapGenerating = true;
            startMindMapLlm(callback);
        } else {
            requestMindMapIfly(callback);
        }
    }

    public boolean isMindMapGenerating() {
        return mindMapGenerating;
    }

    private void onSummaryLlmReply(LLMData result) {
        // Only replies with state 2 are used; any other state is ignored, and the callback stays
        // pending until a state-2 reply or an error arrives.
        if (result.getState() == 2) {
            String content = result.getText();
            Logger.d(TAG, "LLM summary reply: " + content);
            // A null callback means no request is waiting or this one has already finished, so the
            // reply is dropped and nothing is stored.
            if (summaryCallback != null) {
                hasSummary = true;
                summaryGenerating = false;
                // The code fence is stripped before the text is both displayed and saved, so the
                // stored summary matches what is shown.
                content = StringUtils.stripCodeFence(content);
                getSummaryText().postValue(content);
                RecordRepository.getInstance().updateCallTransSummary(recordId, content);

                Status status = Status.SUCCESS;
                getSummaryState().postValue(status);
                summaryCallback.onSuccess();
                // Clearing the callback after onSuccess makes any further state-2 reply a no-op.
                summaryCallback = null;
            }
        }
    }

    private void onSummaryLlmError(ErrorMsg error) {
        // Errors that arrive when no summary request is waiting are ignored; otherwise the state
        // becomes FAILED and the callback is released after one onError.
        if (summaryCallback != null) {
            summaryGenerating = false;
            Status status = Status.FAILED;
            getSummaryState().postValue(status);
            summaryCallback.onError(error.getMessage());
            summaryCallback = null;
        }
    }

    private void onMindMapLlmReply(LLMData result) {
        // Only a reply with state 2 is accepted, and the first one that arrives while a callback
        // is pending completes the request.
        if (result.getState() != 2) {
            return;
        }
        String content = result.getText();
        Logger.d(TAG, "LLM mindmap reply: " + content);
        if (mindMapCallback != null) {
            hasMindMap = true;
            mindMapGenerating = false;
            // The stripped text is both shown and stored here, whereas pollMindMapTask stores the
            // raw text and strips it only for display.
            content = StringUtils.stripCodeFence(content);
            getMindMapText().postValue(content);
            RecordRepository.getInstance().updateCallTransMindMap(recordId, content);

            Status status = Status.SUCCESS;
            getMindMapState().postValue(status);
            mindMapCallback.onSuccess();
            mindMapCallback = null;
        }
    }

    private void onMindMapLlmError(ErrorMsg error) {
        // Mirrors onSummaryLlmError: there is one FAILED notification per pending request, and
        // later errors are ignored.
        if (mindMapCallback != null) {
            mindMapGenerating = false;
            Status status = Status.FAILED;
            getMindMapState().postValue(status);
            mindMapCallback.onError(error.getMessage());
            mindMapCallback = null;
        }
    }
    /*--------------------AI-------------------------*/

    /*--------------------call-------------------------*/
    public void deleteRecord() {
        // The record is read first because removeRecord needs its stored id and file path to
        // delete the row and the file.
        RecordRepository.getInstance().queryCallTransInfo(recordId, result -> removeRecord(result));
    }

    public void updateTitle(String title) {
        // Empty titles are ignored. Only the stored record changes; the title LiveData is not
        // updated here.
        if (StringUtils.isNullOrEmpty(title)) {
            return;
        }
        RecordRepository.getInstance().updateCallTransTitle(recordId, title);
    }

    public void loadRecordInfo() {
        Logger.d(TAG, "fetchRecordInfo id = " + recordId);
        // Without a record id nothing is loaded, so the transcript stays null and the generate
        // methods do nothing.
        if (recordId == -1) {
            return;
        }
        RecordRepository.getInstance().queryCallTransInfo(recordId, result -> applyRecordInfo(result));
    }
    /*--------------------call-------------------------*/

    @Override
    public void onCleared() {
        // Both repeating polls are cancelled before shutdown. After shutdown, the isShutdown guard
        // turns any later start call into a no-op.
        super.onCleared();
        stopSummaryPolling();
        stopMindMapPolling();
        executor.shutdown();
    }

    /*--------------------file-------------------------*/

    public void saveMindMap(String result) {
        // Updates both the on-screen text and the stored record, keyed by the current recordId.
        getMindMapText().postValue(result);
        RecordRepository.getInstance().updateCallTransMindMap(recordId, result);
    }

    public void saveSummary(String result) {
        // Used by generateSummary with an empty string to clear the previous result before
        // regenerating.
        getSummaryText().postValue(result);
        RecordRepository.getInstance().updateCallTransSummary(recordId, result);
    }
    /*--------------------file-------------------------*/

    /*--------------------task-------------------------*/
    public boolean hasSummaryTask() {
        // True while a task-path summary id is held in memory, whether it was just created or
        // restored from PrefsHelper.
        return !StringUtils.isNullOrEmpty(summaryTaskId);
    }

    public boolean hasMindMapTask() {
        return !StringUtils.isNullOrEmpty(mindMapTaskId);
    }

    public void setRecordId(long recordId) {
        // Must be called before loadRecordInfo, because every repository write and preference key
        // uses this id.
        this.recordId = recordId;
    }

    public void startSummaryPolling() {
        // Returns early if polling is already active, if there is no task id, or if the view model
        // is cleared. Polling starts only for a task that has an id.
        if (summaryPolling || StringUtils.isNullOrEmpty(summaryTaskId) || executor.isShutdown()) {
            return;
        }
        summaryPolling = true;
        summaryPollCount = 0;
        getSummaryState().postValue(Status.PROCESSING);
        // The first poll runs after 5 s and later polls run 10 s after the previous run ends. Each
        // run only enqueues a query, so the spacing is about 10 s, and the run reads the current
        // summaryTaskId field each time.
        summaryPollFuture = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                pollSummaryTask(summaryTaskId);
            }
        }, 5000L, 10000L, TimeUnit.MILLISECONDS);
    }

    public void stopSummaryPolling() {
        // The flag is reset before cancelling so that a later startSummaryPolling call can
        // schedule again.
        summaryPolling = false;
        cancelSummaryPoll();
    }

    public void startMindMapPolling() {
        // Same guards as startSummaryPolling, applied to the mind-map task id and flag.
        if (mindMapPolling || StringUtils.isNullOrEmpty(mindMapTaskId) || executor.isShutdown()) {
            return;
        }
        mindMapPolling = true;
        mindMapPollCount = 0;
        getMindMapState().postValue(Status.PROCESSING);
        // Same timing as summary polling: first run at 5 s, then 10 s after each run ends, reading
        // mindMapTaskId at each run.
        mindMapPollFuture = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                pollMindMapTask(mindMapTaskId);
            }
        }, 5000L, 10000L, TimeUnit.MILLISECONDS);
    }

    public void stopMindMapPolling() {
        // Safe to call repeatedly: the flag simply stays false and the cancel does nothing once
        // the future is gone.
        mindMapPolling = false;
        cancelMindMapPoll();
    }

    private void cancelSummaryPoll() {
        // The future is cancelled with interruption and then dropped, so a second call does
        // nothing.
        if (summaryPollFuture != null) {
            summaryPollFuture.cancel(true);
            summaryPollFuture = null;
        }
    }

    private void cancelMindMapPoll() {
        // Same as cancelSummaryPoll, for the mind-map future.
        if (mindMapPollFuture != null) {
            mindMapPollFuture.cancel(true);
            mindMapPollFuture = null;
        }
    }

    private void clearSummaryTaskId() {
        // Removing the stored id means the next applyRecordInfo shows IDLE instead of resuming a
        // task that has finished or was abandoned.
        PrefsHelper.getInstance().remove("summary_task_id_" + recordId);
        summaryTaskId = null;
    }

    private void clearMindMapTaskId() {
        // Removes both the stored and in-memory mind-map task id, so hasMindMapTask reports false
        // afterwards.
        PrefsHelper.getInstance().remove("mind_map_task_id_" + recordId);
        mindMapTaskId = null;
    }
    /*--------------------task-------------------------*/

    /*--------------------ui-------------------------*/
    public boolean hasSummary() {
        // True once a summary is loaded or generated; generateSummary resets it to false.
        return hasSummary;
    }

    public boolean hasMindMap() {
        return hasMindMap;
    }

    public MutableLiveData<String> getSummaryText() {
        // Creating the LiveData lazily means posting and observing use the same instance,
        // whichever happens first.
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

    public MutableLiveData<List<ChatListItem>> getChatList() {
        if (chatList == null) {
            chatList = new MutableLiveData<>();
        }
        return chatList;
    }

    public MutableLiveData<String> getTitle() {
        if (title == null) {
            title = new MutableLiveData<>();
        }
        return title;
    }

    public MutableLiveData<String> getDuration() {
        if (duration == null) {
            duration = new MutableLiveData<>();
        }
        return duration;
    }

    /**
     * A new state holder starts as IDLE so observers see a defined value before any load.
     */
    public MutableLiveData<Status> getSummaryState() {
        if (summaryState == null) {
            summaryState = new MutableLiveData<>(Status.IDLE);
        }
        return summaryState;
    }

    public MutableLiveData<Status> getMindMapState() {
        if (mindMapState == null) {
            mindMapState = new MutableLiveData<>(Status.IDLE);
        }
        return mindMapState;
    }

    /**
     * Null until applyRecordInfo has run for a loaded record.
     */
    public String getTranscript() {
        return transcript;
    }
    /*--------------------ui-------------------------*/

    /*--------------------private-------------------------*/
    private static void logRemoveResult(Boolean result) {
        // Only logs the boolean that the repository reports for the removal.
        Logger.d(TAG, "removeCallTransInfo result " + result);
    }

    private void removeRecord(CallTransInfoEntity result) {
        // The database row and the audio file are removed, and then both stored task ids are
        // cleared, so this record leaves no preferences behind.
        RecordRepository.getInstance().removeCallTransInfo(result.getId(), r -> logRemoveResult(r));
        FileUtil.deleteFile(result.getFilePath());
        this.clearSummaryTaskId();
        this.clearMindMapTaskId();
    }

    /**
     * Runs as the repository query callback. Because every value is sent with postValue, this
     * works from whatever thread the repository uses.
     */
    private void applyRecordInfo(CallTransInfoEntity result) {
        Logger.d(TAG, "fetchRecordInfo data = " + result);
        getTitle().postValue(result.getTitle());

        String listData = result.getListData();
        if (!StringUtils.isNullOrEmpty(listData)) {
            // ChatListTypeToken supplies the full generic type List<ChatListItem>, which the JSON
            // parser needs to build typed list items. A failed parse or an empty list leaves the
            // chat list unchanged.
            List<ChatListItem> data = (List<ChatListItem>) JsonUtil.fromJsonType(listData, new ChatListTypeToken(this).getType());
            if (data != null && !data.isEmpty()) {
                getChatList().postValue(data);
            }
        }

        getDuration().postValue(result.getFilePath());
        // Generation depends on these two fields, so generate calls made before this point do
        // nothing.
        this.transcript = result.getTextData();
        this.language = result.getLangOur();

        // Summary state is chosen in this order: stored text gives SUCCESS; otherwise a saved task
        // id gives PROCESSING and resumes polling; otherwise IDLE.
        String summaryData = result.getSummaryData();
        if (!StringUtils.isNullOrEmpty(summaryData)) {
            hasSummary = true;
            getSummaryText().postValue(summaryData);
            Status status = Status.SUCCESS;
            getSummaryState().postValue(status);
        } else {
            String taskId = PrefsHelper.getInstance().getString("summary_task_id_" + recordId, null);
            if (!StringUtils.isNullOrEmpty(taskId)) {
                summaryTaskId = taskId;
                Status status = Status.PROCESSING;
                getSummaryState().postValue(status);
                startSummaryPolling();
            } else {
                Status status = Status.IDLE;
                getSummaryState().postValue(status);
            }
        }

        String mindMapData = result.getMindMapData();
        if (!StringUtils.isNullOrEmpty(mindMapData)) {
            hasMindMap = true;
            // The stored mind map may be raw polled text, so it is stripped here before display.
            getMindMapText().postValue(StringUtils.stripCodeFence(mindMapData));
            Status status = Status.SUCCESS;
            getMindMapState().postValue(status);
        } else {
            // Same order as for the summary: stored text, then a saved task id that resumes
            // polling, then IDLE.
            String mindMapTaskId = PrefsHelper.getInstance().getString("mind_map_task_id_" + recordId, null);
            if (!StringUtils.isNullOrEmpty(mindMapTaskId)) {
                this.mindMapTaskId = mindMapTaskId;
                Status status = Status.PROCESSING;
                getMindMapState().postValue(status);
                startMindMapPolling();
            } else {
                Status status = Status.IDLE;
                getMindMapState().postValue(status);
            }
        }
    }

    public void startMindMapLlm(MindMapCallback callback) {
        Status status = Status.PROCESSING;
        callback.onStart();
        getMindMapState().postValue(status);
        callback.onProgress(0);
        // The callback must be stored before sending: if a reply arrived while mindMapCallback was
        // still null, onMindMapLlmReply would drop it.
        mindMapCallback = callback;

        ChatCompletionsAzureRequestBody request = buildMindMapBody();
        mindMapLlm.sendMessages(request.getMessages());
    }

    /**
     * Sends the whole transcript as one paragraph with the short language code. Here onSuccess
     * means the task was accepted, not that a mind map exists; this method starts no polling,
     * which is left to a later startMindMapPolling or applyRecordInfo call.
     */
    public void requestMindMapIfly(MindMapCallback callback) {
        callback.onStart();

        List<ParagraphInfo> paragraphInfos = new ArrayList<>();
        ParagraphInfo paragraphInfo = new ParagraphInfo();
        paragraphInfo.setWs(transcript);
        paragraphInfos.add(paragraphInfo);

        String language = getLanguageCode();
        IflyTextSummaryRequest request = new IflyTextSummaryRequest(language, paragraphInfos);
        ApiClient.getApi().createMindMap(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP error status sets FAILED and reports a fixed message; nothing is saved.
                if (!response.isSuccessful()) {
                    Logger.e(TAG, "mindMapSummaryIfly response error");
                    Status status = Status.FAILED;
                    getMindMapState().postValue(status);
                    callback.onError("mindMapSummaryIfly response error");
                    return;
                }
                IflySummaryResponse iflysummaryResponse = (IflySummaryResponse) response.body();
                if ((iflysummaryResponse == null) || (iflysummaryResponse.getData() == null)) {
                    Logger.e(TAG, "mindMapSummaryIfly commonResponse error");
                    // A body with code 20003 is reported with a localized message from resources;
                    // any other missing body or data gets a fixed message.
                    if (iflysummaryResponse != null && 20003 == iflysummaryResponse.getCode()) {
                        Status status = Status.FAILED;
                        getMindMapState().postValue(status);
                        callback.onError(AppContext.getAppContext().getString(StyleIds.summaryCode20003Error));
                    } else {
                        Status status = Status.FAILED;
                        getMindMapState().postValue(status);
                        callback.onError("mindMapSummaryIfly commonResponse error");
                    }
                    return;
                }
                Logger.log(TAG, "mindMapSummaryIfly response " + iflysummaryResponse);
                String taskId = iflysummaryResponse.getData();
                if (taskId == null) {
                    Logger.e(TAG, "mindMapSummaryIfly taskId error");
                    Status status = Status.FAILED;
                    getMindMapState().postValue(status);
                    callback.onError("mindMapSummaryIfly taskId error");
                    return;
                }
                // The task id goes into both the field and PrefsHelper, so polling can find it now
                // or after the view model is recreated.
                mindMapTaskId = taskId;
                PrefsHelper.getInstance().putString("mind_map_task_id_" + recordId, taskId);

                Status status = Status.PROCESSING;
                getMindMapState().postValue(status);
                callback.onProgress(5_000);
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e(TAG, "mindMapSummaryIfly onFailure " + t.getMessage());
                // A network failure never creates a task id, so no polling can follow it.
                Status status = Status.FAILED;
                getMindMapState().postValue(status);
                callback.onError("mindMapSummaryIfly onFailure");
            }
        });
    }

    public void startSummaryLlm(int promptType, SummaryCallback callback) {
        Status status = Status.PROCESSING;
        callback.onStart();
        getSummaryState().postValue(status);
        callback.onProgress(0);
        // As on the mind-map path, the callback is stored before sending so the reply handler can
        // find it.
        summaryCallback = callback;

        ChatCompletionsAzureRequestBody request = buildSummaryBody(promptType);
        summaryLlm.sendMessages(request.getMessages());
    }

    /**
     * Unlike the mind-map request, this one passes promptType to the task API and starts polling
     * itself once the task id is saved.
     */
    public void requestSummaryIfly(int promptType, SummaryCallback callback) {
        callback.onStart();

        List<ParagraphInfo> paragraphInfos = new ArrayList<>();
        ParagraphInfo paragraphInfo = new ParagraphInfo();
        paragraphInfo.setWs(transcript);
        paragraphInfos.add(paragraphInfo);

        String language = getLanguageCode();
        IflyTextSummaryRequest request = new IflyTextSummaryRequest(language, paragraphInfos, promptType);
        ApiClient.getApi().createTemplateSummary(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP error, a missing body or a missing task id each sets FAILED and calls
                // onError once.
                if (!response.isSuccessful()) {
                    Logger.e(TAG, "textSummary response error");
                    Status status = Status.FAILED;
                    getSummaryState().postValue(status);
                    callback.onError("textSummary response error");
                    return;
                }
                IflySummaryResponse iflysummaryResponse = (IflySummaryResponse) response.body();
                if ((iflysummaryResponse == null) || (iflysummaryResponse.getData() == null)) {
                    Logger.e(TAG, "textSummary commonResponse error");
                    if (iflysummaryResponse != null && 20003 == iflysummaryResponse.getCode()) {
                        Status status = Status.FAILED;
                        getSummaryState().postValue(status);
                        callback.onError(AppContext.getAppContext().getString(StyleIds.summaryCode20003Error));
                    } else {
                        Status status = Status.FAILED;
                        getSummaryState().postValue(status);
                        callback.onError("textSummary commonResponse error");
                    }
                    return;
                }
                Logger.log(TAG, "textSummary response " + iflysummaryResponse);
                String taskId = iflysummaryResponse.getData();
                if (taskId == null) {
                    Logger.e(TAG, "textSummary taskId error");
                    Status status = Status.FAILED;
                    getSummaryState().postValue(status);
                    callback.onError("textSummary taskId error");
                    return;
                }
                summaryTaskId = taskId;
                // The id is stored under the current recordId, so a later load of the same record
                // can resume polling.
                PrefsHelper.getInstance().putString("summary_task_id_" + recordId, taskId);

                Status status = Status.PROCESSING;
                getSummaryState().postValue(status);
                callback.onProgress(5_000);
                callback.onSuccess();

                // Called after onSuccess; if polling is already running for a previous task, the
                // guard returns and the running job reads the new id on its next run.
                startSummaryPolling();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e(TAG, "textSummary onFailure " + t.getMessage());
                Status status = Status.FAILED;
                getSummaryState().postValue(status);
                callback.onError("textSummary onFailure");
            }
        });
    }

    private void pollSummaryTask(String taskId) {

        // The count is checked before it is incremented: runs 1 to 13 each send a query, and run
        // 14 sees 13 > 12 and gives up, about 5 + 13 × 10 = 135 s after the start.
        if (summaryPollCount > 12) {
            getSummaryState().postValue(Status.FAILED);
            stopSummaryPolling();
            clearSummaryTaskId();
            return;
        }
        summaryPollCount++;

        ApiClient.getApi().queryResult(taskId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP error, an empty body, empty data or a parse failure only logs and
                // returns; polling goes on and the attempt still counts toward the limit.
                if (!response.isSuccessful()) {
                    Logger.e(TAG, "queryTaskResult response error");
                    return;
                }
                IflySummaryResponse iflysummaryResponse = (IflySummaryResponse) response.body();
                if ((iflysummaryResponse == null) || (iflysummaryResponse.getData() == null)) {
                    Logger.e(TAG, "queryTaskResult iflySummaryResponse error");
                    return;
                }

                String data = iflysummaryResponse.getData();
                if (data == null || StringUtils.isNullOrEmpty(data)) {
                    Logger.e(TAG, "queryTaskResult data error");
                    return;
                }
                Logger.log(TAG, "queryTaskResult response " + iflysummaryResponse);
                SummaryTaskData data1 = JsonUtil.fromJson(data, SummaryTaskData.class);
                if (data1 == null || data1.getTaskResult() == null || data1.getTaskInfo() == null) {
                    return;
                }
                // Code 0 with an empty summary keeps polling. Code 9 ends the task as FAILED. Any
                // other code is ignored until the next poll.
                if (iflysummaryResponse.getCode() == 0) {
                    String summary = data1.getTaskResult().getTemplateSummary();
                    if (!StringUtils.isNullOrEmpty(summary)) {
                        hasSummary = true;
                        getSummaryText().postValue(summary);
                        // The result is stored before the task id is cleared, so a reload finds
                        // the saved summary instead of a resumable task.
                        RecordRepository.getInstance().updateCallTransSummary(recordId, summary);
                        clearSummaryTaskId();
                        getSummaryState().postValue(Status.SUCCESS);
                        stopSummaryPolling();
                    }
                } else if (9 == iflysummaryResponse.getCode()) {
                    getSummaryState().postValue(Status.FAILED);
                    clearSummaryTaskId();
                    stopSummaryPolling();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures are only logged; the next scheduled run retries, and the
                // attempt still counts toward the limit.
                Logger.e(TAG, "queryTaskResult onFailure " + t.getMessage());
            }
        });
    }

    private void pollMindMapTask(String taskId) {

        // Same limit as summary polling: the 14th run posts FAILED and drops the saved task id.
        if (mindMapPollCount > 12) {
            getMindMapState().postValue(Status.FAILED);
            stopMindMapPolling();
            clearMindMapTaskId();
            return;
        }
        mindMapPollCount++;

        ApiClient.getApi().queryResult(taskId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Transient failures only log and wait for the next run, as in pollSummaryTask.
                if (!response.isSuccessful()) {
                    Logger.e(TAG, "queryMindMapTaskResult response error");
                    return;
                }
                IflySummaryResponse iflysummaryResponse = (IflySummaryResponse) response.body();
                if ((iflysummaryResponse == null) || (iflysummaryResponse.getData() == null)) {
                    Logger.e(TAG, "queryMindMapTaskResult iflySummaryResponse error");
                    return;
                }

                String data = iflysummaryResponse.getData();
                if (data == null || StringUtils.isNullOrEmpty(data)) {
                    Logger.e(TAG, "queryMindMapTaskResult data error");
                    return;
                }
                Logger.log(TAG, "queryMindMapTaskResult response " + iflysummaryResponse);
                SummaryTaskData data1 = JsonUtil.fromJson(data, SummaryTaskData.class);
                if (data1 == null || data1.getTaskResult() == null || data1.getTaskInfo() == null) {
                    return;
                }
                // Code 0 completes only when the mind map text is present; code 9 fails the task;
                // other codes keep polling.
                if (iflysummaryResponse.getCode() == 0) {
                    String mindMap = data1.getTaskResult().getMindMap();
                    if (!StringUtils.isNullOrEmpty(mindMap)) {
                        hasMindMap = true;
                        getMindMapText().postValue(StringUtils.stripCodeFence(mindMap));
                        // The raw text is stored and only the displayed copy has its code fence
                        // stripped; applyRecordInfo strips it again when the record is reloaded.
                        RecordRepository.getInstance().updateCallTransMindMap(recordId, mindMap);
                        clearMindMapTaskId();
                        getMindMapState().postValue(Status.SUCCESS);
                        stopMindMapPolling();
                    }
                } else if (9 == iflysummaryResponse.getCode()) {
                    getMindMapState().postValue(Status.FAILED);
                    clearMindMapTaskId();
                    stopMindMapPolling();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e(TAG, "queryMindMapTaskResult onFailure " + t.getMessage());
            }
        });
    }
    /*--------------------private-------------------------*/

    /*--------------------interface-------------------------*/
    public interface SummaryCallback {
        /**
         * Called first on both paths. On the task path, onSuccess means the task was accepted; on
         * the LLM path it means the text has arrived.
         */
        void onStart();

        void onSuccess();

        /**
         * The LLM path reports 0 when it sends the request; the task path reports 5000 when the
         * task is accepted.
         */
        void onProgress(int modelLoadingProgress);

        void onError(String error);
    }

    /**
     * Same contract as SummaryCallback, used for mind-map requests.
     */
    public interface MindMapCallback {
        void onStart();

        void onSuccess();

        void onProgress(int modelLoadingProgress);

        void onError(String error);
    }

    public enum Status {
        /**
         * Each generation moves from IDLE or a previous result to PROCESSING, then to SUCCESS or
         * FAILED; loading a record can set any of these directly.
         */
        IDLE, PROCESSING, SUCCESS, FAILED;
    }
    /*--------------------interface-------------------------*/
}
