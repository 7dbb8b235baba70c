/*
 * Carries an assessment type id and an assessment id, both Strings set through setters, for an
 * assignee lookup. It also declares a search key constant.
 */
package com.britebex.people.single_selection_list.model.dto;

import com.britebex.people.single_selection_list.datahandler.GetRequestHandler;

public class AssigneeListDto implements GetRequestHandler {
    private String assessmentTypeId;
    /**
     * SEARCH is the only key constant here; the two id fields have no matching key names in this
     * class.
     */
    public static final String SEARCH = "search";

    private String assessmentId;

    public AssigneeListDto() {

    }

    public String getAssessmentTypeId() {
        return assessmentTypeId;
    }

    public void setAssessmentTypeId(String assessmentTypeId) {
        this.assessmentTypeId = assessmentTypeId;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }
}
