package com.britebex.app.login.models.response;

/**
 * Answer of the device registration: the id the server gave this registration.
 */
public class DeviceRegistrationResponse
{
    private String id;

    public String getId()
    {
        return id;
    }
}
