/*
 * Runs ServerConnection.deleteHeaderRequest for a fixed URL off the main thread and hands the
 * result to a listener. onPreExecute shows a CustomProgress dialog, doInBackground makes the call,
 * and onPostExecute dismisses the dialog and calls onSuccess. The arguments passed to execute are
 * ignored.
 */
package com.britebex.people.handlers;

import android.content.Context;
import android.os.AsyncTask;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.people.model.response.JsonResponse;
import com.britebex.people.util.ServerConnection;

public class DeleteApiTask extends AsyncTask<String, Void, JsonResponse> {

    private final String TAG = this.getClass().getName();

    private final Context context;
    private final String URL;
    private final ResponseListener responseListener;
    private CustomProgress progressBar;

    public DeleteApiTask(Context context, String URL, final ResponseListener responseListener) {
        this.responseListener = responseListener;
        this.context = context;
        this.URL = URL;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = CustomProgress.show(context, "", false, false, null);
    }

    @Override
    protected JsonResponse doInBackground(String... params) {
        ServerConnection sc = new ServerConnection(context);
        JsonResponse jsonResponse;
        try {
            jsonResponse = sc.deleteHeaderRequest(URL);
            return jsonResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is printed and replaced by an empty JsonResponse, so the listener is also
        // called on failure and has to check the response itself.
        return new JsonResponse();
    }

    @Override
    protected void onPostExecute(JsonResponse jsonResponse) {
        super.onPostExecute(jsonResponse);

        if (progressBar != null)
            progressBar.dismiss(context);

        // onSuccess runs after both successful and failed calls.
        responseListener.onSuccess(jsonResponse);
    }


    public interface ResponseListener {
        void onSuccess(JsonResponse jsonResponseDTO);
    }
}
