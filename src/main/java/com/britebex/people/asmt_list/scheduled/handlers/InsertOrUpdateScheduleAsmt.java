/*
 * Saves a list of assessments through DatabaseManager on a background thread, keyed by the integer
 * passed to execute, then tells a listener on the UI thread that the write has returned.
 */
package com.britebex.people.asmt_list.scheduled.handlers;

import android.os.AsyncTask;

import com.britebex.people.asmt_list.scheduled.db.entities.Assessment;
import com.britebex.people.db.DatabaseManager;

import java.util.ArrayList;

public class InsertOrUpdateScheduleAsmt extends AsyncTask<Integer, Void, String> {

    /**
     * Package-private and set only in the constructor; the same list instance is written, so it
     * should not change while the task runs.
     */
    ArrayList<Assessment> mAssessments;
    private static final String LOG_TAG = "InsertOrUpdateScheduleAsmt";
    private final InsertOrUpdateDataListener mInsertOrUpdateDataListener;

    public interface InsertOrUpdateDataListener{
        public void onInsertUpdateSuccessfully();
    }

    public InsertOrUpdateScheduleAsmt(ArrayList<Assessment> assessments, InsertOrUpdateDataListener
            insertOrUpdateDataListener) {
        this.mAssessments = assessments;
        this.mInsertOrUpdateDataListener = insertOrUpdateDataListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // params[0] selects what insertScheduledFormList stores the list under; execute with no
        // arguments fails on this array access.
        databaseManager.insertScheduledFormList(params[0], mAssessments);
        // The result is always null, and the listener takes no arguments.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
    	super.onPostExecute(result);
        // Runs only after doInBackground has returned, so the listener fires after the insert call
        // completes.
        mInsertOrUpdateDataListener.onInsertUpdateSuccessfully();
    }

}
