/*
 * Declares the Room database and its two accessors, for the DeviceInfoDao and the EqInfoDao.
 */
package com.dalravik.houshuxia.database;

import androidx.room.RoomDatabase;

import com.dalravik.houshuxia.database.dao.DeviceInfoDao;
import com.dalravik.houshuxia.database.dao.EqInfoDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract DeviceInfoDao deviceInfoDao();

    public abstract EqInfoDao eqInfoDao();

}
