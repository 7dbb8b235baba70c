package com.britebex.people.filters.defined_data_types;

public enum AsmtDurationSelectionType {

    LESS_THAN_EQUAL,
    GREATER_THAN_EQUAL;

    /**
     * Shown in the spinner and put straight before the minutes, e.g. "<= 30 minutes".
     */
    public String getTitle() {
        switch (this) {
            case LESS_THAN_EQUAL:
                return "<= ";
            case GREATER_THAN_EQUAL:
                return ">= ";
        }
        return "";
    }

    /**
     * The sign gives the direction, as in AsmtCompletionTimeSelectionType: -1 for at most, 1 for
     * at least. Sent as "&duration=<minutes>,<id>".
     */
    public int getId() {
        switch (this) {
            case LESS_THAN_EQUAL:
                return -1;
            case GREATER_THAN_EQUAL:
                return 1;
        }
        return 0;
    }
}
