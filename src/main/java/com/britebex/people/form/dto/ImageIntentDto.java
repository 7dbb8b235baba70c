package com.britebex.people.form.dto;

import java.io.Serializable;

/**
 * Serializable bundle of audit id, question id and an image-required flag, passed between screens
 * as one object under the key EXTRA_OB.
 */
public class ImageIntentDto implements Serializable {

    /**
     * Key for storing this object, equal to the class's fully qualified name.
     */
    public static final String EXTRA_OB = "com.britebex.people.form.dto.ImageIntentDto";

    String auditId;
    String questionId;
    boolean answerImageRequired;

    public ImageIntentDto(String auditId, String questionId, boolean answerImageRequired) {
        this.auditId = auditId;
        this.questionId = questionId;
        this.answerImageRequired = answerImageRequired;
    }

    public String getAuditId() {
        return auditId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean isAnswerImageRequired() {
        return answerImageRequired;
    }
}
