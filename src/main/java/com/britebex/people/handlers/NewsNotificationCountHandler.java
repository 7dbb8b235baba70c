/*
 * Fetches the news notification counts for the signed-in employee in the background and passes the
 * parsed result, or null, to a listener. doInBackground returns null when offline. Otherwise it
 * builds the URL from the stored API base and employee id, makes a GET call, and parses the body
 * with Gson only when Constant.STATUS_CODE reads 200. onPostExecute forwards whatever came back,
 * so the listener has to handle null.
 */
package com.britebex.people.handlers;

import android.content.Context;
import android.os.AsyncTask;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.google.gson.Gson;
import com.britebex.people.constant.Constant;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.response.NewsNotificationCountResponse;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ServerConnection;

public class NewsNotificationCountHandler extends AsyncTask<String, Void, NewsNotificationCountResponse> {

    private final NotificationCountListener mNotificationCountListener;
    private final Context mContext;
    private CustomProgress customProgressBar;

    public NewsNotificationCountHandler(final Context context, final NotificationCountListener notificationCountListener) {
        mContext = context;
        mNotificationCountListener = notificationCountListener;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected NewsNotificationCountResponse doInBackground(String... urls) {
        if (!new NetworkDetector().isConnectingToInternet())
            return null;

        ServerConnection sc = new ServerConnection(mContext);
        new APIPreference();
        // The employee id fills %s and appId is fixed at 7, so for employee id 42 the path ends
        // with empId=42&appId=7.
        String URL = APIPreference.getAPIUrl() + String.format("api/communication/notificationCounts?empId=%s&appId=%d",
                AppPrefManager.getInstance().getEmpId(), 7);
        String jsonResult = sc.makeGetRequestWithoutRequestBody(URL);
        if (jsonResult != null)
            if (Constant.STATUS_CODE == 200) {
                Gson gson = new Gson();
                NewsNotificationCountResponse response = gson.fromJson(jsonResult, NewsNotificationCountResponse.class);
                return response;
            }
        return null;
    }

    @Override
    protected void onPostExecute(NewsNotificationCountResponse response) {
        super.onPostExecute(response);

        if (customProgressBar != null)
            customProgressBar.dismiss(mContext);

        // A null listener is skipped here, unlike in the other API tasks.
        if (mNotificationCountListener != null)
            mNotificationCountListener.onReceived(response);
    }


    public interface NotificationCountListener {
        void onReceived(NewsNotificationCountResponse response);
    }
}
