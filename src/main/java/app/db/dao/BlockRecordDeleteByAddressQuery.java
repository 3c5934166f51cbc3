package app.db.dao;

import androidx.room.d0_2;
import androidx.room.u_2;

public final class BlockRecordDeleteByAddressQuery extends d0_2 {
    public BlockRecordDeleteByAddressQuery(u_2 database) {
        super(database);
    }

    @Override // androidx.room.d0_2
    public final String createQuery() {
        return "DELETE FROM block_record WHERE address = ?";
    }
}
