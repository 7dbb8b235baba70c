/*
 * Issues the filter lookup requests (pathways, learners, assessments and assessment stages) for
 * the employee stored in AppPrefManager. Each method follows the same steps. It builds the
 * FilterApiInterface service from the ApiType.OTHER Retrofit instance, creates the call with the
 * employee ID, logs the request URL, and enqueues the call asynchronously with the listener
 * wrapped by the inherited getCallBack. The Call is returned so the caller can keep or cancel it.
 */
package com.britebex.people.filters.repository;

import android.util.Log;

import com.britebex.app.login.network_layer.network.ApiType;
import com.britebex.app.login.network_layer.network.RetrofitNetworkManager;
import com.britebex.people.filters.interfaces.FilterApiInterface;
import com.britebex.people.filters.models.responses.Learner;
import com.britebex.people.filters.models.responses.Pathway;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.Assessment;
import com.britebex.people.model.AssessmentStage;
import com.britebex.people.networks.RetrofitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FilterApiRepository extends RetrofitManager {
    /**
     * Builds the Retrofit instances for each request, even though the class also extends
     * RetrofitManager. It is created once per repository in the constructor.
     */
    RetrofitManager retrofitManager;
    public static final String LOG = FilterApiRepository.class.getName();

    public FilterApiRepository() {
        retrofitManager = new RetrofitManager();
    }

    /**
     * The employee ID is passed straight to the interface method, unlike the assessment methods
     * below, which wrap it in a map.
     */
    public Call<List<Pathway>> getFilterPathways(RetrofitNetworkManager.ResponseListener callBack) {
        Call<List<Pathway>> call = retrofitManager.getRetrofitInstance(ApiType.OTHER)
                .create(FilterApiInterface.class)
                .getFilterPathways(AppPrefManager.getInstance().getEmpId());
        // call.request() builds the OkHttp request without executing it, so the full URL can be
        // logged before the call is enqueued.
        Log.d(LOG, "Request: http " + call.request().url().toString());
        // enqueue runs the request off the calling thread. The result reaches callBack through the
        // wrapper from getCallBack, not as a return value.
        call.enqueue(getCallBack(callBack));
        // The Call is returned while still in flight, so the caller can cancel it, for example
        // when the screen closes.
        return call;
    }

    public Call<List<Learner>> getLearnerList(RetrofitNetworkManager.ResponseListener callBack) {
        Call<List<Learner>> call = retrofitManager.getRetrofitInstance(ApiType.OTHER).create(FilterApiInterface.class)
                .getLearnerList(AppPrefManager.getInstance().getEmpId());
        Log.d(LOG, "Request: http " + call.request().url().toString());
        call.enqueue(getCallBack(callBack));
        return call;
    }

    public Call<List<Assessment>> getAssessmentList(RetrofitNetworkManager.ResponseListener callBack) {
        // The assessment endpoints take their parameters as a map. Here it holds only the "empId"
        // entry.
        Map<String, String> map = new HashMap<String, String>();
        map.put("empId", AppPrefManager.getInstance().getEmpId());
        Call<List<Assessment>> call = retrofitManager.getRetrofitInstance(ApiType.OTHER)
                .create(FilterApiInterface.class)
                .getAssessmentList(map);
        Log.d(LOG, "Request: http " + call.request().url().toString());
        call.enqueue(getCallBack(callBack));
        return call;
    }

    public Call<List<AssessmentStage>> getAssessmentStagesList(RetrofitNetworkManager.ResponseListener callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("empId", AppPrefManager.getInstance().getEmpId());
        Call<List<AssessmentStage>> call = retrofitManager.getRetrofitInstance(ApiType.OTHER)
                .create(FilterApiInterface.class)
                .getAssessmentStagesList(map);
        Log.d(LOG, "Request: http " + call.request().url().toString());
        call.enqueue(getCallBack(callBack));
        return call;
    }


}
