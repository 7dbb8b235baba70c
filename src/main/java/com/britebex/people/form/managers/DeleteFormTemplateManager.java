/*
 * Deletes the form template tables off the main thread. Any exception is logged rather than
 * thrown, and the task always yields null.
 */
package com.britebex.people.form.managers;

import android.os.AsyncTask;
import android.util.Log;

import com.britebex.people.db.DatabaseManager;

public class DeleteFormTemplateManager extends AsyncTask<Void, Void, String> {



    public static final String LOG_TAG = DeleteFormTemplateManager.class.getName();
    public DeleteFormTemplateManager() {

    }

    @Override
    protected String doInBackground(Void... voids) {
        try {

            DatabaseManager.getInstance().deleteTemplateTables();
        } catch (Exception e) {
            Log.e(LOG_TAG, " " + e.getMessage());
        }
        return null;
    }

}
