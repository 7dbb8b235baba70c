package com.britebex.people.form.interfaces;

import com.britebex.people.model.QuestionEntity;

/**
 * Callbacks raised by question views, each passing the QuestionEntity affected, except
 * onInfoClick, which receives only the description text.
 */
public interface QuestionActionListener {
    void setMarkAsNa(QuestionEntity question);
    void updateComment(QuestionEntity question);
    void updateAnswerData(QuestionEntity question);
    void onResetClick(QuestionEntity question);
    void onInfoClick(String desc);
    void onSignatureAdded(QuestionEntity question);
    void onSignClear(QuestionEntity question);
}
