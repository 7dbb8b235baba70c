/*
 * Builds Retrofit clients for each ApiType and turns their results into ApiResponse objects. Each
 * getRetrofitInstance call creates a new OkHttpClient whose interceptor stamps headers on every
 * request: form and version headers for login, and accept, authorization, version and employee id
 * headers for the rest. Cookies go through LoginAppManager's cookie manager, which all of these
 * clients share. ResponseCallback passes each result to a ResponseListener and, for any non-200
 * status or transport failure, posts a report through callSupportApi, whose own callback only
 * logs.
 */
package com.britebex.app.login.network_layer.network;

import static com.britebex.app.login.network_layer.network.NetworkConfig.KEY_ACCEPT;
import static com.britebex.app.login.network_layer.network.NetworkConfig.KEY_API_VERSION;
import static com.britebex.app.login.network_layer.network.NetworkConfig.KEY_APP_VERSION;
import static com.britebex.app.login.network_layer.network.NetworkConfig.KEY_AUTHORIZATION;
import static com.britebex.app.login.network_layer.network.NetworkConfig.KEY_CONTENT_LANGUAGE;
import static com.britebex.app.login.network_layer.network.NetworkConfig.KEY_CONTENT_TYPE;
import static com.britebex.app.login.network_layer.network.NetworkConfig.KEY_EMP_ID;
import static com.britebex.app.login.network_layer.network.NetworkConfig.VALUE_ACCEPT_TYPE;
import static com.britebex.app.login.network_layer.network.NetworkConfig.VALUE_CONTENT_LANGUAGE;
import static com.britebex.app.login.network_layer.network.NetworkConfig.VALUE_CONTENT_TYPE_FOR_LOGIN;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.britebex.app.login.LoginAppManager;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.app.login.network_layer.model.Error;
import com.britebex.app.login.network_layer.model.request.SupportCallApiRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitNetworkManager {

    private static final String LOG_TAG = RetrofitNetworkManager.class.getName();
    private String deviceError;


    /**
     * Uses employee id "0" when the caller has none.
     */
    public Retrofit getRetrofitInstance(ApiType apiType, String appServiceUrl, String accessId, String authToken) {
        return getRetrofitBuilder(apiType, appServiceUrl, accessId, authToken, "0");
    }

    public Retrofit getRetrofitInstance(ApiType apiType, String appServiceUrl, String accessId, String authToken, String empId) {
        return getRetrofitBuilder(apiType, appServiceUrl, accessId, authToken, empId);
    }

    /**
     * The base url must end in "/", or Retrofit's builder throws; ApiUrlConfig supplies that
     * slash. Scalars comes before Gson because Retrofit asks converters in order, so String and
     * primitive bodies go as plain text and every other type goes through Gson.
     */
    private Retrofit getRetrofitBuilder(ApiType apiType, String appServiceUrl, String accessId, String authToken ,String empId) {
        return new Retrofit
                .Builder()
                .baseUrl(apiType.getBaseUrl(appServiceUrl, accessId))
                .client(getHttpClient(apiType == ApiType.LOGIN, authToken, empId))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on its own only on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Each call builds a separate client with 60-second connect, read and write limits. The
     * interceptor captures the flag, token and employee id, so a changed token needs a new client.
     */
    private OkHttpClient getHttpClient(final boolean isLogin, final String authToken, final String empId) {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        okHttpClient.readTimeout(60000L, TimeUnit.MILLISECONDS);
        okHttpClient.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        okHttpClient.cookieJar(new JavaNetCookieJar(LoginAppManager.getCookieManagerInstance()));
        okHttpClient.addInterceptor(chain -> chain.proceed(isLogin ? getLoginRequest(chain) : getRequest(chain, authToken, empId)));
        return okHttpClient.build();
    }

    /**
     * Login requests carry no Authorization header. header() replaces any value of the same name
     * already on the request, and the original method and body are kept.
     */
    private Request getLoginRequest(Interceptor.Chain chain) {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder()
                .header(KEY_CONTENT_TYPE, VALUE_CONTENT_TYPE_FOR_LOGIN)
                .header(KEY_CONTENT_LANGUAGE, VALUE_CONTENT_LANGUAGE)
                .header(KEY_API_VERSION, AppConfig.getInstance().getApiVersion())
                .header(KEY_APP_VERSION, AppConfig.getInstance().getVersionName())
                .method(original.method(), original.body());
        return requestBuilder.build();
    }

    /**
     * Adds the token exactly as given and the employee id as a header. Both must be non-null,
     * since OkHttp refuses a null header value.
     */
    private Request getRequest(Interceptor.Chain chain, String authToken, String empId) {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder()
                .header(KEY_ACCEPT, VALUE_ACCEPT_TYPE)
                .header(KEY_CONTENT_LANGUAGE, VALUE_CONTENT_LANGUAGE)
                .header(KEY_AUTHORIZATION, authToken)
                .header(KEY_API_VERSION, AppConfig.getInstance().getApiVersion())
                .header(KEY_APP_VERSION, AppConfig.getInstance().getVersionName())
                .header(KEY_EMP_ID, empId)
                .method(original.method(), original.body());
        return requestBuilder.build();
    }

    /**
     * Posts a report with an OTHER client. Its callback only logs, so a failed report does not
     * start another report.
     */
    public void callSupportApi(SupportCallApiRequest request, String appServiceUrl, String accessId, String authToken) {
        NetworkApiInterface networkApiInterface = getRetrofitInstance(ApiType.OTHER, appServiceUrl, accessId, authToken).create(NetworkApiInterface.class);
        Call<ResponseBody> call = networkApiInterface.callSupport(request);
        // call.request() builds the request without sending it, so the url can be logged before
        // enqueue.
        Log.d(LOG_TAG, "Request: "  + call.request().url().toString());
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

    /**
     * An inner class, so it can reach callSupportApi and getSupportApiRequest on the manager that
     * created it; create it with manager.new. Each instance fills one ApiResponse, so give each
     * call its own callback.
     */
    public class ResponseCallback<T> implements Callback<T> {
        ResponseListener responseListener;
        ApiResponse apiResponse = new ApiResponse();
        String authToken;
        /**
         * Passed to callSupportApi as its appServiceUrl, so it is the base url for reports, not an
         * endpoint path.
         */
        String api;
        String accessId;
        ApiType apiType;

        public ResponseCallback(ApiType apiType, String api, String accessId, String authToken, ResponseListener responseListener) {
            this.responseListener = responseListener;
            this.authToken = authToken;
            this.api = api;
            this.accessId = accessId;
            this.apiType = apiType;
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Only status 200 counts as success; any other code, including 201 or 204, takes the
            // error branch.
            apiResponse.setStatusCode(response.code());
            SupportCallApiRequest request;
            if (response.code() == 200) {
                apiResponse.setBody(response.body());
            } else {
                Error error;
                String details = "";
                // An empty, missing or non-JSON error body throws in here. Its message then
                // becomes the details, and the listener still gets the status code.
                try {
                    Gson gson = new Gson();
                    error = gson.fromJson(response.errorBody().charStream(), Error.class);
                    apiResponse.setError(error);
                    details = apiResponse.getError().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    details = e.getMessage();
                }

                // Report every failed call to the support endpoint
                request = getSupportApiRequest(call.request().url().toString(), call.request().method(),
                                                response.code(), "", details);
                // The report holds the call's url, method and status, an empty body and the
                // details, and it is sent before the listener hears of the result.
                callSupportApi(request, api, accessId, authToken);
            }
            if (responseListener != null) {
                responseListener.onResponse(apiResponse);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A transport failure or timeout has no HTTP status, so 503 is used and the
            // throwable's message becomes the error. Here the listener runs before the report is
            // sent, the reverse of onResponse.
            apiResponse.setStatusCode(503);
            apiResponse.setError(getError(t.getMessage()));
            if (responseListener != null) {
                responseListener.onResponse(apiResponse);
            }

            SupportCallApiRequest request = getSupportApiRequest(call.request().url().toString(), call.request().method(),
                                                                503, "", apiResponse.getError().toString());
            callSupportApi(request, api, accessId, authToken);
        }

        private Error getError(String message) {
            Error error = new Error();
            error.setMessage(message);
            return error;
        }
    }

    private SupportCallApiRequest getSupportApiRequest(String url, String method, int status, String body, String response)
    {
        // RequestBody is an inner class, so it is created through its SupportCallApiRequest
        // instance. Both callers in this class pass an empty body and put the error details in
        // response.
        SupportCallApiRequest supportCallApiRequest = new SupportCallApiRequest();
        SupportCallApiRequest.RequestBody requestBody = supportCallApiRequest.new RequestBody();
        requestBody.setUrl(url);
        requestBody.setMethod(method);
        requestBody.setResponse(response);
        requestBody.setHttpStatus(status);
        requestBody.setBody(body);
        supportCallApiRequest.setBody(requestBody);
        return supportCallApiRequest;
    }

    /**
     * One callback serves success and failure alike; listeners tell them apart by the status code
     * and error on ApiResponse.
     */
    public interface ResponseListener {
        void onResponse(ApiResponse apiResponse);
    }
}
