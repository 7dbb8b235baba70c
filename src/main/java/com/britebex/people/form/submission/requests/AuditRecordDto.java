/*
 * Plain mutable holder for one audit's header values and its categories, filled through setters
 * and read by FormSubmissionRequest.getFormRequest when it builds the submission JSON. Every value
 * is kept as a String, including the start, end and last-access times, so any formatting must
 * happen before they are set. The category list carries the questions and answers, and trnAuditId
 * is the key the request builder uses to look up media attachments and action plans in the
 * database.
 */
package com.britebex.people.form.submission.requests;

import com.britebex.people.model.Category;

import java.util.ArrayList;

public class AuditRecordDto{
    String scheduleFormId;
    String trnFormId;  // Transaction Id
    String  assessmentTypeId;
    String  auditEndTime;
    String  auditStartTime;
    String  lastAccessTime;
    String  formId;  // Form Id
    String locationId;
    String   auditName;
    String comments;
    String auditedUserID;
    /**
     * auditId and trnAuditId are separate identifiers, and only trnAuditId is read by the request
     * builder.
     */
    String auditId;
    String trnAuditId;

    public String getAuditEndTime() {
        return auditEndTime;
    }

    public void setAuditEndTime(String auditEndTime) {
        this.auditEndTime = auditEndTime;
    }

    public String getTrnAuditId() {
        return trnAuditId;
    }

    public void setTrnAuditId(String trnAuditId) {
        this.trnAuditId = trnAuditId;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    /**
     * Each category supplies a CategoryRecord for comments and its question entities, walked in
     * list order. If left null, getFormRequest treats the form as having no categories.
     */
    ArrayList<Category> catList;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getAuditedUserID() {
        return auditedUserID;
    }

    public void setAuditedUserID(String auditedUserID) {
        this.auditedUserID = auditedUserID;
    }



    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public String getAuditStartTime() {
        return auditStartTime;
    }

    public void setAuditStartTime(String auditStartTime) {
        this.auditStartTime = auditStartTime;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public String getScheduleFormId() {
        return scheduleFormId;
    }

    public void setScheduleFormId(String scheduleFormId) {
        this.scheduleFormId = scheduleFormId;
    }


    public String getTrnFormId() {
        return trnFormId;
    }

    public void setTrnFormId(String trnFormId) {
        this.trnFormId = trnFormId;
    }



    public String getAssessmentTypeId() {
        return assessmentTypeId;
    }

    public void setAssessmentTypeId(String assessmentTypeId) {
        this.assessmentTypeId = assessmentTypeId;
    }


    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * DTO.
     */
    public ArrayList<Category> getCatList() {
        return catList;
    }

    public void setCatList(ArrayList<Category> catList) {
        this.catList = catList;
    }

    @Override
    public String toString() {
        // Debug text whose labels differ from the field names, for example scheduleId for
        // scheduleFormId and asmtTypeId for assessmentTypeId; comments, auditedUserID, auditId and
        // trnAuditId are left out.
        return "AuditRecordDto{" +
                "scheduleId='" + scheduleFormId + '\'' +
                ", trnFormId='" + trnFormId + '\'' +
                ", asmtTypeId='" + assessmentTypeId + '\'' +
                ", endDateTime='" + auditEndTime + '\'' +
                ", startDateTime='" + auditStartTime + '\'' +
                ", updateDateTime='" + lastAccessTime + '\'' +
                ", formId='" + formId + '\'' +
                ", locationId='" + locationId + '\'' +
                ", auditName='" + auditName  + '\'' +
                ", catList=" + catList +
                '}';
    }
}
