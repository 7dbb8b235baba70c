/*
 * Names the kinds of API host a Retrofit client can target and maps each kind to its base url
 * through ApiUrlConfig.
 */
package com.britebex.app.login.network_layer.network;

public enum  ApiType
{
    LOGIN,
    WEBVIEW,
    OTHER,
    DOWNLOAD_FILE;

    public String getBaseUrl(String appServiceUrl, String accessId)
    {
        switch (this)
        {
            case LOGIN:
                return ApiUrlConfig.getLoginApiUrl(accessId);
            case WEBVIEW:
                return ApiUrlConfig.getWebViewApiUrl(accessId);
            case OTHER:
            case DOWNLOAD_FILE:
                return ApiUrlConfig.getApiUrl(appServiceUrl, accessId);
            // Never reached, since every constant has a case, but Java still needs a return here.
            default:
                return ApiUrlConfig.getApiUrl(appServiceUrl, accessId);
        }
    }
}
