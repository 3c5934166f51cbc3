package com.dalravik.houshuxia.database.dao;

import a3.a_2;
import a3.b_2;

import android.database.Cursor;

import androidx.room.h_2;
import androidx.room.i_2;
import androidx.room.u_2;
import androidx.room.x_2;

import c3.k_2;

import com.dalravik.houshuxia.database.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  private final u_2 __db;

  private final i_2 __insertionAdapterOfDeviceInfoEntity;

  private final h_2 __deletionAdapterOfDeviceInfoEntity;

  public DeviceInfoDao_Impl(final u_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfoEntity = new i_2(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key is overwritten in full, so adding
        // a known device again updates every column instead of failing. The twelve placeholders
        // are bound by position, so this column order must match the indexes used in bind below.
        return "INSERT OR REPLACE INTO `device_info` (`mac`,`ble_mac`,`bt_mac`,`brand_id`,`product_id`,`device_name`,`location`,`longitude`,`latitude`,`last_record_time`,`ace_fast_type`,`license`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final k_2 stmt, final Object value) {
        bind(stmt, (DeviceInfoEntity) value);
      }

      // Indexes 1 to 12 follow the column list of the INSERT. Reference fields get a null branch;
      // brand id, product id, last record time and aceFastType are primitives and are always bound
      // as numbers.
      public void bind(final k_2 stmt, final DeviceInfoEntity value) {
        if (value.getMac() == null) {
          stmt.A0(1);
        } else {
          stmt.y(1, value.getMac());
        }
        if (value.getBleMac() == null) {
          stmt.A0(2);
        } else {
          stmt.y(2, value.getBleMac());
        }
        if (value.getBtMac() == null) {
          stmt.A0(3);
        } else {
          stmt.y(3, value.getBtMac());
        }
        stmt.S(4, value.getBrandId());
        stmt.S(5, value.getProductId());
        if (value.getDeviceName() == null) {
          stmt.A0(6);
        } else {
          stmt.y(6, value.getDeviceName());
        }
        if (value.getLocation() == null) {
          stmt.A0(7);
        } else {
          stmt.y(7, value.getLocation());
        }
        if (value.getLongitude() == null) {
          stmt.A0(8);
        } else {
          stmt.y(8, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.A0(9);
        } else {
          stmt.y(9, value.getLatitude());
        }
        stmt.S(10, value.getLastRecordTime());
        // aceFastType is accessed as a field rather than through a getter; renaming it means
        // updating this line and both read paths.
        stmt.S(11, value.aceFastType);
        if (value.getLicense() == null) {
          stmt.A0(12);
        } else {
          stmt.y(12, value.getLicense());
        }
      }
    };
    this.__deletionAdapterOfDeviceInfoEntity = new h_2(__db) {
      @Override
      public String createQuery() {
        // Only mac decides which row goes. Every other field of the passed entity is ignored, and
        // a mac with no matching row deletes nothing.
        return "DELETE FROM `device_info` WHERE `mac` = ?";
      }

      @Override
      public void bind(final k_2 stmt, final Object value) {
        bind(stmt, (DeviceInfoEntity) value);
      }

      public void bind(final k_2 stmt, final DeviceInfoEntity value) {
        if (value.getMac() == null) {
          stmt.A0(1);
        } else {
          stmt.y(1, value.getMac());
        }
      }
    };
  }

  // Nothing needs supplying here because every column maps directly to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addDevice(final DeviceInfoEntity entity) {
    // This is a blocking call and must not run inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back, so a partial row is never committed.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfDeviceInfoEntity.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void removeDevice(final DeviceInfoEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    // Same pattern as addDevice: the delete commits only if handle returns normally.
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfDeviceInfoEntity.handle(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public DeviceInfoEntity getDeviceInfo(final String mac) {
    final x_2 _statement = x_2.j("SELECT * FROM device_info WHERE mac = ?", 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, mac);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.b(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so the SELECT * column order does
      // not have to match the entity's field order.
      final int _cursorIndexOfMac = a_2.d(_cursor, "mac");
      final int _cursorIndexOfBleMac = a_2.d(_cursor, "ble_mac");
      final int _cursorIndexOfBtMac = a_2.d(_cursor, "bt_mac");
      final int _cursorIndexOfBrandId = a_2.d(_cursor, "brand_id");
      final int _cursorIndexOfProductId = a_2.d(_cursor, "product_id");
      final int _cursorIndexOfDeviceName = a_2.d(_cursor, "device_name");
      final int _cursorIndexOfLocation = a_2.d(_cursor, "location");
      final int _cursorIndexOfLongitude = a_2.d(_cursor, "longitude");
      final int _cursorIndexOfLatitude = a_2.d(_cursor, "latitude");
      final int _cursorIndexOfLastRecordTime = a_2.d(_cursor, "last_record_time");
      final int _cursorIndexOfAceFastType = a_2.d(_cursor, "ace_fast_type");
      final int _cursorIndexOfLicense = a_2.d(_cursor, "license");
      final DeviceInfoEntity _result;
      // moveToFirst is false on an empty result, which is the only path that yields null.
      if (_cursor.moveToFirst()) {
        _result = new DeviceInfoEntity();
        final String _tmpMac;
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
        // Brand id, product id, last record time and aceFastType have no null check; their entity
        // fields are primitives and cannot hold null.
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
      // Closing in finally releases the cursor even when a getter or setter throws partway through
      // a row.
      _cursor.close();
      _statement.u();
    }
  }

  @Override
  public List<DeviceInfoEntity> getDeviceInfoList() {
    final x_2 _statement = x_2.j("SELECT * FROM device_info", 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.b(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfMac = a_2.d(_cursor, "mac");
      final int _cursorIndexOfBleMac = a_2.d(_cursor, "ble_mac");
      final int _cursorIndexOfBtMac = a_2.d(_cursor, "bt_mac");
      final int _cursorIndexOfBrandId = a_2.d(_cursor, "brand_id");
      final int _cursorIndexOfProductId = a_2.d(_cursor, "product_id");
      final int _cursorIndexOfDeviceName = a_2.d(_cursor, "device_name");
      final int _cursorIndexOfLocation = a_2.d(_cursor, "location");
      final int _cursorIndexOfLongitude = a_2.d(_cursor, "longitude");
      final int _cursorIndexOfLatitude = a_2.d(_cursor, "latitude");
      final int _cursorIndexOfLastRecordTime = a_2.d(_cursor, "last_record_time");
      final int _cursorIndexOfAceFastType = a_2.d(_cursor, "ace_fast_type");
      final int _cursorIndexOfLicense = a_2.d(_cursor, "license");
      // The list is presized to the row count; for example, three stored devices allocate capacity
      // three, so adding them causes no regrowth.
      final List<DeviceInfoEntity> _result = new ArrayList<DeviceInfoEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and an
      // empty cursor skips the loop entirely.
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
      _cursor.close();
      _statement.u();
    }
  }
}
