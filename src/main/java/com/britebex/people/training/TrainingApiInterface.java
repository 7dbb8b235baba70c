/*
 * Declares Retrofit calls for training data. The step-update and pathway-list calls take their
 * full path from the caller through @Url. The training count uses a fixed path with the employee
 * id as a query parameter.
 */
package com.britebex.people.training;

import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.networks.ApiInterface;
import com.britebex.people.training.model.request.UpdateStepRequest;
import com.britebex.people.training.model.response.PathwayListResponse;
import com.britebex.people.training.model.response.TrainingMenuCountResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface TrainingApiInterface extends ApiInterface {

    /**
     * The caller passes the whole endpoint path. The request object is serialized as the POST body
     * by Retrofit's converter.
     */
    @POST
    Call<ApiResponse> updateStep(@Url String action, @Body UpdateStepRequest request);

    /**
     * With encoded = true, the map's keys and values are sent as given and are not percent-encoded
     * again, so the caller must encode them.
     */
    @GET
    Call<PathwayListResponse> getPathWayList(@Url String action, @QueryMap(encoded = true) Map<String, String> queryMap);

    @GET("api/pathway/trainingCount")
    Call<TrainingMenuCountResponse> getTrainingCount(
            @Query("empId") String empId);
}
