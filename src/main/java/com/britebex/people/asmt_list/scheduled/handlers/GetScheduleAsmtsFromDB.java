/*
 * Loads stored assessments for an integer key from DatabaseManager on a background thread, then
 * delivers the result to a listener on the UI thread. The key is the first execute argument.
 */
package com.britebex.people.asmt_list.scheduled.handlers;

import android.os.AsyncTask;

import com.britebex.people.asmt_list.scheduled.db.entities.Assessment;
import com.britebex.people.asmt_list.scheduled.interfaces.ScheduleAsmtInterface;
import com.britebex.people.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class GetScheduleAsmtsFromDB extends AsyncTask<Integer, Void, List<? extends ScheduleAsmtInterface>> {

    private final GetAuditsListener mGetAuditsListener;
    private static final String LOG_TAG = "GetScheduleAsmtsFromDB";
    private List<Assessment> mAsmtList = new ArrayList<Assessment>();

    public interface GetAuditsListener {
        public void onDataReceived(List<? extends ScheduleAsmtInterface> assessments);
    }

    public GetScheduleAsmtsFromDB(GetAuditsListener getAuditList) {
        this.mGetAuditsListener = getAuditList;
    }

    @Override
    protected List<? extends ScheduleAsmtInterface> doInBackground(Integer... params) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // The integer key is forwarded unchanged to getAssessments; execute with no arguments
        // would fail here on the array access.
        return databaseManager.getAssessments(params[0]);
    }

    @Override
    protected void onPostExecute(List<? extends ScheduleAsmtInterface> assessments) {
        super.onPostExecute(assessments);
        // The listener gets exactly what the database call returned, with no copying or filtering,
        // so its handling of null or empty lists must match getAssessments.
        mGetAuditsListener.onDataReceived(assessments);
    }

}
