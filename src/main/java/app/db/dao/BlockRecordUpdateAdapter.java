package app.db.dao;

import androidx.room.h_2;
import androidx.room.u_2;

import c3.k_2;

import com.bluetrum.devicemanager.db.BlockRecord;

public final class BlockRecordUpdateAdapter extends h_2 {
    public BlockRecordUpdateAdapter(u_2 database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `block_record` SET `address` = ?,`block_time` = ? WHERE `address` = ?";
    }

    @Override
    public final void bind(k_2 statement, Object entity) {
        BlockRecord blockRecord = (BlockRecord) entity;
        if (blockRecord.getAddress() == null) {
            statement.A0(1);
        } else {
            statement.y(1, blockRecord.getAddress());
        }
        statement.S(2, blockRecord.getBlockTime());
        if (blockRecord.getAddress() == null) {
            statement.A0(3);
        } else {
            statement.y(3, blockRecord.getAddress());
        }
    }
}
