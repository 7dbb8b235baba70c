package com.britebex.app.login.models.response;

/**
 * Answer of the app services call: the base URL that serves this organisation's API.
 */
public class AppServiceResponse
{
    private String serviceUrl;

    public String getServiceUrl()
    {
        return serviceUrl;
    }
}
