package com.britebex.people.form.interfaces;

import com.britebex.people.model.QuestionEntity;

/**
 * Callback fired when the summary asks to show a question's child answers.
 */
public interface SummaryActionListener {
    void viewChildAnswer(QuestionEntity question);
}
