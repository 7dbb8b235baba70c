/*
 * Question actions that QuestionType.getNotifyAdapter turns into a refresh scope.
 */
package com.britebex.people.form.values;

public enum QueActionEvent {

    COMMENT,
    IMAGES,
    ACTION_PLAN,
    RESET,
    ANSWER,
    NA
}
