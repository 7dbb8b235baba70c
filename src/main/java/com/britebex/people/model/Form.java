/*
 * Describes a form: its identity, description, version, help, and access and type strings, plus a
 * question count and an integer status. As a FilterSubCategories entry, a form can appear as a
 * selectable filter item, with iId as its id, formName as its label, and a checked flag set
 * through the interface.
 */
package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.util.ArrayList;

public class Form implements FilterSubCategories {
    private String iId;
    /**
     * accessId and appAccess are independent Strings, and this class does not interpret either
     * one.
     */
    private String accessId;
    private String formDesc;
    private String formName;
    private String formVersion;
    private String help;
    private String reportType;
    private String fillableType;
    private String appAccess;
    /**
     * Stored as given; nothing here ties it to any list size.
     */
    private int questionCount;
    private ArrayList<QuestionCategory> categoryArrayList;
    /**
     * A raw int with no named values here; it is 0 until set.
     */
    private int status;
    /**
     * Selection state set through FilterSubCategories; toString leaves it out.
     */
    private boolean isChecked;

    public String getiId() {
        return iId;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getFormDesc() {
        return formDesc;
    }

    public void setFormDesc(String formDesc) {
        this.formDesc = formDesc;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormVersion() {
        return formVersion;
    }

    public void setFormVersion(String formVersion) {
        this.formVersion = formVersion;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getFillableType() {
        return fillableType;
    }

    public void setFillableType(String fillableType) {
        this.fillableType = fillableType;
    }

    public String getAppAccess() {
        return appAccess;
    }

    public void setAppAccess(String appAccess) {
        this.appAccess = appAccess;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints the data fields except categoryArrayList and isChecked. Strings are quoted, so a
        // null shows as 'null'.
        return "Form{" +
                "iId='" + iId + '\'' +
                ", accessId='" + accessId + '\'' +
                ", formDesc='" + formDesc + '\'' +
                ", formName='" + formName + '\'' +
                ", formVersion='" + formVersion + '\'' +
                ", help='" + help + '\'' +
                ", reportType='" + reportType + '\'' +
                ", fillableType='" + fillableType + '\'' +
                ", appAccess='" + appAccess + '\'' +
                ", questionCount=" + questionCount +
                ", status=" + status +
                '}';
    }

    /**
     * The filter id is iId, the same value getiId returns.
     */
    @Override
    public String getCategoryId() {
        return this.iId;
    }

    /**
     * This is the form's label in filters, and it is null if formName was never set.
     */
    @Override
    public String getCategoryName() {
        return this.formName;
    }

    /**
     * Changes only the in-memory selection; no other field reacts.
     */
    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }
}
