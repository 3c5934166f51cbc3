/*
 * Loads one saved interpretation record by id and republishes its sentence list through a lazily
 * created LiveData. RecordRepository hands back the entity, and showEntity parses the JSON list
 * kept in the entity's session title with ListTypeToken, then posts a copy. Deletion goes through
 * the same repository and only logs the outcome.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.RecordRepository;
import app.util.JsonUtil;
import app.util.Logger;

import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SimulInterpShowViewModel extends ViewModel {
    public MutableLiveData items;

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void deleteEntity(long id) {
        RecordRepository.getInstance().deleteSimulInterpInfo(id, new RecordRepository.SimulInterpCallback() {
            @Override
            public void onResult(Object o) {
                Boolean success = (Boolean) o;
                Logger.debug("SimulInterpShowViewModel", "deleteData " + success);
            }
        });
    }

    public void loadEntity(long id) {
        // The repository callback supplies an untyped object, which is cast to the entity before
        // display.
        RecordRepository.getInstance().loadRecord(id, entity -> showEntity((SimulInterpInfoEntity) entity));
    }

    public MutableLiveData getItems() {
        if (items == null) {
            items = new MutableLiveData();
        }
        return items;
    }

    public final void showEntity(SimulInterpInfoEntity entity) {
        String json = entity.getSessionTitle();
        // A record with no stored JSON posts nothing, so observers keep whatever value they
        // already had.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<SimulInterpListItem> items = (List<SimulInterpListItem>) JsonUtil.fromJsonType(json, new ListTypeToken().getType());
        getItems().postValue(new ArrayList<>(items));
    }
}
