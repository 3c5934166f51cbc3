/*
 * Shared Room statement setting block_time for one address; placeholder 1 is the new time and
 * placeholder 2 the address.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class BlockRecordUpdateBlockTimeQuery extends SharedSQLiteStatement {
    public BlockRecordUpdateBlockTimeQuery(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE block_record SET block_time = ? WHERE address = ?";
    }
}
