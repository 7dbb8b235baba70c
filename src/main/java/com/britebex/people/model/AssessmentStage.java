package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.io.Serializable;

/**
 * An assessment stage from api/people/assessmentStages, offered as a filter entry. Selected stages
 * travel as a Serializable array extra.
 */
public class AssessmentStage implements FilterSubCategories, Serializable {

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
