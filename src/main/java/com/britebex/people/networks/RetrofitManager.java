/*
 * Wraps each ApiInterface endpoint, plus one support endpoint, in a method that builds a Retrofit
 * service, creates a Call, usually logs its URL, enqueues it and returns the Call to the caller.
 * Every request is configured from stored preferences: the base URL from APIPreference, and the
 * access id and auth token from AppPrefManager, passed fresh on each call. Results reach callers
 * through a ResponseCallback made by getCallBack. That callback reuses the apiType left by the
 * preceding getRetrofitInstance call, so the two must run in that order on the same instance.
 */
package com.britebex.people.networks;

import android.util.Log;

import com.britebex.app.login.network_layer.model.request.SupportCallApiRequest;
import com.britebex.app.login.network_layer.network.ApiType;
import com.britebex.app.login.network_layer.network.NetworkApiInterface;
import com.britebex.app.login.network_layer.network.RetrofitNetworkManager;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.response.FormSuccessResponse;
import com.britebex.people.form.submission.requests.MediaAttachmentResponse;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.model.FormCategory;
import com.britebex.people.model.response.AsmtCountResponse;
import com.britebex.people.model.response.EmployeeByPinResponse;
import com.britebex.people.model.response.GetAsmtDetailResponse;
import com.britebex.people.model.response.SyncApiResponse;
import com.britebex.people.util.DateService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitManager {

    private static final String LOG_TAG = RetrofitManager.class.getName();
    private final RetrofitNetworkManager retrofitNetworkManager = new RetrofitNetworkManager();
    /**
     * Set by every getRetrofitInstance call and read by getCallBack; it stays null until the first
     * request is built.
     */
    private ApiType apiType;

    /**
     * Stores the type before building, so a following getCallBack passes the same type to the
     * callback as the instance was built with.
     */
    public Retrofit getRetrofitInstance(ApiType type) {
        this.apiType = type;
        return retrofitNetworkManager.getRetrofitInstance(type, APIPreference.getAPIUrl(), AppPrefManager.getInstance().getAccessId(), AppPrefManager.getInstance().getAuthToken());
    }

    /**
     * The outer.new syntax is required because ResponseCallback is a non-static inner class of
     * RetrofitNetworkManager. It receives the same URL and credentials as the instance, plus the
     * stored apiType and the caller's listener.
     */
    public RetrofitNetworkManager.ResponseCallback getCallBack(RetrofitNetworkManager.ResponseListener listener) {
        return retrofitNetworkManager.new ResponseCallback(apiType, APIPreference.getAPIUrl(), AppPrefManager.getInstance().getAccessId(), AppPrefManager.getInstance().getAuthToken(), listener);
    }

    public Call<SyncApiResponse> syncApp(RetrofitNetworkManager.ResponseListener listener) {
        ApiInterface service = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class);

        Map<String, String> params = new HashMap<>();
        params.put("empId", AppPrefManager.getInstance().getEmpId());
        // The row number is read from the local database at call time and sent as text; for
        // example, 120 becomes "120".
        params.put("lastRowNum", String.valueOf(DatabaseManager.getInstance().getLastSyncRowNumber()));


        Call<SyncApiResponse> syncApiCall = service.sync(params);
        // request() only builds the OkHttp request for logging; nothing is sent until enqueue.
        Log.d(LOG_TAG, "Request: http " + syncApiCall.request().url().toString());
        // enqueue runs the request asynchronously. A Retrofit Call can run only once, so the
        // returned Call serves for cancelling it or checking its state, not for executing it
        // again.
        syncApiCall.enqueue(getCallBack(listener));
        return syncApiCall;
    }

    public Call<MediaAttachmentResponse[]> getAttachmentUrls(String ids, RetrofitNetworkManager.ResponseListener listener){
        Call<MediaAttachmentResponse[]> call = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).getAttachmentUrls(ids);
        Log.d(LOG_TAG, "Request: " + call.request().url().toString());
        call.enqueue(getCallBack(listener));
        return call;
    }

    public Call<SyncApiResponse> getFormTemplate(Map<String, String> params, RetrofitNetworkManager.ResponseListener listener) {
        Call<SyncApiResponse> syncApiCall = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).getFormTemplate(params);
        Log.d(LOG_TAG, "Request: http " + syncApiCall.request().url().toString());
        syncApiCall.enqueue(getCallBack(listener));
        return syncApiCall;
    }

    public Call<AppPermissions> getAppPermissions(RetrofitNetworkManager.ResponseListener listener) {
        ApiInterface service = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class);

        Map<String, String> params = new HashMap<>();
        params.put("empId", AppPrefManager.getInstance().getEmpId());

        Call<AppPermissions> getAppPermissionsCall = service.getAppPermissions(params);
        Log.d(LOG_TAG, "Request: " + getAppPermissionsCall.request().url().toString());
        getAppPermissionsCall.enqueue(getCallBack(listener));
        return getAppPermissionsCall;
    }

    public Call<AsmtCountResponse> getAsmtCount(RetrofitNetworkManager.ResponseListener listener) {
        // startDate is today's date formatted with DATE_FORMAT_YYYYMMDD. This method, submitForm
        // and getEmployeePin do not log their URL.
        Call<AsmtCountResponse> call = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).getAsmtCount(AppPrefManager.getInstance().getEmpId(), DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD));
        call.enqueue(getCallBack(listener));
        return call;
    }

    public Call<FormSuccessResponse> submitForm(String form, RetrofitNetworkManager.ResponseListener listener) {
        // The string is sent unchanged as the body, so callers must pass JSON that has already
        // been serialized, to match the declared Content-Type.
        Call<FormSuccessResponse> call = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).submitForm(form);
        call.enqueue(getCallBack(listener));
        return call;
    }

    public Call<EmployeeByPinResponse> getEmployeePin(Map<String, String> queryParams, RetrofitNetworkManager.ResponseListener listener) {
        Call<EmployeeByPinResponse> call = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).getEmployeePin(queryParams);
        call.enqueue(getCallBack(listener));
        return call;
    }

    public Call<ResponseBody> saveForm(String form, RetrofitNetworkManager.ResponseListener listener) {
        // Despite its name, this posts to the tempData endpoint used for partly filled forms, not
        // to the final form submission.
        Call<ResponseBody> call = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).submitPartialForm(form);
        Log.d(LOG_TAG, "Request: " + call.request().url().toString());
        call.enqueue(getCallBack(listener));
        return call;
    }

    public Call<ResponseBody> getPartiallySubmittedForm(Map<String, String> params, RetrofitNetworkManager.ResponseListener listener) {
        Call<ResponseBody> syncApiCall = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).getPartiallySubmittedForm(params);
        Log.d(LOG_TAG, "Request: http " + syncApiCall.request().url().toString());
        syncApiCall.enqueue(getCallBack(listener));
        return syncApiCall;
    }

    public Call<GetAsmtDetailResponse> getSubmittedFormDetail(String id, RetrofitNetworkManager.ResponseListener listener) {
        Call<GetAsmtDetailResponse> call = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).getSubmittedFormDetail(id);
        Log.d(LOG_TAG, "Request: http " + call.request().url().toString());
        call.enqueue(getCallBack(listener));
        return call;
    }

    public Call<FormCategory[]> getFormCategory(RetrofitNetworkManager.ResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", AppPrefManager.getInstance().getEmpId());
        // Only empId varies between calls; formTypeId is always the fixed value "4".
        params.put("formTypeId", "4");

        Call<FormCategory[]> syncApiCall = getRetrofitInstance(ApiType.OTHER).create(ApiInterface.class).getFormCategory(params);
        Log.d(LOG_TAG, "Request: http " + syncApiCall.request().url().toString());
        syncApiCall.enqueue(getCallBack(listener));
        return syncApiCall;
    }

     /**
      * Unlike the other methods, this uses NetworkApiInterface and an anonymous callback that only
      * logs. No result, error or Call reaches the caller, although apiType is still updated.
      */
     public void callSupportApi(SupportCallApiRequest supportCallApiRequest){
        Retrofit mRetrofit = getRetrofitInstance(ApiType.OTHER);
        NetworkApiInterface networkApiInterface = mRetrofit.create(NetworkApiInterface.class);
        Call<ResponseBody> call = networkApiInterface.callSupport(supportCallApiRequest);
        Log.d(LOG_TAG, "Request: " + call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(LOG_TAG, "onResponse: ");
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(LOG_TAG, "onFailure: ");
            }
        });
     }

}
