package com.britebex.people.single_selection_list.model.dto;

import com.britebex.people.single_selection_list.datahandler.GetRequestHandler;

/**
 * Request model for the previous reviewers of an assessment; id is the assessment id and stays
 * null until set.
 */
public class ReviewersListDto implements GetRequestHandler {

    private String id;

    public ReviewersListDto() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
