/*
 * Adds review stage and submission time to a selectable list row.
 */
package com.britebex.people.single_selection_list.datahandler;

public interface ReviewEmployeeDataHandler extends ItemDataHandler {
    String getReviewStage();
    String getSubmittedDateTime();
}
