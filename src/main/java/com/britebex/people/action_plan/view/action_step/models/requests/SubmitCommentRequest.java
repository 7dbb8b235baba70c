/*
 * Holds one comment to submit: the target id, the comment text, an optional media id and the
 * employee id read from app preferences when the object is built. The constructor logs the full
 * request.
 */
package com.britebex.people.action_plan.view.action_step.models.requests;

import android.util.Log;

import com.britebex.people.login.prefs.AppPrefManager;

public class SubmitCommentRequest {
    public final static String TAG = SubmitCommentRequest.class.getName();
    private final String id;
    private final String comment;
    private final String mediaId;
    private final String empId;

    public SubmitCommentRequest(String id, String comment, int mediaId) {
        this.id = id;
        this.comment = comment;
        // A media id of zero or less means no attachment and is stored as an empty string, so 0
        // gives "" and 42 gives "42".
        this.mediaId = mediaId > 0 ? String.valueOf(mediaId) : "";
        this.empId = AppPrefManager.getInstance().getEmpId();
        Log.d(TAG, "SubmitCommentRequest: " + toString());
    }

    @Override
    public String toString() {
        return "SubmitCommentRequest{" +
                "id='" + id + '\'' +
                ", comment='" + comment + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", empId='" + empId + '\'' +
                '}';
    }
}
