/*
 * Minimal FilterSubCategories entry offering id and categoryName. Its checked state is fixed:
 * isChecked always returns false and setChecked discards the value.
 */
package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;

public class FormCategory implements FilterSubCategories {

    String id;
    String categoryName;
    String help;

    @Override
    public String getCategoryId() {
        return this.id;
    }

    @Override
    public String getCategoryName() {
        return this.categoryName;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean isChecked) {

    }
}
