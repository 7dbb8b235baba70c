/*
 * Mutable, serializable holder that pairs an audit id and a category id with optional comments;
 * the two-argument constructor leaves comments null.
 */
package com.britebex.people.form.db.entities;

import java.io.Serializable;

public class CategoryRecord implements Serializable {
    private String trnAuditId;
    private String catId;
    private String comments;

    public CategoryRecord(String trnAuditId, String catId) {
        this.trnAuditId = trnAuditId;
        this.catId = catId;
    }

    public CategoryRecord(String trnAuditId, String catId, String comments) {
        this.trnAuditId = trnAuditId;
        this.catId = catId;
        this.comments = comments;
    }

    public String getTrnAuditId() {
        return trnAuditId;
    }

    public void setTrnAuditId(String trnAuditId) {
        this.trnAuditId = trnAuditId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * True only when comments is non-null and still has characters after trim, so null, an empty
     * string and three spaces all give false, while " ok " gives true.
     */
    public boolean isCommentsAdded(){
        if(comments != null && comments.trim().length() > 0){
            return true;
        }else{
            return false;
        }
    }


}
