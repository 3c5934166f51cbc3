/*
 * Moves the schema from version 1 to version 2 without running any SQL, because the migrate body
 * is empty.
 */
package com.dalravik.houshuxia.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

class AppDatabase_AutoMigration_1_2_Impl extends Migration {
    public AppDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    public void migrate(SupportSQLiteDatabase database) {
    }
}
