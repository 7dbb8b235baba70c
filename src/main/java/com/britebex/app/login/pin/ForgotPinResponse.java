/*
 * Holds an employee id and a numeric pin, set in the constructor and read through getters.
 */
package com.britebex.app.login.pin;

public class ForgotPinResponse {
    String empId;

    int pin;

    public ForgotPinResponse(String empId, int pin) {
        this.empId = empId;
        this.pin = pin;
    }

    public String getEmpId() {
        return empId;
    }

    public int getPin() {
        return pin;
    }
}
