/*
 * Persists RecordInfoEntity objects in the record_info table and reads them back, using Room
 * adapter classes for writes and hand-mapped cursors for reads. Writes use INSERT OR REPLACE and a
 * delete keyed on id, each wrapped in a transaction that commits only if the statement returns
 * normally. Reads select every column, find each of the fourteen columns by name and copy it into
 * a fresh entity, keeping SQL NULL as null for the text fields. The entity's langOur value is the
 * one stored in the lang column, both when it is bound and when it is read back.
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

import com.selviro.ai.database.entity.RecordInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordInfoDaoImpl implements RecordInfoDao {
  /**
   * Handle used by the adapters and by each query. Nothing opened on it outlives the method call
   * that opened it.
   */
  public final RoomDatabase __db;

  /**
   * Insert wrapper for record_info; its bind fills fourteen placeholders in column-list order.
   */
  public final EntityInsertionAdapter<RecordInfoEntity> __insertionAdapterOfRecordInfoEntity;

  /**
   * Delete wrapper whose WHERE clause uses only the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<RecordInfoEntity> __deletionAdapterOfRecordInfoEntity;

  /**
   * Creates both adapters once per DAO instance, so repeated inserts and deletes share their SQL
   * and binding code.
   */
  public RecordInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordInfoEntity = new EntityInsertionAdapter<RecordInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets an id of 0 be auto-generated
        return "INSERT OR REPLACE INTO `record_info` (`id`,`title`,`record_type`,`start_time`,`end_time`,`add_time`,`duration`,`tag`,`file_path`,`list_data`,`text_data`,`summary_data`,`mind_map_data`,`lang`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder 1 is id, 2 is title, 3 to 7 are the record type and the four long values, 8 to
      // 13 are the text payload fields, and 14 is the language.
      @Override
      public void bind(SupportSQLiteStatement statement, RecordInfoEntity entity) {
        // Passing id 0 lets the nullif assign a new id. For example, inserting two new entities
        // that both have id 0 creates two rows rather than one overwriting the other.
        statement.bindLong(1, entity.getId());
        // Each nullable string takes one of two paths: bindNull when it is null, bindString
        // otherwise. It reads back as null later.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        // Primitive values are bound with no null branch; the record type is an int passed to the
        // long binder.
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
        // The lang column is filled from getLangOur, and findById and getAll put it back with
        // setLangOur, so the same entity field round-trips through this column.
        if (entity.getLangOur() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLangOur());
        }
      }
    };
    // Removing a row needs only a matching id. Deleting an entity whose id is not in the table
    // does nothing and raises no error.
    this.__deletionAdapterOfRecordInfoEntity = new EntityDeletionOrUpdateAdapter<RecordInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `record_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RecordInfoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // No type converters are needed by this DAO
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the value from insertAndReturnId: the id of the written row, or -1 if SQLite reports a
   * failure without throwing.
   */
  @Override
  public long insert(final RecordInfoEntity entity) {
    // Checked before the transaction opens, so a rejected call leaves no transaction behind.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRecordInfoEntity.insertAndReturnId(entity);
      // Without this call, endTransaction rolls the insert back; it is reached only if the insert
      // did not throw.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the id-based delete in its own transaction; the number of rows removed is not returned.
   */
  @Override
  public void delete(final RecordInfoEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecordInfoEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one row by id and maps it to a new entity, returning null when the table holds no
   * such id.
   */
  @Override
  public RecordInfoEntity findById(final long id) {
    final String _sql = "SELECT * FROM record_info WHERE id = ?";
    // Pooled query that holds one bound argument, the id. The release call in the finally block
    // hands it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, not copied, and stays valid only until the close call below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each name lookup throws if the table lacks the column, which exposes a schema mismatch at
      // once instead of mapping the wrong data.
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
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final RecordInfoEntity _result;
      // Reads only the first row; if there is no row, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new RecordInfoEntity();
        final long _tmpId;
        // Numeric columns map straight to primitive fields, with no null test.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        // Each text column is checked with isNull before getString, so a stored NULL stays null in
        // the entity.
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
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        // The value from the lang column goes into the langOur field, mirroring how bind wrote it.
        _result.setLangOur(_tmpLang);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // These run even when a lookup throws, so neither the cursor nor the pooled statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches every record_info row, largest id first, as a list that is empty rather than null when
   * the table is empty.
   */
  @Override
  public List<RecordInfoEntity> getAll() {
    // Descending id order: stored ids 4, 9 and 12 come back as 12, 9, 4.
    final String _sql = "SELECT * FROM record_info ORDER BY id DESC";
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
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      // The capacity comes from getCount, so the list does not need to resize while rows are
      // added.
      final List<RecordInfoEntity> _result = new ArrayList<RecordInfoEntity>(_cursor.getCount());
      // Starting before the first row, moveToNext steps through each row once; with zero rows the
      // loop body never runs.
      while (_cursor.moveToNext()) {
        final RecordInfoEntity _item;
        _item = new RecordInfoEntity();
        final long _tmpId;
        // Per-row mapping is identical to findById, including lang going to setLangOur; keep both
        // in step with bind.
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
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setLangOur(_tmpLang);
        // A fresh entity is created per row, so list items share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether the loop finishes or a getter throws partway through.
      _cursor.close();
      _statement.release();
    }
  }
}
