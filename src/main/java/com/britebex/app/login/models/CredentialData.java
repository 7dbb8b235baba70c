package com.britebex.app.login.models;

import java.io.Serializable;

/**
 * One saved sign-in read from the credential providers. Serializable so that it can travel to
 * the sign-in screen as an intent extra.
 */
public class CredentialData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String password;
    private String accessId;
    private String firstName;
    private String lastName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First and last name joined by a space; a missing part is left out, so the result may be
     * empty but never contains "null".
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        if (firstName != null && firstName.trim().length() > 0) {
            fullName.append(firstName.trim());
        }
        if (lastName != null && lastName.trim().length() > 0) {
            if (fullName.length() > 0) {
                fullName.append(' ');
            }
            fullName.append(lastName.trim());
        }
        return fullName.toString();
    }
}
