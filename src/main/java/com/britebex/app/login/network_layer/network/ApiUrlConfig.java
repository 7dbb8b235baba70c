package com.britebex.app.login.network_layer.network;

/**
 * Maps an access id to a host. Listed ids compare case-insensitively, and a null id falls through
 * to the default host. The server setting, when set, replaces the login, web and default API
 * hosts.
 */
public class ApiUrlConfig
{
    public static String getApiUrl(String appServiceUrl, String accessId)
    {
        String apiUrl = appServiceUrl;
        // Fall back to the server setting, or else to an environment chosen by access id, when
        // no service url is known
        if (apiUrl == null || apiUrl.length() == 0)
        {
            // Checked in the order dev, ops, staging, so an id listed in two sets resolves to the
            // first one.
            if(getServerSetting().length() > 0)
                apiUrl = getServerSetting();
            else if(isDevUser(accessId))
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
     * Ignores the service URL; the server setting, or else the access id, selects the login host.
     */
    public static String getLoginApiUrl(String accessId)
    {
        String loginUrl;

        if(getServerSetting().length() > 0)
            loginUrl = getServerSetting();
        else if(isDevUser(accessId))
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
        if(getServerSetting().length() > 0)
            loginUrl = getServerSetting();
        else if(isDevUser(accessId))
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

    /**
     * The one switch to a stand-in server: the system property britebex.server, e.g.
     * "http://127.0.0.1:8123/". Empty by default, which keeps the hosts above; a missing
     * trailing "/" is added.
     */
    private static String getServerSetting()
    {
        String server = System.getProperty("britebex.server", "").trim();
        if (server.length() > 0 && !server.endsWith("/"))
        {
            server = server + "/";
        }
        return server;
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
