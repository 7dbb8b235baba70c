/*
 * Wraps a question record's stored answer id and text in a one-element list. It returns null when
 * the record is null or both values are null, which the mandatory check reads as unanswered.
 */
package com.britebex.people.form.submission.requests;

import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.submission.SubmissionRequest;

import java.util.ArrayList;

public class SingleAnswerDto implements SubmissionRequest.AnswerSubmission {

    @Override
    public ArrayList<AnswerDto> getAnswerDto(QueRecord queRecord) {
        ArrayList<AnswerDto> arrAnswerObj = null;
        if(queRecord!=null && (queRecord.getAnswerId() != null || queRecord.getAnswer()!=null)) {
            arrAnswerObj = new ArrayList<>();
            // One of the two values may still be null here, for example answer text saved with no
            // id.
            arrAnswerObj.add(new AnswerDto(queRecord.getAnswerId(), queRecord.getAnswer()));
        }
        return arrAnswerObj;
    }
}
