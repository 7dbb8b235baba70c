/*
 * Holds a duration filter, made of a minutes string and a comparison type that defaults to
 * LESS_THAN_EQUAL. It produces a query-string fragment and a localized label, and both are empty
 * while the minutes are blank. clone makes a shallow copy that editing code can change without
 * touching the original.
 */
package com.britebex.people.filters.models;

import com.britebex.people.R;
import com.britebex.people.filters.defined_data_types.AsmtDurationSelectionType;
import com.britebex.people.managers.AppManager;

import java.io.Serializable;

public class FilterAsmtDurationDetails implements Serializable, Cloneable {

    private AsmtDurationSelectionType asmtDurationSelectionType = AsmtDurationSelectionType.LESS_THAN_EQUAL;
    /**
     * Kept as text: only blankness is checked, never whether the value is a number.
     */
    private String durationInMinutes;

    public AsmtDurationSelectionType getAsmtDurationSelectionType() {
        return asmtDurationSelectionType;
    }

    public void setAsmtDurationSelectionType(AsmtDurationSelectionType asmtDurationSelectionType) {
        this.asmtDurationSelectionType = asmtDurationSelectionType;
    }

    public String getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(String durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public String getRequest() {
        // Whitespace-only input counts as unset, but a set value is sent untrimmed; for example,
        // "30" with type id X gives "&duration=30,X".
        if(durationInMinutes != null && durationInMinutes.trim().length() > 0) {
            return "&duration=" + durationInMinutes + "," + asmtDurationSelectionType.getId();
        }
        return "";
    }

    public String getAppliedDuration() {
        if (durationInMinutes != null && durationInMinutes.trim().length() > 0) {
            // The title is joined directly to the minutes with no space between them, followed by
            // a space and the localized minutes word from the app's resources.
            return asmtDurationSelectionType.getTitle() + durationInMinutes + " " + AppManager.getInstance().getString(R.string.txt_minutes);
        }
        return "";
    }

    @Override
    public String toString() {
        return "FilterAsmtDurationDetails{" +
                "asmtDurationSelectionType=" + asmtDurationSelectionType +
                ", durationInMinutes='" + durationInMinutes + '\'' +
                '}';
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
