/*
 * Issues the login module's network requests through Retrofit. Each method gets a Retrofit
 * instance from RetrofitManager by ApiType: doLogin uses LOGIN and the rest use OTHER. It then
 * creates a LoginApiInterface proxy, builds the call and enqueues it with a callback
 * RetrofitManager builds around the caller's ResponseListener. Most methods also log the request
 * URL first. Every call is returned already enqueued, so callers may cancel it but must not
 * execute or enqueue it again, since a Retrofit Call runs only once.
 */
package com.britebex.app.login.repositories;

import android.util.Log;

import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.models.request.DeviceRegistrationRequest;
import com.britebex.app.login.models.request.ForgotPasswordRequest;
import com.britebex.app.login.models.request.LoginRequest;
import com.britebex.app.login.models.request.LogoutRequest;
import com.britebex.app.login.models.response.AppServiceResponse;
import com.britebex.app.login.models.response.DeviceRegistrationResponse;
import com.britebex.app.login.models.response.EmployeeInfoResponse;
import com.britebex.app.login.models.response.LoginResponse;
import com.britebex.app.login.network.RetrofitManager;
import com.britebex.app.login.network.api_interfaces.LoginApiInterface;
import com.britebex.app.login.network_layer.network.ApiType;
import com.britebex.app.login.network_layer.network.RetrofitNetworkManager;
import com.britebex.app.login.pin.request.ForgotPinRequest;
import com.britebex.app.login.pin.response.ForgotPinResponse;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.profile.models.UpdateProfileImageRequest;
import com.britebex.app.login.profile.models.UploadMediaRequest;
import com.britebex.app.login.profile.models.responce.ProfileImageUrlResponse;
import com.britebex.app.login.profile.util.ImageMultiPartHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LoginRepository {

    private static final String LOG_TAG = LoginRepository.class.getName();

    /**
     * Created once in the constructor; every method uses it for both the Retrofit instance and the
     * response callback.
     */
    private final RetrofitManager mRetrofitManager;

    public LoginRepository() {
        mRetrofitManager = new RetrofitManager();
    }

    /**
     * The login request is sent as the map built by req.getRequestMap().
     */
    public Call<LoginResponse> doLogin(LoginRequest req, RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.LOGIN);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        Call<LoginResponse> call = apiInterface.doLogin(req.getRequestMap());
        // call.request() reads the request the call will send without sending it, so the URL can
        // be logged before enqueuing.
        Log.d(LOG_TAG,"Request: "+call.request().url().toString());
        // enqueue returns at once; the outcome reaches the listener through the callback.
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }



    public Call<AppServiceResponse> getAppServices(RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        Call<AppServiceResponse> call = apiInterface.getAppServices();
        Log.d(LOG_TAG,"Request: "+call.request().url().toString());
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }

    public Call<EmployeeInfoResponse> getEmployeeInfo(RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        // The app's version name from the AppConfig singleton is passed as the only argument.
        Call<EmployeeInfoResponse> call = apiInterface.getEmployeeInfo(AppConfig.getInstance().getVersionName());
        Log.d(LOG_TAG,"Request: "+call.request().url().toString());
        call.enqueue(mRetrofitManager.getCallBack(listener));

        return call;
    }

    public Call<DeviceRegistrationResponse> registerDevice(RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        // The request body is built with no arguments, so its contents are whatever
        // DeviceRegistrationRequest fills in itself.
        Call<DeviceRegistrationResponse> call = apiInterface.registerDevice(new DeviceRegistrationRequest());
        Log.d(LOG_TAG,"Request: "+call.request().url().toString());
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }


    /**
     * The response is the raw ResponseBody, so the listener gets the body unparsed.
     */
    public Call<ResponseBody> forgotPassword(ForgotPasswordRequest requestBody, RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        Call<ResponseBody> call = apiInterface.forgotPassword(requestBody);
        Log.d(LOG_TAG,"Request: "+call.request().url().toString());
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }

    public Call<ResponseBody> doLogout(RetrofitNetworkManager.ResponseListener listener) {
        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        // Like registerDevice, the logout body is built with no arguments.
        Call<ResponseBody> call = apiInterface.logout(new LogoutRequest());
        Log.d(LOG_TAG,"Request: "+call.request().url().toString());
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }

    public Call<ForgotPinResponse> forgotPIN(ForgotPinRequest requestBody, RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        Call<ForgotPinResponse> call = apiInterface.forgotPIN(requestBody);
        Log.d(LOG_TAG,"Request: "+call.request().url().toString());
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }


    public Call<ProfileImageUrlResponse> updateProfileImg(String empId, UpdateProfileImageRequest requestBody, RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        // The endpoint path is built from empId; for example, empId "42" gives
        // "api/employee/42/image".
        Call<ProfileImageUrlResponse> call = apiInterface.updateProfileImg(String.format("api/employee/%s/image",empId),requestBody);
        Log.d("LOG_TAG","Request: "+call.request().url().toString());
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }


    public Call<UploadMediaRequest[]> uploadMedia(List<UploadMediaRequest> requests, RetrofitNetworkManager.ResponseListener listener) {

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);
        // Only requests with a null upload id become parts, as filtered by ImageMultiPartHandler,
        // and the access id from LoginPreference is sent with them. If every entry is filtered
        // out, the call is still made with no parts.
        Call<UploadMediaRequest[]> call = apiInterface.uploadMedia(ImageMultiPartHandler.convertToMultiBodyPart(requests),new LoginPreference().getAccessId());
        // This log line reads requests.get(0) when the list is not empty, so requests must be
        // non-null here, although the converter accepts null.
        Log.d("LOG_TAG","Request: "+call.request().url().toString()+"\nUri: "+(requests.isEmpty() ? "" : requests.get(0).getMediaUrl()));
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }


    /**
     * The whole empIds string is sent as one query value under the key "empIds"; this method does
     * no splitting. It logs no URL.
     */
    public Call<ProfileImageUrlResponse[]> getEmpProfileImg(String empIds, RetrofitNetworkManager.ResponseListener listener){

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);

        Map<String, String> map = new HashMap<>();
        map.put("empIds", empIds);

        Call<ProfileImageUrlResponse[]> call = apiInterface.getEmpProfileImg(map);
        call.enqueue(mRetrofitManager.getCallBack(listener));
        return call;
    }

    /**
     * The caller's map is passed through unchanged, so the caller supplies every key the endpoint
     * expects.
     */
    public Call<ResponseBody> updateEmail(Map<String, String> requestBody, RetrofitNetworkManager.ResponseListener listener){

        Retrofit retrofit = mRetrofitManager.getRetrofitInstance(ApiType.OTHER);
        LoginApiInterface apiInterface = retrofit.create(LoginApiInterface.class);

        Call<ResponseBody> call = apiInterface.updateEmail(requestBody);
        call.enqueue(mRetrofitManager.getCallBack(listener));

        return call;
    }
}
