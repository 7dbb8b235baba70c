/*
 * Two summary display modes: FULL_VIEW and READ_MORE_VIEW.
 */
package com.britebex.people.form.values;

public enum SummaryViewMode {

    FULL_VIEW,
    READ_MORE_VIEW
}
