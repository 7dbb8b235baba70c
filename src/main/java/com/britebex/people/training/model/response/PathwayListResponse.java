/*
 * Models a paged pathway list reply as read by Gson: the top level carries a has-more flag,
 * current and completed counts and the pathway list under the JSON key "data"; each Pathway nests
 * its current step, steps, status and skills. Most classes expose only getters, so their values
 * come from field mapping of the JSON. Step adds logic over the raw data: it orders its actions by
 * priority, treats the first as the primary button and the rest as secondary items, and turns
 * those counts into View visibility constants.
 */
package com.britebex.people.training.model.response;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathwayListResponse {

    /**
     * With default Gson naming, un-annotated fields take their JSON key from the field name, so
     * renaming one changes what it reads; only pathwayList is remapped.
     */
    private boolean hasMoreData;
    private int currentCount;
    private int completedCount;

    /**
     * Stays null if the reply has no "data" key, so callers check before iterating.
     */
    @SerializedName("data")
    private List<Pathway> pathwayList;

    public List<Pathway> getPathwayList() {
        return pathwayList;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * One pathway entry: ids, dates, progress, a current step summary, the full step list, a
     * status object and skills.
     */
    public class Pathway {

        private int id;
        private int pathwayScheduleId;
        private int pathwayId;
        private int locationId;
        private int employeeId;
        private int status;
        private String name;
        private String description;
        private String locationAbbr;
        /**
         * Dates are kept as the raw strings from the reply; no parsing happens here.
         */
        private String scheduleDate;
        private String updatedDate;
        private String startedDate;
        private String completedDate;
        private String employeeName;
        private int progress;
        private CurrentStep currentStep;
        private List<Step> steps;
        /**
         * An object with id, name and color, separate from the int status field above.
         */
        private PathwayStatus pathwayStatus;
        private List<Skill> skillSteps;
        private boolean available;

        public int getId() {
            return id;
        }

        public int getPathwayScheduleId() {
            return pathwayScheduleId;
        }

        public int getPathwayId() {
            return pathwayId;
        }

        public int getLocationId() {
            return locationId;
        }

        public int getEmployeeId() {
            return employeeId;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getLocationAbbr() {
            return locationAbbr;
        }

        public String getScheduleDate() {
            return scheduleDate;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }

        public String getStartedDate() {
            return startedDate;
        }

        public String getCompletedDate() {
            return completedDate;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public int getProgress() {
            return progress;
        }

        public CurrentStep getCurrentStep() {
            return currentStep;
        }

        public List<Step> getSteps() {
            return steps;
        }

        public PathwayStatus getPathwayStatus() {
            return pathwayStatus;
        }

        public List<Skill> getSkillSteps() {
            return skillSteps;
        }

        /**
         * The only setter on Pathway, letting callers replace the skill list after parsing.
         */
        public void setSkillSteps(List<Skill> skillSteps) {
            this.skillSteps = skillSteps;
        }

        public boolean isAvailable() {
            return available;
        }
    }

    /**
     * Summary of the step in progress, with an optional overdue marker object alongside the
     * overdue flag.
     */
    public class CurrentStep {
        private int status;
        private String stepTitle;
        private String statusTitle;
        private boolean overdue;
        private OverDueStep overDueStep;
        private String stepTypeColor;
        private int stepTypeId;

        public String getStepTitle() {
            return stepTitle;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusTitle() {
            return statusTitle;
        }

        public boolean isOverdue() {
            return overdue;
        }

        public OverDueStep getOverDueStep() {
            return overDueStep;
        }

        public String getStepTypeColor() {
            return stepTypeColor;
        }

        public int getStepTypeId() {
            return stepTypeId;
        }
    }

    public class PathwayStatus {
        private int id;
        private String name;
        private String color;

        public String getColor() {
            return color;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Same id, name and color shape as PathwayStatus and OverDueStep, kept as a separate type.
     */
    public class StepStatus {
        private int id;
        private String name;
        private String color;

        public String getColor() {
            return color;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One step of a pathway as listed: its identifiers, type and content codes with display names
     * and colors, dates, result, level and parentStepId, plus the actions a user can take on it.
     */
    public class Step {
        private int id;
        private int trnPathwayScheduleId;
        private int stepId;
        private int status;
        private StepStatus stepStatus;
        private int progress;
        private String startedDate;
        private String dueDate;
        private String completedDate;
        private int observerEmpId;
        private int stepTypeId;
        private String stepTypeName;
        private int contentTypeId;
        private String contentTypeName;
        private String contentTypeColor;
        private int level;
        private int parentStepId;
        private int contentId;
        private int trContentId;
        private int stepResult;
        private String resultValue;
        private String title;
        private String description;
        private String employeeName;
        private String stepIcon;
        private boolean overdue;
        private boolean available;
        /**
         * Holds the actions as received; getActions reorders this same list in place.
         */
        private List<Action> actions;
        private String stepTypeColor;

        public int getId() {
            return id;
        }

        public int getTrnPathwayScheduleId() {
            return trnPathwayScheduleId;
        }

        public int getStepId() {
            return stepId;
        }

        public int getStatus() {
            return status;
        }

        public StepStatus getStepStatus() {
            return stepStatus;
        }

        public int getProgress() {
            return progress;
        }

        public String getStartedDate() {
            return startedDate;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getCompletedDate() {
            return completedDate;
        }

        public int getObserverEmpId() {
            return observerEmpId;
        }

        public int getStepTypeId() {
            return stepTypeId;
        }

        public String getStepTypeName() {
            return stepTypeName;
        }

        public int getContentTypeId() {
            return contentTypeId;
        }

        public String getContentTypeName() {
            return contentTypeName;
        }

        public String getContentTypeColor() {
            return contentTypeColor;
        }

        public int getLevel() {
            return level;
        }

        public int getParentStepId() {
            return parentStepId;
        }

        public int getContentId() {
            return contentId;
        }

        public int getTrContentId() {
            return trContentId;
        }

        public int getStepResult() {
            return stepResult;
        }

        public String getResultValue() {
            return resultValue;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getStepIcon() {
            return stepIcon;
        }

        public boolean isOverdue() {
            return overdue;
        }

        public boolean isAvailable() {
            return available;
        }

        public String getStepTypeColor() {
            return stepTypeColor;
        }

        /**
         * Sorts the stored list in place by ascending priority on every call and returns that same
         * list, or null when none arrived. The sort is stable, so equal priorities keep their
         * received order; priorities 3, 1, 2 come back as 1, 2, 3.
         */
        public List<Action> getActions() {
            if (actions != null) {
                Collections.sort(actions, (cardAction, cardAction2) -> Integer.valueOf(cardAction.getPriority()).compareTo(Integer.valueOf(cardAction2.getPriority())));
            }
            return actions;
        }

        /**
         * Empty string, never null, when there is no action to label the button.
         */
        public String getPrimaryActionButtonLabel() {
            Action action = getPrimaryAction();
            return action != null ? action.getActionTitle() : "";
        }

        /**
         * Lowest-priority action after sorting, or null when the list is null or empty; the
         * Action's own primary flag is not consulted.
         */
        public Action getPrimaryAction() {
            List<Action> actions = getActions();
            return actions != null && actions.size() > 0 ? actions.get(0) : null;
        }

        public boolean isPrimaryActionEnabled() {
            List<Action> actions = getActions();
            // Disabled when the first action after sorting has priority 0; with priorities 0 and
            // 2, the priority-0 action is primary and the button is off.
            return actions != null && actions.size() > 0 && actions.get(0).getPriority() != 0;
        }

        /**
         * Everything after index 0 in a fresh list, empty for zero or one action and never null.
         * It reads the field without sorting, so it lines up with getPrimaryAction only once
         * getActions has run.
         */
        public List<Action> getSecondaryActions() {
            List<Action> actions = new ArrayList<>();
            if (this.actions != null && this.actions.size() > 1) {
                for (int index = 1; index < this.actions.size(); index++) {
                    actions.add(this.actions.get(index));
                }
            }
            return actions;
        }

        public int getMoreActionButtonVisibility() {
            List<Action> recordSummaryCardActions = getActions();
            // Shows the overflow button exactly when getSecondaryActions would be non-empty: two
            // or more actions give View.VISIBLE, otherwise View.GONE.
            return recordSummaryCardActions != null && recordSummaryCardActions.size() > 1 ? View.VISIBLE : View.GONE;
        }

        /**
         * Fixed at VISIBLE regardless of actions; an empty list still shows the button with an
         * empty label.
         */
        public int getPrimaryActionButtonVisibility() {
            return View.VISIBLE;
        }
    }

    /**
     * One action on a step: id, label, sort priority and a primary flag that the Step helpers
     * above do not read.
     */
    public class Action {
        private int actionId;

        private String actionTitle;

        /**
         * Lower values sort first; a 0 on the first action turns isPrimaryActionEnabled off.
         */
        private int priority;

        private boolean primary;

        public int getActionId() {
            return actionId;
        }

        public String getActionTitle() {
            return actionTitle;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isPrimary() {
            return primary;
        }
    }

    /**
     * Unlike the other nested types this one is mutable and uses a boxed Integer id, which stays
     * null when the reply omits it.
     */
    public class Skill {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("color")
        @Expose
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Overdue marker held by CurrentStep, with the same id, name and color shape as the status
     * types.
     */
    public class OverDueStep {

        private int id;
        private String name;
        private String color;

        public String getColor() {
            return color;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
