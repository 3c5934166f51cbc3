/*
 * Room delete adapter that removes the base_device row whose address equals the given BaseDevice's
 * address.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.bluetrum.devicemanager.db.BaseDevice;

public final class BaseDeviceDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public BaseDeviceDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `base_device` WHERE `address` = ?";
    }

    /**
     * A null address binds SQL NULL, and since "address = NULL" is never true in SQLite, no row is
     * deleted then.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        BaseDevice baseDevice = (BaseDevice) entity;
        if (baseDevice.getAddress() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, baseDevice.getAddress());
        }
    }
}
