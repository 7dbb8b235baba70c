/*
 * Runs a GET request for a URL on a background thread through ServerConnection and hands the
 * response text to a listener on the main thread. The caller passes the URL as the first execute
 * argument.
 */
package com.britebex.people.asmt_list.scheduled.handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.britebex.people.util.ServerConnection;

public class GetScheduleAsmtHandler extends AsyncTask<String, Void, String> {


	private final Context mContext;
	private final ScheduleAsmtListener mScheduleAsmtListener;
	private final String LOG_TAG = GetScheduleAsmtHandler.class.getSimpleName();
	
	
	public interface ScheduleAsmtListener{
        void onReceived(String result);
    }
	
	/**
	 * The listener must be non-null, because onPostExecute calls it unconditionally.
	 */
	public GetScheduleAsmtHandler(Context context, ScheduleAsmtListener scheduleAsmtListener) {
		this.mContext = context;
		this.mScheduleAsmtListener = scheduleAsmtListener;
	}
	
	@Override
    protected void onPreExecute() {
    	super.onPreExecute();
    }
	
	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is used; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		String requestUrl = params[0];
		Log.d(LOG_TAG, "RequestUrl : "+requestUrl);
		ServerConnection serverConnection = null;
		String jsonResult = null;
		try {
			serverConnection = new ServerConnection(mContext);

			jsonResult = serverConnection.makeGetRequestWithoutRequestBody(requestUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonResult;
	}

	@Override
    protected void onPostExecute(String result) {
    	super.onPostExecute(result);
    	// Called on the UI thread; on failure the listener receives null and must handle that
    	// case.
    	mScheduleAsmtListener.onReceived(result);

    }

}
