/*
 * Declares insertion of UsageRecordEntity rows, which returns a long, and their deletion.
 */
package app.database.dao;

import com.selviro.ai.database.entity.UsageRecordEntity;

/**
 * UsageRecordDao
 */
public interface UsageRecordDao {
    long insert(UsageRecordEntity entity);

    void delete(UsageRecordEntity item);
}
