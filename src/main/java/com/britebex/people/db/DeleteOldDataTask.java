/*
 * Clears cached app data in the background. It removes the files under the app folder, optionally
 * empties the primary tables, and empties the audit cache tables, then calls back on the main
 * thread. Each table step runs only when its database file exists, so a missing database is
 * skipped.
 */
package com.britebex.people.db;

import android.os.AsyncTask;
import android.util.Log;

import com.britebex.people.util.FolderUtil;

import java.io.File;

public class DeleteOldDataTask extends AsyncTask<String, Void, String> {

    boolean deleteMasterTables;
    OnTableDelete onTableDelete;

    public DeleteOldDataTask(boolean deleteMasterTables, OnTableDelete onTableDelete)
    {
        this.onTableDelete=onTableDelete;
        this.deleteMasterTables=deleteMasterTables;
    }

    private static final String TAG = DeleteOldDataTask.class.getName();

    @Override
    protected String doInBackground(String... inputParameters){

        // Folder cleanup and table cleanup sit in separate try blocks, so a file error does not
        // stop the tables from being cleared.
        try {
            File file=FolderUtil.getAppFolder();
            if (file.exists()){
                FolderUtil.deleteFiles(file.getPath());
            }

        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
        try {
            // Primary tables are cleared only when the constructor flag is true; the audit cache
            // step depends only on the people database existing.
            if(deleteMasterTables) {
                if (new DatabaseService().dataBaseExist("britebex_people.sqlite")) {
                    DatabaseManager.getInstance().deletePrimaryDBTables();
                }
            }
            if(new DatabaseService().dataBaseExist("people"))
                DatabaseManager.getInstance().deleteAuditCachedTables();

        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
        return null;
    }

    protected void onPostExecute(String extra) {
        super.onPostExecute(extra);
        if (onTableDelete!=null){
            onTableDelete.delete();
        }
    }

    public interface OnTableDelete {
        void delete();
    }
}
