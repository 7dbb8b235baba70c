/*
 * Builds the body of a password-grant token request from the user's credentials and tenant, either
 * as one form string or as a field map. Both forms carry the same fields, and the client id and
 * secret are read from AppConfig at the time of the call.
 */
package com.britebex.app.login.models.request;

import com.britebex.app.login.models.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest
{
    private String userId;
    private String password;
    private String accessId;
    private String intendedUserId;
    private String intendedAccessId;

    public LoginRequest(String userId, String password, String accessId, String intendedUserId, String intendedAccessId)
    {
        this.userId = userId;
        this.password = password;
        this.accessId = accessId;
        this.intendedUserId = intendedUserId;
        this.intendedAccessId = intendedAccessId;
    }

    public String getRequest()
    {
        StringBuilder requestBuilder = new StringBuilder();
        // The acr_values field is tenant:accessId, extended with ,intendedAccessId,intendedUserId
        // only when both intended values are non-null. For example, accessId 2020 with intended X
        // and u7 gives tenant:2020,X,u7.
        requestBuilder.append("grant_type=password").append("&username=").append(userId)
                .append("&password=").append(password)
                .append("&acr_values=tenant:").append(accessId)
                .append(intendedUserId != null && intendedAccessId != null ? "," + intendedAccessId + "," + intendedUserId : "")
                .append("&scope=britebexApi").append("&client_id=").append(AppConfig.getInstance().getClientId())
                .append("&client_secret=").append(AppConfig.getInstance().getClientSecret())
                .append("&response_type=token");
        return requestBuilder.toString();
    }

    public Map getRequestMap()
    {
        Map<String, String> params = new HashMap<String, String>();

        params.put("grant_type", "password");
        params.put("username", userId);
        params.put("password", password);
        StringBuilder requestBuilder = new StringBuilder();
        // Same acr_values rule as getRequest. A null accessId appears as the text tenant:null,
        // since StringBuilder appends null that way.
        requestBuilder.append("tenant:").append(accessId)
                .append(intendedUserId != null && intendedAccessId != null ? "," + intendedAccessId + "," + intendedUserId : "");
        params.put("acr_values", requestBuilder.toString());

        params.put("scope", "britebexApi");
        params.put("client_id", AppConfig.getInstance().getClientId());
        params.put("client_secret", AppConfig.getInstance().getClientSecret());
        params.put("response_type", "token");

        return params;
    }
}
