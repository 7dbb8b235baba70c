/*
 * Holds one pathway plus the card's state (expanded flag, menu type, status, learner tag), and
 * turns them into the values PathwayItem puts on screen. These values include visibility
 * constants, drawable ids, formatted dates and the skills list. Current-step getters are only safe
 * to call after currentStepAvailable returns true, which is the order PathwayItem follows.
 */
package com.britebex.people.training.adapters.widget.view_model;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.britebex.people.util.DateService.DATE_FORMAT_YYYYMMDD;

import androidx.lifecycle.ViewModel;

import com.britebex.people.R;
import com.britebex.people.training.constants.PathWayStatus;
import com.britebex.people.training.constants.TrainingMenuList;
import com.britebex.people.training.model.response.PathwayListResponse;
import com.britebex.people.util.DateService;

public class PathwayItemViewModel extends ViewModel {
    PathwayListResponse.Pathway pathway;
    /**
     * A boxed Boolean that is unboxed in getPathwayExpandStateIcon and getCurrentStepVisibility,
     * so a null value fails there.
     */
    Boolean isExpanded;
    TrainingMenuList.SubMenu mMenuType;
    PathWayStatus pathWayStatus;
    private String learnerTag;

    public PathwayItemViewModel(PathwayListResponse.Pathway pathway, Boolean isExpanded,
                                TrainingMenuList.SubMenu menuType, PathWayStatus pathWayStatus,
                                String learnerTag) {
        this.pathway = pathway;
        this.isExpanded = isExpanded;
        this.mMenuType = menuType;
        this.pathWayStatus = pathWayStatus;
        this.learnerTag = learnerTag;
    }

    public Boolean isPathwayCompleted() {
        return pathWayStatus.isCompleted();
    }

    public PathwayListResponse.Pathway getPathway() {
        return pathway;
    }

    /**
     * Location and learner name are both shown only for the team menu.
     */
    public int getLocationVisibility() {
        return mMenuType.isTeam() ? VISIBLE : GONE;
    }

    public int getLearnerVisibility() {
        return mMenuType.isTeam() ? VISIBLE : GONE;
    }

    /**
     * Reads the current step without a null check, so it relies on the caller testing
     * currentStepAvailable first.
     */
    public int getOverdueVisibility() {
        return pathway.getCurrentStep().isOverdue() ? VISIBLE : GONE;
    }

    /**
     * A missing schedule date gives an empty string, not a formatted placeholder.
     */
    public String getFormattedScheduleDate() {
        return (pathway.getScheduleDate() != null ? DateService.getFormattedDate(DATE_FORMAT_YYYYMMDD, pathway.getScheduleDate()) : "");
    }

    public int getPathwayExpandStateIcon() {
        return isExpanded ? R.drawable.ic_collapse : R.drawable.ic_expand;
    }

    public String getFormattedCompletedDate() {
        return (pathway.getCompletedDate() != null ? DateService.getFormattedDate(DATE_FORMAT_YYYYMMDD, pathway.getCompletedDate()) : "");
    }

    /**
     * Appends each skill name followed by ", ", then deletes the character two from the end, which
     * is the last comma. For skills A and B this builds "A, B, " (length 6), deletes index 4 and
     * returns "A, B " with a trailing space. A null or empty list returns "".
     */
    public String getCommaSeparatedSkills() {
        StringBuilder commaSeparatedSkills = new StringBuilder();
        if (pathway.getSkillSteps() != null && pathway.getSkillSteps().size() > 0) {
            for (PathwayListResponse.Skill step : pathway.getSkillSteps()) {
                commaSeparatedSkills.append(step.getName());
                commaSeparatedSkills.append(", ");
            }
            return commaSeparatedSkills.deleteCharAt(commaSeparatedSkills.length() - 2).toString();
        }
        return "";
    }

    /**
     * Rebuilds the skills string only to test whether it is empty.
     */
    public int getSkillVisibility() {
        return getCommaSeparatedSkills().length() > 0 ? VISIBLE : GONE;
    }

    public boolean focusCurrentStep() {
        return pathway.isAvailable();
    }

    /**
     * A current step with type id 2 gets the observer icon. A missing step or any other id gets
     * the learner icon.
     */
    public int getStepTypeIcon() {
        if (pathway.getCurrentStep() != null && pathway.getCurrentStep().getStepTypeId() == 2) {
            return R.drawable.ic_to_do_step_for_observer;
        }
        return R.drawable.ic_to_do_step_for_learner_icon;
    }

    public boolean currentStepAvailable() {
        return getPathway().getCurrentStep() != null;
    }

    /**
     * Shown only when a current step exists and the card is collapsed; expanding the card hides
     * the summary row.
     */
    public int getCurrentStepVisibility() {
        return currentStepAvailable() && !isExpanded ? VISIBLE : GONE;
    }

    public String getLearnerTag() {
        return learnerTag;
    }
}
