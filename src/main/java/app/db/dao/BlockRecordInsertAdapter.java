/*
 * Room insertion adapter writing a BlockRecord's address and block time into block_record; OR
 * REPLACE overwrites a row with a conflicting key.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.bluetrum.devicemanager.db.BlockRecord;

public final class BlockRecordInsertAdapter extends EntityInsertionAdapter {
    public BlockRecordInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `block_record` (`address`,`block_time`) VALUES (?,?)";
    }

    /**
     * Address binds as text or SQL NULL, while getBlockTime is bound directly through bindLong
     * with no null branch.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        BlockRecord blockRecord = (BlockRecord) entity;
        if (blockRecord.getAddress() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, blockRecord.getAddress());
        }
        statement.bindLong(2, blockRecord.getBlockTime());
    }
}
