/*
 * Common view of a selectable filter item: a display name, an id, and a checked flag that
 * selection code can toggle.
 */
package com.britebex.people.filters.interfaces;

public interface FilterSubCategories {

    String getCategoryName();
    String getCategoryId();

    boolean isChecked();
    void setChecked(boolean checked);
}
