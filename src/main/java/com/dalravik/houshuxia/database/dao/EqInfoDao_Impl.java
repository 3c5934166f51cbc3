/*
 * Implements EqInfoDao on a Room database against the eq_info table. The constructor builds an
 * insert-or-replace adapter and a delete adapter. Writes run inside a transaction, and reads copy
 * cursor rows into new EqInfoEntity objects before closing the cursor and releasing the pooled
 * query. Two kinds of field are not stored as they are: the isCustom boolean is kept as an
 * integer, and the freq and gain lists pass to and from text through static Converters methods.
 * Rows are deleted and looked up by device_tag and custom_index together.
 */
package com.dalravik.houshuxia.database.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalravik.houshuxia.database.Converters;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state is the database handle and two adapters, all final and set in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EqInfoDao_Impl implements EqInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEqInfoEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEqInfoEntity;

  public EqInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEqInfoEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The six placeholders are filled by position in bind. Because of REPLACE, an insert that
        // conflicts with an existing key overwrites that row.
        return "INSERT OR REPLACE INTO `eq_info` (`device_tag`,`name`,`is_custom`,`custom_index`,`freq`,`gain`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object value) {
        bind(stmt, (EqInfoEntity) value);
      }

      public void bind(final SupportSQLiteStatement stmt, final EqInfoEntity value) {
        if (value.getDeviceTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceTag());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        // SQLite has no boolean type, so isCustom is stored as 1 for true and 0 for false.
        _tmp = value.isCustom() ? 1 : 0;
        stmt.bindLong(3, (long) _tmp);
        stmt.bindLong(4, value.getCustomIndex());
        // freq becomes a single text value through Converters. When the converter returns null,
        // the column is stored as SQL NULL.
        final String _tmp_1 = Converters.listIntToStr(value.getFreq());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // gain takes the same path through the float-list converter.
        final String _tmp_2 = Converters.listFloatToStr(value.getGain());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfEqInfoEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Both device_tag and custom_index must match. A null device tag binds NULL, which matches
        // no row, so nothing is deleted.
        return "DELETE FROM `eq_info` WHERE `device_tag` = ? AND `custom_index` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object value) {
        bind(stmt, (EqInfoEntity) value);
      }

      public void bind(final SupportSQLiteStatement stmt, final EqInfoEntity value) {
        if (value.getDeviceTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceTag());
        }
        // custom_index is an int and is bound as a 64-bit integer.
        stmt.bindLong(2, value.getCustomIndex());
      }
    };
  }

  // Returns an empty list because Converters is called only through static methods, so this DAO
  // needs no converter instances.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addEqInfo(final EqInfoEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfEqInfoEntity.insert(entity);
      // The transaction commits only when this line is reached. If the insert throws,
      // endTransaction rolls back and the exception propagates.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void removeEqInfo(final EqInfoEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows it deleted, and that count is discarded here.
      this.__deletionAdapterOfEqInfoEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<EqInfoEntity> getEqInfoList() {
    // The whole table is read with no ORDER BY, so row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM eq_info", 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "device_tag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
      final int _cursorIndexOfCustomIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_index");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
      // The list is pre-sized to the row count. An empty table gives an empty list, never null.
      final List<EqInfoEntity> _result = new ArrayList<EqInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EqInfoEntity _item;
        _item = new EqInfoEntity();
        final String _tmpDeviceTag;
        if (_cursor.isNull(_cursorIndexOfDeviceTag)) {
          _tmpDeviceTag = null;
        } else {
          _tmpDeviceTag = _cursor.getString(_cursorIndexOfDeviceTag);
        }
        _item.setDeviceTag(_tmpDeviceTag);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpIsCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
        // Any non-zero value reads back as true. For example, a stored 1 gives true, 0 gives
        // false, and 2 would also give true.
        _tmpIsCustom = _tmp != 0;
        _item.setCustom(_tmpIsCustom);
        final int _tmpCustomIndex;
        _tmpCustomIndex = _cursor.getInt(_cursorIndexOfCustomIndex);
        _item.setCustomIndex(_tmpCustomIndex);
        final String _tmpFreq;
        if (_cursor.isNull(_cursorIndexOfFreq)) {
          _tmpFreq = null;
        } else {
          _tmpFreq = _cursor.getString(_cursorIndexOfFreq);
        }
        // The text, or null for a SQL NULL, goes back through Converters to rebuild the int list.
        // What a null yields is up to Converters.
        _item.setFreq(Converters.strToListInt(_tmpFreq));
        final String _tmpGain;
        if (_cursor.isNull(_cursorIndexOfGain)) {
          _tmpGain = null;
        } else {
          _tmpGain = _cursor.getString(_cursorIndexOfGain);
        }
        // gain is rebuilt the same way, through the float-list converter.
        _item.setGain(Converters.strToListFloat(_tmpGain));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled query is released second. Both steps run even if
      // a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EqInfoEntity getEqInfo(final String deviceTag, final int customIndex) {
    // A pooled query with two arguments, bound in order: device_tag at position 1 and custom_index
    // at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM eq_info WHERE device_tag = ? and custom_index = ?", 2);
    int _argIndex = 1;
    // A null deviceTag binds NULL, which matches no row, so the method then returns null.
    if (deviceTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceTag);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, customIndex);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "device_tag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
      final int _cursorIndexOfCustomIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_index");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
      final EqInfoEntity _result;
      // Only the first matching row is used, and any other rows with the same tag and index are
      // ignored. With no rows, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new EqInfoEntity();
        final String _tmpDeviceTag;
        if (_cursor.isNull(_cursorIndexOfDeviceTag)) {
          _tmpDeviceTag = null;
        } else {
          _tmpDeviceTag = _cursor.getString(_cursorIndexOfDeviceTag);
        }
        _result.setDeviceTag(_tmpDeviceTag);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp != 0;
        _result.setCustom(_tmpIsCustom);
        final int _tmpCustomIndex;
        _tmpCustomIndex = _cursor.getInt(_cursorIndexOfCustomIndex);
        _result.setCustomIndex(_tmpCustomIndex);
        final String _tmpFreq;
        if (_cursor.isNull(_cursorIndexOfFreq)) {
          _tmpFreq = null;
        } else {
          _tmpFreq = _cursor.getString(_cursorIndexOfFreq);
        }
        _result.setFreq(Converters.strToListInt(_tmpFreq));
        final String _tmpGain;
        if (_cursor.isNull(_cursorIndexOfGain)) {
          _tmpGain = null;
        } else {
          _tmpGain = _cursor.getString(_cursorIndexOfGain);
        }
        _result.setGain(Converters.strToListFloat(_tmpGain));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs in the same order as in getEqInfoList, even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
