/*
 * Names the screens that have filters and gives each its ordered option list, which
 * FilterOptionDataType.getDefault indexes with getDefaultIndex.
 */
package com.britebex.people.filters.defined_data_types;

public enum ModuleFilter {

    ACTION_PLAN_FILTER,
    ASSESSMENT_FILTER,
    MY_TRAINING,
    TEAM_TRAINING,;

    public FilterOptionDataType[] getFilterOptions() {
        switch (this) {
            case ACTION_PLAN_FILTER:
                return FilterOptionDataType.getActionPlanFilters();
            case ASSESSMENT_FILTER:
                return FilterOptionDataType.getAssessmentFilters();
            case MY_TRAINING:
                return FilterOptionDataType.getMyTrainingFilters();
            case TEAM_TRAINING:
                return FilterOptionDataType.getTeamTrainingFilters();
        }
        return null;
    }

    /**
     * Every module returns 0, so each starts on its first listed option, e.g. OPTION_TYPE_PATHWAY
     * for MY_TRAINING.
     */
    public int getDefaultIndex() {
        switch (this) {
            case ACTION_PLAN_FILTER:
                return 0;
            case ASSESSMENT_FILTER:
                return 0;
            case MY_TRAINING:
                return 0;
            case TEAM_TRAINING:
                return 0;
        }
        return 0;
    }



}
