package com.dalravik.houshuxia.database;

import c3.g_2;

import z2.b_2;

class AppDatabase_AutoMigration_1_2_Impl extends b_2 {
    public AppDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    /**
     * Version 1 to 2 needs no SQL. The empty body only moves the version number.
     */
    public void migrate(g_2 database) {
    }
}
