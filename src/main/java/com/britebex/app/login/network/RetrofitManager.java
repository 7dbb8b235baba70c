/*
 * Builds Retrofit clients and response callbacks for the login module. On each call it takes the
 * service url and auth token from a fresh LoginPreference and the access id from ApiConfig.
 */
package com.britebex.app.login.network;

import com.britebex.app.login.network_layer.network.ApiType;
import com.britebex.app.login.network_layer.network.RetrofitNetworkManager;
import com.britebex.app.login.preferences.LoginPreference;

import retrofit2.Retrofit;

public class RetrofitManager {

    private final RetrofitNetworkManager retrofitNetworkManager = new RetrofitNetworkManager();
    private ApiType apiType;

    /**
     * Stores apiType for getCallBack, so call this first; otherwise the callback gets a null api
     * type.
     */
    public Retrofit getRetrofitInstance(ApiType apiType) {
        this.apiType = apiType;
        return retrofitNetworkManager.getRetrofitInstance(apiType, new LoginPreference().getAppServiceUrl(),
                                                            ApiConfig.accessId, new LoginPreference().getAuthToken());
    }

    public RetrofitNetworkManager.ResponseCallback getCallBack(RetrofitNetworkManager.ResponseListener responseListener) {
        // The service url goes in as the callback's api, which is the base url for failure
        // reports.
        return retrofitNetworkManager.new ResponseCallback<>(apiType, new LoginPreference().getAppServiceUrl(),
                                                                ApiConfig.accessId, new LoginPreference().getAuthToken(), responseListener);
    }
}
