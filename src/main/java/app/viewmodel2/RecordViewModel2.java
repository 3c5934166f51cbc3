/*
 * Records speech through a SpeechModel engine chosen from AppSettings, keeps recognized sentences
 * in insertion-ordered maps keyed by part id, and shows them via LiveData. While recording,
 * appendPart saves draft records through saveSnapshot, with at most one draft save in flight, and
 * onIncrementalSaved stores the returned id so later drafts carry it. stopAndSave converts the
 * temporary PCM to AAC on a new thread and writes the final record with the current recordId, if
 * any. It then clears the maps and resets recordId. The maps and save flags are guarded by the
 * ViewModel's lock, and engine listeners are wired only when the matching LiveData getter is first
 * called.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.database.entity.RecordInfoEntity;

import app.ai.SpeechModel;
import app.ai.RtasrModel;
import app.ai.RtasrModelImpl2;
import app.ai.RtasrModelImpl3;
import app.ai.RtasrSpeechModel;

import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.RecordRepository;

import app.files.PathConstants;

import app.translate.TransDataConverter;

import app.util.AppContext;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PcmToAacConverter;
import app.util.StringUtils;
import app.util.TimeUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordViewModel2 extends ViewModel {

    public void setVadEnabled(boolean enable) {
        engine.setDebug(enable);
    }

    public boolean isVadEnabled() {
        return engine.isReady();
    }

    public final SpeechModel engine;
    /**
     * A later result with the same pid replaces the text but keeps its position in the list.
     */
    public final Map<String, RecordPartListItem> partItems = new LinkedHashMap<>();  // 语音识别后的结果保存到 partItems
    /**
     * Raw results under the same keys; their getData texts, unstripped, are joined without
     * separators into a record's textData.
     */
    public final Map<String, RTASRData> rawParts = new LinkedHashMap<>();  // 语音识别后的结果保存到 rawParts

    public String sourceTag;

    public MutableLiveData<ErrorMsg> transcriptLive;
    public MutableLiveData<List<RecordPartListItem>> partsLiveData; // 每出一句新的话，都会更新到界面上的句子列表
    public MutableLiveData<Double> volumeLive;  // 录音的音量
    public MutableLiveData<Long> savedIdLive;
    public MutableLiveData<Boolean> savingLive;  // 是否正在保存
    /**
     * -1 means no saved row yet; otherwise drafts and the final save put this id on the entity.
     */
    public long recordId = -1;
    public String defaultTitle = "";
    public long startTime = 0;
    /**
     * Wall-clock time of the last draft save triggered by appendPart, used to space those saves
     * more than 2000 ms apart.
     */
    public long lastSaveTime = 0;
    /**
     * saving marks a draft save in flight; savePending records that another was requested
     * meanwhile, and onIncrementalSaved runs it.
     */
    public boolean saving = false;
    public boolean savePending = false;
    public String audioPath = "";
    /** The engine's elapsed time when saving began: stopRecording then resets the engine's own. */
    public long savedElapsed;

    public interface SaveCallback {
        void onResult(Object id);
    }

    public RecordViewModel2() {

        boolean isRtasr = AppSettings.getInstance().isRtasr();
        boolean isFreeTalk = AppSettings.getInstance().isFreeTalk();
        boolean isRtasrImpl2 = AppSettings.getInstance().isRtasrImpl2();
        // isRtasr is checked first, then isFreeTalk split by isRtasrImpl2; with both off
        // RtasrSpeechModel is used.
        if (isRtasr) {
            engine = new RtasrModelImpl2();
        } else if (isFreeTalk) {
            if (isRtasrImpl2) {
                engine = new RtasrModelImpl3();
            } else {
                engine = new RtasrModel();
            }
        } else {
            engine = new RtasrSpeechModel();
        }
    }

    /**
     * 注册结果监听
     */
    public void registerListener(int pid, CallbackRegistry.AsrCallback cb) {
        CallbackRegistry.getInstance().register(pid, cb);
    }

    public void startRecording(String sourceTag) {
        startSession(sourceTag);
    }

    public void resumeRecording() {
        engine.start();
    }

    /**
     * Pausing calls engine.reset and resuming calls engine.start. The maps and recordId are
     * untouched, so the session continues into the same record.
     */
    public void pauseRecording() {
        engine.reset();
    }

    public void stopRecording() {
        engine.release();
        TransDataConverter.reportState(8);
    }

    public void stopAndSave(String fileName, SaveCallback callback) {
        // A null or empty name falls back to defaultTitle, the formatted start time set in
        // startSession.
        String title = StringUtils.isNullOrEmpty(fileName) ? defaultTitle : fileName;
        getSavingLive().postValue(true);
        savedElapsed = engine.getElapsed();
        saveToFile(title, audioPath, callback);
    }

    public void flushRecord() {
        // Deletes the draft row if one exists. resetRecordId ignores its argument, so the id is
        // cleared whatever the delete result.
        if (recordId != -1) {
            RecordRepository.getInstance().deleteRecordInfo(recordId, this::resetRecordId);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        engine.stop();
    }

    public MutableLiveData<List<RecordPartListItem>> getPartsLive() {
        if (partsLiveData == null) {
            partsLiveData = new MutableLiveData<>();
            // The completion listener is set only here, so sentences reach appendPart only after
            // getPartsLive has been called once. appendPart's own calls to this getter then return
            // the existing instance.
            engine.setCompleteListener(new SpeechModel.ResultCallback() {
                @Override
                public void onEvent(Object result) {
                    handleData((RTASRData) result);
                }

                public void handleData(RTASRData data) {
                    appendPart(data);
                    TransDataConverter.reportTrans(8, TransDataConverter.fromRtasr(data));
                }
            });
        }
        return partsLiveData;
    }

    public MutableLiveData<Double> getVolumeLive() {
        if (volumeLive == null) {
            volumeLive = new MutableLiveData<>();
            engine.setResultListener(v -> onVolume((Double) v));
        }
        return volumeLive;
    }

    public MutableLiveData<ErrorMsg> getTranscriptLive() {
        if (transcriptLive == null) {
            transcriptLive = new MutableLiveData<>();
            engine.setStateListener(v -> transcriptLive.postValue((ErrorMsg) v));
        }
        return transcriptLive;
    }

    public MutableLiveData<Long> getSavedIdLive() {
        if (savedIdLive == null) {
            savedIdLive = new MutableLiveData<>();
            // Values from the engine's error listener are cast to Long and published as saved
            // record ids.
            engine.setErrorListener(v -> publishRecordId((Long) v));
        }
        return savedIdLive;
    }

    public MutableLiveData<Boolean> getSavingLive() {
        if (savingLive == null) {
            // Starts at false so observers see a defined saving state before any save.
            savingLive = new MutableLiveData<>(false);
        }
        return savingLive;
    }

    private void publishRecordId(Long id) {
        getSavedIdLive().postValue(id);
    }

    public synchronized void appendPart(RTASRData data) {  // 接收识别结果 将结果保存到Map中 并按间隔增量保存
        // Accepts DataState 1, or DataState 2 only when a tag is present; every other result is
        // ignored.
        if (data.getDataState() == 1 || (data.getDataState() == 2 && !StringUtils.isNullOrEmpty(data.getTag()))) { // 句子
            String cleanData = StringUtils.stripLeadingPunctuation(data.getData());
            // Text that is empty after stripping leading punctuation is dropped, so
            // punctuation-only results never create a part.
            if (StringUtils.isNullOrEmpty(cleanData)) return;
            // The part's time offset is the engine's elapsed time when the result arrives.
            RecordPartListItem item = new RecordPartListItem(data.getPid(), cleanData, engine.getElapsed(), data.getRole()); // 更新record的句子列表
            partItems.put(data.getPid(), item);
            rawParts.put(data.getPid(), data);
            getPartsLive().postValue(new ArrayList<>(partItems.values()));
            long now = System.currentTimeMillis();
            // For example, with the last save at 10,000 ms, a part at 11,500 gives 1,500, which is
            // not over 2000, so no save unless DataState is 2; a part at 12,100 saves.
            // lastSaveTime is updated even when saveSnapshot only marks a save as pending.
            if (now - lastSaveTime > 2000 || data.getDataState() == 2) {
                saveSnapshot();
                lastSaveTime = now;
            }
        }
    }

    public boolean isEmpty2() {
        return partItems.values().isEmpty();
    }

    public boolean isPaused() {
        return engine.isPaused();
    }

    public void saveToFile(final String fileName, final String tempPcmPath, final SaveCallback callback) {
        // The AAC name is the formatted current time under the app files directory, and the
        // directory is created if missing.
        final String finalFilePath = AppContext.getAppContext().getFilesDir() + PathConstants.AUDIO_DIR + TimeUtils.formatDateTime(System.currentTimeMillis()) + ".aac";  // 生成最终的 AAC 文件路径
        File targetFile = new File(finalFilePath);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        final String tempPcm = tempPcmPath;
        // The PCM-to-AAC conversion and the final save run on a new thread rather than the
        // caller's.
        new Thread(() -> {
            writeRecording(tempPcm, finalFilePath, fileName, callback);
        }).start();
    }

    public void writeRecording(String tempPcmPath, String finalFilePath, final String title, final RecordViewModel2.SaveCallback callback) {  // 执行录音文件格式转换并保存记录

        // audioFilePath starts as the PCM path and switches to the AAC path only after a
        // successful conversion, which also deletes the PCM file; on failure the record points at
        // the PCM.
        String audioFilePath = tempPcmPath;
        boolean success = PcmToAacConverter.convertPcmToAac(tempPcmPath, finalFilePath, 16000, 1);  // 将pcm的语音格式转换为aac的文件
        if (success) {  // 转换成功则删除PCM文件
            File tmpFile = new File(tempPcmPath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            audioFilePath = finalFilePath;
        }
        // These are snapshots taken, under the lock, just before the maps are cleared; clearing
        // does not wait for saveRecordInfo to report back. A draft save still pending is dropped,
        // so it neither overwrites the finished record nor brings its id back after the reset.
        final List<RecordPartListItem> items;
        final List<RTASRData> rawSnapshot;
        synchronized (this) {
            items = new ArrayList<>(partItems.values());
            rawSnapshot = new ArrayList<>(rawParts.values());
            partItems.clear();
            rawParts.clear();
            savePending = false;
        }
        RecordInfoEntity entity = new RecordInfoEntity();
        // The final record reuses the draft's id when a draft was saved, matching the incremental
        // saves.
        if (recordId != -1) {
            entity.setId(recordId);
        }
        entity.setTitle(title);
        entity.setAddTime(startTime <= 0 ? System.currentTimeMillis() : startTime);
        // Duration comes from savedElapsed, captured in stopAndSave, not from the engine's current
        // elapsed time.
        entity.setDuration(savedElapsed);
        entity.setFilePath(audioFilePath);
        entity.setListData(JsonUtil.toJsonType(items, new PartListTypeToken(this).getType()));
        StringBuilder sb = new StringBuilder();
        for (RTASRData p : rawSnapshot) {
            sb.append(p.getData());
        }
        entity.setTextData(sb.toString());
        entity.setLangOur(sourceTag);
        RecordRepository.getInstance().saveRecordInfo(entity, id -> onFinalSaved(callback, id));
        // The on-screen parts list is cleared right away; the repository reports the id later
        // through onFinalSaved.
        getPartsLive().postValue(new ArrayList<>());
    }

    public void onFinalSaved(SaveCallback callback, Long id) {
        // Back to -1, so the next startSession begins a new record with a fresh start time, title
        // and PCM path.
        recordId = -1;
        getSavingLive().postValue(false);  // 保存结束
        if (callback != null) {
            callback.onResult(id);
        }
    }

    public synchronized void onIncrementalSaved(Long id) {
        Logger.d("RecordViewModel", "incrementalSave success, id=" + id);
        // Later snapshots carry the stored id. A pending request runs once, folding every
        // appendPart save made during the in-flight save into one snapshot of the latest parts.
        recordId = id;
        saving = false;
        if (savePending) {
            saveSnapshot();
        }
    }

    public void resetRecordId(Boolean success) {
        recordId = -1;
    }

    public void onVolume(Double vol) {
        getVolumeLive().postValue(vol);
    }

    public void startSession(String sourceTag) {
        this.sourceTag = sourceTag;

        // Only when no record id is held does a session get a new start time, title and PCM path.
        // If startSession runs while recordId is set, the previous values are kept and the engine
        // tag is not changed.
        if (recordId == -1) {
            startTime = System.currentTimeMillis();
            defaultTitle = TimeUtils.formatDateTime(startTime);
            audioPath = AppContext.getAppContext().getCacheDir() + File.separator + "temp_record_audio_" + startTime + ".pcm";
            engine.setTag(audioPath);
        }
        // An immediate snapshot saves a draft row, possibly with no parts, so recordId is assigned
        // before the first sentence arrives.
        saveSnapshot();
        engine.applyParams("RecordViewModel", this.sourceTag);
        TransDataConverter.reportError(8);
    }

    private synchronized void saveSnapshot() {
        // While a save is in flight, further requests are only flagged: three appendPart saves
        // during one save lead to a single follow-up snapshot.
        if (saving) {
            savePending = true;
            return;
        }
        savePending = false;
        saving = true;
        final List<RecordPartListItem> items = new ArrayList<>(partItems.values());
        final List<RTASRData> rawSnapshot = new ArrayList<>(rawParts.values());
        RecordInfoEntity entity = new RecordInfoEntity();
        if (recordId != -1) {
            entity.setId(recordId);
        }
        entity.setTitle(defaultTitle);
        entity.setAddTime(startTime <= 0 ? System.currentTimeMillis() : startTime);
        // Drafts store the engine's current elapsed time and the temporary PCM path, since the AAC
        // file exists only after the final save.
        entity.setDuration(engine.getElapsed());
        entity.setFilePath(audioPath);
        entity.setListData(JsonUtil.toJsonType(items, new TypeToken<List<RecordPartListItem>>() {
        }.getType()));
        StringBuilder sb = new StringBuilder();
        for (RTASRData p : rawSnapshot) {
            sb.append(p.getData());
        }
        entity.setTextData(sb.toString());
        entity.setLangOur(sourceTag);
        RecordRepository.getInstance().saveRecordInfo(entity, this::onIncrementalSaved);
    }
}
