/*
 * Manages the app's SQLite files through the application context taken from AppManager. It deletes
 * a named database, reports whether a database file exists, and copies a bundled asset into the
 * database directory. copyDataBase always reads and writes the name britebex_people.sqlite, so a
 * caller wanting a fresh copy deletes and checks that name first, as the delete task in this
 * package does.
 */
package com.britebex.people.db;

import android.content.Context;
import android.util.Log;

import com.britebex.people.managers.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseService {

    private static final String TAG = DatabaseService.class.getName();

    private final Context mContext;

    public DatabaseService() {
        this.mContext = AppManager.getInstance();
    }

    public void deleteDatabase(String dbName) {
        try {
            // Without a context nothing is deleted and nothing is logged. The boolean from
            // deleteDatabase is only logged, never returned.
            if (null != mContext) {
                boolean deleteStatus = mContext.deleteDatabase(dbName);
                Log.i(TAG, "Database Deleted " + deleteStatus);
            }
        } catch (Exception ex) {
            Log.i(TAG, "Unable to delete database " + ex.getMessage());
        }
    }

    public boolean dataBaseExist(String dbName) {
        boolean flag = false;

        // getDatabasePath gives the location the file would have, whether or not it exists yet.
        File file = mContext.getDatabasePath(dbName);
        if (file.exists()) {
            flag = true;
            Log.i(TAG, "Found " + dbName);
        } else {
            Log.i(TAG, "Not Found " + dbName);
        }

        return flag;
    }

    public void copyDataBase() {
        try (InputStream inputStream = mContext.getAssets().open("britebex_people.sqlite");
             OutputStream outputStream = new FileOutputStream(
                     mContext.getDatabasePath("britebex_people.sqlite").getPath())) {
            // Copies in 1024-byte chunks until read returns no more bytes; any failure in opening,
            // reading or writing is only logged.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            Log.e(TAG, "Unable to write database " + e.getMessage());
        }
    }
}
