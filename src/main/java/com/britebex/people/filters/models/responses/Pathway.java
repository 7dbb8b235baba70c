package com.britebex.people.filters.models.responses;

import com.britebex.people.filters.interfaces.FilterSubCategories;

/**
 * A pathway offered by the training filter. Its id is sent back as one of the pathway ids. Same
 * shape as the other filter entries (model.Assessment, model.AssessmentStage): id and name.
 */
public class Pathway implements FilterSubCategories {

    private String id;
    private String name;

    /**
     * Selection state of the filter list only; not part of the server data.
     */
    private transient boolean checked;

    @Override
    public String getCategoryName() {
        return name;
    }

    @Override
    public String getCategoryId() {
        return id;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
