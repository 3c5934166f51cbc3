/*
 * Shared Room statement that empties base_device; it has no placeholders, so nothing is bound.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class BaseDeviceDeleteAllQuery extends SharedSQLiteStatement {
    public BaseDeviceDeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM base_device";
    }
}
