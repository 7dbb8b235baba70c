package com.britebex.people.login.prefs;

import com.britebex.app.login.network_layer.network.ApiUrlConfig;
import com.britebex.app.login.preferences.LoginPreference;

/**
 * Base URLs of the app's calls. Nothing is stored here: the API host is the app service URL the
 * login module kept at sign-in (or, without one, the host its access id selects), and the web
 * host is chosen by the access id. Both are read again on every call.
 */
public class APIPreference {

    /**
     * Ends with "/", e.g. "https://api.example/".
     */
    public static String getAPIUrl() {
        return ApiUrlConfig.getApiUrl(new LoginPreference().getAppServiceUrl(), AppPrefManager.getInstance().getAccessId());
    }

    /**
     * Host of the web pages (help, news, settings pages); ends with "/".
     */
    public static String getWebViewApiUrl() {
        return ApiUrlConfig.getWebViewApiUrl(AppPrefManager.getInstance().getAccessId());
    }
}
