/*
 * Before/after choice for a completion-time filter, each giving a display title and a signed id,
 * -1 for BEFORE and 1 for AFTER.
 */
package com.britebex.people.filters.defined_data_types;

public enum AsmtCompletionTimeSelectionType {

    BEFORE,
    AFTER;

    public String getTitle() {
        switch (this) {
            case BEFORE:
                return "Before";
            case AFTER:
                return "After";
        }
        return "";
    }

    public int getId() {
        switch (this) {
            case BEFORE:
                return -1;
            case AFTER:
                return 1;
        }
        return 0;
    }


}
