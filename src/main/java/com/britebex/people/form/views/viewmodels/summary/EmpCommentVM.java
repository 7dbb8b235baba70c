/*
 * Holds one comment string and treats null or whitespace-only text as absent, so getComment
 * returns null rather than blank text.
 */
package com.britebex.people.form.views.viewmodels.summary;

public class EmpCommentVM {
    String comments;

    public EmpCommentVM(String comments) {
        this.comments = comments;
    }

    public boolean isCommentAdded() {
        return this.comments != null && this.comments.trim().length() != 0;
    }

    public String getComment() {
        if (isCommentAdded()) {
            return comments;
        }

        else {
            return null;
        }
    }
}
