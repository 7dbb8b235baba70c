/*
 * Wraps one Category for a summary screen and turns its flags into display values such as the
 * comment icon, NA visibility and help availability. isEvaluation picks between two icon schemes
 * and also gates the summary comments. Edits from updatedCategory go straight into the Category's
 * CategoryRecord.
 */
package com.britebex.people.form.views.viewmodels.summary;

import android.view.View;

import com.britebex.people.R;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.model.Category;

public class CategoryViewModel {
    Category category;
    boolean isEvaluation;

    public CategoryViewModel(Category category, boolean isEvaluation) {
        this.category = category;
        this.isEvaluation = isEvaluation;
    }

    /**
     * Returns 0 instead of a drawable id whenever the category disallows comments, in either mode.
     */
    public int getCommentsDrawable() {

        // Two flags pick one of four icons: both true, only summary comments, only the record's
        // comment, or neither; e.g. record comment added with no summary comments gives
        // ic_cat_mngr_and_emp_not.
        if (isEvaluation) {
            return !isAllowComment() ? 0 : (category.getCategoryRecord().isCommentsAdded() &&
                    category.isSummayDataCommentsAvailable()) ? R.drawable.ic_cat_emp_and_mngr :
                    category.isSummayDataCommentsAvailable() ? R.drawable.ic_cat_emp_and_mngr_not :
                            category.getCategoryRecord().isCommentsAdded() ? R.drawable.ic_cat_mngr_and_emp_not
                                    : R.drawable.ic_cat_no_comment;
        } else {
            return !isAllowComment() ? 0 : category.getCategoryRecord().isCommentsAdded() ? R.drawable.ic_cat_comment_added :
                    R.drawable.ic_cat_no_comment;
        }
    }

    public String getCatTitle() {
        return category.getCategoryName();
    }

    public int getNaOptionVisibility() {
        return category.isAllowNA() ? View.VISIBLE : View.GONE;
    }

    public boolean isCatHelpAvailable() {
        return category.getHelp() != null && !category.getHelp().isEmpty();
    }

    public boolean isCatMarkedAsNa() {
        return category.isAllowNA() && category.isMarkAsNa();
    }

    public String getAddedComments() {
        // Yields null when the record is not flagged as commented, even if text is stored.
        return category.getCategoryRecord().isCommentsAdded() ? category.getCategoryRecord().getComments() : null;
    }

    public String getSummaryComments() {
        return category.getCommentSummary();
    }

    public boolean showSummaryComments() {
        return isEvaluation() && isAllowComment();
    }

    public void updatedCategory(String comments) {
        // Whitespace-only input is stored as null, so an emptied box clears the comment; comments
        // itself must not be null because trim() is called on it.
        comments = (comments.trim().length() <= 0) ? null : comments;
        category.getCategoryRecord().setComments(comments);
    }

    public boolean isAllowComment() {
        return category.isAllowComments();
    }

    public boolean isEvaluation() {
        return isEvaluation;
    }

    public CategoryRecord getCategoryRecord() {
        return category.getCategoryRecord();
    }
}
