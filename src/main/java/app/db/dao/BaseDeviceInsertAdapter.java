/*
 * Room insertion adapter writing a BaseDevice's address, name and random bytes into base_device.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.bluetrum.devicemanager.db.BaseDevice;

public final class BaseDeviceInsertAdapter extends EntityInsertionAdapter {
    public BaseDeviceInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row whose unique or primary key conflicts is deleted first, so the
        // insert overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `base_device` (`address`,`name`,`random`) VALUES (?,?,?)";
    }

    /**
     * Binds in column order 1-3. Null fields become SQL NULL, and random goes in as a blob.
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
    }
}
