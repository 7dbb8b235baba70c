/*
 * Declares the Retrofit endpoints of the login module: token login, password and PIN recovery,
 * employee info, app services, device registration, logout, media upload, and profile image and
 * email updates. Paths are relative to the base url chosen when the Retrofit instance is built, so
 * one interface serves whichever host ApiType selects.
 */
package com.britebex.app.login.network.api_interfaces;

import com.britebex.app.login.models.request.DeviceRegistrationRequest;
import com.britebex.app.login.models.request.ForgotPasswordRequest;
import com.britebex.app.login.models.request.LogoutRequest;
import com.britebex.app.login.models.response.AppServiceResponse;
import com.britebex.app.login.models.response.DeviceRegistrationResponse;
import com.britebex.app.login.models.response.EmployeeInfoResponse;
import com.britebex.app.login.models.response.LoginResponse;
import com.britebex.app.login.pin.request.ForgotPinRequest;
import com.britebex.app.login.pin.response.ForgotPinResponse;
import com.britebex.app.login.profile.models.UpdateProfileImageRequest;
import com.britebex.app.login.profile.models.UploadMediaRequest;
import com.britebex.app.login.profile.models.responce.ProfileImageUrlResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginApiInterface {

    String apiForgotPassword = "api/account/forgotpassword";
    String apiGetEmployeeInfo = "api/employee/info";
    String apiLogin = "core/connect/token";
    String apiAppServices = "api/organization/appservices";
    String apiRegisterDevice = "api/device/register";
    String apiLogout="api/account/logout";
    String apiUploadMedia = "api/images";
    String apiSetProfileImage = "api/employee/%s/image";
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base url, unlike the other constants.
     */
    String apiForgotPIN = "/api/account/forgotpin";
    String apiGetEmpProfileImg = "api/employee/images";
    String apiUpdateEmail= "api/employee/email";

    /**
     * Form-encoded: each map entry becomes one field of the body, which fits the map from
     * LoginRequest.getRequestMap.
     */
    @FormUrlEncoded
    @POST(apiLogin)
    Call<LoginResponse> doLogin(@FieldMap Map<String,String> params);

    @POST(apiForgotPIN)
    Call<ForgotPinResponse> forgotPIN(@Body ForgotPinRequest forgotPinRequest);

    @POST(apiForgotPassword)
    Call<ResponseBody> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @GET(apiGetEmployeeInfo)
    Call<EmployeeInfoResponse> getEmployeeInfo(@Query("appVersion") String appVersion);

    @GET(apiAppServices)
    Call<AppServiceResponse> getAppServices();

    @POST(apiRegisterDevice)
    Call<DeviceRegistrationResponse> registerDevice(@Body DeviceRegistrationRequest deviceRegistrationRequest);

    @POST(apiLogout)
    Call<ResponseBody> logout(@Body LogoutRequest deviceRegistrationRequest);

    /**
     * Each part in files is one uploaded file. The access id goes in the query string, and the
     * server answers with an array.
     */
    @Multipart
    @POST(apiUploadMedia)
    Call<UploadMediaRequest[]> uploadMedia(@Part List<MultipartBody.Part> files, @Query("accessId") String accessId);

    @POST
    Call<ProfileImageUrlResponse> updateProfileImg(@Url String endUrl, @Body UpdateProfileImageRequest updateProfileImageRequest);

    @FormUrlEncoded
    @POST(apiGetEmpProfileImg)
    Call<ProfileImageUrlResponse[]> getEmpProfileImg(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST(apiUpdateEmail)
    Call<ResponseBody> updateEmail(@FieldMap Map<String,String> params);
}
