/*
 * Turns a fetched assessment detail response into local records for the given audit and form type
 * off the main thread. It then hands FormDataParser's Long result to the listener on the UI
 * thread.
 */
package com.britebex.people.form.db.threads;

import android.os.AsyncTask;

import com.britebex.people.form.parser.FormDataParser;
import com.britebex.people.model.response.GetAsmtDetailResponse;

public class InsertAuditDetailTask extends AsyncTask<GetAsmtDetailResponse, Void, Long> {

    private String auditId;
    private int formTypeId;
    private final ResponseListener responseListener;

    public InsertAuditDetailTask(String auditId, int formTypeId, ResponseListener responseListener) {
        this.auditId = auditId;
        this.formTypeId = formTypeId;
        this.responseListener = responseListener;
    }

    @Override
    protected Long doInBackground(GetAsmtDetailResponse... responses) {
        // Only the first response is parsed.
        return new FormDataParser().insertAuditRecord(auditId, formTypeId, responses[0]);
    }

    @Override
    protected void onPostExecute(Long response) {
        super.onPostExecute(response);

        // The Long is unboxed to long for onDone, so the parser's result must be non-null here.
        responseListener.onDone(response);
    }

    /**
     * Callback through which the caller receives the insert result.
     */
    public interface ResponseListener {
        void onDone(long response);
    }
}
