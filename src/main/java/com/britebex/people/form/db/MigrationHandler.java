/*
 * Supplies the Room migrations handed to the database builder. The single migration covers an
 * upgrade from schema version 2 to 9. It creates the Summary table and adds two integer columns to
 * QueRecord, and each statement sits in its own try, so a failure such as an already existing
 * column is logged and the remaining statements still run.
 */
package com.britebex.people.form.db;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class MigrationHandler {

    public static final String LOG_TAG = MigrationHandler.class.getName();

    private final Migration MIGRATION_2_25 = new Migration(2, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d(LOG_TAG,"migrating... ");
            try {
                database.execSQL("CREATE TABLE iF NOT EXISTS Summary ( audit_id TEXT PRIMARY KEY NOT NULL, " +
                        "summary_json TEXT NOT NULL)");
            } catch (Exception e) {
                Log.e(LOG_TAG, ""+ e.getMessage());
            }

            try {
                // The default of 0 with NOT NULL gives existing rows a value, which SQLite
                // requires when it adds a NOT NULL column.
                database.execSQL("ALTER TABLE QueRecord ADD COLUMN mark_as_na INTEGER DEFAULT 0 NOT NULL");
            } catch (Exception e) {
                Log.e(LOG_TAG, ""+ e.getMessage());
            }

            try {
                database.execSQL("ALTER TABLE QueRecord ADD COLUMN record_by_device INTEGER DEFAULT 0 NOT NULL");
            } catch (Exception e) {
                Log.e(LOG_TAG, ""+ e.getMessage());
            }
        }
    };

    public Migration[] getAllSupportedMigrations() {
        return new Migration[]{
                MIGRATION_2_25
        };
    }


}
