/*
 * Saves SimulInterpInfoEntity objects to the simul_interp_info table and rebuilds them from query
 * results. Entity fields map to columns by position rather than by matching names: originalText
 * goes to title, translatedText to src_language, speaker to tran_language and sessionTitle to
 * data, while id, start_time and end_time match their fields. bind writes that mapping and both
 * read methods reverse it, so a saved entity reloads with the same values. Inserts and deletes
 * each run in their own transaction, and reads release their cursor and pooled statement in a
 * finally block.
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

import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SimulInterpInfoDaoImpl implements SimulInterpInfoDao {
  /**
   * Shared by the adapters and the two query methods; each method opens and closes its own
   * transaction or cursor.
   */
  public final RoomDatabase __db;

  /**
   * Insert wrapper with seven placeholders, which bind fills in the order of its column list.
   */
  public final EntityInsertionAdapter<SimulInterpInfoEntity> __insertionAdapterOfSimulInterpInfoEntity;

  /**
   * Delete wrapper keyed solely on id.
   */
  public final EntityDeletionOrUpdateAdapter<SimulInterpInfoEntity> __deletionAdapterOfSimulInterpInfoEntity;

  /**
   * Both adapters are built here once and reused by every insert and delete on this instance.
   */
  public SimulInterpInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimulInterpInfoEntity = new EntityInsertionAdapter<SimulInterpInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets an id of 0 be auto-generated
        return "INSERT OR REPLACE INTO `simul_interp_info` (`id`,`title`,`src_language`,`tran_language`,`start_time`,`end_time`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      // Index 1 is id, 2 to 4 are the three text fields, 5 and 6 are the two times, and 7 is the
      // session title.
      @Override
      public void bind(SupportSQLiteStatement statement, SimulInterpInfoEntity entity) {
        // An id of 0 becomes NULL through nullif and gets a newly assigned id. A non-zero id
        // overwrites any row that clashes with it, through OR REPLACE.
        statement.bindLong(1, entity.getId());
        // Each text field goes to bindNull when it is null and to bindString otherwise; a null
        // originalText is stored as NULL in the title column.
        if (entity.getOriginalText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOriginalText());
        }
        if (entity.getTranslatedText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTranslatedText());
        }
        if (entity.getSpeaker() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSpeaker());
        }
        statement.bindLong(5, entity.getStartTime());
        statement.bindLong(6, entity.getEndTime());
        // sessionTitle is stored in the data column, the last placeholder.
        if (entity.getSessionTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSessionTitle());
        }
      }
    };
    // Deleting needs only the id; an id with no stored row removes nothing.
    this.__deletionAdapterOfSimulInterpInfoEntity = new EntityDeletionOrUpdateAdapter<SimulInterpInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `simul_interp_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SimulInterpInfoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // No type converters are needed by this DAO
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the row id reported by insertAndReturnId, which for an entity with id 0 is the id just
   * assigned. A failure that throws rolls the insert back instead.
   */
  @Override
  public long insert(final SimulInterpInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSimulInterpInfoEntity.insertAndReturnId(entity);
      // The insert commits only if this call happens before endTransaction; an exception skips it
      // and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the id-based delete in its own transaction and reports nothing back about the rows
   * removed.
   */
  @Override
  public void delete(final SimulInterpInfoEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSimulInterpInfoEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with this id as a new entity, or null if none exists.
   */
  @Override
  public SimulInterpInfoEntity findById(final long id) {
    final String _sql = "SELECT * FROM simul_interp_info WHERE id = ?";
    // Pooled statement with one argument; it returns to the pool through the release call below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name, so a missing column throws instead of reading the
      // wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSrcLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "src_language");
      final int _cursorIndexOfTranLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_language");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final SimulInterpInfoEntity _result;
      // Only the first row is mapped; an empty result yields null.
      if (_cursor.moveToFirst()) {
        _result = new SimulInterpInfoEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpOriginalText;
        // The title column feeds originalText, src_language feeds translatedText and tran_language
        // feeds speaker, reversing the positional mapping in bind.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setOriginalText(_tmpOriginalText);
        final String _tmpTranslatedText;
        if (_cursor.isNull(_cursorIndexOfSrcLanguage)) {
          _tmpTranslatedText = null;
        } else {
          _tmpTranslatedText = _cursor.getString(_cursorIndexOfSrcLanguage);
        }
        _result.setTranslatedText(_tmpTranslatedText);
        final String _tmpSpeaker;
        if (_cursor.isNull(_cursorIndexOfTranLanguage)) {
          _tmpSpeaker = null;
        } else {
          _tmpSpeaker = _cursor.getString(_cursorIndexOfTranLanguage);
        }
        _result.setSpeaker(_tmpSpeaker);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final String _tmpSessionTitle;
        // The data column goes back into sessionTitle.
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpSessionTitle = null;
        } else {
          _tmpSessionTitle = _cursor.getString(_cursorIndexOfData);
        }
        _result.setSessionTitle(_tmpSessionTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor and the pooled statement never outlive the call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row into a list, highest id first; an empty table gives an empty list.
   */
  @Override
  public List<SimulInterpInfoEntity> getAll() {
    // Descending order: ids 2, 5 and 8 come back as 8, 5, 2.
    final String _sql = "SELECT * FROM simul_interp_info ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSrcLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "src_language");
      final int _cursorIndexOfTranLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_language");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<SimulInterpInfoEntity> _result = new ArrayList<SimulInterpInfoEntity>(_cursor.getCount());
      // moveToNext, starting before the first row, visits each row once; the column-to-field
      // mapping is the same as in findById.
      while (_cursor.moveToNext()) {
        final SimulInterpInfoEntity _item;
        _item = new SimulInterpInfoEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOriginalText;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setOriginalText(_tmpOriginalText);
        final String _tmpTranslatedText;
        if (_cursor.isNull(_cursorIndexOfSrcLanguage)) {
          _tmpTranslatedText = null;
        } else {
          _tmpTranslatedText = _cursor.getString(_cursorIndexOfSrcLanguage);
        }
        _item.setTranslatedText(_tmpTranslatedText);
        final String _tmpSpeaker;
        if (_cursor.isNull(_cursorIndexOfTranLanguage)) {
          _tmpSpeaker = null;
        } else {
          _tmpSpeaker = _cursor.getString(_cursorIndexOfTranLanguage);
        }
        _item.setSpeaker(_tmpSpeaker);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpSessionTitle;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpSessionTitle = null;
        } else {
          _tmpSessionTitle = _cursor.getString(_cursorIndexOfData);
        }
        _item.setSessionTitle(_tmpSessionTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if mapping a row throws partway through.
      _cursor.close();
      _statement.release();
    }
  }
}
