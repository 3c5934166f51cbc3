/*
 * Shows saved call-transcription records and deletes them, using asynchronous RecordRepository
 * calls chained through method references. loadList fetches every entity, and buildItems turns
 * each into a list item posted to getCallRecords(). deleteRecord first looks the entity up by id
 * and deleteEntity removes it; onDeleteResult reloads the whole list only when the deletion
 * reports true.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.database.entity.CallTransInfoEntity;

import app.core.RecordRepository;

import app.util.Logger;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CallTransInfoListViewModel extends ViewModel {

    public MutableLiveData<List<CallTransInfoListItem>> callRecords;

    public void deleteRecord(long id) {
        RecordRepository.getInstance().getCallTransInfo(id, this::deleteEntity);
    }

    public void deleteEntity(CallTransInfoEntity ent) {
        RecordRepository.getInstance().deleteCallTransInfo(ent.getId(), this::onDeleteResult);
    }

    public void onDeleteResult(Boolean result) {
        Logger.d("CallTransInfoListViewModel", "deleteRecord result " + result);
        if (result) {
            loadList();
        }
    }

    public void loadList() {
        RecordRepository.getInstance().getAllCallTransInfo(this::buildItems);
    }

    public void buildItems(List<CallTransInfoEntity> raw) {
        List<CallTransInfoListItem> items = new ArrayList<>();
        for(CallTransInfoEntity ent : raw) {
            CallTransInfoListItem item = new CallTransInfoListItem();
            item.setId(ent. getId());
            item.setAddTime(ent.getAddTime());
            item.setDuration(ent.getDuration());
            String title =  ent.getTitle();
            // An entity with a null or empty title is listed under its add time, formatted by
            // TimeUtils.formatDateTime.
            if(TextUtils.isEmpty(title)) {
                title = TimeUtils.formatDateTime(item.getAddTime());
            }
            item.setTitle(title);
            items.add(item);
        }
        // postValue lets the repository callback deliver from any thread. An empty input list
        // still posts an empty list, which clears the screen.
        getCallRecords().postValue(items);
    }

    public MutableLiveData<List<CallTransInfoListItem>> getCallRecords() {
        if (callRecords == null) {
            callRecords = new MutableLiveData<>();
        }
        return callRecords;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
