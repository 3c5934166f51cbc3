/*
 * Writes and deletes usage_record rows. Each public call checks that it is not inside a suspending
 * transaction, opens its own transaction, runs one prepared statement through an adapter and
 * commits. The adapters are built once in the constructor and turn an entity into bound arguments.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selviro.ai.database.entity.UsageRecordEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for usage_record, in the form Room 2.4 generates. The plan enum is stored by name.
 */
public final class UsageRecordDaoImpl implements UsageRecordDao {
  /**
   * Database that every adapter and transaction runs against; set once in the constructor.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UsageRecordEntity> __insertionAdapterOfUsageRecordEntity;

  public final EntityDeletionOrUpdateAdapter<UsageRecordEntity> __deletionAdapterOfUsageRecordEntity;

  public UsageRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageRecordEntity = new EntityInsertionAdapter<UsageRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any other id
        // replaces the row that already has it, because of OR REPLACE.
        return "INSERT OR REPLACE INTO `usage_record` (`id`,`plan`,`name`,`quota`,`priority`,`used_amount`,`reset_time`,`expire_time`,`last_used_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UsageRecordEntity entity) {
        statement.bindLong(1, entity.getId());
        // A null plan or name is bound as SQL NULL, while the numeric fields are bound as longs.
        if (entity.getPlan() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlan().name());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getQuota());
        statement.bindLong(5, entity.getPriority());
        statement.bindLong(6, entity.getUsedAmount());
        statement.bindLong(7, entity.getResetTime());
        statement.bindLong(8, entity.getExpireTime());
        statement.bindLong(9, entity.getLastUsedTime());
      }
    };
    this.__deletionAdapterOfUsageRecordEntity = new EntityDeletionOrUpdateAdapter<UsageRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row: the entity's other fields are ignored, and an id with no
        // matching row deletes nothing.
        return "DELETE FROM `usage_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UsageRecordEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because the plan enum is turned into text inside bind.
    return Collections.emptyList();
  }

  @Override
  public long insert(final UsageRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      final long _result = __insertionAdapterOfUsageRecordEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without setTransactionSuccessful, as when bind or the statement throws, endTransaction
      // rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UsageRecordEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUsageRecordEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
