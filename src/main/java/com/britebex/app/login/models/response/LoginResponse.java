package com.britebex.app.login.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token endpoint, in the OAuth2 key names. expiresIn is in seconds from now.
 */
public class LoginResponse
{
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken()
    {
        return accessToken;
    }

    public String getTokenType()
    {
        return tokenType;
    }

    public long getExpiresIn()
    {
        return expiresIn;
    }
}
