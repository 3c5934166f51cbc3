package com.dalravik.houshuxia.database.dao;

import a3.a_2;
import a3.b_2;

import android.database.Cursor;

import androidx.room.h_2;
import androidx.room.i_2;
import androidx.room.u_2;
import androidx.room.x_2;

import c3.k_2;

import com.dalravik.houshuxia.database.Converters;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EqInfoDao_Impl implements EqInfoDao {
  private final u_2 __db;

  private final i_2 __insertionAdapterOfEqInfoEntity;

  private final h_2 __deletionAdapterOfEqInfoEntity;

  public EqInfoDao_Impl(final u_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfEqInfoEntity = new i_2(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a conflicting row, so saving a preset under an existing key
        // replaces it. The placeholder order must match the bind indexes below.
        return "INSERT OR REPLACE INTO `eq_info` (`device_tag`,`name`,`is_custom`,`custom_index`,`freq`,`gain`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final k_2 stmt, final Object value) {
        bind(stmt, (EqInfoEntity) value);
      }

      public void bind(final k_2 stmt, final EqInfoEntity value) {
        if (value.getDeviceTag() == null) {
          stmt.A0(1);
        } else {
          stmt.y(1, value.getDeviceTag());
        }
        if (value.getName() == null) {
          stmt.A0(2);
        } else {
          stmt.y(2, value.getName());
        }
        final int _tmp;
        // SQLite has no boolean type, so isCustom is written as 1 or 0.
        _tmp = value.isCustom() ? 1 : 0;
        stmt.S(3, (long) _tmp);
        stmt.S(4, value.getCustomIndex());
        // The lists go into text columns and are turned back by strToListInt and strToListFloat on
        // read, so both directions must change together.
        final String _tmp_1 = Converters.listIntToStr(value.getFreq());
        if (_tmp_1 == null) {
          stmt.A0(5);
        } else {
          stmt.y(5, _tmp_1);
        }
        final String _tmp_2 = Converters.listFloatToStr(value.getGain());
        if (_tmp_2 == null) {
          stmt.A0(6);
        } else {
          stmt.y(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfEqInfoEntity = new h_2(__db) {
      @Override
      public String createQuery() {
        // Both parts of the key must match. Name, isCustom and the lists of the passed entity play
        // no part in the delete.
        return "DELETE FROM `eq_info` WHERE `device_tag` = ? AND `custom_index` = ?";
      }

      @Override
      public void bind(final k_2 stmt, final Object value) {
        bind(stmt, (EqInfoEntity) value);
      }

      public void bind(final k_2 stmt, final EqInfoEntity value) {
        if (value.getDeviceTag() == null) {
          stmt.A0(1);
        } else {
          stmt.y(1, value.getDeviceTag());
        }
        stmt.S(2, value.getCustomIndex());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addEqInfo(final EqInfoEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    // If the insert throws, the transaction is never marked successful and endTransaction rolls it
    // back.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfEqInfoEntity.insert(entity);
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
      this.__deletionAdapterOfEqInfoEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<EqInfoEntity> getEqInfoList() {
    final x_2 _statement = x_2.j("SELECT * FROM eq_info", 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.b(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTag = a_2.d(_cursor, "device_tag");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfIsCustom = a_2.d(_cursor, "is_custom");
      final int _cursorIndexOfCustomIndex = a_2.d(_cursor, "custom_index");
      final int _cursorIndexOfFreq = a_2.d(_cursor, "freq");
      final int _cursorIndexOfGain = a_2.d(_cursor, "gain");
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
        // Any nonzero value reads as true, so 1 gives true and 0 gives false, matching the 1 or 0
        // written on insert.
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
        // A NULL freq column reaches the converter as null, and whatever it returns becomes the
        // entity's list.
        _item.setFreq(Converters.strToListInt(_tmpFreq));
        final String _tmpGain;
        if (_cursor.isNull(_cursorIndexOfGain)) {
          _tmpGain = null;
        } else {
          _tmpGain = _cursor.getString(_cursorIndexOfGain);
        }
        _item.setGain(Converters.strToListFloat(_tmpGain));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.u();
    }
  }

  @Override
  public EqInfoEntity getEqInfo(final String deviceTag, final int customIndex) {
    final x_2 _statement = x_2.j("SELECT * FROM eq_info WHERE device_tag = ? and custom_index = ?", 2);
    int _argIndex = 1;
    if (deviceTag == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, deviceTag);
    }
    _argIndex = 2;
    _statement.S(_argIndex, customIndex);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.b(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTag = a_2.d(_cursor, "device_tag");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfIsCustom = a_2.d(_cursor, "is_custom");
      final int _cursorIndexOfCustomIndex = a_2.d(_cursor, "custom_index");
      final int _cursorIndexOfFreq = a_2.d(_cursor, "freq");
      final int _cursorIndexOfGain = a_2.d(_cursor, "gain");
      final EqInfoEntity _result;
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
      // Closing in finally releases the cursor even if a converter throws while mapping the row.
      _cursor.close();
      _statement.u();
    }
  }
}
