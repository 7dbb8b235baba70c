/*
 * Write-only holder with four setters: one for a FormSaveBody and three for string identifiers.
 * The class offers no getters.
 */
package com.britebex.people.form.submission.requests;

public class PartialFormSubmission {
    FormSaveBody data;
    String id,dataTypeId,empId;

    public void setData(FormSaveBody data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDataTypeId(String dataTypeId) {
        this.dataTypeId = dataTypeId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }
}
