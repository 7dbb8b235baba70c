/*
 * Deletes one action plan record through DatabaseManager off the main thread, then shows a long
 * toast with a failure message on the UI thread when the returned value is zero or negative.
 */
package com.britebex.people.form.db.threads;

import android.os.AsyncTask;
import android.widget.Toast;

import com.britebex.people.R;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.managers.AppManager;

public class DeleteApDataAsyncTask extends AsyncTask<ApRecord, Void, Long> {

    @Override
    protected Long doInBackground(ApRecord... ap) {
        // Only the first record is deleted; the others are ignored.
        return DatabaseManager.getInstance().deleteActionPlanData(ap[0]);
    }

    @Override
    protected void onPostExecute(Long response) {
        super.onPostExecute(response);

        if (response <= 0)
            Toast.makeText(AppManager.getActivityInstance(),
                    AppManager.getActivityInstance().getString(R.string.msg_dev_plan_delete_fail),
                    Toast.LENGTH_LONG).show();
    }
}
