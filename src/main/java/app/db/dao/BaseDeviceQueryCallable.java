package app.db.dao;

import android.database.Cursor;

import androidx.room.x_2;

import com.bluetrum.devicemanager.db.BaseDevice;
import com.bluetrum.devicemanager.db.BaseDeviceDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import a3.a_2;
import a3.b_2;

public final class BaseDeviceQueryCallable implements Callable {
    public final BaseDeviceDao_Impl dao;
    public final x_2 statement;

    public BaseDeviceQueryCallable(BaseDeviceDao_Impl baseDeviceDao_Impl, x_2 query) {
        this.dao = baseDeviceDao_Impl;
        this.statement = query;
    }

    @Override
    public final void finalize() {
        this.statement.u();
    }

    @Override
    public final Object call() {
        Cursor cursor = b_2.b(this.dao.__db, this.statement, false, null);
        try {
            int addressIndex = a_2.d(cursor, "address");
            int nameIndex = a_2.d(cursor, "name");
            int randomIndex = a_2.d(cursor, "random");
            ArrayList<BaseDevice> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                arrayList.add(new BaseDevice(address, name, cursor.isNull(randomIndex) ? null : cursor.getBlob(randomIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
