package app.db.dao;

import androidx.room.h_2;
import androidx.room.u_2;

import c3.k_2;

import com.bluetrum.devicemanager.db.BlockRecord;

public final class BlockRecordDeleteAdapter extends h_2 {
    public BlockRecordDeleteAdapter(u_2 database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `block_record` WHERE `address` = ?";
    }

    @Override
    public final void bind(k_2 statement, Object entity) {
        BlockRecord blockRecord = (BlockRecord) entity;
        if (blockRecord.getAddress() == null) {
            statement.A0(1);
        } else {
            statement.y(1, blockRecord.getAddress());
        }
    }
}
