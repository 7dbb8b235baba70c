/*
 * Runs one GET request off the main thread and hands the raw response string to a callback on the
 * main thread. The URL is the first argument passed to execute. When setShowLoader(true) is called
 * before execute, onPreExecute shows a progress dialog, and onPostExecute dismisses it before
 * calling the callback. Any exception from the request is printed, and the callback then receives
 * null.
 */
package com.britebex.people.action_plan.view.handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.people.util.ServerConnection;

public class GetDataHandler extends AsyncTask <String, Void, String> {
    private final String LOG_TAG = GetDataHandler.class.getSimpleName();
    private final Context mContext;
    private final ApiCallback mApiCallback;
    private CustomProgress customProgressBar;
    private boolean mShowLoader;

    public interface ApiCallback {
        void onSuccess(String response);
    }

    public GetDataHandler(Context context, ApiCallback apiCallback) {
        mContext = context;
        mApiCallback = apiCallback;
    }

    public void setShowLoader (boolean showLoader) {
        mShowLoader = showLoader;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mShowLoader) {
            try {
                // If showing the dialog throws, customProgressBar stays null, so onPostExecute
                // skips the dismiss.
                customProgressBar = CustomProgress.show(mContext, "", false, false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        String requestUrl = params[0];
        String response = null;

        Log.d(LOG_TAG, "URL : "+requestUrl);

        try {
            response = new ServerConnection(mContext).makeGetRequestWithoutRequestBody(requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (customProgressBar != null) {
            customProgressBar.dismiss(mContext);
        }

        // This runs even when the request failed, so onSuccess must handle a null response.
        mApiCallback.onSuccess (response);
    }
}
