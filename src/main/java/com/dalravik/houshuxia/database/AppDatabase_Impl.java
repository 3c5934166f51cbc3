/*
 * Implements the Room database over two tables, device_info and eq_info, at schema version 3.
 * createOpenHelper builds an open helper whose delegate creates, drops, opens and validates the
 * tables. On open it stores the database and starts the invalidation tracker before the registered
 * callbacks run. Each DAO accessor builds its instance once and shares it between threads. The
 * auto-migrations cover the steps from 1 to 2, from 2 to 3, and straight from 1 to 3.
 */
package com.dalravik.houshuxia.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import com.dalravik.houshuxia.database.dao.DeviceInfoDao;
import com.dalravik.houshuxia.database.dao.DeviceInfoDao_Impl;
import com.dalravik.houshuxia.database.dao.EqInfoDao;
import com.dalravik.houshuxia.database.dao.EqInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These fields are volatile so that the unlocked first read in each accessor sees a fully
     * built instance published by another thread.
     */
    private volatile DeviceInfoDao _deviceInfoDao;
    private volatile EqInfoDao _eqInfoDao;

    /**
     * Deletes every row from both tables in one transaction. It must run off the main thread,
     * because assertNotMainThread rejects a call made on the main thread.
     */
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `device_info`");
            _db.execSQL("DELETE FROM `eq_info`");
            setTransactionSuccessful();
        } finally {
            // Once the transaction has ended, a full WAL checkpoint writes the deletes into the
            // main file and VACUUM then shrinks it. VACUUM is skipped while an outer transaction
            // is still open, because SQLite refuses to vacuum inside one.
            endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Watches changes to the two named tables; the two empty maps mean there are no shadow tables
     * and no views to track.
     */
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "device_info", "eq_info");
    }

    public SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The delegate's version 3 is the schema version that the helper compares with the stored
        // version to decide whether migrations must run.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`mac` TEXT NOT NULL, `ble_mac` TEXT, `bt_mac` TEXT, `brand_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `device_name` TEXT, `location` TEXT, `longitude` TEXT, `latitude` TEXT, `last_record_time` INTEGER NOT NULL, `ace_fast_type` INTEGER NOT NULL, `license` TEXT, PRIMARY KEY(`mac`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `eq_info` (`device_tag` TEXT NOT NULL, `name` TEXT NOT NULL, `is_custom` INTEGER NOT NULL, `custom_index` INTEGER NOT NULL, `freq` TEXT, `gain` TEXT, PRIMARY KEY(`device_tag`, `custom_index`))");
                // The identity hash is stored in the master table, and later opens compare it with
                // the expected hash to detect a schema that does not match.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a333450b46c54a526f582f8930080f8a')");
            }

            // Used for destructive migration: it drops both tables and then notifies each
            // registered callback in order.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `device_info`");
                _db.execSQL("DROP TABLE IF EXISTS `eq_info`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference and the invalidation tracker are set up before the
                // callbacks' onOpen runs, so any callback that queries finds the tracker ready.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // For each table, builds the expected columns (name, type, not-null flag and primary
            // key position) and compares them with what TableInfo.read finds in the file. The
            // first table that does not match returns false together with the expected and found
            // descriptions.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<>(12);
                // The fourth argument is the position in the primary key: mac is 1 because it is
                // the only key column, and 0 marks a column outside the key.
                _columnsDeviceInfo.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, (String) null, 1));
                _columnsDeviceInfo.put("ble_mac", new TableInfo.Column("ble_mac", "TEXT", false, 0, (String) null, 1));
                _columnsDeviceInfo.put("bt_mac", new TableInfo.Column("bt_mac", "TEXT", false, 0, (String) null, 1));
                _columnsDeviceInfo.put("brand_id", new TableInfo.Column("brand_id", "INTEGER", true, 0, (String) null, 1));
                _columnsDeviceInfo.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, (String) null, 1));
                _columnsDeviceInfo.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, (String) null, 1));
                _columnsDeviceInfo.put("location", new TableInfo.Column("location", "TEXT", false, 0, (String) null, 1));
                _columnsDeviceInfo.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, (String) null, 1));
                _columnsDeviceInfo.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, (String) null, 1));
                _columnsDeviceInfo.put("last_record_time", new TableInfo.Column("last_record_time", "INTEGER", true, 0, (String) null, 1));
                _columnsDeviceInfo.put("ace_fast_type", new TableInfo.Column("ace_fast_type", "INTEGER", true, 0, (String) null, 1));
                // license is nullable TEXT, matching the column added by both migrations, so a
                // migrated database passes the same check as a freshly created one.
                _columnsDeviceInfo.put("license", new TableInfo.Column("license", "TEXT", false, 0, (String) null, 1));
                // The foreign key and index sets are empty, so a table that had gained a foreign
                // key or an index would fail this comparison.
                TableInfo _infoDeviceInfo = new TableInfo("device_info", _columnsDeviceInfo, new HashSet(0), new HashSet(0));
                TableInfo _existingDeviceInfo = TableInfo.read(_db, "device_info");
                if (!_infoDeviceInfo.equals(_existingDeviceInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_info(com.dalravik.houshuxia.database.entity.DeviceInfoEntity).\n Expected:\n" + _infoDeviceInfo + "\n Found:\n" + _existingDeviceInfo);
                }
                HashMap<String, TableInfo.Column> _columnsEqInfo = new HashMap<>(6);
                // device_tag at key position 1 and custom_index at position 2 form a composite
                // primary key, so one device tag can hold many rows as long as their custom
                // indexes differ.
                _columnsEqInfo.put("device_tag", new TableInfo.Column("device_tag", "TEXT", true, 1, (String) null, 1));
                _columnsEqInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                _columnsEqInfo.put("is_custom", new TableInfo.Column("is_custom", "INTEGER", true, 0, (String) null, 1));
                _columnsEqInfo.put("custom_index", new TableInfo.Column("custom_index", "INTEGER", true, 2, (String) null, 1));
                _columnsEqInfo.put("freq", new TableInfo.Column("freq", "TEXT", false, 0, (String) null, 1));
                _columnsEqInfo.put("gain", new TableInfo.Column("gain", "TEXT", false, 0, (String) null, 1));
                TableInfo _infoEqInfo = new TableInfo("eq_info", _columnsEqInfo, new HashSet(0), new HashSet(0));
                TableInfo _existingEqInfo = TableInfo.read(_db, "eq_info");
                // This point is reached only after device_info has matched, so returning true here
                // means both tables are valid.
                if (_infoEqInfo.equals(_existingEqInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
                return new RoomOpenHelper.ValidationResult(false, "eq_info(com.dalravik.houshuxia.database.entity.EqInfoEntity).\n Expected:\n" + _infoEqInfo + "\n Found:\n" + _existingEqInfo);
            }
        }, "a333450b46c54a526f582f8930080f8a", "f655a40887acbfdea7ab9a1fb58478be");
        // Passes the configuration's context and name, together with the callback, into the
        // factory, which builds the underlying SQLite helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * The list offers a two-step path through version 2 and a direct step from 1 to 3, and both
     * add the same license column. None of them needs a spec object, which matches the empty set
     * returned below.
     */
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new androidx.room.migration.Migration[]{new AppDatabase_AutoMigration_1_2_Impl(), new AppDatabase_AutoMigration_2_3_Impl(), new AppDatabase_AutoMigration_1_3_Impl()});
    }

    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports as required, so
     * Room can check that they are supplied.
     */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(DeviceInfoDao.class, DeviceInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EqInfoDao.class, EqInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Uses double-checked locking: the unlocked volatile read returns an existing DAO quickly, and
     * the recheck under the lock stops two threads from each building one, so every caller shares
     * a single instance.
     */
    public DeviceInfoDao deviceInfoDao() {
        DeviceInfoDao deviceInfoDao;
        if (this._deviceInfoDao != null) {
            return this._deviceInfoDao;
        }
        synchronized (this) {
            if (this._deviceInfoDao == null) {
                this._deviceInfoDao = new DeviceInfoDao_Impl(this);
            }
            deviceInfoDao = this._deviceInfoDao;
        }
        return deviceInfoDao;
    }

    /**
     * Follows the same build-once pattern as deviceInfoDao and locks on the same database object,
     * so building the two DAOs at the same time takes turns.
     */
    public EqInfoDao eqInfoDao() {
        EqInfoDao eqInfoDao;
        if (this._eqInfoDao != null) {
            return this._eqInfoDao;
        }
        synchronized (this) {
            if (this._eqInfoDao == null) {
                this._eqInfoDao = new EqInfoDao_Impl(this);
            }
            eqInfoDao = this._eqInfoDao;
        }
        return eqInfoDao;
    }
}
