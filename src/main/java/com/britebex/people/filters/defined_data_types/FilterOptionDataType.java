/*
 * Lists every kind of filter option and, for each module screen, the ordered options it offers.
 * Each kind also supplies a title string resource, which for dates depends on the module, a
 * selection mode and a pagination flag. getDefault picks a module's starting option by indexing
 * its list with ModuleFilter.getDefaultIndex, so the order inside each list matters.
 */
package com.britebex.people.filters.defined_data_types;

import com.britebex.people.R;
import com.britebex.people.constant.AppDynamicContent;
import com.britebex.people.managers.AppManager;

public enum FilterOptionDataType {

    OPTION_TYPE_DATE,
    OPTION_TYPE_LOCATION,
    OPTION_TYPE_EMPLOYEE,
    OPTION_TYPE_CREATED_BY,
    OPTION_TYPE_RES_EMPLOYEE,
    OPTION_TYPE_ASMT,
    OPTION_TYPE_STATUS,
    OPTION_TYPE_ASMT_TYPE,
    OPTION_TYPE_ASMT_STAGE,
    OPTION_TYPE_DURATION,
    OPTION_TYPE_COMPLETION_TIME,
    OPTION_TYPE_PATHWAY,
    OPTION_TYPE_LEARNER,
    OPTION_TYPE_COMPLETION_DATE,;


    /*
     * Selection mode of an option's value list
     * */
    public enum ListType {
        SINGLE_SELECTION,
        MULTI_SELECTION
    }

    /**
     * Each getter builds a new array on every call, so a caller can change its copy without
     * affecting others. Order is display order and decides which option a default index selects.
     */
    public static FilterOptionDataType[] getActionPlanFilters() {
        return new FilterOptionDataType[]{
                OPTION_TYPE_DATE,
                OPTION_TYPE_LOCATION,
                OPTION_TYPE_CREATED_BY,
                OPTION_TYPE_RES_EMPLOYEE,
                OPTION_TYPE_ASMT,
                OPTION_TYPE_STATUS
        };
    }

    public static FilterOptionDataType[] getAssessmentFilters() {
        return new FilterOptionDataType[]{
                OPTION_TYPE_DATE,
                OPTION_TYPE_LOCATION,
                OPTION_TYPE_EMPLOYEE,
                OPTION_TYPE_ASMT,
                OPTION_TYPE_ASMT_STAGE,
        };
    }

    public static FilterOptionDataType[] getMyTrainingFilters() {
        return new FilterOptionDataType[]{
                OPTION_TYPE_PATHWAY,
                OPTION_TYPE_DATE,
                OPTION_TYPE_COMPLETION_DATE,
        };
    }

    public static FilterOptionDataType[] getTeamTrainingFilters() {
        return new FilterOptionDataType[]{
                OPTION_TYPE_PATHWAY,
                OPTION_TYPE_LOCATION,
                OPTION_TYPE_LEARNER,
                OPTION_TYPE_DATE,
                OPTION_TYPE_COMPLETION_DATE,
        };
    }

    /**
     * With a default index of 0 this returns the first listed option, e.g. OPTION_TYPE_DATE for
     * ACTION_PLAN_FILTER and OPTION_TYPE_PATHWAY for MY_TRAINING.
     */
    public static FilterOptionDataType getDefault(ModuleFilter type) {
        return type.getFilterOptions()[type.getDefaultIndex()];
    }

    // Learner title is overridden by the dynamic content
    public String overrideLearnerTitle() {
        // Only OPTION_TYPE_LEARNER gets a value, looked up in AppDynamicContent with the isMobile
        // resource flag. Every other option returns null.
        switch (this) {
            case OPTION_TYPE_LEARNER:
                return AppDynamicContent.LEARNER.getContentValue(AppManager.getInstance().getResources().getBoolean(R.bool.isMobile));
        }
        return null;
    }

    /**
     * Only OPTION_TYPE_DATE depends on the module: created date for action plans, submitted date
     * for assessments and assigned date for both training screens. Every other option has a single
     * title.
     */
    public int getTitle(ModuleFilter type) {
        switch (this) {
            case OPTION_TYPE_DATE:
                switch (type) {
                    case ACTION_PLAN_FILTER:
                        return R.string.title_created_date;
                    case ASSESSMENT_FILTER:
                        return R.string.title_submitted_date;
                    case MY_TRAINING:
                        return R.string.title_assigned_date;
                    case TEAM_TRAINING:
                        return R.string.title_assigned_date;
                }
                return R.string.title_locations;
            case OPTION_TYPE_LOCATION:
                return R.string.title_locations;
            case OPTION_TYPE_EMPLOYEE:
                return R.string.title_employees;
            case OPTION_TYPE_CREATED_BY:
                return R.string.title_created_by;
            case OPTION_TYPE_RES_EMPLOYEE:
                return R.string.title_res_persons;
            case OPTION_TYPE_ASMT:
                return R.string.title_audits;
            case OPTION_TYPE_STATUS:
                return R.string.title_status;
            case OPTION_TYPE_ASMT_TYPE:
                return R.string.title_audit_type;
            case OPTION_TYPE_ASMT_STAGE:
                return R.string.title_asmt_stage;
            case OPTION_TYPE_DURATION:
                return R.string.title_audit_duration;
            case OPTION_TYPE_COMPLETION_TIME:
                return R.string.title_completion_time;
            case OPTION_TYPE_PATHWAY:
                return R.string.title_pathway_filter;
            case OPTION_TYPE_COMPLETION_DATE:
                return R.string.title_completed_date;
            case OPTION_TYPE_LEARNER:
                return R.string.title_learner;
        }
        return R.string.title;
    }

    /**
     * Returns null for the date, duration and completion-time kinds, as well as the default
     * branch, so callers must check for null before using the result.
     */
    public ListType getListType() {
        switch (this) {
            case OPTION_TYPE_LOCATION:
            case OPTION_TYPE_EMPLOYEE:
            case OPTION_TYPE_CREATED_BY:
            case OPTION_TYPE_RES_EMPLOYEE:
            case OPTION_TYPE_ASMT:
            case OPTION_TYPE_ASMT_STAGE:
            case OPTION_TYPE_PATHWAY:
            case OPTION_TYPE_LEARNER:
                return ListType.MULTI_SELECTION;
            case OPTION_TYPE_STATUS:
            case OPTION_TYPE_ASMT_TYPE:
                return ListType.SINGLE_SELECTION;
            case OPTION_TYPE_DATE:
            case OPTION_TYPE_DURATION:
            case OPTION_TYPE_COMPLETION_TIME:
            case OPTION_TYPE_COMPLETION_DATE:
            default:
                return null;
        }
    }

    /**
     * Only the three person-list options (employee, created by, responsible employee) return true;
     * every other option returns false.
     */
    public boolean allowPagination() {
        switch (this) {
            case OPTION_TYPE_EMPLOYEE:
            case OPTION_TYPE_CREATED_BY:
            case OPTION_TYPE_RES_EMPLOYEE:
                return true;
        }
        return false;
    }
}
