/*
 * Wraps one pathway step with the current menu type, and turns the step's fields into the colors,
 * texts, icons and flags StepItem shows. Completion is decided only by whether a completed date is
 * present. That one test drives the completed-date row, the action button background and its text
 * color. Color strings from the step are parsed with Color.parseColor, so they must be in a format
 * it accepts.
 */
package com.britebex.people.training.adapters.widget.view_model;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.britebex.people.util.DateService.DATE_FORMAT_YYYYMMDD;

import android.graphics.Color;

import androidx.lifecycle.ViewModel;

import com.britebex.people.R;
import com.britebex.people.training.constants.StepActionType;
import com.britebex.people.training.constants.TrainingMenuList;
import com.britebex.people.training.model.response.PathwayListResponse;
import com.britebex.people.util.DateService;

public class StepItemViewModel extends ViewModel {
    PathwayListResponse.Step step;
    TrainingMenuList.SubMenu mMenuType;

    public StepItemViewModel(PathwayListResponse.Step step, TrainingMenuList.SubMenu menuType) {
        this.step = step;
        this.mMenuType = menuType;
    }

    public PathwayListResponse.Step getStep() {
        return step;
    }

    public int getCompletedDateVisibility() {
        return isCompleted() ? VISIBLE : GONE;
    }

    public String getFormattedDueDate() {
        return (step.getDueDate() != null ? DateService.getFormattedDate(DATE_FORMAT_YYYYMMDD, this.step.getDueDate()) : "");
    }

    public String getFormattedCompletedDate() {
        return (step.getCompletedDate() != null ? DateService.getFormattedDate(DATE_FORMAT_YYYYMMDD, step.getCompletedDate()) : "");
    }

    /**
     * Color.parseColor turns the status color string into an int; an unrecognised string throws an
     * IllegalArgumentException.
     */
    public int getStatusColor() {
        return Color.parseColor(step.getStepStatus().getColor());
    }

    public int getContentTypeColor() {
        return Color.parseColor(step.getContentTypeColor());
    }

    public int getStepEmployeeType() {
        // Step type 1 is a learner step, anything else an observer step
        return step.getStepTypeId() == 1 ? R.drawable.ic_learner :
                R.drawable.ic_observer;
    }

    /**
     * Returns the caller's fallback text when the step has no employee name.
     */
    public String getEmployeeName(String warning) {
        return step.getEmployeeName() != null ? step.getEmployeeName() : warning;
    }

    /**
     * An overdue step uses its status color. Otherwise the caller's default color is returned, for
     * example black from StepItem.
     */
    public int getDueDateColor(int defaultColor) {
        return step.isOverdue() ? Color.parseColor(step.getStepStatus().getColor()) :
                defaultColor;
    }

    /**
     * Maps the primary action's id to a StepActionType and asks it whether the action is locked,
     * so a step without a primary action cannot be checked.
     */
    public boolean isLocked() {
        return StepActionType.valueOf(step.getPrimaryAction().getActionId()).isLocked();
    }

    public int getActionButtonBackground() {
        // Completed steps get the secondary button style; the others get the main action style
        // with white text, matching getActionTextColor.
        return isCompleted() ? R.drawable.bg_secondary_action_button : R.drawable.custom_login_action_button;
    }

    public int getActionTextColor() {
        return isCompleted() ? R.color.colorPrimary : R.color.white;
    }

    /**
     * A step counts as completed only when it has a completed date, whatever its status or
     * progress.
     */
    public boolean isCompleted() {
        return step.getCompletedDate() != null;
    }
}
