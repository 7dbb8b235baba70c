/*
 * Mutable, serializable description of one media item: its URL, image id and type, linked either
 * to a question or to an action plan id within an audit. The three constructors fill different
 * sets of fields. Fields a constructor skips stay null, and uploadId stays 0 unless the
 * six-argument constructor or setUploadId sets it.
 */
package com.britebex.people.form.db.entities;

import java.io.Serializable;

public class MediaAttachment implements Serializable {
	private String questionId;
	private String trnAuditId;
	private String mediaUrl;
	private String imageId;
	private String mediaType;
	private int uploadId;
	private String actionPlanId;


	/**
	 * Links the item to a question; actionPlanId stays null and uploadId stays 0.
	 */
	public MediaAttachment(String questionId, String trnAuditId, String mediaUrl, String imageId,String mediaType) {
		this.questionId = questionId;
		this.trnAuditId = trnAuditId;
		this.mediaUrl = mediaUrl;
		this.imageId = imageId;
		this.mediaType = mediaType;
	}

	/**
	 * Links the item to actionPlanId instead of a question, so questionId stays null.
	 */
	public MediaAttachment(String actionPlanId, String trnAuditId, String mediaUrl, String imageId, String mediaType, int uploadId) {
		this.actionPlanId = actionPlanId;
		this.trnAuditId = trnAuditId;
		this.mediaUrl = mediaUrl;
		this.imageId = imageId;
		this.mediaType = mediaType;
		this.uploadId = uploadId;
	}


	/**
	 * Sets no link at all; questionId, trnAuditId and actionPlanId stay null until their setters
	 * are called.
	 */
	public MediaAttachment(String mediaUrl, String imageId, String mediaType) {
		this.mediaUrl = mediaUrl;
		this.imageId = imageId;
		this.mediaType = mediaType;
	}
	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getTrnAuditId() {
		return trnAuditId;
	}

	public void setTrnAuditId(String trnAuditId) {
		this.trnAuditId = trnAuditId;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public int getUploadId() {
		return uploadId;
	}

	public void setUploadId(int uploadId) {
		this.uploadId = uploadId;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getActionPlanId() {
		return actionPlanId;
	}

	public void setActionPlanId(String actionPlanId) {
		this.actionPlanId = actionPlanId;
	}
}
