/*
 * Takes schema version 2 to version 3 with the same license column change, so both upgrade paths
 * end with the same columns.
 */
package com.dalravik.houshuxia.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

class AppDatabase_AutoMigration_2_3_Impl extends Migration {
    public AppDatabase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `device_info` ADD COLUMN `license` TEXT DEFAULT NULL");
    }
}
