package app.db.dao;

import androidx.room.d0_2;
import androidx.room.u_2;

public final class BlockRecordUpdateBlockTimeQuery extends d0_2 {
    public BlockRecordUpdateBlockTimeQuery(u_2 database) {
        super(database);
    }

    @Override // androidx.room.d0_2
    public final String createQuery() {
        return "UPDATE block_record SET block_time = ? WHERE address = ?";
    }
}
