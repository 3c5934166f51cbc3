/*
 * Stores CallTransInfoEntity objects in the call_trans_info table and reads them back, using Room
 * adapter objects for writes and hand-mapped cursors for reads. The constructor builds two
 * reusable adapters, one for INSERT OR REPLACE and one for delete by id, which share the database
 * handle with the query methods. insert and delete each run inside their own transaction and
 * commit only if the adapter call returns without throwing. findById and getAll run SELECT *
 * statements, locate each of the fifteen columns by name and copy them into new entities, keeping
 * SQL NULL as null for the string fields.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selviro.ai.database.entity.CallTransInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CallTransInfoDaoImpl implements CallTransInfoDao {
  /**
   * Database handle shared by both adapters and all four methods; each method opens its own
   * transaction or cursor on it and closes it before returning.
   */
  public final RoomDatabase __db;

  /**
   * Reusable insert statement wrapper: createQuery supplies the SQL, and bind copies one entity's
   * fields into the fifteen placeholders in the same order as the column list.
   */
  public final EntityInsertionAdapter<CallTransInfoEntity> __insertionAdapterOfCallTransInfoEntity;

  /**
   * Reusable delete statement wrapper that matches rows by id only, so the other fields of the
   * entity passed to delete play no part.
   */
  public final EntityDeletionOrUpdateAdapter<CallTransInfoEntity> __deletionAdapterOfCallTransInfoEntity;

  /**
   * Builds both adapters once, so every insert and delete on this instance reuses the same SQL and
   * bind code.
   */
  public CallTransInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallTransInfoEntity = new EntityInsertionAdapter<CallTransInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets an id of 0 be auto-generated
        return "INSERT OR REPLACE INTO `call_trans_info` (`id`,`title`,`record_type`,`start_time`,`end_time`,`add_time`,`duration`,`tag`,`file_path`,`list_data`,`text_data`,`summary_data`,`mind_map_data`,`lang_our`,`lang_other`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes start at 1 and must stay aligned with the column list in createQuery:
      // 1 is id, 2 is title, 3 to 7 are the numeric fields and 8 to 15 are the remaining strings.
      @Override
      public void bind(SupportSQLiteStatement statement, CallTransInfoEntity entity) {
        // An id of 0 reaches the nullif in the query and becomes NULL, so SQLite assigns a fresh
        // id. Any other id, say 7, is written as is, and because of OR REPLACE a stored row that
        // clashes with it is replaced by this one.
        statement.bindLong(1, entity.getId());
        // A string is passed to bindString only when it is non-null; otherwise bindNull stores SQL
        // NULL, which the read methods turn back into a Java null.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        // Primitive fields cannot be null, so they are bound without a null branch; the int record
        // type is widened to long here and read back later with getInt.
        statement.bindLong(3, entity.getRecordType());
        statement.bindLong(4, entity.getStartTime());
        statement.bindLong(5, entity.getEndTime());
        statement.bindLong(6, entity.getAddTime());
        statement.bindLong(7, entity.getDuration());
        if (entity.getTag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTag());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFilePath());
        }
        if (entity.getListData() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getListData());
        }
        if (entity.getTextData() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTextData());
        }
        if (entity.getSummaryData() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSummaryData());
        }
        if (entity.getMindMapData() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMindMapData());
        }
        if (entity.getLangOur() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLangOur());
        }
        // langOther fills the last placeholder, 15. Adding a column means extending both the
        // column list in createQuery and this binding sequence.
        if (entity.getLangOther() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLangOther());
        }
      }
    };
    // The deletion adapter binds only the id, so deleting an entity whose id has no stored row
    // removes nothing and raises no error.
    this.__deletionAdapterOfCallTransInfoEntity = new EntityDeletionOrUpdateAdapter<CallTransInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `call_trans_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CallTransInfoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // No type converters are needed by this DAO
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the insert in its own transaction and returns the value from insertAndReturnId. That
   * value is the row id of the written row, or -1 if SQLite reports a failure without throwing.
   */
  @Override
  public long insert(final CallTransInfoEntity entity) {
    // This is a Room guard against calling this blocking method inside a suspending transaction.
    // It runs before beginTransaction, so nothing is left open if it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For an entity whose id is 0, the returned value is the row id SQLite just assigned, and it
      // is the caller's only way to learn that id.
      final long _result = __insertionAdapterOfCallTransInfoEntity.insertAndReturnId(entity);
      // Marking success before endTransaction is what commits the insert. If insertAndReturnId
      // throws, this line is skipped, the finally block rolls the insert back, and the exception
      // propagates.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the success path and the exception path, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches item's id inside its own transaction. The count of removed
   * rows from handle is discarded, so callers cannot tell whether a row existed.
   */
  @Override
  public void delete(final CallTransInfoEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCallTransInfoEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with this id as a new entity, or null when no row matches. The cursor and the
   * pooled statement are released on every path.
   */
  @Override
  public CallTransInfoEntity findById(final long id) {
    final String _sql = "SELECT * FROM call_trans_info WHERE id = ?";
    // Borrows a pooled statement sized for one argument. It must go back through release in the
    // finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // reads live results until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name rather than assumed from SELECT *, so a missing
      // column fails here with an exception instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "record_type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfListData = CursorUtil.getColumnIndexOrThrow(_cursor, "list_data");
      final int _cursorIndexOfTextData = CursorUtil.getColumnIndexOrThrow(_cursor, "text_data");
      final int _cursorIndexOfSummaryData = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_data");
      final int _cursorIndexOfMindMapData = CursorUtil.getColumnIndexOrThrow(_cursor, "mind_map_data");
      final int _cursorIndexOfLangOur = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_our");
      final int _cursorIndexOfLangOther = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_other");
      final CallTransInfoEntity _result;
      // Only the first row is read. An empty cursor gives null rather than an exception, so
      // callers must check the result.
      if (_cursor.moveToFirst()) {
        _result = new CallTransInfoEntity();
        final long _tmpId;
        // id, record_type and the four time and duration columns are read without a null check
        // because their entity fields are primitives.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        // Each string column is tested with isNull first, so SQL NULL becomes Java null for the
        // matching setter; the same pattern repeats from tag through lang_other.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final int _tmpRecordType;
        _tmpRecordType = _cursor.getInt(_cursorIndexOfRecordType);
        _result.setRecordType(_tmpRecordType);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.setAddTime(_tmpAddTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        final String _tmpListData;
        if (_cursor.isNull(_cursorIndexOfListData)) {
          _tmpListData = null;
        } else {
          _tmpListData = _cursor.getString(_cursorIndexOfListData);
        }
        _result.setListData(_tmpListData);
        final String _tmpTextData;
        if (_cursor.isNull(_cursorIndexOfTextData)) {
          _tmpTextData = null;
        } else {
          _tmpTextData = _cursor.getString(_cursorIndexOfTextData);
        }
        _result.setTextData(_tmpTextData);
        final String _tmpSummaryData;
        if (_cursor.isNull(_cursorIndexOfSummaryData)) {
          _tmpSummaryData = null;
        } else {
          _tmpSummaryData = _cursor.getString(_cursorIndexOfSummaryData);
        }
        _result.setSummaryData(_tmpSummaryData);
        final String _tmpMindMapData;
        if (_cursor.isNull(_cursorIndexOfMindMapData)) {
          _tmpMindMapData = null;
        } else {
          _tmpMindMapData = _cursor.getString(_cursorIndexOfMindMapData);
        }
        _result.setMindMapData(_tmpMindMapData);
        final String _tmpLangOur;
        if (_cursor.isNull(_cursorIndexOfLangOur)) {
          _tmpLangOur = null;
        } else {
          _tmpLangOur = _cursor.getString(_cursorIndexOfLangOur);
        }
        _result.setLangOur(_tmpLangOur);
        final String _tmpLangOther;
        if (_cursor.isNull(_cursorIndexOfLangOther)) {
          _tmpLangOther = null;
        } else {
          _tmpLangOther = _cursor.getString(_cursorIndexOfLangOther);
        }
        // lang_other is the last column copied. findById and getAll must read the same fifteen
        // columns that bind writes, or a field would be lost when an entity is saved and reloaded.
        _result.setLangOther(_tmpLangOther);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup steps run even if a column lookup or a getter throws, so neither the cursor
      // nor the pooled statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row into memory at once, highest id first. An empty table gives an empty list,
   * never null.
   */
  @Override
  public List<CallTransInfoEntity> getAll() {
    // Sorts by id in descending order, so rows with ids 1, 2 and 3 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM call_trans_info ORDER BY id DESC";
    // No arguments are bound, so the pooled statement is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "record_type");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfListData = CursorUtil.getColumnIndexOrThrow(_cursor, "list_data");
      final int _cursorIndexOfTextData = CursorUtil.getColumnIndexOrThrow(_cursor, "text_data");
      final int _cursorIndexOfSummaryData = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_data");
      final int _cursorIndexOfMindMapData = CursorUtil.getColumnIndexOrThrow(_cursor, "mind_map_data");
      final int _cursorIndexOfLangOur = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_our");
      final int _cursorIndexOfLangOther = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_other");
      // The list is presized to the cursor's row count, so adding every row does not make it grow.
      final List<CallTransInfoEntity> _result = new ArrayList<CallTransInfoEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false straight away on an empty result.
      while (_cursor.moveToNext()) {
        final CallTransInfoEntity _item;
        _item = new CallTransInfoEntity();
        final long _tmpId;
        // Row reading here mirrors findById field for field. A change to the columns must be made
        // here, in findById and in bind.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpRecordType;
        _tmpRecordType = _cursor.getInt(_cursorIndexOfRecordType);
        _item.setRecordType(_tmpRecordType);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.setAddTime(_tmpAddTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpListData;
        if (_cursor.isNull(_cursorIndexOfListData)) {
          _tmpListData = null;
        } else {
          _tmpListData = _cursor.getString(_cursorIndexOfListData);
        }
        _item.setListData(_tmpListData);
        final String _tmpTextData;
        if (_cursor.isNull(_cursorIndexOfTextData)) {
          _tmpTextData = null;
        } else {
          _tmpTextData = _cursor.getString(_cursorIndexOfTextData);
        }
        _item.setTextData(_tmpTextData);
        final String _tmpSummaryData;
        if (_cursor.isNull(_cursorIndexOfSummaryData)) {
          _tmpSummaryData = null;
        } else {
          _tmpSummaryData = _cursor.getString(_cursorIndexOfSummaryData);
        }
        _item.setSummaryData(_tmpSummaryData);
        final String _tmpMindMapData;
        if (_cursor.isNull(_cursorIndexOfMindMapData)) {
          _tmpMindMapData = null;
        } else {
          _tmpMindMapData = _cursor.getString(_cursorIndexOfMindMapData);
        }
        _item.setMindMapData(_tmpMindMapData);
        final String _tmpLangOur;
        if (_cursor.isNull(_cursorIndexOfLangOur)) {
          _tmpLangOur = null;
        } else {
          _tmpLangOur = _cursor.getString(_cursorIndexOfLangOur);
        }
        _item.setLangOur(_tmpLangOur);
        final String _tmpLangOther;
        if (_cursor.isNull(_cursorIndexOfLangOther)) {
          _tmpLangOther = null;
        } else {
          _tmpLangOther = _cursor.getString(_cursorIndexOfLangOther);
        }
        _item.setLangOther(_tmpLangOther);
        // Each row gets its own entity object, so a change to one list item does not affect
        // another.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as in findById, and it runs whether or not the loop completes.
      _cursor.close();
      _statement.release();
    }
  }
}
