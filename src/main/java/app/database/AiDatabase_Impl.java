/*
 * Supplies the concrete Room database that Room.databaseBuilder instantiates for AiDatabase. It
 * creates the four tables, checks that the file's tables match the expected columns, and hands out
 * one DAO of each kind. createOpenHelper wires a RoomOpenHelper delegate into the SQLite open
 * helper. Room then calls createAllTables on a new file, onValidateSchema after creation or
 * migration, and onOpen each time the file is opened. The table SQL, the column maps in
 * onValidateSchema and the DAO statements must stay in step, because any difference fails
 * validation or breaks the queries.
 */
package app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.CallTransInfoDao;
import app.database.dao.CallTransInfoDaoImpl;
import app.database.dao.RecordInfoDao;
import app.database.dao.RecordInfoDaoImpl;
import app.database.dao.SimulInterpInfoDao;
import app.database.dao.SimulInterpInfoDaoImpl;
import app.database.dao.UsageRecordDao;
import app.database.dao.UsageRecordDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link AiDatabase} in the form Room 2.4 generates (no room-compiler here).
 * Schema version 1; the table definitions match the DAO implementations' statements.
 */
public final class AiDatabase_Impl extends AiDatabase {
    /**
     * Lazily created DAOs. They are volatile so that the unlocked first read in each getter sees a
     * fully built instance published by another thread.
     */
    private volatile RecordInfoDao _recordInfoDao;
    private volatile CallTransInfoDao _callTransInfoDao;
    private volatile SimulInterpInfoDao _simulInterpInfoDao;
    private volatile UsageRecordDao _usageRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. No migrations or auto-migrations are provided, and RecordRepository's
        // builder sets no destructive fallback. If this number rises for a file already at version
        // 1, Room finds no migration path and refuses to open the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // record_info and call_trans_info share thirteen columns; call_trans_info has
                // lang_our and lang_other where record_info has lang. AUTOINCREMENT ids are never
                // reused, even after rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_trans_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang_our` TEXT, `lang_other` TEXT)");
                // simul_interp_info holds its content in the single TEXT column data instead of
                // the list and text columns of the other two tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `simul_interp_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `src_language` TEXT, `tran_language` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `data` TEXT)");
                // Every column except id, plan and name is a NOT NULL INTEGER, and the notNull
                // flags in onValidateSchema repeat exactly that.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `usage_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plan` TEXT, `name` TEXT, `quota` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `used_amount` INTEGER NOT NULL, `reset_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `last_used_time` INTEGER NOT NULL)");
                // Room's bookkeeping table. The stored identity hash lets RoomOpenHelper detect,
                // on later opens, that the file was made for a different schema, and in that case
                // it refuses to open it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash passed to RoomOpenHelper
                // below. If the two differ, the next open of the file fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59c025f20db7b86b2bf87176a3c48494')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this only for a destructive migration. All four tables are dropped
                // before the onDestructiveMigration callbacks run, and Room then recreates them
                // through createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `record_info`");
                _db.execSQL("DROP TABLE IF EXISTS `call_trans_info`");
                _db.execSQL("DROP TABLE IF EXISTS `simul_interp_info`");
                _db.execSQL("DROP TABLE IF EXISTS `usage_record`");
                // mCallbacks holds the RoomDatabase.Callback objects given to the builder and may
                // be null. RecordRepository's builder adds none, so this loop and the ones below
                // find nothing to call there.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables and the schema check on a new file, so callbacks see
                // complete tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker started before user
                // callbacks, which may already query or write the tables. The tracker installs its
                // temporary change-log table on this connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS content-sync triggers before migrations run; this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected TableInfo for each table and compares it with what
                // TableInfo.read finds in the file. The first mismatch returns a failed result
                // whose message shows both, and RoomOpenHelper then throws with it. The column
                // arguments are name, SQL type, NOT NULL, primary-key position (1 for id, 0
                // otherwise), default value and origin.
                final HashMap<String, TableInfo.Column> _columns_record_info = new HashMap<String, TableInfo.Column>(14);
                // id is the only key column, so it alone carries position 1; a second nonzero
                // position would describe a composite key the table does not have.
                _columns_record_info.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("list_data", new TableInfo.Column("list_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("text_data", new TableInfo.Column("text_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("summary_data", new TableInfo.Column("summary_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_record_info.put("mind_map_data", new TableInfo.Column("mind_map_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The map now holds all fourteen record_info columns, the capacity it was created
                // with.
                _columns_record_info.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info_record_info = new TableInfo("record_info", _columns_record_info, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing_record_info = TableInfo.read(_db, "record_info");
                // A changed type, nullability or key position, or an extra or missing column,
                // makes equals false. For example, making title NOT NULL in createAllTables
                // without changing its entry above fails this check on the next creation.
                if (!_info_record_info.equals(_existing_record_info)) {
                    return new RoomOpenHelper.ValidationResult(false, "record_info(com.selviro.ai.database.entity.RecordInfoEntity).\n Expected:\n" + _info_record_info + "\n Found:\n" + _existing_record_info);
                }
                final HashMap<String, TableInfo.Column> _columns_call_trans_info = new HashMap<String, TableInfo.Column>(15);
                _columns_call_trans_info.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("list_data", new TableInfo.Column("list_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("text_data", new TableInfo.Column("text_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("summary_data", new TableInfo.Column("summary_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("mind_map_data", new TableInfo.Column("mind_map_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // lang_our and lang_other take the place of record_info's lang; every other column
                // matches record_info one for one.
                _columns_call_trans_info.put("lang_our", new TableInfo.Column("lang_our", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_call_trans_info.put("lang_other", new TableInfo.Column("lang_other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info_call_trans_info = new TableInfo("call_trans_info", _columns_call_trans_info, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing_call_trans_info = TableInfo.read(_db, "call_trans_info");
                if (!_info_call_trans_info.equals(_existing_call_trans_info)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_trans_info(com.selviro.ai.database.entity.CallTransInfoEntity).\n Expected:\n" + _info_call_trans_info + "\n Found:\n" + _existing_call_trans_info);
                }
                final HashMap<String, TableInfo.Column> _columns_simul_interp_info = new HashMap<String, TableInfo.Column>(7);
                _columns_simul_interp_info.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_simul_interp_info.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_simul_interp_info.put("src_language", new TableInfo.Column("src_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_simul_interp_info.put("tran_language", new TableInfo.Column("tran_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_simul_interp_info.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_simul_interp_info.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_simul_interp_info.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info_simul_interp_info = new TableInfo("simul_interp_info", _columns_simul_interp_info, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing_simul_interp_info = TableInfo.read(_db, "simul_interp_info");
                if (!_info_simul_interp_info.equals(_existing_simul_interp_info)) {
                    return new RoomOpenHelper.ValidationResult(false, "simul_interp_info(com.selviro.ai.database.entity.SimulInterpInfoEntity).\n Expected:\n" + _info_simul_interp_info + "\n Found:\n" + _existing_simul_interp_info);
                }
                final HashMap<String, TableInfo.Column> _columns_usage_record = new HashMap<String, TableInfo.Column>(9);
                _columns_usage_record.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("plan", new TableInfo.Column("plan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("quota", new TableInfo.Column("quota", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("used_amount", new TableInfo.Column("used_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("reset_time", new TableInfo.Column("reset_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_usage_record.put("last_used_time", new TableInfo.Column("last_used_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info_usage_record = new TableInfo("usage_record", _columns_usage_record, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing_usage_record = TableInfo.read(_db, "usage_record");
                if (!_info_usage_record.equals(_existing_usage_record)) {
                    return new RoomOpenHelper.ValidationResult(false, "usage_record(com.selviro.ai.database.entity.UsageRecordEntity).\n Expected:\n" + _info_usage_record + "\n Found:\n" + _existing_usage_record);
                }
                // Reached only when all four tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "59c025f20db7b86b2bf87176a3c48494", "f1c027114e3b6c64c5a1fd1c95537188");
        // The SQLite helper gets the file name from the builder (ai_database.db) and the Room
        // callback. The factory is the one set on the builder, or the framework default when none
        // is set, as in RecordRepository.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so both maps are empty. The tracker watches the four
        // tables by name, and observers of them are told after writes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_info", "call_trans_info", "simul_interp_info", "usage_record");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs commit together or not at all. If one throws, the transaction ends
            // without success and every table keeps its rows.
            super.beginTransaction();
            // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence, so new ids continue
            // above the highest one ever used. For example, a table whose last id was 57 gets 58
            // next after clearing.
            _db.execSQL("DELETE FROM `record_info`");
            _db.execSQL("DELETE FROM `call_trans_info`");
            _db.execSQL("DELETE FROM `simul_interp_info`");
            _db.execSQL("DELETE FROM `usage_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete; the checkpoint writes the write-ahead log back into
            // the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so when the caller already had an outer
            // transaction open, the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports; Room checks
        // at build time that the builder supplied each one.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecordInfoDao.class, RecordInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CallTransInfoDao.class, CallTransInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SimulInterpInfoDao.class, SimulInterpInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UsageRecordDao.class, UsageRecordDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * With no auto-migration specs and no auto-migrations, Room has no automatic path away from
     * version 1.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    @Override
    public RecordInfoDao recordInfoDao() {
        // Double-checked locking: the unlocked read serves the common case, and the check repeated
        // under the lock makes sure only one RecordInfoDaoImpl is built per database.
        if (_recordInfoDao != null) {
            return _recordInfoDao;
        } else {
            synchronized (this) {
                if (_recordInfoDao == null) {
                    _recordInfoDao = new RecordInfoDaoImpl(this);
                }
                return _recordInfoDao;
            }
        }
    }

    @Override
    public CallTransInfoDao callTransInfoDao() {
        // Same pattern, giving one CallTransInfoDaoImpl per database.
        if (_callTransInfoDao != null) {
            return _callTransInfoDao;
        } else {
            synchronized (this) {
                if (_callTransInfoDao == null) {
                    _callTransInfoDao = new CallTransInfoDaoImpl(this);
                }
                return _callTransInfoDao;
            }
        }
    }

    @Override
    public SimulInterpInfoDao simulInterpInfoDao() {
        if (_simulInterpInfoDao != null) {
            return _simulInterpInfoDao;
        } else {
            synchronized (this) {
                if (_simulInterpInfoDao == null) {
                    _simulInterpInfoDao = new SimulInterpInfoDaoImpl(this);
                }
                return _simulInterpInfoDao;
            }
        }
    }

    @Override
    public UsageRecordDao usageRecordDao() {
        // Same double-checked pattern as the other getters. The lock is the database object
        // itself, shared by all four getters, so only one DAO is created at a time.
        if (_usageRecordDao != null) {
            return _usageRecordDao;
        } else {
            synchronized (this) {
                if (_usageRecordDao == null) {
                    _usageRecordDao = new UsageRecordDaoImpl(this);
                }
                return _usageRecordDao;
            }
        }
    }
}
