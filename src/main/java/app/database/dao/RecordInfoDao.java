/*
 * Declares how RecordInfoEntity rows are listed, inserted, looked up by id and deleted, each call
 * returning directly.
 */
package app.database.dao;

import com.selviro.ai.database.entity.RecordInfoEntity;

import java.util.List;

/**
 * RecordInfoDao
 */
public interface RecordInfoDao {
    List<RecordInfoEntity> getAll();

    // 重复插入时覆盖
    long insert(RecordInfoEntity entity);

    RecordInfoEntity findById(long id);

    void delete(RecordInfoEntity item);
}
