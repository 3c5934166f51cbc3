/*
 * Takes a database straight from schema version 1 to version 3 by adding a nullable license column
 * to device_info.
 */
package com.dalravik.houshuxia.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

class AppDatabase_AutoMigration_1_3_Impl extends Migration {
    public AppDatabase_AutoMigration_1_3_Impl() {
        super(1, 3);
    }

    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `device_info` ADD COLUMN `license` TEXT DEFAULT NULL");
    }
}
