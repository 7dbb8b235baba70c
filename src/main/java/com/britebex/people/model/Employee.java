package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An employee: a row of MstEmployee (DatabaseManager.getEmployeeDetail) or an entry of the
 * api/employee/employeeList page (FilterEmployeeListResponse). As a filter entry its id is the
 * employee id and its name the full name. Arrays of it travel as Serializable extras.
 */
public class Employee implements FilterSubCategories, Serializable {

    @SerializedName("id")
    private String iID;
    private String firstName;
    private String lastName;
    private String fullName;
    private String managerId;
    private String address;
    private String city;
    private String state;
    private String zip;
    private String homePhone;
    private String title;
    private String email;
    private boolean checked;

    public String getiID() {
        return iID;
    }

    public void setiID(String iID) {
        this.iID = iID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The full name, or first and last name joined when no full name was given.
     */
    @Override
    public String getCategoryName() {
        if (fullName != null && fullName.trim().length() > 0) {
            return fullName;
        }
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    @Override
    public String getCategoryId() {
        return iID;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
