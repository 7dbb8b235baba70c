/*
 * Carries the identifiers needed to start a form: the assessment, form, location and report ids
 * plus the assessed employee. It is a plain Serializable holder with getters and setters and no
 * validation or defaults. Every field starts null until it is set.
 */
package com.britebex.people.asmt_list.scheduled.dto;

import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;

import java.io.Serializable;

public class StartFormDto implements Serializable {

    /**
     * Package-private fields, so code in the same package can read or write them without the
     * accessors.
     */
    String asmtId, formId, formName, locationId, locationAbbr, asmtReportId, evalReportId;
    /**
     * Typed as the EmployeeInfo interface, so it can hold any implementation.
     */
    EmployeeInfo asmtEmp;

    public EmployeeInfo getAsmtEmp() {
        return asmtEmp;
    }

    public void setAsmtEmp(EmployeeInfo asmtEmp) {
        this.asmtEmp = asmtEmp;
    }

    public String getAsmtReportId() {
        return asmtReportId;
    }

    public void setAsmtReportId(String asmtReportId) {
        this.asmtReportId = asmtReportId;
    }

    public String getAsmtId() {
        return asmtId;
    }

    public void setAsmtId(String asmtId) {
        this.asmtId = asmtId;
    }

    public String getEvalReportId() {
        return evalReportId;
    }

    public void setEvalReportId(String evalReportId) {
        this.evalReportId = evalReportId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getLocationAbbr() {
        return locationAbbr;
    }

    public void setLocationAbbr(String locationAbbr) {
        this.locationAbbr = locationAbbr;
    }
}
