/*
 * Builds and starts asynchronous training requests through Retrofit. Each method creates
 * TrainingApiInterface from the OTHER-type instance of the retrofitManager field, builds a call,
 * logs its URL, enqueues it with the inherited getCallBack wrapper around the caller's listener,
 * and returns the call. Results reach the caller only through that listener. The returned call is
 * already enqueued, so it can be cancelled but not enqueued or executed again.
 */
package com.britebex.people.training.repository;

import android.util.Log;

import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.app.login.network_layer.network.ApiType;
import com.britebex.app.login.network_layer.network.RetrofitNetworkManager;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.networks.RetrofitManager;
import com.britebex.people.training.TrainingApiInterface;
import com.britebex.people.training.model.request.UpdateStepRequest;
import com.britebex.people.training.model.response.PathwayListResponse;
import com.britebex.people.training.model.response.TrainingMenuCountResponse;

import java.util.Map;

import retrofit2.Call;

public class TrainingApiRepository extends RetrofitManager {

    public static final String LOG = TrainingApiRepository.class.getName();
    RetrofitManager retrofitManager = new RetrofitManager();

    public Call<TrainingMenuCountResponse> getTrainingCount(RetrofitNetworkManager.ResponseListener callBack) {
        TrainingApiInterface apiInterface = retrofitManager.getRetrofitInstance(ApiType.OTHER)
                .create(TrainingApiInterface.class);
        // The employee id is read from the AppPrefManager singleton on every call, not cached
        // here.
        Call<TrainingMenuCountResponse> call = apiInterface.getTrainingCount(AppPrefManager.getInstance().getEmpId());
        // call.request() only builds the request so its URL can be logged; nothing is sent until
        // enqueue.
        Log.d(LOG, "Request: http " + call.request().url().toString());
        call.enqueue(getCallBack(callBack));
        return call;
    }

    public Call<PathwayListResponse> getPathWayList(String apiUrl, Map<String, String> map, RetrofitNetworkManager.ResponseListener callBack) {
        TrainingApiInterface apiInterface = retrofitManager.getRetrofitInstance(ApiType.OTHER)
                .create(TrainingApiInterface.class);
        // The endpoint is the apiUrl chosen by the caller, with map supplying the query
        // parameters.
        Call<PathwayListResponse> call = apiInterface.getPathWayList(apiUrl, map);
        Log.d(LOG, "Request: http " + call.request().url().toString());
        call.enqueue(getCallBack(callBack));
        return call;
    }

    public Call<ApiResponse> updateStep(String apiUrl, UpdateStepRequest updateStepRequest, RetrofitNetworkManager.ResponseListener callBack) {
        TrainingApiInterface apiInterface = retrofitManager.getRetrofitInstance(ApiType.OTHER)
                .create(TrainingApiInterface.class);
        // As with the list call, the URL comes from the caller, here alongside a request body.
        Call<ApiResponse> call = apiInterface.updateStep(apiUrl, updateStepRequest);
        Log.d(LOG, "Request: http " + call.request().url().toString());
        call.enqueue(getCallBack(callBack));
        return call;
    }
}
