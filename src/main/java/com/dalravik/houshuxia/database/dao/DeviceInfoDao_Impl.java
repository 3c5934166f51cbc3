/*
 * Implements DeviceInfoDao on a Room database by running fixed SQL against the device_info table.
 * The constructor builds two statement adapters that turn an entity into bound parameters: one
 * writes all twelve columns with INSERT OR REPLACE, and the other deletes by `mac` alone.
 * addDevice and removeDevice each wrap their adapter call in a database transaction. The two read
 * methods take a pooled query, copy cursor columns into new DeviceInfoEntity objects, and then
 * close the cursor and release the query in a finally block, so the cleanup runs even when an
 * exception is thrown. Every DAO method blocks the calling thread.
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

import com.dalravik.houshuxia.database.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state is the database handle and the two adapters, all final and set once in the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  // Every statement and transaction goes through this database, and both adapters are constructed
  // with it.
  private final RoomDatabase __db;

  // Insert adapter whose SQL and parameter binding are defined in the constructor; addDevice
  // passes one entity to it per call.
  private final EntityInsertionAdapter __insertionAdapterOfDeviceInfoEntity;

  // Delete adapter that binds only the entity's `mac`, so the other fields have no effect on which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceInfoEntity;

  // Builds both adapters up front; nothing touches the database until a DAO method uses them.
  public DeviceInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfoEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a unique or
        // primary key before it inserts this one, so addDevice also overwrites a stored record.
        // The twelve placeholders are filled by position in bind below.
        return "INSERT OR REPLACE INTO `device_info` (`mac`,`ble_mac`,`bt_mac`,`brand_id`,`product_id`,`device_name`,`location`,`longitude`,`latitude`,`last_record_time`,`ace_fast_type`,`license`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object value) {
        bind(stmt, (DeviceInfoEntity) value);
      }

      // Binds parameters 1 to 12 in the column order of the INSERT, so moving a column in the SQL
      // means moving its bind index too. String fields bind SQL NULL when they are null, because
      // bindString does not accept null.
      public void bind(final SupportSQLiteStatement stmt, final DeviceInfoEntity value) {
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
        if (value.getBleMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBleMac());
        }
        if (value.getBtMac() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBtMac());
        }
        // brandId and productId are primitives, so they are bound as 64-bit integers with no null
        // check.
        stmt.bindLong(4, value.getBrandId());
        stmt.bindLong(5, value.getProductId());
        if (value.getDeviceName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceName());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocation());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatitude());
        }
        // The record time is a long and is bound unchanged, which keeps its full range.
        stmt.bindLong(10, value.getLastRecordTime());
        // aceFastType is read and written through the field itself rather than through accessors,
        // both here and in both read methods.
        stmt.bindLong(11, value.aceFastType);
        if (value.getLicense() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLicense());
        }
      }
    };
    this.__deletionAdapterOfDeviceInfoEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Deletes by `mac` only. A null `mac` binds NULL, and `mac = NULL` is never true in SQL,
        // so in that case no row is deleted.
        return "DELETE FROM `device_info` WHERE `mac` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object value) {
        bind(stmt, (DeviceInfoEntity) value);
      }

      public void bind(final SupportSQLiteStatement stmt, final DeviceInfoEntity value) {
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
      }
    };
  }

  // Returns an empty list, because this DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addDevice(final DeviceInfoEntity entity) {
    // This is Room's check that a blocking call is not made inside a suspending transaction. It
    // throws rather than proceed.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfDeviceInfoEntity.insert(entity);
      // The transaction commits only when this line is reached. If insert throws, endTransaction
      // in the finally block rolls the transaction back and the exception propagates to the
      // caller.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void removeDevice(final DeviceInfoEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle runs the DELETE and returns the number of rows it removed. That count is discarded,
      // so the caller cannot tell whether a row matched.
      this.__deletionAdapterOfDeviceInfoEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public DeviceInfoEntity getDeviceInfo(final String mac) {
    // Takes a query object from Room's shared pool, sized for one argument. The finally block
    // returns it to the pool with release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM device_info WHERE mac = ?", 1);
    int _argIndex = 1;
    // A null mac binds NULL, which matches no row, so the method then returns null.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    this.__db.assertNotSuspendingTransaction();
    // Runs the query with no sorting and no cancellation signal. This method owns the returned
    // cursor and must close it.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a name is missing from the result, so these names must
      // stay in step with the table.
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_mac");
      final int _cursorIndexOfBtMac = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_mac");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLastRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_record_time");
      final int _cursorIndexOfAceFastType = CursorUtil.getColumnIndexOrThrow(_cursor, "ace_fast_type");
      final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
      final DeviceInfoEntity _result;
      // Only the first row is read and any further matches are ignored. An empty result gives null
      // rather than an exception, so callers must handle null.
      if (_cursor.moveToFirst()) {
        _result = new DeviceInfoEntity();
        final String _tmpMac;
        // Each text column is checked with isNull so that SQL NULL becomes a null field. The same
        // pattern repeats for every String field below.
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        _result.setMac(_tmpMac);
        final String _tmpBleMac;
        if (_cursor.isNull(_cursorIndexOfBleMac)) {
          _tmpBleMac = null;
        } else {
          _tmpBleMac = _cursor.getString(_cursorIndexOfBleMac);
        }
        _result.setBleMac(_tmpBleMac);
        final String _tmpBtMac;
        if (_cursor.isNull(_cursorIndexOfBtMac)) {
          _tmpBtMac = null;
        } else {
          _tmpBtMac = _cursor.getString(_cursorIndexOfBtMac);
        }
        _result.setBtMac(_tmpBtMac);
        final int _tmpBrandId;
        // Integer columns have no null check and are read straight into primitives.
        _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
        _result.setBrandId(_tmpBrandId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _result.setDeviceName(_tmpDeviceName);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _result.setLocation(_tmpLocation);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final long _tmpLastRecordTime;
        _tmpLastRecordTime = _cursor.getLong(_cursorIndexOfLastRecordTime);
        _result.setLastRecordTime(_tmpLastRecordTime);
        final int _tmpAceFastType;
        _tmpAceFastType = _cursor.getInt(_cursorIndexOfAceFastType);
        _result.aceFastType = _tmpAceFastType;
        final String _tmpLicense;
        if (_cursor.isNull(_cursorIndexOfLicense)) {
          _tmpLicense = null;
        } else {
          _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
        }
        _result.setLicense(_tmpLicense);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, so nothing still reads from
      // the query after it is released. Both steps run even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceInfoEntity> getDeviceInfoList() {
    // This query takes zero arguments and has no ORDER BY, so the list comes back in whatever
    // order SQLite returns the rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM device_info", 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_mac");
      final int _cursorIndexOfBtMac = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_mac");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLastRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_record_time");
      final int _cursorIndexOfAceFastType = CursorUtil.getColumnIndexOrThrow(_cursor, "ace_fast_type");
      final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
      // The list is pre-sized to the row count. An empty table gives an empty list, never null.
      final List<DeviceInfoEntity> _result = new ArrayList<DeviceInfoEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, and a fresh
      // entity is built for each.
      while (_cursor.moveToNext()) {
        final DeviceInfoEntity _item;
        _item = new DeviceInfoEntity();
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        _item.setMac(_tmpMac);
        final String _tmpBleMac;
        if (_cursor.isNull(_cursorIndexOfBleMac)) {
          _tmpBleMac = null;
        } else {
          _tmpBleMac = _cursor.getString(_cursorIndexOfBleMac);
        }
        _item.setBleMac(_tmpBleMac);
        final String _tmpBtMac;
        if (_cursor.isNull(_cursorIndexOfBtMac)) {
          _tmpBtMac = null;
        } else {
          _tmpBtMac = _cursor.getString(_cursorIndexOfBtMac);
        }
        _item.setBtMac(_tmpBtMac);
        final int _tmpBrandId;
        _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final long _tmpLastRecordTime;
        _tmpLastRecordTime = _cursor.getLong(_cursorIndexOfLastRecordTime);
        _item.setLastRecordTime(_tmpLastRecordTime);
        final int _tmpAceFastType;
        _tmpAceFastType = _cursor.getInt(_cursorIndexOfAceFastType);
        // This is the same direct field write used in getDeviceInfo.
        _item.aceFastType = _tmpAceFastType;
        final String _tmpLicense;
        if (_cursor.isNull(_cursorIndexOfLicense)) {
          _tmpLicense = null;
        } else {
          _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
        }
        _item.setLicense(_tmpLicense);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This is the same cleanup order as in getDeviceInfo: close the cursor first, then return
      // the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
