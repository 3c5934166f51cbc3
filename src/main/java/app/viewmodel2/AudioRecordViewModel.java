/*
 * Records audio through a recorder chosen by legacy mode, keeps the latest transcription result,
 * stores it as a record and lists saved records. startRecording clears the previous result and
 * registers a callback that fills asrData. saveRecord reads asrData and fileName, so it must
 * follow a recording that has produced data. The list half goes through RecordRepository callbacks
 * and ends by posting AudioRecordListItem objects to recordList.
 */
package app.viewmodel2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.RAASRData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.database.entity.RecordInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppSettings;
import app.core.RecordRepository;

import app.ai.TtsPlayer;
import app.ai.RaasrModelImpl;
import app.ai.RAASRModelImpl;

import app.util.Logger;
import app.util.StringUtils;
import app.util.JsonUtil;
import app.util.TimeUtils;

import com.google.gson.reflect.TypeToken;

public class AudioRecordViewModel extends ViewModel {
    /**
     * Null until the recorder's callback delivers a result for the current recording; saveRecord
     * does nothing while it is null.
     */
    public RAASRData asrData;
    public final TtsPlayer recorder;
    public MutableLiveData<List<AudioRecordListItem>> recordList;
    public String fileName;

    public interface ResultCallback {
        void onResult(Object result);
    }

    public AudioRecordViewModel() {
        if (AppSettings.getInstance().isLegacyMode()) {
            recorder = new RAASRModelImpl();
        } else {
            recorder = new RaasrModelImpl();
        }
    }

    // ================= 录音 ==========================

    public void startRecording(Uri outputUri, String sid, final TtsPlayer.TtsListener listener) {
        // Clearing asrData here keeps a result from an earlier recording from being saved under
        // this recording's sid.
        fileName = sid;
        asrData = null;
        recorder.playUri(outputUri, sid);
        recorder.setCallback((apply) -> setAsrData((RAASRData) apply));
        // The wrapper forwards each of the four events unchanged to the caller's listener.
        recorder.setListener(new TtsPlayer.TtsListener() {
            @Override
            public void onResult(String result) {
                listener.onResult(result);
            }

            @Override public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override public void onStart() {
                listener.onStart();
            }

            @Override public void onSuccess() {
                listener.onSuccess();
            }
        });
    }

    /**
     * A null or empty title is replaced by the formatted current time. Each part becomes one
     * RecordPartListItem carrying the order id, its text and its start time, and the list is
     * stored as JSON. The sid from startRecording goes into the langOur field. cb only runs
     * through the repository insert, so it is not called when asrData is null.
     */
    public void saveRecord(String title, final ResultCallback cb) {
        if (StringUtils.isNullOrEmpty(title)) {
            title = TimeUtils.formatDateTime(System.currentTimeMillis());
        }
        if (asrData == null) return;

        List<RecordPartListItem> itemList = new ArrayList<>();
        for (RAASRData.RAASRPartData part : asrData.getPartDataList()) {
            itemList.add(new RecordPartListItem(asrData.getOrderId(), part.getData(), part.getStartTime()));
        }

        RecordInfoEntity entity = new RecordInfoEntity();
        entity.setTitle(title);
        entity.setAddTime(System.currentTimeMillis());
        entity.setDuration(asrData.getDuration());
        entity.setListData(JsonUtil.toJsonType(itemList, new TypeToken<List<RecordPartListItem>>() {}.getType()));
        entity.setTextData(asrData.getTextData());
        entity.setFilePath(asrData.getAudioFilePath());
        entity.setLangOur(fileName);

        RecordRepository.getInstance().insertRecord(entity, cb::onResult);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        recorder.stop();
    }


    // ================= 列表 ==========================

    public void loadRecord(long id) {
        RecordRepository.getInstance().getRecord(id, (r) -> deleteRecordEntity(r));
    }

    public final void deleteRecordEntity(RecordInfoEntity entity) {
        // The outcome goes to onDeleteResult, which reloads the list only when the delete returned
        // true.
        RecordRepository.getInstance().deleteRecord(entity.getId(), (r) -> onDeleteResult(r));
    }

    public void loadRecordList() {
        RecordRepository.getInstance().getAllRecords((r) -> buildRecordItems(r));
    }

    private void onDeleteResult(Boolean ok) {
        Logger.d("AudioRecordViewModel", "deleteRecord result " + ok);
        if (ok) loadRecordList();
    }

    /**
     * Entities whose text is null or empty are left out, so two entities where one has no text
     * yield a one-item list. An entity with an empty title gets its add time formatted as its
     * title. Posting through getRecordList creates the LiveData if needed.
     */
    public final void buildRecordItems(List<RecordInfoEntity> list) {
        List<AudioRecordListItem> result = new ArrayList<>();

        for (RecordInfoEntity entity : list) {
            if (StringUtils.isNullOrEmpty(entity.getTextData())) continue;

            AudioRecordListItem item = new AudioRecordListItem();
            item.setId(entity.getId());
            item.setAddTime(entity.getAddTime());
            item.setDuration(entity.getDuration());

            String title = entity.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = TimeUtils.formatDateTime(item.getAddTime());
            }
            item.setTitle(title);
            result.add(item);
        }
        getRecordList().postValue(result);
    }

    public MutableLiveData<List<AudioRecordListItem>> getRecordList() {
        if (recordList == null) recordList = new MutableLiveData<>();
        return recordList;
    }

    public final void setAsrData(RAASRData data) {
        this.asrData = data;
    }
}
