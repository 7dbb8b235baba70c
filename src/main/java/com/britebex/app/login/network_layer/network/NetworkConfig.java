/*
 * Collects the header names, fixed header values and timeouts used by the network layer, and
 * builds the header set for web view requests.
 */
package com.britebex.app.login.network_layer.network;

import com.britebex.app.login.models.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class NetworkConfig {

    protected static final String KEY_AUTHORIZATION = "Authorization";
    protected static final String KEY_EMP_ID = "empId";

    protected static final String KEY_ACCEPT = "Accept";
    protected static final String KEY_CONTENT_TYPE = "Content-Type";
    protected static final String KEY_CONTENT_LANGUAGE = "Content-Language";
    /**
     * Custom headers that carry the API version and the app version name, both filled from
     * AppConfig.
     */
    protected static final String KEY_API_VERSION = "x-wp-version";
    protected static final String KEY_APP_VERSION = "x-wp-appversion";

    protected static final String VALUE_CONTENT_LANGUAGE = "en-US";
    protected static final String VALUE_CONTENT_TYPE_FOR_LOGIN = "application/x-www-form-urlencoded";
    protected static final String VALUE_ACCEPT_TYPE = "application/json";

    protected static final int CONNECTION_TIMEOUT = 60*1000;
    protected static final int READ_TIMEOUT = 60*1000;
    protected static final int WRITE_TIMEOUT = 60*1000;


    /**
     * Returns a new map on each call, so callers may change it. The token goes in as given with no
     * scheme added, and a null token stays a null value.
     */
    public static Map<String, String> getWebViewHeader(String authToken)
    {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(KEY_AUTHORIZATION, authToken);
        headerMap.put(KEY_API_VERSION, AppConfig.getInstance().getApiVersion());
        headerMap.put(KEY_APP_VERSION, AppConfig.getInstance().getVersionName());
        return headerMap;
    }
}
