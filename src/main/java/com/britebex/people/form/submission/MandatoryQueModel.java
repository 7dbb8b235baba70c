package com.britebex.people.form.submission;

/**
 * A required question found unanswered while the submission request is built.
 */
public class MandatoryQueModel {

    private String questionId;
    private String questionName;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }
}
