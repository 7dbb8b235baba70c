/*
 * Turns a pipe-separated string of answer ids into one AnswerDto per id, each paired with the
 * answer name looked up in the database. For example, "4|7" yields two entries, one for id 4 and
 * one for id 7.
 */
package com.britebex.people.form.submission.requests;

import android.util.Log;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.submission.SubmissionRequest;

import java.util.ArrayList;

public class MultipleAnswerDto implements SubmissionRequest.AnswerSubmission {

    private static final String TAG = MultipleAnswerDto.class.getCanonicalName();

    @Override
    public ArrayList<AnswerDto> getAnswerDto(QueRecord queRecord) {
        ArrayList<AnswerDto> answerArrList = null;
        if (queRecord != null && (queRecord.getAnswerId() != null || queRecord.getAnswer()!=null)) {
            String multiOptions = queRecord.getAnswerId();
            // A free-text answer on its own is not enough: with a null or blank id string the
            // result stays null, even though the outer check passed.
            if(multiOptions!=null && multiOptions.trim().length()!=0){
                answerArrList = new ArrayList<>();
                try {
                    String[] ansIds = multiOptions.split("\\|");
                    for (int i = 0; i < ansIds.length; i++) {
                        answerArrList.add(new AnswerDto(ansIds[i], DatabaseManager.getInstance().getAnswerName(ansIds[i])));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        }
        return answerArrList;
    }
}
