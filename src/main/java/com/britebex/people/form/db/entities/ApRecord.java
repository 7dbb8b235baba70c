/*
 * Holds one action item linked to an audit and a location, with its category, responsible user,
 * created, due, modified and completed dates, status, sequence and a list of media attachments. It
 * is a mutable record with a getter and setter for most fields. clone returns a field-by-field
 * copy that shares the attachments list with the original. toString prints every field except
 * updated.
 */
package com.britebex.people.form.db.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApRecord implements Serializable, Cloneable {
	private String id;
	private String trnId;
	private String locationId;
	private String trnAuditId;
	private String empId;
	private String actionItem;
	private String resUserID;
	private String createdDateTime;
	private String dueDate;
	private String lastModified;
	private String completedDate;
	private String completedBy;
	/**
	 * Stored as a plain int; nothing in this class checks or limits its value.
	 */
	private int status;
	private String desc;
	private String catID;
	private String resUserName;
	private String resUserTitle;
	private String locationAbbr;
	private String catName;
	private String createdByName;
	private int sequence;
	private String formId;
	/**
	 * Set only through setUpdated. toString leaves it out, but clone still copies it through
	 * super.clone.
	 */
	private boolean updated;
	/**
	 * Starts as an empty list, so getAttachments returns null only if setAttachments was given
	 * null. The getter returns the live list, so adding to it changes this record.
	 */
	private List<MediaAttachment> attachments = new ArrayList<>();

	public String getCreatedByName() {
		return createdByName;
	}

	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}

	public String getLocationAbbr() {
		return locationAbbr;
	}

	public void setLocationAbbr(String locationAbbr) {
		this.locationAbbr = locationAbbr;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getTrnAuditId() {
		return trnAuditId;
	}

	public void setTrnAuditId(String trnAuditId) {
		this.trnAuditId = trnAuditId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getActionItem() {
		return actionItem;
	}

	public void setActionItem(String actionItem) {
		this.actionItem = actionItem;
	}

	public String getResUserID() {
		return resUserID;
	}

	public void setResUserID(String resUserID) {
		this.resUserID = resUserID;
	}

	public String getCreatedDateTime() {
		return createdDateTime;
	}

	public void setCreatedDateTime(String createdDateTime) {
		this.createdDateTime = createdDateTime;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public String getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(String completedDate) {
		this.completedDate = completedDate;
	}

	public String getCompletedBy() {
		return completedBy;
	}

	public void setCompletedBy(String completedBy) {
		this.completedBy = completedBy;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTrnId() {
		return trnId;
	}

	public void setTrnId(String trnId) {
		this.trnId = trnId;
	}

	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public String getCatID() {
		return catID;
	}

	public void setCatID(String catID) {
		this.catID = catID;
	}

	public String getResUserName() {
		return resUserName;
	}

	public void setResUserName(String resUserName) {
		this.resUserName = resUserName;
	}

	public String getResUserTitle() {
		return resUserTitle;
	}

	public void setResUserTitle(String resUserTitle) {
		this.resUserTitle = resUserTitle;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public List<MediaAttachment> getAttachments() {
		return attachments;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes the caller makes to that
	 * list show up here.
	 */
	public void setAttachments(List<MediaAttachment> attachments) {
		this.attachments = attachments;
	}

	@Override
	public String toString() {
		// The label createdDate prints the createdDateTime field, null fields print as null, and
		// each attachment prints with Object's default toString because MediaAttachment does not
		// override it.
		return "ApRecord{" +
				"id='" + id + '\'' +
				", trnId='" + trnId + '\'' +
				", locationId='" + locationId + '\'' +
				", trnAuditId='" + trnAuditId + '\'' +
				", empId='" + empId + '\'' +
				", actionItem='" + actionItem + '\'' +
				", resUserID='" + resUserID + '\'' +
				", createdDate='" + createdDateTime + '\'' +
				", dueDate='" + dueDate + '\'' +
				", lastModified='" + lastModified + '\'' +
				", completedDate='" + completedDate + '\'' +
				", completedBy='" + completedBy + '\'' +
				", status=" + status +
				", desc='" + desc + '\'' +
				", catID='" + catID + '\'' +
				", resUserName='" + resUserName + '\'' +
				", resUserTitle='" + resUserTitle + '\'' +
				", locationAbbr='" + locationAbbr + '\'' +
				", catName='" + catName + '\'' +
				", createdByName='" + createdByName + '\'' +
				", sequence=" + sequence +
				", formId='" + formId + '\'' +
				", attachments=" + attachments +
				'}';
	}

	@Override
	public Object clone(){
		try {
			// super.clone already copies every field, including updated and createdByName, which
			// get no setter call below; the setters after it assign the same values again.
			ApRecord apRecord = (ApRecord) super.clone();
			apRecord.setId(this.id);
			apRecord.setLocationId(this.locationId);
			apRecord.setTrnAuditId(this.trnAuditId);
			apRecord.setEmpId(this.empId);
			apRecord.setActionItem(this.actionItem);
			apRecord.setResUserID(this.resUserID);
			apRecord.setCreatedDateTime(this.createdDateTime);
			apRecord.setDueDate(this.dueDate);
			apRecord.setLastModified(this.lastModified);
			apRecord.setCompletedDate(this.completedDate);
			apRecord.setCompletedBy(this.completedBy);
			apRecord.setStatus(this.status);
			apRecord.setDesc(this.desc);
			apRecord.setTrnId(this.trnId);
			apRecord.setCatID(this.catID);
			apRecord.setResUserName(this.resUserName);
			apRecord.setResUserTitle(this.resUserTitle);
			apRecord.setCatName(this.catName);
			apRecord.setLocationAbbr(this.locationAbbr);
			apRecord.setSequence(this.sequence);
			apRecord.setFormId(this.formId);
			// The copy gets the same attachments list object, so adding or removing an attachment
			// on either record affects both.
			apRecord.setAttachments(this.attachments);
			return apRecord;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this is not expected in practice; it is rethrown
			// unchecked so clone needs no throws clause.
			throw new RuntimeException(e);
		}
	}
}
