package com.britebex.people.model.response;

/**
 * Body of api/employee/pin: the employee whose PIN was entered. SyncDataParser.parsePinUserData
 * upserts it into MstEmployee.
 */
public class EmployeeByPinResponse {

    private String id;
    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String state;
    private String zip;
    private String cellPhone;
    private String email;
    private String homeLocationId;
    private String title;
    private String managerId;
    private boolean status;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getHomeLocationId() {
        return homeLocationId;
    }

    public String getTitle() {
        return title;
    }

    public String getManagerId() {
        return managerId;
    }

    /**
     * True for an active employee.
     */
    public boolean isStatus() {
        return status;
    }
}
