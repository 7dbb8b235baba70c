/*
 * Runs ServerConnection.getHeaderRequest for a fixed URL in the background and passes the
 * JsonResponse to a listener. onPreExecute shows a CustomProgress dialog, and onPostExecute
 * dismisses it before calling onSuccess on the main thread. The execute arguments are not used.
 */
package com.britebex.people.handlers;

import android.content.Context;
import android.os.AsyncTask;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.people.model.response.JsonResponse;
import com.britebex.people.util.ServerConnection;

public class GetApiDataTask extends AsyncTask<String, Void, JsonResponse> {

    private final String TAG = this.getClass().getName();

    ResponseListener responseListener;
    private CustomProgress progressBar;

    private final Context mContext;
    private final String URL;


    public GetApiDataTask(Context context, String url, final ResponseListener responseListener) {
        mContext = context;
        URL = url;
        this.responseListener = responseListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = CustomProgress.show(mContext, "", false, false, null);
    }

    @Override
    protected JsonResponse doInBackground(String... params) {
        ServerConnection sc = new ServerConnection(mContext);
        JsonResponse jsonResponseDTO;
        try {
            jsonResponseDTO = sc.getHeaderRequest(URL);
            return jsonResponseDTO;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception is printed and an empty JsonResponse is returned instead, so the listener
        // is never given null from this path.
        return new JsonResponse();
    }


    @Override
    protected void onPostExecute(JsonResponse result) {
        super.onPostExecute(result);

        if (progressBar != null)
            progressBar.dismiss(mContext);

        // Called for failures too, so callers must inspect the response content.
        responseListener.onSuccess(result);
    }

    public interface ResponseListener {
        void onSuccess(JsonResponse jsonResponseDTO);
    }
}
