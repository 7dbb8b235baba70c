/*
 * Reads and writes rows of the app status master table named by DatabaseManager's constant.
 * MicroOrm turns MstAppStatus objects into ContentValues and cursor rows back into objects, so the
 * column names declared here must agree with what that mapper produces for MstAppStatus. Every
 * method takes an already opened database from its caller and is visible only within this package
 * and to subclasses. Reads never throw: failures are logged and an empty list or null comes back.
 */
package com.britebex.people.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.britebex.people.model.MstAppStatus;

import java.util.ArrayList;
import java.util.List;

import org.chalup.microorm.MicroOrm;

public class MstAppStatusHelper {

    public static final String COL_ID = "id";
    private static final String LOG_TAG = MstAppStatusHelper.class.getSimpleName();

    public static final String COL_APP_ID = "appId";
    public static final String COL_NAME = "name";
    public static final String COL_SEQUENCE = "sequence";
    public static final String COL_COLOR = "color";
    public static final String COL_STATUS_TYPE_ID="statusTypeId";

    protected static long insertOrUpdateAppStatus(SQLiteDatabase database, MstAppStatus mstAppStatus) {
        Log.d(LOG_TAG, "APP_STATUS" + mstAppStatus.toString());
        MicroOrm mapper = new MicroOrm();
        ContentValues values = mapper.toContentValues(mstAppStatus);
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is removed and the
        // new one inserted, so this call both adds and updates. The result is the new row id, or
        // -1 on failure.
        return database.insertWithOnConflict(DatabaseManager.TABLE_MST_APP_STATUS,
                null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);

    }

    protected static long deleteMstAppStatus(SQLiteDatabase database) {
        // A null where clause removes every row; the result is the number of rows deleted.
        return database.delete(DatabaseManager.TABLE_MST_APP_STATUS, null, null);
    }

    protected static List<MstAppStatus> getMstAppStatusList(SQLiteDatabase database) {
        List<MstAppStatus> result = new ArrayList<>();
        try (Cursor cursor = database.query(DatabaseManager.TABLE_MST_APP_STATUS,
                null, null, null, null, null, null)) {
            // An empty table returns the empty list. A query or mapping error is logged and also
            // returns that empty list.
            if (cursor.getCount() != 0) {
                MicroOrm microOrm = new MicroOrm();
                result = microOrm.listFromCursor(cursor, MstAppStatus.class);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, " " + ex.getMessage());
        }
        return result;
    }

    protected static List<MstAppStatus> getMstAppStatusByTypeId(SQLiteDatabase database, int statusTypeId) {
        List<MstAppStatus> result = new ArrayList<>();
        // The number goes into the clause as a quoted literal, so statusTypeId 3 gives
        // statusTypeId='3'.
        String selection = COL_STATUS_TYPE_ID+ "=" + "'" + statusTypeId + "'";
        try (Cursor cursor = database.query(DatabaseManager.TABLE_MST_APP_STATUS,
                null, selection, null, null, null, null)) {
            if (cursor.getCount() != 0) {
                MicroOrm microOrm = new MicroOrm();
                result = microOrm.listFromCursor(cursor, MstAppStatus.class);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage());
        }
        return result;
    }

    protected static MstAppStatus getMstAppStatusById(SQLiteDatabase database, int statusId) {
        MstAppStatus result = null;
        // Only the first matching row is mapped. No match or an error returns null, so callers
        // must check for null.
        String selection = COL_ID+ "=" + "'" + statusId + "'";
        try (Cursor cursor = database.query(DatabaseManager.TABLE_MST_APP_STATUS,
                null, selection, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                MicroOrm microOrm = new MicroOrm();
                result = microOrm.fromCursor(cursor, MstAppStatus.class);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage());
        }
        return result;
    }

}
