/*
 * Lists the two scheduling kinds offered as filter options through FilterSubCategories, each with
 * a fixed display title, a numeric id and a checked flag.
 */
package com.britebex.people.asmt_list.constants;

import com.britebex.people.filters.interfaces.FilterSubCategories;

public enum FormSchedulingType implements FilterSubCategories {
    AD_HOC, SCHEDULED;


    /**
     * The flag is held on the enum constant itself, so its checked state is shared by every place
     * that uses this option.
     */
    private boolean isChecked;

    public String getTitle() {
        switch (this) {
            case AD_HOC:
                return "Ad Hoc";
            case SCHEDULED:
                return "Scheduled";
        }
        return "";
    }

    public int getId() {
        switch (this) {
            case AD_HOC:
                return 2;
            case SCHEDULED:
                return 1;
        }
        return 0;
    }

    /**
     * Maps 2 to the ad hoc title and 1 to the scheduled title; any other id returns null.
     */
    public static String getTitle(int id) {
        if (id == FormSchedulingType.AD_HOC.getId())
            return FormSchedulingType.AD_HOC.getTitle();
        else if (id == FormSchedulingType.SCHEDULED.getId())
            return FormSchedulingType.SCHEDULED.getTitle();
        return null;
    }

    @Override
    public String getCategoryId() {
        return String.valueOf(getId());
    }

    @Override
    public String getCategoryName() {
        return getTitle();
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }
}
