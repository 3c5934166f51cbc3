// Stand-in for the Bluetrum DeviceManager SDK (not served): the SDK's Room DAO for BaseDevice; the app's adapters and query callable run against its database.
package com.bluetrum.devicemanager.db;

import androidx.room.RoomDatabase;

public class BaseDeviceDao_Impl {
    public final RoomDatabase __db;

    public BaseDeviceDao_Impl(RoomDatabase db) {
        this.__db = db;
    }
}
