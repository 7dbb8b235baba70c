/*
 * Sends a JSON string body to a fixed URL through ServerConnection.postBodyRequest off the main
 * thread and reports back to a listener. onPreExecute shows a CustomProgress dialog, and
 * onPostExecute dismisses it and calls onSuccess with the result. The body and URL are fixed in
 * the constructor, and the execute arguments are ignored.
 */
package com.britebex.people.handlers;

import android.content.Context;
import android.os.AsyncTask;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.people.model.response.JsonResponse;
import com.britebex.people.util.ServerConnection;

public class PostApiTask extends AsyncTask<String, Void, JsonResponse> {

    private final String TAG = this.getClass().getName();
    private final Context context;
    private final String URL;
    private final String jsonObject;
    private final ResponseListener responseListener;
    private CustomProgress progressBar;

    public PostApiTask(Context context, String URL, String jsonObject, final ResponseListener responseListener) {
        this.context = context;
        this.URL = URL;
        this.jsonObject = jsonObject;
        this.responseListener = responseListener;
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
            jsonResponse = sc.postBodyRequest(URL, jsonObject);
            return jsonResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown exception is printed and turned into an empty JsonResponse, so the caller
        // cannot tell a failure from an empty reply by a null check.
        return new JsonResponse();
    }

    @Override
    protected void onPostExecute(JsonResponse jsonResponse) {
        super.onPostExecute(jsonResponse);

        if (progressBar != null)
            progressBar.dismiss(context);

        // Runs for every outcome, including the empty response from a failure.
        responseListener.onSuccess(jsonResponse);
    }


    public interface ResponseListener {
        void onSuccess(JsonResponse jsonResponseDTO);
    }
}
