/*
 * Turns the stored simultaneous-interpretation session records into list items and publishes them
 * through LiveData. load asks the repository for every session and passes buildItems as the
 * callback. buildItems copies the id, start time, end time and title into one item per record.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import app.core.RecordRepository;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * History of the saved simultaneous interpretation sessions. load() reads every stored session
 * and publishes one list item per session.
 */
public class HistoryViewModel extends ViewModel {

    /**
     * Created lazily by getItems, so read it through that method; the field stays null until then.
     */
    public MutableLiveData<List<SimulInterpInfoListItem>> items;

    public MutableLiveData<List<SimulInterpInfoListItem>> getItems() {
        if (items == null) {
            items = new MutableLiveData<>();
        }
        return items;
    }

    public void load() {
        RecordRepository.getInstance().getAllSimulInterpInfo(this::buildItems);
    }

    public void buildItems(List<SimulInterpInfoEntity> raw) {
        List<SimulInterpInfoListItem> list = new ArrayList<>();
        for (SimulInterpInfoEntity ent : raw) {
            SimulInterpInfoListItem item = new SimulInterpInfoListItem();
            item.setId(ent.getId());
            item.setStartTime(ent.getStartTime());
            item.setEndTime(ent.getEndTime());
            String title = ent.getSessionTitle();
            // Untitled sessions show their formatted start time instead.
            if (TextUtils.isEmpty(title)) {
                title = TimeUtils.formatDateTime(ent.getStartTime());
            }
            item.setTitle(title);
            list.add(item);
        }
        // postValue rather than setValue lets buildItems run on whatever thread the repository
        // calls back on. An empty result still publishes an empty list.
        getItems().postValue(list);
    }
}
