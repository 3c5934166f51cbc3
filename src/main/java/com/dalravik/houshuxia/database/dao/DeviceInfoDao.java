/*
 * Declares the storage operations for device records: add, remove, fetch one by `mac`, and list
 * every stored record.
 */
package com.dalravik.houshuxia.database.dao;

import com.dalravik.houshuxia.database.entity.DeviceInfoEntity;

import java.util.List;

public interface DeviceInfoDao {
    void addDevice(DeviceInfoEntity entity);

    void removeDevice(DeviceInfoEntity entity);

    DeviceInfoEntity getDeviceInfo(String mac);

    List<DeviceInfoEntity> getDeviceInfoList();
}
