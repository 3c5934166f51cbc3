/*
 * Shared Room statement deleting base_device rows by address; placeholder 1 must hold the address
 * before it runs.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class BaseDeviceDeleteByAddressQuery extends SharedSQLiteStatement {
    public BaseDeviceDeleteByAddressQuery(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM base_device WHERE address = ?";
    }
}
