/*
 * Loads saved recordings, turns each into a list card, and publishes the cards through LiveData;
 * it also migrates old PCM recordings to AAC along the way. A migrated row's path points to the
 * AAC file right away in memory, while the background conversion saves that path and deletes the
 * PCM only when it succeeds. A static set prevents two threads from converting the same file.
 * Deleting a record reloads the list only when the delete reports true.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.CardRecordListItem;
import com.selviro.ai.database.entity.RecordInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.RecordRepository;
import app.files.PathConstants;
import app.util.AppContext;
import app.util.Logger;
import app.util.PcmToAacConverter;
import app.util.StringUtils;
import app.util.TimeUtils;

public class RecordListViewModel extends ViewModel {
    public MutableLiveData<List<CardRecordListItem>> recordList;
    public MutableLiveData<Boolean> deleting;
    // PCM paths whose conversion is currently running.
    private static final Set<String> CONVERTING = Collections.synchronizedSet(new HashSet<>());
    public RecordListViewModel() {
        deleting = new MutableLiveData<>(false);
    }

    public void deleteRecord(long id) {
        RecordRepository.getInstance().delete(id, this::onDeleteResult);
    }

    public void loadRecords() {
        RecordRepository.getInstance().queryAll(this::buildItems);
    }

    /**
     * Runs as the queryAll callback and builds one card per entity in query order. A card's title
     * falls back to the formatted add time when the stored title is empty.
     */
    public final void buildItems(@NonNull List<RecordInfoEntity> entities) {
        List<CardRecordListItem> result = new ArrayList<>();

        for (RecordInfoEntity entity : entities) {
            String p = entity.getFilePath();
            // 旧的 PCM 录音转换为 AAC
            if (!StringUtils.isNullOrEmpty(p) && p.endsWith(".pcm")) {
                File pcmFile = new File(p);
                if (pcmFile.exists() && pcmFile.length() > 0) {
                    // The AAC name comes from the record's add time, so the same record maps to
                    // the same AAC path on every load.
                    String ac = AppContext.getAppContext().getFilesDir() + PathConstants.RECORD_DIR + TimeUtils.formatDateTime(entity.getAddTime()) + ".aac";
                    File dir = new File(ac);
                    if (!dir.exists()) {
                        File parentDir = dir.getParentFile();
                        if (!parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                    }
                    // add returns false while a conversion of this path is still running, so
                    // repeated loads start no second thread. The finally block frees the path even
                    // if conversion throws.
                    if (CONVERTING.add(p)) {
                        new Thread(() -> {
                            try {
                                convertRecord(p, ac, entity, pcmFile);
                            } finally {
                                CONVERTING.remove(p);
                            }
                        }).start();
                    }
                    // Only the in-memory entity changes here; the stored row keeps its .pcm path
                    // until convertRecord saves.
                    entity.setFilePath(ac);
                } else {
                    // A missing or empty PCM file gets its path cleared and saved, so later loads
                    // no longer try to convert it.
                    entity.setFilePath("");
                    RecordRepository.getInstance().save(entity, RecordListViewModel::onRecordUpdateFailed);
                }
            }

            CardRecordListItem item = new CardRecordListItem();
            item.setId(entity.getId());
            item.setAddTime(entity.getAddTime());
            String s = entity.getTitle();
            if (TextUtils.isEmpty(s)) {
                s = TimeUtils.formatDateTime(entity.getAddTime());
            }
            item.setTitle(s);
            item.setTag(entity.getTag());
            result.add(item);
        }
        // postValue works from any thread, whichever thread the repository callback runs on.
        getRecordList().postValue(result);
    }

    public static void convertRecord(String pcmPath, String aacPath, @NonNull RecordInfoEntity entity, File pcmFile) {
        // On failure nothing is saved and the PCM file stays. The stored row still ends in .pcm,
        // so the next loadRecords tries again.
        boolean success = PcmToAacConverter.convertPcmToAac(pcmPath, aacPath, 16000, 1);
        if (success) {
            entity.setFilePath(aacPath);
            RecordRepository.getInstance().save(entity, RecordListViewModel::onRecordUpdated);
            // 删除原始PCM文件
            pcmFile.delete();
        }
    }

    public static void onRecordUpdated(Long result) {
        // 保存结果无需处理
    }

    public static void onRecordUpdateFailed(Long result) {
        // 保存结果无需处理
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public final void onDeleteResult(Boolean result) {
        Logger.d("CardRecordListViewModel", "deleteRecord result " + result);
        // Reloads only after a successful delete, so the list is not rebuilt after a failed one.
        if (result) {
            loadRecords();
        }
    }

    public MutableLiveData<List<CardRecordListItem>> getRecordList() {
        if (recordList == null) {
            recordList = new MutableLiveData<>();
        }
        return recordList;
    }

    public MutableLiveData<Boolean> getDeleting() {
        if (deleting == null) {
            deleting = new MutableLiveData<>(false);
        }
        return deleting;
    }
}
