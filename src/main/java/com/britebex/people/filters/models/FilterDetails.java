/*
 * A plain holder for one filter entry: the module and option it belongs to, a category value
 * string and an enabled flag. It has no logic beyond accessors and toString.
 */
package com.britebex.people.filters.models;

import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.defined_data_types.ModuleFilter;

public class FilterDetails  {

    private ModuleFilter moduleFilter;
    private FilterOptionDataType filterType;
    private String categoryValue;
    /**
     * Defaults to false, so a new instance is disabled until setEnabled(true) is called.
     */
    private boolean isEnabled;

    public ModuleFilter getModuleFilter() {
        return moduleFilter;
    }

    public void setModuleFilter(ModuleFilter moduleFilter) {
        this.moduleFilter = moduleFilter;
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public void setCategoryValue(String categoryValue) {
        this.categoryValue = categoryValue;
    }

    public FilterOptionDataType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterOptionDataType filterType) {
        this.filterType = filterType;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Lists all four fields, which makes it useful when logging filter state.
     */
    @Override
    public String toString() {
        return "FilterDetails{" +
                "moduleFilter=" + moduleFilter +
                ", filterType=" + filterType +
                ", categoryValue='" + categoryValue + '\'' +
                ", isEnabled=" + isEnabled +
                '}';
    }
}
