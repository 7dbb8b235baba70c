/*
 * Refresh scopes returned by QuestionType.getNotifyAdapter, from NONE up to ALL_SECTIONS.
 */
package com.britebex.people.form.values;

public enum NotifyAdapter {

    NONE,
    CURRENT_PARENT,
    CURRENT_ITEM,
    CURRENT_ITEM_WITH_PARENT,
    CURRENT_SECTION,
    ALL_SECTIONS
}
