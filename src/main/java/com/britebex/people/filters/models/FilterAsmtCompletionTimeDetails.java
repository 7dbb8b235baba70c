/*
 * Holds a completion-time filter, made of a time and a comparison type that defaults to AFTER. The
 * filter is rendered as a query-string fragment and as a display label, and both are empty while
 * no time is set. Being Serializable, it can be stored in an intent extra or a bundle.
 */
package com.britebex.people.filters.models;

import com.britebex.people.filters.defined_data_types.AsmtCompletionTimeSelectionType;
import com.britebex.people.util.DateService;

import java.io.Serializable;
import java.util.Date;

public class FilterAsmtCompletionTimeDetails implements Serializable {

    /**
     * The default means that setting a time without choosing a type still produces a complete
     * request.
     */
    private AsmtCompletionTimeSelectionType asmtCompletionTimeSelectionType = AsmtCompletionTimeSelectionType.AFTER;
    private Date completionTime;

    public AsmtCompletionTimeSelectionType getAsmtCompletionTimeSelectionType() {
        return asmtCompletionTimeSelectionType;
    }

    public void setAsmtCompletionTimeSelectionType(AsmtCompletionTimeSelectionType asmtCompletionTimeSelectionType) {
        this.asmtCompletionTimeSelectionType = asmtCompletionTimeSelectionType;
    }

    public Date getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(Date completionTime) {
        this.completionTime = completionTime;
    }

    /**
     * When a time is set the result is "&completionTime=" followed by the time in 24-hour format,
     * a comma and the type's id; otherwise it is an empty string, so callers can concatenate it
     * unconditionally.
     */
    public String getRequest() {
        if (completionTime != null) {
            return "&completionTime=" + DateService.getFormattedTime(completionTime, DateService.TWENTY_FOUR_HOUR_FORMAT) + "," + asmtCompletionTimeSelectionType.getId();
        }
        return "";
    }

    /**
     * The label is the type's title, a space, and the time formatted by
     * DateService.getCurrentTimeString.
     */
    public String getAppliedCompletionTime() {
        if (completionTime != null) {
            return asmtCompletionTimeSelectionType.getTitle() + " " + DateService.getCurrentTimeString(completionTime);
        }
        return "";
    }

    @Override
    public String toString() {
        return "FilterAsmtCompletionTimeDetails{" +
                "asmtCompletionTimeSelectionType=" + asmtCompletionTimeSelectionType +
                ", completionTime=" + completionTime +
                '}';
    }
}
