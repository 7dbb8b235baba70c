/*
 * Deletes the stored data for one audit id and the form type given at construction off the main
 * thread; it reports no result.
 */
package com.britebex.people.form.db.threads;

import android.os.AsyncTask;

import com.britebex.people.db.DatabaseManager;

public class DeleteAsmtAsyncTask extends AsyncTask<String, Void, Void> {

    private int formTypeId;

    public DeleteAsmtAsyncTask(int formTypeId) {
        this.formTypeId = formTypeId;
    }

    @Override
    protected Void doInBackground(String... auditId) {

        // A null or empty id skips the delete silently.
        if (auditId[0] != null && auditId[0].length() > 0)
            DatabaseManager.getInstance().deleteAuditData(auditId[0], formTypeId);
        return null;
    }
}
