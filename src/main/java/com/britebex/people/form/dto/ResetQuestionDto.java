package com.britebex.people.form.dto;

/**
 * Names the question in an audit that is to be reset, with a flag for also deleting its action
 * plan data; unlike ImageIntentDto it is not Serializable.
 */
public class ResetQuestionDto {

    String auditId;
    String questionId;
    boolean deleteActionPlanData;

    public ResetQuestionDto(String auditId, String questionId, boolean deleteActionPlanData) {
        this.auditId = auditId;
        this.questionId = questionId;
        this.deleteActionPlanData = deleteActionPlanData;
    }

    public String getAuditId() {
        return auditId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean isDeleteActionPlanData() {
        return deleteActionPlanData;
    }
}
