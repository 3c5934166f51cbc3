package com.dalravik.houshuxia.database;

import androidx.room.u_2;

import com.dalravik.houshuxia.database.dao.DeviceInfoDao;
import com.dalravik.houshuxia.database.dao.EqInfoDao;

/**
 * Declares the two DAOs. The generated subclass creates each on first call.
 */
public abstract class AppDatabase extends u_2 {

    public abstract DeviceInfoDao deviceInfoDao();

    public abstract EqInfoDao eqInfoDao();

}
