/*
 * Declares the storage operations for eq_info records: add, remove, list all of them, and fetch
 * one by device tag together with custom index.
 */
package com.dalravik.houshuxia.database.dao;

import com.dalravik.houshuxia.database.entity.EqInfoEntity;

import java.util.List;

public interface EqInfoDao {
    void addEqInfo(EqInfoEntity entity);

    void removeEqInfo(EqInfoEntity entity);

    List<EqInfoEntity> getEqInfoList();

    EqInfoEntity getEqInfo(String deviceTag, int customIndex);
}
