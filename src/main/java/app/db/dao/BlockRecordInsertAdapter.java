package app.db.dao;

import androidx.room.i_2;
import androidx.room.u_2;

import c3.k_2;

import com.bluetrum.devicemanager.db.BlockRecord;

public final class BlockRecordInsertAdapter extends i_2 {
    public BlockRecordInsertAdapter(u_2 database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `block_record` (`address`,`block_time`) VALUES (?,?)";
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
    }
}
