/*
 * Declares how CallTransInfoEntity rows are listed, inserted, looked up by id and deleted, each
 * call returning its result directly.
 */
package app.database.dao;

import com.selviro.ai.database.entity.CallTransInfoEntity;

import java.util.List;

/**
 * CallTransInfoDao
 */
public interface CallTransInfoDao {
    List<CallTransInfoEntity> getAll();

    // 重复插入时覆盖
    long insert(CallTransInfoEntity entity);

    CallTransInfoEntity findById(long id);

    void delete(CallTransInfoEntity item);
}
