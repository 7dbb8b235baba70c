/*
 * Bundles an employee id, step id and action type id for a step update request; values are set
 * only at construction since no setters exist.
 */
package com.britebex.people.training.model.request;

public class UpdateStepRequest {

    String employeeId;
    int stepId;
    int actionTypeId;

    public UpdateStepRequest(String employeeId, int stepId, int actionTypeId) {
        this.employeeId = employeeId;
        this.stepId = stepId;
        this.actionTypeId = actionTypeId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public int getStepId() {
        return stepId;
    }

    public int getActionTypeId() {
        return actionTypeId;
    }
}
