package com.britebex.people.form.interfaces;

import com.britebex.people.form.views.viewmodels.summary.CategoryViewModel;
import com.britebex.people.model.Category;

/**
 * Callbacks from category rows: switch N/A to the given flag, show the description, or add a
 * comment; the comment callback takes the view model, not the Category.
 */
public interface CategoryActionListener {
    void markCategoryAsNa(Category category, boolean markAsNa);
    void showCatDescription(Category category);
    void addCatComment(CategoryViewModel cat);
}
