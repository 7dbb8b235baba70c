/*
 * Serializable pair of employee ID and PIN. Both are set only in the constructor and read through
 * getters, so the object can travel in intents or bundles.
 */
package com.britebex.app.login.pin.response;

import java.io.Serializable;

public class ForgotPinResponse implements Serializable {

    String empId;
    String pin;

    public ForgotPinResponse(String empId, String pin) {
        this.empId = empId;
        this.pin = pin;
    }

    public String getEmpId() {
        return empId;
    }

    public String getPin() {
        return pin;
    }
}
