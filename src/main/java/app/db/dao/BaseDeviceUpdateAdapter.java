/*
 * Room update adapter rewriting a base_device row, located by address, with a BaseDevice's
 * address, name and random bytes.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.bluetrum.devicemanager.db.BaseDevice;

public final class BaseDeviceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public BaseDeviceUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE resolves key conflicts by removing the clashing row. The WHERE key and the
        // SET address come from the same value, so the address itself does not change.
        return "UPDATE OR REPLACE `base_device` SET `address` = ?,`name` = ?,`random` = ? WHERE `address` = ?";
    }

    /**
     * Placeholders 1-3 are the new values and 4 is the WHERE key; null fields bind SQL NULL, and a
     * null key matches no row.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        BaseDevice baseDevice = (BaseDevice) entity;
        if (baseDevice.getAddress() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, baseDevice.getAddress());
        }
        if (baseDevice.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, baseDevice.getName());
        }
        if (baseDevice.getRandom() == null) {
            statement.bindNull(3);
        } else {
            statement.bindBlob(3, baseDevice.getRandom());
        }
        if (baseDevice.getAddress() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, baseDevice.getAddress());
        }
    }
}
