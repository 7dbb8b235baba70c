/*
 * A contract between filter screens and the component that hosts them. It covers receiving
 * selections, tracking the current option, listing checked items, and applying or clearing filters
 * for one option or for all of them.
 */
package com.britebex.people.filters.interfaces;

import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.defined_data_types.ModuleFilter;

import java.util.List;

public interface FilterSelectionListener {

    <T> void onItemSelected(T data);
    void onOptionSelected(FilterOptionDataType optionDataType);
    <T> T getSelectedItem(FilterOptionDataType optionDataType);
    FilterOptionDataType getSelectedOption();
    List<? extends FilterSubCategories> getCheckedFilterList(List<? extends FilterSubCategories> subCategoryList);
    void onBackButtonPressed();
    void applyFilter();
    void removeAllDetailsFragment();

    void clearFilter(FilterOptionDataType optionDataType);
    void clearSubCategoryForAll();

    void clearAllFilter();

    ModuleFilter getModuleFilter();
}
