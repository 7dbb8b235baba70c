/*
 * Declares the one endpoint that receives error reports; RetrofitNetworkManager posts a
 * SupportCallApiRequest here for calls that fail through ResponseCallback.
 */
package com.britebex.app.login.network_layer.network;

import com.britebex.app.login.network_layer.model.request.SupportCallApiRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NetworkApiInterface {

    String apiCallSupport = "api/support/email";

    @POST(apiCallSupport)
    Call<ResponseBody> callSupport(@Body SupportCallApiRequest request);
}
