/*
 * Drives one recording session on a VoiceControl recorder and mirrors its state, pause flag,
 * duration and save progress into LiveData. While recording, progress callbacks trigger a draft
 * save at most every two seconds; the first draft save returns a row id that later drafts and the
 * final save reuse, so all of them update one row. stopRecording receives the PCM path from the
 * recorder, converts it to AAC on a worker thread, and saves the finished record. The starting and
 * pendingStart fields merge draft requests that arrive while a save is still running.
 */
package app.viewmodel2;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.database.entity.RecordInfoEntity;

import java.io.File;

import app.ai.CardRecordModelImpl;
import app.ai.VoiceControl;
import app.core.AppSettings;
import app.core.RecordRepository;
import app.files.PathConstants;
import app.util.AppContext;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PcmToAacConverter;
import app.util.StringUtils;
import app.util.TimeUtils;

public class RecordViewModel extends ViewModel {
    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSED,
        END,
        NEED_LANG
    }

    /**
     * Set through setRecorder, which also binds all listeners. Some methods null-check it, but
     * setTitle, getRecordPath, getFormattedDate, saveRecord and convertAndSave use it directly, so
     * it must be set before they run.
     */
    public VoiceControl recorder;

    /**
     * -1 means no row exists yet. onDraftIdReady sets it, while onRecordSaved, onDraftDeleted and
     * discardRecording reset it.
     */
    public long recordId = -1;
    public String defaultTitle = "";
    public long startTime = 0;
    public MutableLiveData<Long> duration;
    public MutableLiveData<RecordState> state;
    /**
     * Time of the last draft save request. Starting at 0 makes the first progress callback save at
     * once.
     */
    public long lastToggleTime = 0;

    public MutableLiveData<Boolean> paused;
    public MutableLiveData<Boolean> saving;

    public MutableLiveData<Object> amplitude;
    public MutableLiveData<Boolean> processing;

    // 草稿保存进行中时，记录下一次保存请求
    public boolean starting = false;
    /**
     * pendingStart marks a draft request that arrived while starting was true. onDraftIdReady
     * replays it once the running save has finished.
     */
    public boolean pendingStart = false;

    public RecordViewModel() {
        AppSettings.getInstance().isGptEnabled();
        AppSettings.getInstance().isAzureEnabled();

        CardRecordModelImpl mDefaultRecorder = new CardRecordModelImpl();
        // The default recorder is bound here, so listeners exist before any UI call.
        setRecorder(mDefaultRecorder);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (recorder != null) {
            recorder.start();
        }
    }

    public final synchronized void startRecording() {
        // A request during a running save is only remembered, never run alongside it. Multiple
        // such requests collapse into one replay.
        if (starting) {
            pendingStart = true;
            return;
        }
        starting = true;
        pendingStart = false;
        // The recorder delivers a draft file path to saveRecord.
        recorder.addListener(v -> saveRecord((String) v));
    }

    public final void bindRecorder() {
        if (recorder == null) {
            return;
        }
        // onReady maps to RECORDING with paused=false, and onDone maps to PAUSED with paused=true.
        // Both use postValue, so the recorder may call from any thread.
        recorder.setStateListener(new VoiceControl.StateListener() {
            @Override
            public void onReady() {
                Logger.d("CardRecordViewModel", "录音恢复");
                getPaused().postValue(false);
                getState().postValue(RecordState.RECORDING);
            }

            @Override
            public void onDone() {
                Logger.d("CardRecordViewModel", "暂停录音");
                getPaused().postValue(true);
                getState().postValue(RecordState.PAUSED);
            }
        });

        recorder.setItem(new ForwardingCallback(this));

        // Each progress value is the current duration and drives both the duration LiveData and
        // the draft timer.
        recorder.setFirstListener(v -> onProgress((Long) v));

        recorder.removeListener(v -> resumeIfPaused((Boolean) v));
    }

    public boolean isRecording() {
        return recorder != null && recorder.isPlaying();
    }

    public boolean isPaused() {
        return recorder != null && recorder.isPaused();
    }

    public boolean isReady() {
        return recorder != null && recorder.isActive();
    }

    public void pause() {
        // Acts only when the recorder is active and not already paused, so repeated calls do
        // nothing.
        if (recorder != null && recorder.isActive()) {
            if (!recorder.isPaused()) {
                recorder.stop();
            }
        }
    }

    public void resume() {
        if (recorder != null && recorder.isActive()) {
            // Mirror of pause: it acts only when active and currently paused.
            if (recorder.isPaused()) {
                recorder.pause();
            }
        }
    }

    public void stopRecording(@Nullable String title, @Nullable SaveCallback callback) {
        if (recorder == null) {
            if (callback != null) {
                callback.onResult(-1L);
            }
            return;
        }
        // The duration is read now, before the asynchronous path callback. A zero duration returns
        // -1 without touching the saving flag.
        final long dur = recorder.getDuration();
        if (dur == 0) {
            if (callback != null) {
                callback.onResult(-1L);
            }
            return;
        }
        getSaving().postValue(true);
        // saving stays true until saveAsync rejects an empty path or onRecordSaved runs.
        recorder.setSecondListener(p -> saveAsync(callback, title, dur, (String) p));
    }

    public final void saveAsync(@Nullable SaveCallback callback, @Nullable String title, long dur, String pcmPath) {
        if (pcmPath == null || pcmPath.isEmpty()) {
            getSaving().postValue(false);
            if (callback != null) {
                callback.onResult(-1L);
            }
            return;
        }
        // For example, "  Memo " becomes "Memo", and "   " or null falls back to defaultTitle.
        final String finalTitle = (title == null || title.trim().isEmpty())
                ? defaultTitle
                : title.trim();
        String aacPath = AppContext.getAppContext().getFilesDir()
                + PathConstants.RECORD_DIR + TimeUtils.formatDateTime(System.currentTimeMillis()) + ".aac";
        File outputAacFile = new File(aacPath);
        if (!outputAacFile.getParentFile().exists()) {
            outputAacFile.getParentFile().mkdirs();
        }
        // Conversion and the database save run off the calling thread; the callback is reached
        // through onRecordSaved.
        new Thread(() -> convertAndSave(pcmPath, aacPath, finalTitle, dur, callback)).start();
    }

    public final void convertAndSave(String pcmPath, String aacPath, String title, long dur, @Nullable SaveCallback callback) {
        String finalPath = pcmPath;
        // If conversion fails, the record is saved with the PCM path and the PCM file is kept.
        boolean success = PcmToAacConverter.convertPcmToAac(pcmPath, aacPath, 16000, 1);
        if (success) {
            File pcmFile = new File(pcmPath);
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            finalPath = aacPath;
        }
        final String savePath = finalPath;
        RecordInfoEntity item = new RecordInfoEntity();
        // Reusing the draft id makes the final save overwrite the draft row instead of adding a
        // second one.
        if (recordId != -1) {
            item.setId(recordId);
        }
        item.setTitle(title);
        item.setAddTime(startTime > 0 ? startTime : System.currentTimeMillis());
        item.setDuration(dur);
        item.setFilePath(savePath);
        item.setLangOur(recorder.getName());
        item.setRecordType(0);
        item.setTextData(getRecordPath());
        item.setListData(getFormattedDate());
        // Times are counted back from the save moment. For example, dur=60000 gives startTime =
        // now - 60000 and endTime = now.
        item.setStartTime(System.currentTimeMillis() - dur);
        item.setEndTime(System.currentTimeMillis());
        RecordRepository.getInstance().save(item, id -> onRecordSaved(callback, id));
    }

    public void discardRecording() {
        // Forgets the draft id so the next draft creates a new row. The existing draft row is
        // removed only by deleteDraft.
        recordId = -1;
        if (recorder != null) {
            recorder.reset();
        }
    }

    // --------------------------------------------------
    // Callback
    // --------------------------------------------------

    public interface SaveCallback {
        void onResult(Object recordId);
    }

    public void setTitle(String title) {
        recorder.setSource(title);
    }

    public void setRecorder(VoiceControl recorder) {
        this.recorder = recorder;
        bindRecorder();
    }

    public void stopRecorder() {
        if (recorder != null) {
            recorder.prepare();
        }
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.open();
        }
    }

    public void cancelRecording() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    public void releasePlayer() {
        if (recorder != null) {
            recorder.close();
        }
    }

    public void deleteDraft() {
        // Without a known id there is no draft row, so nothing is sent.
        if (recordId != -1) {
            RecordRepository.getInstance().delete(recordId, this::onDraftDeleted);
        }
    }

    // --------------------------------------------------
    // LiveData
    // --------------------------------------------------

    public MutableLiveData<Boolean> getPaused() {
        if (paused == null) {
            paused = new MutableLiveData<>(false);
        }
        return paused;
    }

    public MutableLiveData<Boolean> getProcessing() {
        if (processing == null) {
            processing = new MutableLiveData<>(false);
        }
        return processing;
    }

    public MutableLiveData<Boolean> getSaving() {
        if (saving == null) {
            saving = new MutableLiveData<>(false);
        }
        return saving;
    }

    public String getRecordPath() {
        return recorder.getSource();
    }

    public MutableLiveData<Object> getAmplitude() {
        if (amplitude == null) {
            amplitude = new MutableLiveData<>();
        }
        return amplitude;
    }

    public long getRecordedDuration() {
        if (recorder != null) {
            return recorder.getDuration();
        }
        return 0;
    }

    public MutableLiveData<Long> getDuration() {
        if (duration == null) {
            duration = new MutableLiveData<>(0L);
        }
        return duration;
    }

    public String getFormattedDate() {
        return JsonUtil.toJson(recorder.getItems());
    }

    public MutableLiveData<RecordState> getState() {
        if (state == null) {
            state = new MutableLiveData<>(RecordState.IDLE);
        }
        return state;
    }

    /**
     * Called for each recorder progress value. For example, with lastToggleTime=10000, progress at
     * 11500 is only 1500 ms later and is skipped, while progress at 12100 is 2100 ms later, so it
     * requests a draft and stores 12100.
     */
    public final void onProgress(Long value) {
        getDuration().postValue(value);
        long now = System.currentTimeMillis();
        // 每隔 2 秒保存一次草稿
        if (now - lastToggleTime > 2000) {
            startRecording();
            lastToggleTime = now;
        }
    }

    public final void resumeIfPaused(Boolean paused) {
        // Only an explicit TRUE counts; false or null leave the recorder as it is.
        if (Boolean.TRUE.equals(paused)) {
            if (isReady() && !isPaused()) {
                pause();
            }
        }
    }

    public final void saveRecord(String item) {
        // An empty path saves nothing but clears starting, so the next timer tick can request
        // again.
        if (StringUtils.isNullOrEmpty(item)) {
            starting = false;
            return;
        }
        RecordInfoEntity newItem = new RecordInfoEntity();
        if (recordId != -1) {
            newItem.setId(recordId);
        }
        newItem.setTitle(defaultTitle);
        newItem.setAddTime(startTime > 0 ? startTime : System.currentTimeMillis());
        newItem.setDuration(recorder.getDuration());
        newItem.setFilePath(item);
        newItem.setListData(getFormattedDate());
        newItem.setTextData(getRecordPath());
        newItem.setLangOur(recorder.getName());
        // Saved with the draft id when one exists, so drafts overwrite one row.
        RecordRepository.getInstance().save(newItem, this::onDraftIdReady);
    }

    public final void onDraftIdReady(Long recordId) {
        // Stores the row id for the next draft and the final save, then replays a request queued
        // during this save.
        this.recordId = recordId;
        this.starting = false;
        if (pendingStart) {
            startRecording();
        }
    }

    public final void onDraftDeleted(Boolean result) {
        this.recordId = -1;
        Logger.d("CardRecordViewModel", "删除草稿成功");
    }

    public final void onRecordSaved(@Nullable SaveCallback callback, Long result) {
        // Resetting the id makes the next recording start a new row. A null id is reported as -1.
        recordId = -1;
        getSaving().postValue(false);
        Logger.d("CardRecordViewModel", "录音保存成功，id = " + result);
        if (callback != null) {
            callback.onResult(result != null ? result : -1L);
        }
    }

}
