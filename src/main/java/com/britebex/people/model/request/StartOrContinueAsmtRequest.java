package com.britebex.people.model.request;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Body of the card actions that change an assessment stage (assign, pick up, discard, start, edit).
 * actionTypeId is a CardActionConstant id; newEmployeeId is the picked assignee, or null.
 */
public class StartOrContinueAsmtRequest {
    public static final String TAG = StartOrContinueAsmtRequest.class.getName();

    private String assessmentStageId;
    private int actionTypeId;
    private String logInEmployeeId;
    private String newEmployeeId;

    public void setAssessmentStageId(String assessmentStageId) {
        this.assessmentStageId = assessmentStageId;
    }

    public void setActionTypeId(int actionTypeId) {
        this.actionTypeId = actionTypeId;
    }

    public void setLogInEmployeeId(String logInEmployeeId) {
        this.logInEmployeeId = logInEmployeeId;
    }

    public void setNewEmployeeId(String newEmployeeId) {
        this.newEmployeeId = newEmployeeId;
    }

    /**
     * The JSON body; null ids are left out.
     */
    public String getRequest() {
        String request = new Gson().toJson(this);
        Log.d(TAG, "getRequest: " + request);
        return request;
    }
}
