/*
 * Describes one image record: its id, type, URL and upload id, plus the field type and the audit,
 * question or action-plan ids it belongs to. Gson maps the JSON key "id" to imageUploadId, while
 * the other fields use their own names as keys. The class is Serializable, with getters, setters
 * and a toString covering every field.
 */
package com.britebex.people.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageUrl implements Serializable {

    /**
     * This String is separate from the int imageUploadId, which comes from the JSON key "id".
     */
    private String imageId;

    private String imageType;

    private String imageUrl;

    @Expose
    @SerializedName("id")
    private int imageUploadId;

    private String fieldType;

    private String auditId;

    private String questionId;

    private String actionPlanId;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageUploadId() {
        return imageUploadId;
    }

    public void setImageUploadId(int imageUploadId) {
        this.imageUploadId = imageUploadId;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getActionPlanId() {
        return actionPlanId;
    }

    public void setActionPlanId(String actionPlanId) {
        this.actionPlanId = actionPlanId;
    }

    @Override
    public String toString() {
        // imageUploadId is an int but is printed in quotes like the strings, for example id='0'
        // when unset.
        return "ImageUrl{" +
                "imageId='" + imageId + '\'' +
                ", imageType='" + imageType + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageUploadId='" + imageUploadId + '\'' +
                ", fieldType='" + fieldType + '\'' +
                ", auditId='" + auditId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", actionPlanId='" + actionPlanId + '\'' +
                '}';
    }
}
