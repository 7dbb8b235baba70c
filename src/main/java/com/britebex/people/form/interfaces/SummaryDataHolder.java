package com.britebex.people.form.interfaces;

import com.britebex.people.model.response.GetAsmtDetailResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, read-only view of one question's stored summary: answers, attachments, child
 * questions, the TrnPlan, comment and N/A flag. It uses nested types of GetAsmtDetailResponse.
 */
public interface SummaryDataHolder extends Serializable {

    ArrayList<GetAsmtDetailResponse.Answer> getAnswerList();
    ArrayList<GetAsmtDetailResponse.Attachments> getAttachments();
    ArrayList<GetAsmtDetailResponse.FormDetails> getChildQuestions();
    GetAsmtDetailResponse.TrnPlan getTrnPlan();
    String getQuestionId();
    String getComment();
    boolean isNA();
}
