/*
 * Declares listing, inserting, id lookup and deletion of SimulInterpInfoEntity rows, with each
 * call returning its result directly.
 */
package app.database.dao;

import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.util.List;

/**
 * SimulInterpInfoDao
 */
public interface SimulInterpInfoDao {
    List<SimulInterpInfoEntity> getAll();

    // 重复插入时覆盖
    long insert(SimulInterpInfoEntity entity);

    SimulInterpInfoEntity findById(long id);

    void delete(SimulInterpInfoEntity item);
}
