package com.britebex.app.login.database.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One saved sign-in, shared with the sibling apps through the credential provider. A user id and
 * access id pair is stored once; signing in again replaces the row.
 */
@Entity(tableName = EmployeeCredentialsEntity.TABLE_NAME, primaryKeys = {"userId", "accessId"})
public class EmployeeCredentialsEntity {

    public static final String TABLE_NAME = "employee_credentials";

    @NonNull
    private String userId = "";

    private String password;

    @NonNull
    private String accessId = "";

    private String firstName;

    private String lastName;

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @NonNull
    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(@NonNull String accessId) {
        this.accessId = accessId;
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
}
