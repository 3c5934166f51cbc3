/*
 * Room update adapter rewriting a block_record row, found by address, with the record's address
 * and block time.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.bluetrum.devicemanager.db.BlockRecord;

public final class BlockRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public BlockRecordUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `block_record` SET `address` = ?,`block_time` = ? WHERE `address` = ?";
    }

    /**
     * Placeholders 1-2 are new values and 3 is the WHERE key, taken from the same address, so only
     * block_time effectively changes; a null key matches no row.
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
        if (blockRecord.getAddress() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, blockRecord.getAddress());
        }
    }
}
