package com.britebex.people.form.submission.requests;

import java.util.ArrayList;

/**
 * A draft of a form as saved with POST api/device/tempData: the whole object is turned into JSON
 * with Gson and sent as the "data" string, and GET api/device/tempData gives it back the same way.
 * Field names are the JSON keys.
 */
public class FormSaveBody {

    private String auditId;
    private String auditName;
    private String formId;
    private int formTypeId;
    private String locationId;
    private String locationAbbr;
    private String startDateTime;
    private String auditedUserId;
    private String comments;
    private ArrayList<Question> questionList;
    private ArrayList<Category> categoryList;
    private ArrayList<Plan> planList;

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public int getFormTypeId() {
        return formTypeId;
    }

    public void setFormTypeId(int formTypeId) {
        this.formTypeId = formTypeId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationAbbr() {
        return locationAbbr;
    }

    public void setLocationAbbr(String locationAbbr) {
        this.locationAbbr = locationAbbr;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getAuditedUserId() {
        return auditedUserId;
    }

    public void setAuditedUserId(String auditedUserId) {
        this.auditedUserId = auditedUserId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<Question> questionList) {
        this.questionList = questionList;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<Plan> getPlanList() {
        return planList;
    }

    public void setPlanList(ArrayList<Plan> planList) {
        this.planList = planList;
    }

    /**
     * One answer: the master answer id (null for free text) and its text.
     */
    public static class Answer {
        private String id;
        private String answer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /**
     * An uploaded medium: its upload id, and on the way back the URL to read it from.
     */
    public static class Attachment {
        private String id;
        private String url;
        private String contentType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * The comment on one category.
     */
    public static class Category {
        private String id;
        private String comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    /**
     * A top-level question with its answers, attachments and the linked (child) questions shown
     * for the chosen answer.
     */
    public static class Question {
        private String questionId;
        private String comments;
        private boolean isNA;
        private String updateDateTime;
        private ArrayList<Answer> answers;
        private ArrayList<Attachment> attachmentList;
        private ArrayList<LinkQuestion> linkedQuestions;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public boolean isNA() {
            return isNA;
        }

        public void setNA(boolean NA) {
            isNA = NA;
        }

        public String getUpdateDateTime() {
            return updateDateTime;
        }

        public ArrayList<Answer> getAnswers() {
            return answers;
        }

        public void setAnswers(ArrayList<Answer> answers) {
            this.answers = answers;
        }

        public ArrayList<Attachment> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(ArrayList<Attachment> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public ArrayList<LinkQuestion> getLinkedQuestions() {
            return linkedQuestions;
        }

        public void setLinkedQuestions(ArrayList<LinkQuestion> linkedQuestions) {
            this.linkedQuestions = linkedQuestions;
        }
    }

    /**
     * A child question, named by its linked question id.
     */
    public static class LinkQuestion extends Question {
        private String linkedQuestionId;

        public String getLinkedQuestionId() {
            return linkedQuestionId;
        }

        public void setLinkedQuestionId(String linkedQuestionId) {
            this.linkedQuestionId = linkedQuestionId;
        }
    }

    /**
     * A development plan added while filling the form.
     */
    public static class Plan {
        private String trnId;
        private String title;
        private String desc;
        private String catID;
        private String catName;
        private String locationId;
        private String locationAbbr;
        private String creatorId;
        private String creatorName;
        private String createdDateTime;
        private String dueDate;
        private String lastModifiedDate;
        private String resUserID;
        private String resUserName;
        private String resUserTitle;
        private ArrayList<Attachment> attachmentList;

        public String getTrnId() {
            return trnId;
        }

        public void setTrnId(String trnId) {
            this.trnId = trnId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCatID() {
            return catID;
        }

        public void setCatID(String catID) {
            this.catID = catID;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getLocationAbbr() {
            return locationAbbr;
        }

        public void setLocationAbbr(String locationAbbr) {
            this.locationAbbr = locationAbbr;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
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

        public String getLastModifiedDate() {
            return lastModifiedDate;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public String getResUserID() {
            return resUserID;
        }

        public void setResUserID(String resUserID) {
            this.resUserID = resUserID;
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

        public ArrayList<Attachment> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(ArrayList<Attachment> attachmentList) {
            this.attachmentList = attachmentList;
        }
    }
}
