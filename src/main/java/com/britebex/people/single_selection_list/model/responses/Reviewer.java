/*
 * Represents one reviewer entry. Identity, name, title and picture come from the nested Employee,
 * so reviewEmployee must be non-null before those getters are called. The stage and submitted-time
 * labels are built from string resources through AppManager. These labels return null when there
 * is nothing to show.
 */
package com.britebex.people.single_selection_list.model.responses;

import com.britebex.people.R;
import com.britebex.people.managers.AppManager;
import com.britebex.people.single_selection_list.datahandler.ReviewEmployeeDataHandler;
import com.britebex.people.util.DateService;

import java.io.Serializable;

public class Reviewer implements ReviewEmployeeDataHandler, Serializable {

    private int id;
    private Reviewer.Employee reviewEmployee;
    private int stageLevel;
    private String submittedOn;
    private String startDate;
    private String endDate;
    private String comment;

    @Override
    public String getReviewStage() {
        // A stage level of zero or less gives null, so no label. A level of 2 fills the
        // review-stage resource's format slot with 2.
        return stageLevel <= 0 ? null :
                String.format(AppManager.getInstance().getString(R.string.label_review_stage), stageLevel);
    }

    @Override
    public String getSubmittedDateTime() {
        // A null submittedOn gives null. Otherwise DateService turns the stored time into relative
        // text, which fills the submitted-on resource's format slot.
        return submittedOn == null ? null :
                String.format(AppManager.getInstance().getString(R.string.label_submitted_on),
                        DateService.getSinceTimeString(submittedOn));
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public Employee getReviewEmployee() {
        return reviewEmployee;
    }

    public int getStageLevel() {
        return stageLevel;
    }

    @Override
    public String getId() {
        // Returns the nested employee's int id as a String, not this entry's own id field; this
        // throws NullPointerException if reviewEmployee is null.
        return String.valueOf(getReviewEmployee().getId());
    }

    @Override
    public String getName() {
        return getReviewEmployee().getName();
    }

    @Override
    public String getTitle() {
        return getReviewEmployee().getTitle();
    }

    @Override
    public String getProfilePicUrl() {
        // The picture URL comes from the nested employee's imageUrl; empImageId is exposed
        // separately and not used here.
        return getReviewEmployee().getImageUrl();
    }

    @Override
    public boolean isChecked() {
        // Reviewer rows keep no selection state, so this always reports unchecked.
        return false;
    }

    @Override
    public boolean showProfileImage() {
        return true;
    }

    /**
     * A non-static inner class, so it is bound to an enclosing Reviewer. It holds the reviewer's
     * own profile fields, read only through getters.
     */
    public class Employee implements Serializable {

        private int id;
        private int empImageId;
        private String name;
        private String title;
        private String imageUrl;

        public int getId() {
            return id;
        }

        public int getEmpImageId() {
            return empImageId;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
