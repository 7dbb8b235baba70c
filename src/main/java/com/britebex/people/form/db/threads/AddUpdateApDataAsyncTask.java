/*
 * Saves one action plan record through DatabaseManager off the main thread, then shows a long
 * toast with a failure message on the UI thread when the returned value is zero or negative.
 */
package com.britebex.people.form.db.threads;

import android.os.AsyncTask;
import android.widget.Toast;

import com.britebex.people.R;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.managers.AppManager;

public class AddUpdateApDataAsyncTask extends AsyncTask<ApRecord, Void, Long> {

    @Override
    protected Long doInBackground(ApRecord... apRecords) {
        // Only the first record is used; execute must get at least one argument.
        return DatabaseManager.getInstance().addUpdateActionPlan(apRecords[0]);
    }

    @Override
    protected void onPostExecute(Long response) {
        super.onPostExecute(response);

        // The toast uses the activity returned by AppManager as its context and as the source of
        // the message string.
        if (response <= 0)
            Toast.makeText(AppManager.getActivityInstance(),
                    AppManager.getActivityInstance().getString(R.string.msg_dev_plan_creation_fail),
                    Toast.LENGTH_LONG).show();
    }
}
