package com.britebex.app.login.models.response;

/**
 * Answer of the employee info call: who is signed in. Ids arrive as strings; Gson also accepts
 * numbers for them.
 */
public class EmployeeInfoResponse
{
    private String empId;
    private String accessId;
    private String userName;
    private String firstName;
    private String lastName;
    private String homeLocationId;
    private String deviceName;

    public String getEmpId()
    {
        return empId;
    }

    public String getAccessId()
    {
        return accessId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getHomeLocationId()
    {
        return homeLocationId;
    }

    public String getDeviceName()
    {
        return deviceName;
    }
}
