/*
 * Makes a form template available on the device, downloading it only when the database lacks it.
 * Callers pass the context, form id and listener to setDownloadListener and then call
 * startDownload. The listener hears onFormAvailable once the form is stored, or onDownloadError
 * after a failed response. As a lifecycle observer, it cancels any pending request when its owner
 * stops.
 */
package com.britebex.people.form.managers;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppManager;
import com.britebex.people.model.SyncDataParser;
import com.britebex.people.model.response.SyncApiResponse;
import com.britebex.people.networks.RetrofitManager;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FormTemplateDownloadManager implements LifecycleObserver {
 
    public static final String LOG_TAG = FormTemplateDownloadManager.class.getName();

    private Context mContext;
    private String mFormId;
    private CallBack mCallbackListener;
    private Call<SyncApiResponse> apiCall;


    /**
     * This must run before startDownload, which reads all three fields; a later call replaces
     * them.
     */
    public void setDownloadListener(Context context, String formId, CallBack callBackListener) {
        mContext = context;
        mFormId = formId;
        mCallbackListener = callBackListener;
    }

    public void startDownload() {

        // A form that is already stored skips the network and is reported available at once.
        if (DatabaseManager.getInstance().isMstFormExist(mFormId)) {
                if (mCallbackListener != null)
                    mCallbackListener.onFormAvailable();
        } else {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("formId", mFormId);
            queryMap.put("empId", AppPrefManager.getInstance().getEmpId());

            NetworkDetector detector = new NetworkDetector();
            if (detector.isConnectingToInternet()) {
                AppManager.getInstance().showProgressBar();
                // The call handle is kept so stop() can cancel it, and the callback dismisses the
                // progress bar whatever the outcome.
                apiCall = new RetrofitManager().getFormTemplate(queryMap,apiResponse -> {
                    AppManager.getInstance().dismissProgressBar();
                    // Only a 200 status with a non-null body counts as success, and its sync data
                    // is parsed into storage before the listener is told. A null response goes to
                    // onDownloadError.
                    if (apiResponse != null && apiResponse.getStatusCode() == 200 && apiResponse.getBody() != null) {

                        SyncApiResponse responseData = (SyncApiResponse) apiResponse.getBody();
                        SyncDataParser syncParser = new SyncDataParser();
                        syncParser.parseSyncData(responseData.getSyncData());
                        if (mCallbackListener != null)
                            mCallbackListener.onFormAvailable();
                    } else {
                        if (mCallbackListener != null)
                            mCallbackListener.onDownloadError(apiResponse);
                    }

                });
            } else {
                // When offline, no listener method is called, and the context must be an
                // AppCompatActivity for this cast to succeed.
                DialogService.showInternetError((AppCompatActivity) mContext);
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start(){

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop(){
        if(apiCall !=null)
            apiCall.cancel();
        Log.i(LOG_TAG,"On Stop ");
    }


    public interface CallBack {
        void onFormAvailable();
        void onDownloadError(ApiResponse e);
    }

}
