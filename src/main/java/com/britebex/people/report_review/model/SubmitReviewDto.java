/*
 * Serializable carrier for the text of a review submission (a helper message, assessment stage and
 * type ids, a comment and a screen title), each exposed through a plain getter and setter with no
 * checks.
 */
package com.britebex.people.report_review.model;

import java.io.Serializable;

public class SubmitReviewDto implements Serializable {

    /**
     * Fields have package access, so classes in this package can read or write them without going
     * through the accessors.
     */
    String reviewHelperMsg;
    String asmtStageId;
    String asmtTypeId;
    String comment;
    String screenTitle;

    public String getAsmtStageId() {
        return asmtStageId;
    }

    public void setAsmtStageId(String asmtStageId) {
        this.asmtStageId = asmtStageId;
    }

    public String getAsmtTypeId() {
        return asmtTypeId;
    }

    public void setAsmtTypeId(String asmtTypeId) {
        this.asmtTypeId = asmtTypeId;
    }

    public String getReviewHelperMsg() {
        return reviewHelperMsg;
    }

    public void setReviewHelperMsg(String reviewHelperMsg) {
        this.reviewHelperMsg = reviewHelperMsg;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }
}
