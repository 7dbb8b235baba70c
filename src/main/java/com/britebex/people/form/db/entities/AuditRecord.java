/*
 * Describes one audit: its ids, form, location, start, update and end times, form type, submitted
 * flag and employee id, all set in the constructor. Only endDateTime has a setter; every other
 * field keeps the value it was given in the constructor.
 */
package com.britebex.people.form.db.entities;

/**
 * Represents an audit record
 * **/
public class AuditRecord {
	private final String auditId;
	private final String auditName;
	private final String formId;
	private final String formName;
	private final String locationId;
	private final String locationAbbr;
	private final String updateDateTime;
	private final String startDateTime;
	private String endDateTime;
	private final int formTypeId;
	private final boolean submitted;
	private final String empId;
	private String trnAuditId;


	/**
	 * startDateTime comes before updateDateTime in the arguments, the opposite of the field order,
	 * so positional callers must not swap them. Every value is stored as given, with no parsing or
	 * null checks.
	 */
	public AuditRecord(String auditId, String auditName, String formId,
					   String formName, String locationId, String locationAbbr,
					   String startDateTime, String updateDateTime,
					   String endDateTime,int formTypeId,boolean submitted,String empId,String trnAuditId) {
		this.auditId = auditId;
		this.auditName = auditName;
		this.formId = formId;
		this.formName = formName;
		this.locationId = locationId;
		this.locationAbbr = locationAbbr;
		this.updateDateTime = updateDateTime;
		this.startDateTime = startDateTime;
		this.endDateTime = endDateTime;
		this.formTypeId = formTypeId;
		this.submitted = submitted;
		this.empId = empId;
		this.trnAuditId = trnAuditId;
	}


	public String getTrnAuditId() {
		return trnAuditId;
	}

	public String getAuditId() {
		return auditId;
	}

	public int getFormTypeId() {
		return formTypeId;
	}

	public String getAuditName() {
		return auditName;
	}

	public String getFormId() {
		return formId;
	}

	public String getFormName() {
		return formName;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getLocationAbbr() {
		return locationAbbr;
	}

	public String getUpdateDateTime() {
		return updateDateTime;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public String getEmpId() {
		return empId;
	}
}
