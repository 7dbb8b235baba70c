/*
 * Declares four Retrofit GET endpoints that supply filter choices, each returning a Call that must
 * be executed or enqueued before any request is made. JSON bodies are mapped to lists of model
 * objects. The interface also inherits whatever ApiInterface declares.
 */
package com.britebex.people.filters.interfaces;

import com.britebex.people.filters.models.responses.Learner;
import com.britebex.people.filters.models.responses.Pathway;
import com.britebex.people.model.Assessment;
import com.britebex.people.model.AssessmentStage;
import com.britebex.people.networks.ApiInterface;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FilterApiInterface extends ApiInterface {
    /**
     * Each map entry is sent as a query parameter, so callers can vary filters without changing
     * this signature.
     */
    @GET("api/people/assessmentForms")
    Call<List<Assessment>> getAssessmentList(@QueryMap Map<String, String> queryMap);

    @GET("api/people/assessmentStages")
    Call<List<AssessmentStage>> getAssessmentStagesList(@QueryMap Map<String, String> queryMap);

    @GET("api/pathway/employeePathways")
    Call<List<Pathway>> getFilterPathways(@Query("empId") String employeeId);

    @GET("api/pathway/learners")
    Call<List<Learner>> getLearnerList(@Query("empId") String employeeId);

}
