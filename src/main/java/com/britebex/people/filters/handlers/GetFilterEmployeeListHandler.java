/*
 * Runs on a background thread to fetch one employee list from the URL given at construction and
 * parse it into a FilterEmployeeListResponse. The result goes to a Callback on the UI thread.
 * onPreExecute creates the progress dialog that onPostExecute later dismisses, so the two share
 * customProgressBar. The option type passed to execute does not change the request; it only
 * decides whether the request runs at all.
 */
package com.britebex.people.filters.handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.model.response.FilterEmployeeListResponse;
import com.britebex.people.util.ServerConnection;

import java.util.ArrayList;
import java.util.List;

public class GetFilterEmployeeListHandler extends AsyncTask<FilterOptionDataType, Void, FilterEmployeeListResponse> {

    private static final String LOG_TAG = GetFilterEmployeeListHandler.class.getSimpleName();
    private Context mContext;
    private CustomProgress customProgressBar;

    private List<? extends FilterSubCategories> mFilterList;
    private Callback mCallback;
    private String url;

    public GetFilterEmployeeListHandler(Context context, String requestUrl, Callback callback) {
        mContext = context;
        mCallback = callback;
        url = requestUrl;
        mFilterList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Any failure while creating the dialog is only logged, so the task still runs;
            // customProgressBar then stays null, which onPostExecute checks for.
            customProgressBar = CustomProgress.show(mContext, "", false, false, null);
            customProgressBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected FilterEmployeeListResponse doInBackground(FilterOptionDataType... data) {
        Log.d(LOG_TAG, "Request Url: " + url);
        FilterEmployeeListResponse filterEmployeeListResponse = null;
        // Only the first argument is read; calling execute with no arguments makes data[0] throw
        // ArrayIndexOutOfBoundsException.
        switch (data[0]) {
            // All three employee-style options share one request, so they differ only in which
            // caller asked.
            case OPTION_TYPE_EMPLOYEE:
            case OPTION_TYPE_RES_EMPLOYEE:
            case OPTION_TYPE_CREATED_BY:
                String responseString = new ServerConnection(mContext).makeGetRequestWithoutRequestBody(url);
                // A null response or a JsonParseException leaves the result null, and that null is
                // still delivered to the callback.
                if (responseString != null) {
                    Gson gson = new Gson();
                    try {
                        filterEmployeeListResponse = gson.fromJson(responseString, FilterEmployeeListResponse.class);
                    } catch (JsonParseException e) {
                        Log.e(LOG_TAG, "Could not parse employee list response", e);
                    }
                }
                break;

            default:
                // The exception leaves doInBackground, so neither onPostExecute nor the callback
                // is reached.
                throw new IllegalArgumentException("Wrong option selected");
        }

        return filterEmployeeListResponse;
    }

    @Override
    protected void onPostExecute(FilterEmployeeListResponse filterEmployeeListResponse) {
        super.onPostExecute(filterEmployeeListResponse);
        // The null check covers the case where onPreExecute could not create the dialog.
        if (customProgressBar != null && customProgressBar.isShowing()) {
            customProgressBar.dismiss();
        }
        // This is called on failure too, so onSuccess must accept a null response.
        mCallback.onSuccess(filterEmployeeListResponse);
    }

    public interface Callback {
        void onSuccess(FilterEmployeeListResponse filterEmployeeListResponse);
    }
}
