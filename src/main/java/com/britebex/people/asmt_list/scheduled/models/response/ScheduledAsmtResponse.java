/*
 * Carries a list of Assessment entities with a flag for further data and a total count,
 * serializable as a whole.
 */
package com.britebex.people.asmt_list.scheduled.models.response;

import com.britebex.people.asmt_list.scheduled.db.entities.Assessment;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduledAsmtResponse implements Serializable {
    /**
     * Stays null until setAssessments is called; the getter hands out this same list, not a copy.
     */
    private ArrayList<Assessment> assessments;

    private boolean hasMoreData;

    /**
     * Plain int defaulting to 0 when never set; nothing ties it to the list size.
     */
    private int totalCount;

    public ArrayList<Assessment> getAssessments() {
        return assessments;
    }

    public void setAssessments(ArrayList<Assessment> assessments) {
        this.assessments = assessments;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
