/*
 * Room delete adapter removing the block_record row whose address equals the given BlockRecord's
 * address.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.bluetrum.devicemanager.db.BlockRecord;

public final class BlockRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public BlockRecordDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `block_record` WHERE `address` = ?";
    }

    /**
     * A null address binds SQL NULL, which never equals anything in SQLite, so nothing is deleted.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        BlockRecord blockRecord = (BlockRecord) entity;
        if (blockRecord.getAddress() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, blockRecord.getAddress());
        }
    }
}
