package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;

/**
 * An assessment form from api/people/assessmentForms, offered as a filter entry (id = form id,
 * name = form name). Not the Room card entity asmt_list.scheduled.db.entities.Assessment.
 */
public class Assessment implements FilterSubCategories {

    private String id;
    private String name;
    private boolean checked;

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
