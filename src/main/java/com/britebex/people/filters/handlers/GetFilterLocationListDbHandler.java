/*
 * Runs on a background thread to perform a GET against the URL passed as the first execute
 * argument and parse the body as a JSON array of Location. The list is handed to Callback on the
 * UI thread once the progress dialog is dismissed. A failed request or a failed parse yields an
 * empty list rather than null.
 */
package com.britebex.people.filters.handlers;

import android.content.Context;
import android.os.AsyncTask;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.model.Location;
import com.britebex.people.util.ServerConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetFilterLocationListDbHandler extends AsyncTask<String, Void, List<Location>>{

    private static final String LOG_TAG = GetFilterLocationListDbHandler.class.getSimpleName();
    private Context mContext;
    private CustomProgress customProgressBar;

    /**
     * This list starts empty and is returned as the task result, so the result is never null.
     */
    private List<Location> mFilterList;
    private Callback mCallback;

    public GetFilterLocationListDbHandler(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        mFilterList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            customProgressBar = CustomProgress.show(mContext, "", false, false, null);
            customProgressBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<Location> doInBackground(String... params) {
        // Only params[0] is used as the request URL.
        String responseString = new ServerConnection(mContext).makeGetRequestWithoutRequestBody(params[0]);
        if (responseString != null) {
            Gson gson = new Gson();
            try {
                Location [] array = gson.fromJson(responseString, Location[].class);
                // A null or empty array leaves the list empty.
                if (array != null && array.length > 0) {
                    mFilterList.addAll(Arrays.asList(array));
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return mFilterList;
    }

    @Override
    protected void onPostExecute(List<Location> list) {
        super.onPostExecute(list);
        if (customProgressBar != null && customProgressBar.isShowing()) {
            customProgressBar.dismiss();
        }
        // The callback also receives an empty list, so it cannot tell "no locations" apart from a
        // failed request.
        mCallback.onSuccess(list);
    }

    /**
     * The wildcard type lets a List<Location> pass here, which requires Location to be a subtype
     * of FilterSubCategories.
     */
    public interface Callback {
        void onSuccess(List<? extends FilterSubCategories> list);
    }
}
