package com.britebex.people.form.dto;

import java.io.Serializable;

/**
 * One answer of a question: the master answer id (null for free text) and the answer text.
 */
public class AnswerDto implements Serializable {

    private final String answerId;
    private final String answer;

    public AnswerDto(String answerId, String answer) {
        this.answerId = answerId;
        this.answer = answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }
}
