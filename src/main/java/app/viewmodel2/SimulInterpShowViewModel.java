package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.r_2;

import app.core.RecordRepository;
import app.util.JsonUtil;
import app.util.Logger;

import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SimulInterpShowViewModel extends g0_2 {
    public r_2 items;

    @Override
    public void f() {
        super.f();
    }

    /**
     * The delete outcome is only logged; callers get no success or failure signal.
     */
    public void deleteEntity(long id) {
        RecordRepository.getInstance().deleteRecord(id, new RecordRepository.SimulInterpCallback() {
            @Override
            public void onResult(Object o) {
                Boolean success = (Boolean) o;
                Logger.debug("SimulInterpShowViewModel", "deleteData " + success);
            }
        });
    }

    public void loadEntity(long id) {
        RecordRepository.getInstance().loadRecord(id, entity -> showEntity((SimulInterpInfoEntity) entity));
    }

    public r_2 getItems() {
        if (items == null) {
            items = new r_2();
        }
        return items;
    }

    /**
     * The sentence list is stored as JSON in the session title field. An empty title leaves items
     * unchanged.
     */
    public final void showEntity(SimulInterpInfoEntity entity) {
        String json = entity.getSessionTitle();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<SimulInterpListItem> items = (List<SimulInterpListItem>) JsonUtil.fromJsonType(json, new ListTypeToken().getType());
        // getItems() creates the holder on demand, so this works even if no observer asked for it
        // yet.
        getItems().l(new ArrayList<>(items));
    }
}
