/*
 * Answer builder that always returns null. getAnswerJa turns that null into an empty array, and
 * prepareMandatoryQueList treats it as unanswered.
 */
package com.britebex.people.form.submission.requests;

import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.submission.SubmissionRequest;

import java.util.ArrayList;

public class SignatureDto implements SubmissionRequest.AnswerSubmission {

    @Override
    public ArrayList<AnswerDto> getAnswerDto(QueRecord queRecord) {
        return null;
    }
}
