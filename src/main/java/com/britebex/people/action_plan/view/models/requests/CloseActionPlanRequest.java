/*
 * Holds the data for closing an action plan: plan id, employee id, a comment and an optional media
 * id, with its contents logged when it is built.
 */
package com.britebex.people.action_plan.view.models.requests;

import android.util.Log;

public class CloseActionPlanRequest {
    public static final String TAG = CloseActionPlanRequest.class.getName();

    private final String id;
    private final String empId;
    private final String comment;
    private final int mediaId;

    public CloseActionPlanRequest(String id, String empId, String comment, int mediaId) {
        this.id = id;
        this.empId = empId;
        this.comment = comment;
        // Zero and negative media ids are both stored as 0, e.g. -5 becomes 0 and 12 stays 12.
        this.mediaId = mediaId > 0 ? mediaId : 0;
        Log.d(TAG, "CloseActionPlanRequest "+ toString());
    }

    @Override
    public String toString() {
        return "CloseActionPlanRequest{" +
                "id='" + id + '\'' +
                ", empId='" + empId + '\'' +
                ", comment='" + comment + '\'' +
                ", mediaId='" + mediaId + '\'' +
                '}';
    }
}
