/*
 * Shared Room statement deleting block_record rows by address; placeholder 1 must hold the
 * address.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class BlockRecordDeleteByAddressQuery extends SharedSQLiteStatement {
    public BlockRecordDeleteByAddressQuery(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM block_record WHERE address = ?";
    }
}
