package com.britebex.people.form.interfaces;

import com.britebex.people.model.QuestionEntity;

/**
 * Single callback a list item uses to ask its host to save the given question's answer.
 */
public interface RecyclerViewItemSaveListener {
    void saveAnswer(QuestionEntity question);
}
