package com.britebex.app.login.network_layer.network;

/**
 * Maps an access id to a host. Listed ids compare case-insensitively, and a null id falls through
 * to the default host.
 */
public class ApiUrlConfig
{
    public static String getApiUrl(String appServiceUrl, String accessId)
    {
        String apiUrl = appServiceUrl;
        // Fall back to an environment chosen by access id when no service url is known
        if (apiUrl == null || apiUrl.length() == 0)
        {
            // Checked in the order dev, ops, staging, so an id listed in two sets resolves to the
            // first one.
            if(isDevUser(accessId))
                apiUrl = "https://dev-api.example/";
            else if(isOpsDevUser(accessId))
                apiUrl = "https://ops-api.example/";
            else if(isStagingUser(accessId))
                apiUrl = "https://staging-api.example/";
            else
                apiUrl = "https://api.example/";
        }

        if (!apiUrl.endsWith("/"))
        {
            apiUrl = apiUrl + "/";
        }
       return apiUrl;
    }

    /**
     * Ignores the service URL; only the access id selects the login host.
     */
    public static String getLoginApiUrl(String accessId)
    {
        String loginUrl;

        if(isDevUser(accessId))
            loginUrl = "https://dev-login.example/";
        else if(isOpsDevUser(accessId))
            loginUrl = "https://ops-login.example/";
        else if(isStagingUser(accessId))
            loginUrl = "https://staging-login.example/";
        else
            loginUrl = "https://login.example/";
        return loginUrl;
    }

    public static String getWebViewApiUrl(String accessId)
    {
        String loginUrl;
        if(isDevUser(accessId))
            loginUrl = "https://dev-site.example/";
        else if(isOpsDevUser(accessId))
            loginUrl = "https://ops-site.example/";
        else if(isStagingUser(accessId))
            loginUrl = "https://staging-site.example/";
        else{
            loginUrl = "https://site.example/";
        }
        return loginUrl;
    }

    private static boolean isDevUser(String accessId)
    {
        if (accessId != null && (accessId.equalsIgnoreCase("2020") || accessId.equalsIgnoreCase("1111") || accessId.equalsIgnoreCase("2222")))
                return true;
        return false;
    }

    private static boolean isOpsDevUser(String accessId)
    {
         if(accessId != null &&( accessId.equalsIgnoreCase("5555") || accessId.equalsIgnoreCase("3333") || accessId.equalsIgnoreCase("4444") ))
             return true;
         return false;
    }

    private static boolean isStagingUser(String accessId)
    {
        return accessId != null && ( accessId.equalsIgnoreCase("0000"));
    }
}
