/*
 * Serializes the device id from LoginAppManager into a JSON body for logout. Gson leaves the field
 * out when it is null.
 */
package com.britebex.app.login.models.request;

import com.google.gson.Gson;
import com.britebex.app.login.LoginAppManager;

public class LogoutRequest
{
    private  String deviceID;
    public LogoutRequest()
    {
        deviceID= LoginAppManager.getDeviceId_2();
    }

    public String getRequest()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
