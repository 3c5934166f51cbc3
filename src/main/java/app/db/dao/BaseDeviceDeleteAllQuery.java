package app.db.dao;

import androidx.room.d0_2;
import androidx.room.u_2;

public final class BaseDeviceDeleteAllQuery extends d0_2 {
    public BaseDeviceDeleteAllQuery(u_2 database) {
        super(database);
    }

    @Override // androidx.room.d0_2
    public final String createQuery() {
        return "DELETE FROM base_device";
    }
}
