/*
 * Runs a prepared RoomSQLiteQuery on the DAO's database and maps every row into a BaseDevice list.
 * The statement is kept for repeated calls and released only when this object is finalized.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.bluetrum.devicemanager.db.BaseDevice;
import com.bluetrum.devicemanager.db.BaseDeviceDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class BaseDeviceQueryCallable implements Callable {
    public final BaseDeviceDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public BaseDeviceQueryCallable(BaseDeviceDao_Impl baseDeviceDao_Impl, RoomSQLiteQuery query) {
        this.dao = baseDeviceDao_Impl;
        this.statement = query;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    /**
     * Column indexes are looked up once by name and throw if a column is missing, so the query
     * must select address, name and random.
     */
    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int randomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "random");
            // Presized to the row count so the list never grows while filling.
            ArrayList<BaseDevice> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // Null columns stay null rather than becoming empty strings or arrays.
                arrayList.add(new BaseDevice(address, name, cursor.isNull(randomIndex) ? null : cursor.getBlob(randomIndex)));
            }
            return arrayList;
        } finally {
            // Closed in finally so the cursor is released even when mapping throws.
            cursor.close();
        }
    }
}
