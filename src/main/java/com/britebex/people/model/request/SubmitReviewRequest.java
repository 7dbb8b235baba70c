package com.britebex.people.model.request;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Body of a review sign-off: the reviewed stage, the assessment type, the reviewer, the uploaded
 * signature's id and the comment.
 */
public class SubmitReviewRequest {
    public static final String TAG = SubmitReviewRequest.class.getName();

    private final int asmtStageId;
    private final int assessmentTypeId;
    private final String empId;
    private final String signatureId;
    private final String comment;

    public SubmitReviewRequest(int asmtStageId, int assessmentTypeId, String empId, String signatureId, String comment) {
        this.asmtStageId = asmtStageId;
        this.assessmentTypeId = assessmentTypeId;
        this.empId = empId;
        this.signatureId = signatureId;
        this.comment = comment;
    }

    public String getRequest() {
        String request = new Gson().toJson(this);
        Log.d(TAG, "getRequest: " + request);
        return request;
    }
}
