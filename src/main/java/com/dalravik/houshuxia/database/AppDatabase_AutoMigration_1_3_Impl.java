package com.dalravik.houshuxia.database;

import c3.g_2;

import z2.b_2;

class AppDatabase_AutoMigration_1_3_Impl extends b_2 {
    public AppDatabase_AutoMigration_1_3_Impl() {
        super(1, 3);
    }

    public void migrate(g_2 database) {
        // Goes from 1 straight to 3 with the same nullable license column that 2 to 3 adds.
        database.x("ALTER TABLE `device_info` ADD COLUMN `license` TEXT DEFAULT NULL");
    }
}
