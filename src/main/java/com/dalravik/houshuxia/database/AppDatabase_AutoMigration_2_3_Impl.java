package com.dalravik.houshuxia.database;

import c3.g_2;

import z2.b_2;

class AppDatabase_AutoMigration_2_3_Impl extends b_2 {
    public AppDatabase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    public void migrate(g_2 database) {
        // Adds the nullable license column. Existing rows get NULL.
        database.x("ALTER TABLE `device_info` ADD COLUMN `license` TEXT DEFAULT NULL");
    }
}
