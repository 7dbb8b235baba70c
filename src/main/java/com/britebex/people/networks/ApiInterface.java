/*
 * Declares the Retrofit endpoints that RetrofitManager turns into calls. Each method maps to one
 * request whose URL is built from the annotated path plus a query map, named query values or a
 * path segment. The keys inside each QueryMap come from the caller. The two POST methods send an
 * already serialized JSON string as the body. The tempData pair stores a partly completed form and
 * reads it back as a raw ResponseBody.
 */
package com.britebex.people.networks;

import com.britebex.people.form.response.FormSuccessResponse;
import com.britebex.people.form.submission.requests.MediaAttachmentResponse;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.model.FormCategory;
import com.britebex.people.model.response.AsmtCountResponse;
import com.britebex.people.model.response.EmployeeByPinResponse;
import com.britebex.people.model.response.GetAsmtDetailResponse;
import com.britebex.people.model.response.SyncApiResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @GET("api/people/appPermissions")
    Call<AppPermissions> getAppPermissions(@QueryMap Map<String, String> params);

    @GET("api/employee/pin")
    Call<EmployeeByPinResponse> getEmployeePin(@QueryMap Map<String, String> params);

    @GET("api/people/v2/sync")
    Call<SyncApiResponse> sync(@QueryMap Map<String, String> params);

    @GET("api/people/formSync")
    Call<SyncApiResponse> getFormTemplate(@QueryMap Map<String, String> params);

    @GET("api/people/scheduleCount")
    Call<AsmtCountResponse> getAsmtCount(@Query("empId") String empId, @Query("startDate") String startDate);

    @GET("api/people/details/{id}")
    Call<GetAsmtDetailResponse> getSubmittedFormDetail(@Path("id") String id);

    /**
     * All ids travel as a single "ids" query value, so the caller must join them into one string
     * first.
     */
    @GET("api/images")
    Call<MediaAttachmentResponse[]> getAttachmentUrls(@Query("ids") String id);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to any path in the base URL.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/people/form")
    Call<FormSuccessResponse> submitForm(@Body String body);

    @GET("api/category/CategoryByUserLocation")
    Call<FormCategory[]> getFormCategory(@QueryMap Map<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("api/device/tempData")
    Call<ResponseBody> submitPartialForm(@Body String body);

    @GET("api/device/tempData")
    Call<ResponseBody> getPartiallySubmittedForm(@QueryMap Map<String, String> params);
}
