package com.britebex.people.form.submission;

import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;

import java.util.ArrayList;

/*
* This interface will be used to prepare anser dto
* */
public class SubmissionRequest {

    /**
     * Each question type supplies one of these; a null result means the question has no answer.
     */
    public interface AnswerSubmission{
        ArrayList<AnswerDto> getAnswerDto(QueRecord queRecord);
    }

}
